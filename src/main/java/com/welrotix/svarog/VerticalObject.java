/*
 * Moves a sprite up or down each frame with a sideways drift and wraps it. Render plays the
 * inherited boom or steps y and x, sends the object back past the edge it moves away from once it
 * has left the screen, then draws it at scale 1. A tap via _setTouch flips direction between 0 and
 * 1, and reenter reads the direction current at that time.
 */
package com.welrotix.svarog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

/**
 * An object that falls (direction 0) or rises (direction 1) speed px a step, and drifts angle px
 * a step to the right on track 1 or to the left on track 2; drawn with paint alpha alpha.
 */
public class VerticalObject extends Renderable {

	private final int speed;
	private final int track;
	private int direction;
	private final int angle;

	VerticalObject(Bitmap bitmap, int frameCount, int fps, Point start, int speed, int track,
			int alpha, int direction, int angle,
			Bitmap boom, int boomFrameCount, int boomFps) {
		super(bitmap, frameCount, fps, start, alpha, boom, boomFrameCount, boomFps);
		this.speed = speed;
		this.track = track;
		this.direction = direction;
		this.angle = angle;
	}

	@Override
	void render(Canvas c) {
		if (booming) {
			if (boomEnded()) {
				reenter();
			}
		} else {
			y = direction == 0 ? y + speed : y - speed;
			// Any other track value leaves x unchanged, so the object moves straight.
			if (track == 1) {
				x = x + angle;
			} else if (track == 2) {
				x = x - angle;
			}
			if ((direction == 0 && y > WallpaperShow.screen_height)
					|| (direction == 1 && y < -getFrameHeight())) {
				reenter();
			}
			nextFrame();
		}
		draw(c, 1);
	}

	/** Comes back just outside the edge it moves away from, at a new random x. */
	private void reenter() {
		y = direction == 0 ? -getFrameHeight() : WallpaperShow.screen_height;
		// Keeps the whole frame on screen: with 720 and a 24 px frame, x falls in 0 to 695.
		// nextInt throws IllegalArgumentException when the frame is as wide as the screen or
		// wider.
		x = random.nextInt(WallpaperShow.screen_width - getFrameWidth());
	}

	/** With touch 1, a tap on the object marks it touched, and it turns back. */
	void _setTouch(int touch) {
		if (touch == 1 && isUnderTouch()) {
			touched = true;
			// 1 - direction maps 0 to 1 and 1 to 0.
			direction = 1 - direction;
		}
	}
}
