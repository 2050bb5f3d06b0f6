/*
 * Tests the rotate screen by leaving a two-colour JPEG where it reads its input, tapping its
 * buttons, and checking the shown bitmap and the result code. The expected result code is the
 * running total of degrees turned, or -1 after a discard. Destroying the screen is expected to
 * remove the image file. Pixel checks use colour thresholds because JPEG compression shifts exact
 * values.
 */
package com.bellator.scantotext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RotateImageActivityTest {

	/** 40x20, left half red and right half blue, so a quarter turn shows in size and pixels. */
	private static Bitmap halves() {
		Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 40; x++)
			for (int y = 0; y < 20; y++)
				b.setPixel(x, y, x < 20 ? Color.RED : Color.BLUE);
		return b;
	}

	/** What the caller does: leaves the cropped image where the screen reads it. */
	private static File leaveImage() throws Exception {
		// The screen is expected to read this exact name from the app's external files folder. The
		// test without an image never calls this method.
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), ".temp_image2.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			halves().compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return file;
	}

	private static Bitmap shown(RotateImageActivity activity) {
		ImageView view = activity.findViewById(R.id.imageView1);
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private static boolean isRed(int color) {
		// Loose bounds are used instead of equality because JPEG at quality 100 still shifts pure
		// red slightly. Blue fails this check because its blue channel is high.
		return Color.red(color) > 200 && Color.blue(color) < 60;
	}

	@Test
	public void turnsTheImageAndReturnsTheTotalThenDeletesIt() throws Exception {
		File file = leaveImage();
		ActivityController<RotateImageActivity> controller = Robolectric.buildActivity(RotateImageActivity.class).setup();
		RotateImageActivity activity = controller.get();
		assertEquals(40, shown(activity).getWidth());

		activity.findViewById(R.id.plus_90_button).performClick();
		Bitmap turned = shown(activity);
		// A quarter turn swaps the sides, so 40x20 becomes 20x40.
		assertEquals(20, turned.getWidth());
		assertEquals(40, turned.getHeight());
		// Clockwise: the red left half is now on top.
		assertTrue(isRed(turned.getPixel(10, 5)));
		assertFalse(isRed(turned.getPixel(10, 35)));

		// Three +90 taps and one -90 tap add up to +180 from the start. The width is back to 40,
		// and red has moved to the right half, where x=35 lies.
		activity.findViewById(R.id.plus_90_button).performClick();
		activity.findViewById(R.id.plus_90_button).performClick();
		activity.findViewById(R.id.minus_90_button).performClick();
		Bitmap half = shown(activity);
		assertEquals(40, half.getWidth());
		assertTrue(isRed(half.getPixel(35, 10)));

		activity.findViewById(R.id.save_button).performClick();
		assertTrue(activity.isFinishing());
		// The result code is the total, 180, not the last step.
		assertEquals(180, shadowOf(activity).getResultCode());
		// The temporary image is expected to be gone only after the full teardown.
		controller.pause().stop().destroy();
		assertFalse(file.exists());
	}

	@Test
	public void withoutTheImageTheButtonsStillWorkAndOkReturnsTheTotal() {
		RotateImageActivity activity = Robolectric.setupActivity(RotateImageActivity.class);
		// With no file left, the view is expected to hold no bitmap, yet the buttons still count:
		// two -90 taps give -180.
		assertNull(shown(activity));
		activity.findViewById(R.id.minus_90_button).performClick();
		activity.findViewById(R.id.minus_90_button).performClick();
		activity.findViewById(R.id.save_button).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(-180, shadowOf(activity).getResultCode());
	}

	@Test
	public void discardReturnsMinusOne() throws Exception {
		leaveImage();
		RotateImageActivity activity = Robolectric.setupActivity(RotateImageActivity.class);
		activity.findViewById(R.id.plus_90_button).performClick();
		activity.findViewById(R.id.discard_button).performClick();
		assertTrue(activity.isFinishing());
		// Discard replaces the +90 total with -1.
		assertEquals(-1, shadowOf(activity).getResultCode());
	}

	@Test
	public void rotateImageTurnsByTheDegreesAndKeepsZeroAndNull() {
		Bitmap b = halves();
		// Called directly, without the screen: -90 turns the image counter-clockwise, so 40x20
		// becomes 20x40.
		Bitmap turned = RotateImageActivity.rotateImage(b, -90);
		assertEquals(20, turned.getWidth());
		assertEquals(40, turned.getHeight());
		// Counter-clockwise: the red left half is now at the bottom.
		assertTrue(isRed(turned.getPixel(10, 35)));
		assertFalse(isRed(turned.getPixel(10, 5)));
		// Zero degrees is expected to return the same object, and a null bitmap gives null back.
		assertSame(b, RotateImageActivity.rotateImage(b, 0));
		assertNull(RotateImageActivity.rotateImage(null, 90));
	}
}
