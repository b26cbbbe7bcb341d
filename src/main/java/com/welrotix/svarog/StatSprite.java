/*
 * Plays a fixed sprite in runs. When nextFrame reports a finished run, pauseFrames moves the clock
 * minDelay to maxDelay seconds ahead; unlike SpecSprite it draws on every call, so frame 0 stays
 * visible during the wait.
 */
package com.welrotix.svarog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

/**
 * A sprite that stays at its point, drawn at scale; after each run through its frames it holds
 * frame 0 for minDelay to maxDelay seconds, then runs again.
 */
public class StatSprite extends Renderable {

	private final float scale;
	private final int minDelay;
	private final int maxDelay;

	StatSprite(Bitmap bitmap, int frameCount, int fps, Point point, float scale,
			int minDelay, int maxDelay) {
		super(bitmap, frameCount, fps, point);
		this.scale = scale;
		this.minDelay = minDelay;
		this.maxDelay = maxDelay;
	}

	@Override
	void render(Canvas c) {
		if (nextFrame()) {
			pauseFrames(minDelay, maxDelay);
		}
		draw(c, scale);
	}
}
