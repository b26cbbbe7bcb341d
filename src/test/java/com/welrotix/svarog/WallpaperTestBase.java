/*
 * Gives each test a fresh service and its preferences before the test runs; start then creates the
 * engine and hands it a surface size, and frame draws onto a bitmap of that size. The service and
 * engine keep their state in private fields, so get, set and objects reach them by name through
 * reflection. A misspelt name fails with NoSuchFieldException rather than yielding an empty list.
 */
package com.welrotix.svarog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;

/** Plays Android's part for the tests: the service, its engine, a surface and the settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class WallpaperTestBase {

	WallpaperShow service;
	SharedPreferences prefs;
	WallpaperShow.RealWallpaperEngine engine;
	Bitmap surface;

	@Before
	public void createService() {
		service = Robolectric.setupService(WallpaperShow.class);
		// Uses the service's own preferences name, so values written here are the ones the service
		// reads.
		prefs = service.getSharedPreferences(WallpaperShow.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** Creates the engine, as Android does after binding, and hands it a surface. */
	void start(int width, int height) {
		engine = (WallpaperShow.RealWallpaperEngine) service.onCreateEngine();
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, width, height);
		// A new bitmap for each start, sized to match what the engine was told.
		surface = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	/** Draws one frame onto the host's surface. */
	void frame() {
		engine.drawScreen(new Canvas(surface));
	}

	@SuppressWarnings("unchecked")
	List<Renderable> objects(String list) throws Exception {
		return (List<Renderable>) get(engine, list);
	}

	static Object get(Object owner, String name) throws Exception {
		return field(owner, name).get(owner);
	}

	static void set(Object owner, String name, Object value) throws Exception {
		field(owner, name).set(owner, value);
	}

	private static Field field(Object owner, String name) throws Exception {
		// Walks from the runtime class up through its superclasses, returning the first declared
		// field with the name, so fields inherited from a parent class are found too.
		for (Class<?> c = owner.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// Rethrows only after the top class, Object, has been searched.
				if (c.getSuperclass() == null) throw e;
			}
		}
	}
}
