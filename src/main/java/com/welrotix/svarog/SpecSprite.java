/*
 * Plays a fixed sprite once, then hides it. When nextFrame reports the end of a run, pauseFrames
 * pushes the clock minPause to maxPause seconds ahead, and render skips drawing while isPaused
 * stays true, so the sprite vanishes rather than holding frame 0.
 */
package com.welrotix.svarog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

/**
 * A sprite that stays at its point, drawn at scale; after each run through its frames it is
 * hidden for minPause to maxPause seconds, then shows again.
 */
public class SpecSprite extends Renderable {

	private final float scale;
	private final int minPause;
	private final int maxPause;

	SpecSprite(Bitmap bitmap, int frameCount, int fps, Point point, float scale,
			int minPause, int maxPause) {
		super(bitmap, frameCount, fps, point);
		this.scale = scale;
		this.minPause = minPause;
		this.maxPause = maxPause;
	}

	@Override
	void render(Canvas c) {
		if (nextFrame()) {
			pauseFrames(minPause, maxPause);
		}
		if (!isPaused()) {
			draw(c, scale);
		}
	}
}
