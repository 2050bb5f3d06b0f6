/*
 * Lets the user turn an image in 90-degree steps before OCR and reports the net turn to the
 * caller. onCreate decodes ".temp_image2.jpg" from the app's external files directory into temp
 * and shows it. The plus and minus buttons replace temp with a rotated copy and change orientation
 * by 90. Save returns orientation as the result code and Discard returns -1. onDestroy recycles
 * the bitmap and deletes the file, so the caller must write the file before each launch.
 */
package com.bellator.scantotext;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;

public class RotateImageActivity extends Activity {
	File file;
	/**
	 * Because the field is static, onCreate resets it to zero so each session starts unrotated; it
	 * is never wrapped, so four presses of plus give 360.
	 */
	static int orientation;
	Uri imageFileUri;
	ImageView contentView;
	Bitmap temp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rotate_image);
		orientation=0;
		InitializeButtons();
		 contentView = findViewById(R.id.imageView1);
		String image_name = ".temp_image2";
		file = new File(getExternalFilesDir(null), image_name
				+ ".jpg");
		imageFileUri = Uri.fromFile(file);
		 // decodeFile yields null for a missing or unreadable file; rotateImage then passes null
		 // through, leaving the view empty.
		 temp=BitmapFactory.decodeFile(imageFileUri.getPath());
		contentView.setImageBitmap(temp);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindDrawables(findViewById(R.id.save_button));
		unbindDrawables(findViewById(R.id.discard_button));
		unbindDrawables(findViewById(R.id.plus_90_button));
		unbindDrawables(findViewById(R.id.minus_90_button));
		unbindDrawables(findViewById(R.id.imageView1));
		System.gc();
		if (temp != null)
            temp.recycle();
        temp=null;
        if (file.exists())
        {
        	file.delete();
        }
        file=null;
		
	}
	/**
	 * Clears background drawable callbacks on the view and, for a ViewGroup, on every descendant
	 * before removing its children; the views passed from onDestroy are not ViewGroups.
	 */
	private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
        	view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            	unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

	public void InitializeButtons() {
		Button SaveButton = findViewById(R.id.save_button);
		

		SaveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("Orientation bmp " + orientation);
				Intent data = new Intent();
				// The accumulated rotation in degrees is passed back as the result code
				setResult(orientation, data);
				finish();
				
			}
		});
		Button DiscardButton = findViewById(R.id.discard_button);

		DiscardButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				setResult(-1, data);
				finish();
				
			}

		});
		Button PlusButton = findViewById(R.id.plus_90_button);

		PlusButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				temp=rotateImage(temp, 90);
				orientation+=90;
				contentView.setImageBitmap(temp);
				
			}

		});
		Button MinusButton = findViewById(R.id.minus_90_button);

		MinusButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				temp=rotateImage(temp, -90);
				orientation-=90;
				contentView.setImageBitmap(temp);
				
			}

		});

		
	}
	/**
	 * A zero angle or null bitmap returns the input unchanged; otherwise createBitmap sizes the
	 * output to the rotated bounds, so a 400x300 image turned by 90 becomes 300x400.
	 */
	public static Bitmap rotateImage(Bitmap b, int degrees) {
		if (degrees != 0 && b != null) {
			Matrix m = new Matrix();
			m.postRotate(degrees);
			try {
				b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m,
						true);
	
			} catch (OutOfMemoryError ex) {
				throw ex;
			}
		}
		return b;
	}


}
