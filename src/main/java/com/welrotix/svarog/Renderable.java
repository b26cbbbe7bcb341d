/*
 * Holds what every drawn object shares: a strip bitmap with its frame clock, a position and a
 * paint, plus tap and boom state for the moving kinds. Subclasses call nextFrame from render to
 * advance on time, pauseFrames to push the clock ahead, and draw to paint the current frame. While
 * booming is set, nextFrame and draw switch to the boom strip's count, rate and bitmap, so a boom
 * reuses currentFrame and frameTimer. setCurrentMouseCordinates must store the tap point before
 * isUnderTouch and the touch methods read it.
 */
package com.welrotix.svarog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;

import java.util.Random;

/**
 * Base of everything that WallpaperShow draws over the background. The bitmap holds frameCount
 * frames of equal width side by side; the current frame advances every 1000 / fps ms of
 * SystemClock.uptimeMillis(). The touch and boom members serve the two moving kinds.
 */
public abstract class Renderable {

	/**
	 * One generator shared by every object, used for reentry positions.
	 */
	static final Random random = new Random();

	protected Bitmap bitmap;
	protected int frameCount;
	protected int fps;
	protected int x;
	protected int y;
	protected final Paint paint = new Paint();

	int currentFrame = 0;
	/**
	 * Time of the last frame step. pauseFrames may set it in the future, which both holds
	 * nextFrame back and makes isPaused true.
	 */
	private long frameTimer = SystemClock.uptimeMillis();

	private float touchX;
	private float touchY;
	protected boolean touched = false;
	protected boolean booming = false;
	private Bitmap boom;
	private int boomFrameCount;
	private int boomFps;

	Renderable(Bitmap bitmap, int frameCount, int fps, Point point) {
		this.bitmap = bitmap;
		this.frameCount = frameCount;
		this.fps = fps;
		x = point.x;
		y = point.y;
	}

	/** A moving object, drawn with paint alpha alpha, that a tap can blow up. */
	Renderable(Bitmap bitmap, int frameCount, int fps, Point point, int alpha,
			Bitmap boom, int boomFrameCount, int boomFps) {
		this(bitmap, frameCount, fps, point);
		paint.setAlpha(alpha);
		this.boom = boom;
		this.boomFrameCount = boomFrameCount;
		this.boomFps = boomFps;
	}

	/** Moves the object one step and draws it. */
	abstract void render(Canvas c);

	int getFrameWidth() {
		return bitmap.getWidth() / frameCount;
	}

	int getFrameHeight() {
		return bitmap.getHeight();
	}

	/**
	 * Advances the frame (the boom's while booming) once 1000 / fps ms have passed and returns
	 * true when a run through all the frames has just ended.
	 */
	boolean nextFrame() {
		long now = SystemClock.uptimeMillis();
		// While frameTimer lies ahead, the difference is negative, so nothing steps. Integer
		// division: fps 6 gives a step every 166 ms, and fps 0 throws ArithmeticException.
		if (now - frameTimer < 1000 / (booming ? boomFps : fps)) {
			return false;
		}
		frameTimer = now;
		currentFrame = currentFrame + 1;
		if (currentFrame < (booming ? boomFrameCount : frameCount)) {
			return false;
		}
		// Wraps and reports the end of a run: with 2 frames, a step takes 0 to 1, and the next
		// takes 1 back to 0 and returns true.
		currentFrame = 0;
		return true;
	}

	/** Holds frame 0 for minSeconds to maxSeconds more before the next run. */
	void pauseFrames(int minSeconds, int maxSeconds) {
		// Adds a whole number of seconds from minSeconds to maxSeconds inclusive; 1 and 3 give 1,
		// 2 or 3 s. Right after a wrap, frameTimer is now, so the hold counts from the end of the
		// run.
		frameTimer = frameTimer + 1000L * ((int)(Math.random() * (maxSeconds - minSeconds + 1)) + minSeconds);
	}

	boolean isPaused() {
		return SystemClock.uptimeMillis() < frameTimer;
	}

	/** Draws the current frame (the boom's while booming) at (x, y), its size times scale. */
	void draw(Canvas c, float scale) {
		Bitmap b = booming ? boom : bitmap;
		// The width is cut from whichever strip is shown, so a boom strip of another size is split
		// by its own frame count.
		int w = b.getWidth() / (booming ? boomFrameCount : frameCount);
		// The source is the currentFrame-th slice. The destination keeps (x, y) as its top-left
		// corner, so scale moves only the far corner.
		c.drawBitmap(b,
				new Rect(currentFrame * w, 0, currentFrame * w + w, b.getHeight()),
				new RectF(x, y, x + w * scale, y + b.getHeight() * scale),
				paint);
	}

	void setCurrentMouseCordinates(float touchX, float touchY) {
		this.touchX = touchX;
		this.touchY = touchY;
	}

	/** True when the last tap point lies inside the current frame. */
	boolean isUnderTouch() {
		// A half-open box using the object's own frame width, not the boom's; a point exactly on
		// the right or bottom edge misses.
		return touchX >= x && touchX < x + getFrameWidth()
				&& touchY >= y && touchY < y + getFrameHeight();
	}

	boolean isTouched() {
		return touched;
	}

	/** A tap on the object starts its boom: the boom frames run once in its place. */
	void _setTouch_Boom() {
		if (!booming && isUnderTouch()) {
			booming = true;
			currentFrame = 0;
			// Restarting the clock gives the first boom frame a full 1000 / boomFps ms.
			frameTimer = SystemClock.uptimeMillis();
		}
	}

	/** Runs the boom frames; true once their run has ended, the object then unmarked. */
	boolean boomEnded() {
		// Clearing booming switches nextFrame and draw back to the object's own strip, and touched
		// is cleared with it.
		if (nextFrame()) {
			booming = false;
			touched = false;
			return true;
		}
		return false;
	}
}
