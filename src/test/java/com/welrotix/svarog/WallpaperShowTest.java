/*
 * Checks the wallpaper service as Android sees it and the scene it builds: the manifest entry and
 * engine type, the object lists created for a surface, the frame schedule on the main looper, what
 * one frame paints, the auto-scroll turning at the layer edges, and the reentry rules of the two
 * moving kinds. Most tests go through start and frame from WallpaperTestBase and read private
 * lists and offsets by name. The last test builds objects directly and sets the static screen size
 * itself, since reenter reads it.
 */
package com.welrotix.svarog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

public class WallpaperShowTest extends WallpaperTestBase {

	@Test
	public void androidFindsTheWallpaperAndGetsItsEngine() {
		// Queries the package manager for the wallpaper service action with metadata, the way the
		// system finds live wallpapers; exactly one match must be this service, guarded by
		// BIND_WALLPAPER.
		List<ResolveInfo> found = service.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		assertEquals(1, found.size());
		assertEquals(WallpaperShow.class.getName(), found.get(0).serviceInfo.name);
		assertEquals("android.permission.BIND_WALLPAPER", found.get(0).serviceInfo.permission);
		assertTrue(service.onCreateEngine() instanceof WallpaperShow.RealWallpaperEngine);
	}

	@Test
	public void surfaceBuildsTheSceneAndPlacesSpecSpritesByOrientation() throws Exception {
		start(720, 1280);
		assertEquals(7, objects("_movingobjects_horiz").size());
		assertEquals(25, objects("_movingobjects_vert").size());
		assertEquals(1, objects("_movingobjects_stat").size());
		for (String spec : new String[] {"_movingobjects_spec_01", "_movingobjects_spec_02", "_movingobjects_spec_03"}) {
			assertEquals(0, objects(spec).get(0).x);
		}

		// A new qualifier and size rebuild the objects, so the list is read again. Centring a 40
		// px frame on 1280 px gives 620.
		RuntimeEnvironment.setQualifiers("+land");
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1280, 720);
		// every target is 1, the centre
		assertEquals((1280 - 40) / 2, objects("_movingobjects_spec_02").get(0).x);
	}

	@Test
	public void framesFollowEvery33msWhileVisibleOnly() {
		start(720, 1280);
		engine.onVisibilityChanged(true);
		assertEquals(33, nextFrameIn());
		// Idling 33 ms runs the pending frame, which must post the next one, keeping the chain
		// going.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
		assertEquals(33, nextFrameIn());

		// Hiding, losing the surface or destroying the engine must each leave nothing pending,
		// even though visibility was set again just before.
		engine.onVisibilityChanged(false);
		assertEquals(-1, nextFrameIn());
		engine.onVisibilityChanged(true);
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		assertEquals(-1, nextFrameIn());
		engine.onVisibilityChanged(true);
		engine.onDestroy();
		assertEquals(-1, nextFrameIn());
	}

	/** ms until the next frame, -1 when none is pending */
	private long nextFrameIn() {
		Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
		// Zero means the queue is empty; otherwise the value is an uptime, so subtracting now
		// gives the delay.
		return next.isZero() ? -1 : next.toMillis() - SystemClock.uptimeMillis();
	}

	@Test
	public void frameDrawsTheLayersAndEveryObjectList() throws Exception {
		start(720, 1280);
		Renderable flying = objects("_movingobjects_horiz").get(0);
		// Well inside the screen, so the first frame moves it right without a reentry.
		flying.x = 400;
		flying.y = 600;
		frame();

		// Each colour must cover more than 100000 of the 921600 pixels, so each layer fills a
		// large part of the screen.
		assertTrue(count(Color.rgb(30, 58, 95)) > 100000);
		assertTrue(count(Color.rgb(46, 125, 50)) > 100000);
		assertTrue(count(Color.rgb(109, 76, 65)) > 100000);
		assertTrue(flying.x > 400);
		// Sampled 20 px into the frame at its new x, so the check follows the object after it
		// moved.
		assertEquals(Color.rgb(229, 57, 53), surface.getPixel(flying.x + 20, 616));
		assertEquals(Color.rgb(255, 241, 118), surface.getPixel(588, 124));
		assertEquals(Color.rgb(0, 137, 123), surface.getPixel(47, 640));
		assertEquals(Color.rgb(94, 53, 177), surface.getPixel(159, 640));
		assertEquals(Color.rgb(198, 40, 40), surface.getPixel(271, 640));
	}

	/**
	 * Scans every pixel, 921600 reads for 720x1280.
	 */
	private int count(int color) {
		int n = 0;
		for (int y = 0; y < surface.getHeight(); y++) {
			for (int x = 0; x < surface.getWidth(); x++) {
				if (surface.getPixel(x, y) == color) n++;
			}
		}
		return n;
	}

	@Test
	public void autoScrollTurnsAtTheLayerEdges() throws Exception {
		start(720, 1280);
		// 400 px of bitmap height on 1280 px: a window of 225 px of the 1200 px layer
		set(service, "prirostX_front", 975);
		// 975 is 1200 - 225, the last start the window allows; one frame turns it back to 974, and
		// from 0 it goes to 1.
		frame();
		assertEquals(974, get(service, "prirostX_front"));
		set(service, "prirostX_front", 0);
		frame();
		assertEquals(1, get(service, "prirostX_front"));
	}

	@Test
	public void movingObjectsReenterFromTheEdgeTheyComeFrom() {
		// No engine runs here, and reenter reads these static fields, so they are set by hand.
		WallpaperShow.screen_width = 720;
		WallpaperShow.screen_height = 1280;
		Bitmap sprite = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
		Bitmap strip = Bitmap.createBitmap(144, 24, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));

		// A 64 px sprite at x 718 moving right 5 px reaches 723, past 720, so it reenters at -64;
		// part 1 keeps y in the top third.
		HorizontalObject right = new HorizontalObject(sprite, sprite, 1, 1, new Point(718, 900), 5, 255, 1, 1, sprite, 1, 1);
		right.render(c);
		assertEquals(-64, right.x);
		assertTrue(right.y < 1280 / 3);
		// Moving left from -60 to -65 passes -64, so it reenters at x 720; part 0 lets y span the
		// full height.
		HorizontalObject left = new HorizontalObject(sprite, sprite, 1, 1, new Point(-60, 900), 5, 255, -1, 0, sprite, 1, 1);
		left.render(c);
		assertEquals(720, left.x);

		// 144 px over 6 frames is 24 px per frame. Falling from 1278 to 1283 passes 1280, so y
		// becomes -24 and x is drawn from 0 to 695.
		VerticalObject falling = new VerticalObject(strip, 6, 6, new Point(10, 1278), 5, 1, 255, 0, 3, strip, 1, 1);
		falling.render(c);
		assertEquals(-24, falling.y);
		assertTrue(falling.x >= 0 && falling.x < 720 - 24);
		// Rising from -20 to -25 passes -24, so it reenters at y 1280.
		VerticalObject rising = new VerticalObject(strip, 6, 6, new Point(10, -20), 5, 2, 255, 1, 3, strip, 1, 1);
		rising.render(c);
		assertEquals(1280, rising.y);
	}
}
