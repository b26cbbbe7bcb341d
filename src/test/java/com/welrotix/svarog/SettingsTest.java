/*
 * Checks that settings written to the shared preferences reach a running engine, that the two
 * fixed sprite kinds keep their timing after each run, and that isOnline follows the active
 * network. The setting tests commit after start, so their asserts rely on the engine taking up the
 * new values. The sprite tests drive render directly, with SystemClock sleeps between calls.
 */
package com.welrotix.svarog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

public class SettingsTest extends WallpaperTestBase {

	@Test
	public void aChangedSettingRebuildsTheSceneWithIt() throws Exception {
		start(720, 1280);
		// Written after start: the asserts expect three horizontal objects at alpha 0, vertical
		// objects that rise, and the layer offsets held at 240.
		prefs.edit().putInt("seekBarPreferenceCOUNTPRIMEOBJECTS", 3)
				.putString(WallpaperShow.PREFERENCE_DIRECTION, "1")
				.putString(WallpaperShow.PREFERENCE_ENABLEPRIME, "0")
				.putString(WallpaperShow.PREFERENCE_ENABLEBACKAUTO, "0").commit();

		assertEquals(3, objects("_movingobjects_horiz").size());
		assertEquals(0, objects("_movingobjects_horiz").get(0).paint.getAlpha());
		Renderable rising = objects("_movingobjects_vert").get(0);
		// Set mid-screen, so a lower y after one frame shows that the move went up.
		rising.y = 600;
		frame();
		assertTrue(rising.y < 600);
		assertEquals(240, get(service, "prirostX"));
		assertEquals(240, get(service, "prirostX_front"));
	}

	@Test
	public void aValueThatIsNoNumberKeepsTheLaterSettings() throws Exception {
		start(720, 1280);
		// A direction that is no number must not stop the count and prime settings committed with
		// it from taking effect.
		prefs.edit().putInt("seekBarPreferenceCOUNTPRIMEOBJECTS", 3)
				.putString(WallpaperShow.PREFERENCE_DIRECTION, "abc")
				.putString(WallpaperShow.PREFERENCE_ENABLEPRIME, "0").commit();

		assertEquals(3, objects("_movingobjects_horiz").size());
		assertEquals(255, objects("_movingobjects_horiz").get(0).paint.getAlpha());
		frame();
		assertEquals(Color.rgb(255, 241, 118), surface.getPixel(588, 124));
	}

	@Test
	public void statSpriteHoldsItsFirstFrameAfterEachRun() {
		Bitmap strip = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		// A 20 px strip holds 2 frames of 10 px at 1 fps, with a fixed 2 s hold after each run.
		StatSprite sprite = new StatSprite(strip, 2, 1, new Point(0, 0), 1, 2, 2);
		Canvas c = new Canvas(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));
		int[] frames = new int[6];
		// Trace at 1 s steps: at 0 s frame 0 shows; at 1 s it steps to 1; at 2 s it wraps to 0 and
		// moves the clock to 4 s; at 3 s the clock is still ahead; at 4 s only 0 ms have passed;
		// at 5 s it steps to 1.
		for (int s = 0; s < frames.length; s++) {
			sprite.render(c);
			frames[s] = sprite.currentFrame;
			SystemClock.sleep(1000);
		}
		// a run of two frames, two seconds on the first one, then the next run
		assertEquals("[0, 1, 0, 0, 0, 1]", Arrays.toString(frames));
	}

	@Test
	public void specSpriteHidesForItsPauseAfterEachRun() {
		Bitmap bar = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		bar.eraseColor(Color.RED);
		// One red frame at 1 fps, hidden 1 to 3 s. The first render comes before any step is due,
		// so it draws.
		SpecSprite sprite = new SpecSprite(bar, 1, 1, new Point(0, 0), 1, 1, 3);
		assertTrue(shown(sprite));
		SystemClock.sleep(1000);
		// the run of its one frame has ended: hidden for one to three seconds
		int hidden = 0;
		// Each poll renders, so the first poll after the sleep ends the run and starts the hide;
		// 100 ms polls measure it in whole steps.
		while (!shown(sprite)) {
			SystemClock.sleep(100);
			hidden = hidden + 100;
		}
		assertTrue(hidden >= 1000 && hidden <= 3000);
	}

	/**
	 * Renders onto a fresh 10 px bitmap and reads its centre: red means the sprite drew on this
	 * call.
	 */
	private boolean shown(Renderable sprite) {
		Bitmap target = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		sprite.render(new Canvas(target));
		return target.getPixel(5, 5) == Color.RED;
	}

	@Test
	public void onlineOnlyWithAConnectedActiveNetwork() {
		ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(service.isOnline());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(service.isOnline());
		// The last case: with no active network info at all, isOnline must still answer false.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(service.isOnline());
	}
}
