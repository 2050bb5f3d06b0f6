/*
 * Renders one chosen activity under Robolectric, optionally seeding the rotate screen's input
 * image and tapping buttons by resource name. It then draws the window's decor view into a bitmap
 * and writes it as a PNG. The steps run in order: copy the image, start the screen, tap, capture,
 * then tear down if the taps finished it.
 */
package com.bellator.scantotext;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs one screen in Robolectric, standing in for Android, and saves what it shows.
 * Run only when named: mvn -q test -Dtest=ShowScreen -Dscreen=RotateImageActivity
 * -Dimage=photo.jpg -Dtap=plus_90_button,save_button
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowScreen {

	@Test
	public void show() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// An empty default skips the copy, so the screen starts with no image.
		String image = System.getProperty("image", "");
		if (!image.isEmpty()) {
			// What the rotate screen's caller does: leaves the cropped photo where it reads it.
			Files.copy(Paths.get(image), new File(context.getExternalFilesDir(null), ".temp_image2.jpg").toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		}
		// Names are relative to the app package. A wrong name throws ClassNotFoundException, and a
		// class that is not an activity throws ClassCastException.
		Class<? extends Activity> screen = Class.forName(
				"com.bellator.scantotext." + System.getProperty("screen", "InstructionsActivity")).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
		Activity activity = controller.get();
		// Splitting an empty property gives one empty string, which the check below skips.
		for (String name : System.getProperty("tap", "").split(",")) {
			if (!name.isEmpty()) {
				// getIdentifier returns 0 for an unknown name, so a misspelt tap finds no view.
				activity.findViewById(context.getResources().getIdentifier(name, "id", context.getPackageName()))
						.performClick();
			}
		}
		View window = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// This is a relative path, so the file lands under target in the working directory.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/screen.png");
		// Only a finishing screen has a result code worth printing and is torn down.
		if (activity.isFinishing()) {
			System.out.println("Result code: " + shadowOf(activity).getResultCode());
			controller.pause().stop().destroy();
		}
	}
}
