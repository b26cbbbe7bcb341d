/*
 * Moves a sprite sideways each frame and wraps it round. Render either plays the boom frames
 * inherited from Renderable or shifts x by speed times direction, sends the object back to the
 * edge it left from once it has passed the far edge, and then draws it at scale 1. A tap through
 * _setTouch flips direction and swaps the bitmap, and reenter always reads the direction current
 * at that time.
 */
package com.welrotix.svarog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

/**
 * An object that flies across the screen: speed px a step to the right (direction 1, drawn with
 * the right bitmap) or to the left (direction -1, the left bitmap), with paint alpha alpha.
 */
public class HorizontalObject extends Renderable {

	private final Bitmap left;
	private final Bitmap right;
	private final int speed;
	/**
	 * Not final because _setTouch flips it between 1 and -1.
	 */
	private int direction;
	private final int screenPart;

	HorizontalObject(Bitmap left, Bitmap right, int frameCount, int fps, Point start,
			int speed, int alpha, int direction, int screenPart,
			Bitmap boom, int boomFrameCount, int boomFps) {
		super(direction == 1 ? right : left, frameCount, fps, start, alpha, boom, boomFrameCount, boomFps);
		this.left = left;
		this.right = right;
		this.speed = speed;
		this.direction = direction;
		this.screenPart = screenPart;
	}

	@Override
	void render(Canvas c) {
		if (booming) {
			if (boomEnded()) {
				reenter();
			}
		} else {
			x = x + speed * direction;
			// A 64 px frame moving left reenters only at x -65, once the whole frame is off the
			// screen.
			if ((direction == 1 && x > WallpaperShow.screen_width)
					|| (direction == -1 && x < -getFrameWidth())) {
				reenter();
			}
			nextFrame();
		}
		draw(c, 1);
	}

	/** Comes back just outside the edge it moves away from, at a new random height. */
	private void reenter() {
		x = direction == 1 ? -getFrameWidth() : WallpaperShow.screen_width;
		if (screenPart == 1 || screenPart == 2) {
			// Parts 1 and 2 keep it in the top third: on a 1280 px screen, y falls in 0 to 425.
			y = random.nextInt(WallpaperShow.screen_height / 3);
		} else {
			y = random.nextInt(WallpaperShow.screen_height);
		}
	}

	/** A tap on the object marks it touched, and it turns back. */
	void _setTouch() {
		if (isUnderTouch()) {
			touched = true;
			direction = -direction;
			bitmap = direction == 1 ? right : left;
		}
	}
}
