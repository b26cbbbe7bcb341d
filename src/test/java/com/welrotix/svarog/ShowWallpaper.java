/*
 * Runs the wallpaper end to end and keeps one picture of it. The service is set up, its engine
 * gets a 720x1280 surface and is made visible, then drawScreen is called 40 times, about 33 ms
 * apart, on a bitmap the test owns. Only the last frame is saved as a PNG, so the picture shows
 * the scene after roughly 1.3 s of movement.
 */
package com.welrotix.svarog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: Robolectric plays Android, which binds the wallpaper service, takes its engine,
 * hands it a 720x1280 surface, shows it and draws frames onto it. The last frame goes to
 * target/wallpaper.png. Run with: mvn -B test -Dtest=ShowWallpaper
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowWallpaper {

	@Test
	public void show() throws Exception {
		WallpaperShow service = Robolectric.setupService(WallpaperShow.class);
		WallpaperShow.RealWallpaperEngine engine = (WallpaperShow.RealWallpaperEngine) service.onCreateEngine();
		// onSurfaceChanged builds the scene for this size, so it has to come before any
		// drawScreen.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 720, 1280);
		engine.onVisibilityChanged(true);

		// the host's surface
		Bitmap surface = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(surface);
		for (int i = 0; i < 40; i++) {
			// The sleep lets frame timers run out, so objects step and animate between draws.
			SystemClock.sleep(33);
			engine.drawScreen(canvas);
		}

		File png = new File("target/wallpaper.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value has no effect on the file.
			surface.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wallpaper frame written to " + png.getAbsolutePath());
	}
}
