/*
 * Starts the instructions screen under Robolectric and checks its text view: the first and last
 * words of the steps, a text size of 16sp for the test display, and a scrolling movement method.
 */
package com.bellator.scantotext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstructionsActivityTest {

	@Test
	public void showsTheStepsAt16spScrolling() {
		InstructionsActivity activity = Robolectric.setupActivity(InstructionsActivity.class);
		TextView text = activity.findViewById(R.id.insructions_text_view);
		assertTrue(text.getText().toString().startsWith(" 1) Choose language"));
		assertTrue(text.getText().toString().endsWith(" THANK YOU!"));
		// getTextSize reports pixels, so 16sp is converted with the same display metrics before
		// the comparison, which allows a 0.01 difference.
		float sp16 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				activity.getResources().getDisplayMetrics());
		assertEquals(sp16, text.getTextSize(), 0.01f);
		assertTrue(text.getMovementMethod() instanceof ScrollingMovementMethod);
	}
}
