/*
 * Feeds touch events to the engine through onTouchEvent and checks the results on object lists and
 * layer offsets read by reflection. Each test writes its settings before or after start and places
 * chosen objects at known points, so a tap lands inside a frame whose top-left corner it knows:
 * (320, 310) hits an object at (300, 300).
 */
package com.welrotix.svarog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;

public class TouchTest extends WallpaperTestBase {

	private void touch(int action, float x, float y) {
		// A fresh event each call; only action and point vary, with times and meta state at 0.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void tapMarksTheObjectUnderTheFingerAndItTurnsBack() throws Exception {
		prefs.edit().putString(WallpaperShow.PREFERENCE_ENABLETOUCHHORIZ, "1")
				.putString(WallpaperShow.PREFERENCE_ENABLETOUCHVERT, "1").commit();
		start(720, 1280);
		Renderable flying = objects("_movingobjects_horiz").get(0);
		// On screen, so the tap 20 px right and 10 px down falls inside the frame.
		flying.x = 300;
		flying.y = 300;
		Renderable falling = objects("_movingobjects_vert").get(0);
		falling.x = 300;
		falling.y = 600;

		touch(MotionEvent.ACTION_DOWN, 320, 310);
		touch(MotionEvent.ACTION_DOWN, 310, 610);
		assertTrue(flying.isTouched());
		assertTrue(falling.isTouched());
		frame();
		// After one frame both have turned: the flyer moved left and the faller up from where they
		// were placed.
		assertTrue(flying.x < 300);
		assertTrue(falling.y < 600);
	}

	@Test
	public void tapBesideEveryObjectMarksNone() throws Exception {
		prefs.edit().putString(WallpaperShow.PREFERENCE_ENABLETOUCHHORIZ, "1")
				.putString(WallpaperShow.PREFERENCE_ENABLETOUCHVERT, "1").commit();
		start(720, 1280);
		// every object starts outside the screen
		touch(MotionEvent.ACTION_DOWN, 360, 640);
		for (String list : new String[] {"_movingobjects_horiz", "_movingobjects_vert"}) {
			for (Renderable r : objects(list)) {
				assertFalse(r.isTouched());
			}
		}
	}

	@Test
	public void tapOnAMarkedObjectBlowsItUp() throws Exception {
		prefs.edit().putString(WallpaperShow.PREFERENCE_ENABLEBOOMHORIZ, "1").commit();
		start(720, 1280);
		Renderable flying = objects("_movingobjects_horiz").get(0);
		flying.x = 300;
		flying.y = 300;
		// boom alone: an unmarked object does not react
		touch(MotionEvent.ACTION_DOWN, 320, 310);
		assertFalse(flying.isTouched() || flying.booming);

		prefs.edit().putString(WallpaperShow.PREFERENCE_ENABLETOUCHHORIZ, "1").commit();
		flying = objects("_movingobjects_horiz").get(0);
		flying.x = 300;
		flying.y = 300;
		touch(MotionEvent.ACTION_DOWN, 320, 310);
		// The first tap marks the object and the second, on a marked object, starts its boom.
		touch(MotionEvent.ACTION_DOWN, 320, 310);
		frame();
		// A booming object does not move, so x stays at 300 while the boom frame is drawn in its
		// place.
		assertEquals(300, flying.x);
		assertEquals(Color.rgb(255, 235, 59), surface.getPixel(332, 332));

		// one run of the boom frames, then it comes back from the edge it comes from
		SystemClock.sleep(1000);
		frame();
		assertFalse(flying.isTouched() || flying.booming);
		// 720 is screen_width, where reenter puts an object with direction -1.
		assertEquals(720, flying.x);
	}

	@Test
	public void swipeScrollsTheLayersTheMedOneAgainstIt() throws Exception {
		prefs.edit().putString(WallpaperShow.PREFERENCE_ENABLEBACKAUTO, "0")
				.putInt("seekBarPreferenceKOEFBACKLISTING", 2).commit();
		start(720, 1280);
		frame();
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 200, 100);
		assertLayers(242, 236, 244);
		touch(MotionEvent.ACTION_MOVE, 150, 100);
		assertLayers(240, 240, 240);

		// the 225 px window of the 1200 px front layer ends at most at its edge
		set(service, "prirostX_front", 972);
		touch(MotionEvent.ACTION_MOVE, 250, 100);
		assertEquals(972, get(service, "prirostX_front"));

		// Settings written mid-test take effect on the running engine, so the next swipe already
		// sees manual scrolling off.
		prefs.edit().putString(WallpaperShow.PREFERENCE_ENABLEBACKMANUAL, "0").commit();
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 200, 100);
		assertLayers(240, 240, 240);
	}

	/**
	 * Reads the offsets from the service, not the engine, since the layer state is kept on
	 * WallpaperShow.
	 */
	private void assertLayers(int main, int med, int front) throws Exception {
		assertEquals(main, get(service, "prirostX"));
		assertEquals(med, get(service, "prirostX_med"));
		assertEquals(front, get(service, "prirostX_front"));
	}
}
