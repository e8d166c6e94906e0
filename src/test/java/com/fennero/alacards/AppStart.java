/*
 * Runs AppHarness's launch path as a program: main runs the class through JUnit, prints any
 * failures, and exits with 0 on success or 1 otherwise, while the test reuses launch() and
 * texts().
 */
package com.fennero.alacards;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (not a test): with the replacement server running on this machine, starts the
 * launcher activity on a Robolectric device as Android starts an app from its icon, lets the main
 * looper run, prints the texts of the screen it ends on and saves a screenshot of it.
 * Run with: mvn -q test-compile exec:exec
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppHarness {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(AppStart.class);
		if (!result.wasSuccessful()) {
			System.out.println(result.getFailures());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		Activity screen = launch();
		View root = screen.getWindow().getDecorView();
		System.out.println("Screen: " + screen.getClass().getName());
		System.out.println(texts(root));
		// A view not yet laid out can measure 0 by 0, and createBitmap rejects a zero size, so
		// each side is at least 1 pixel.
		Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		// Drawing gives real pixels because the class runs in NATIVE graphics mode.
		root.draw(new Canvas(shot));
		String file = System.getProperty("start.screenshot", "target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file);
	}
}
