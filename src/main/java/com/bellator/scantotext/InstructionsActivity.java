/*
 * Shows a fixed, hard-coded list of usage steps for the scanning flow in a scrollable text view;
 * the activity keeps no state and takes no input.
 */
package com.bellator.scantotext;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

public class InstructionsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instructions);
		// Blank lines between steps come from the embedded "\n\n" sequences, and the space after
		// each one indents the next numbered step.
		String instructions=" 1) Choose language (currently only English and Russian are available in order to keep "
				+ "app size reasonably small). \n\n 2) Press \"SCAN\" button and take a picture of text, or press \"Gallery\" to select "
				+ "an existing image. Make sure that text is reasonably well lit and in focus."
				+ "If picture is not good enough, retake it and save. \n\n "
				+ "3) Crop the area which contains the text of interest. \n\n "
				+ "4) Press \"OK\" and on the next screen, if text in the image appears sideways or upside down rotate it, otherwise OCR won't work. \n\n "
				+ "5) Press \"OK\", and wait for a text to process, the longer the text, the longer it takes to complete. (Note that the very first time application is run, this process will take slightly longer). \n\n "
				+ "6) If results are satisfactory - great, if not, click \"RESCAN\" button and repeat the process. \n\n "
				+ "7) Edit the text if necessary, and share via the application of interest. \n\n NOTE: DO NOT attempt to scan a text from a computer or any other type of screen/monitor, OCR simply won't work. \n\n"
				+ " THANK YOU!";
		TextView instructions_text = findViewById(R.id.insructions_text_view);
		// The single-argument setTextSize uses scaled pixels, so 16 follows the user's font-size
		// setting.
		instructions_text.setTextSize(16);
		// A plain TextView does not scroll without a movement method, so text longer than the view
		// would be cut off.
		instructions_text.setMovementMethod(new ScrollingMovementMethod());
		instructions_text.setText(instructions);
	}

}
