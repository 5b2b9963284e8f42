/*
 * Shows one decimal digit as a skin image and flips between two ImageView children whenever the
 * digit changes. Digit images load from assets for the skin named in the default shared
 * preferences, falling back to the default skin. They are cached in a static array shared by every
 * DigitView, and reDraw clears that cache so a skin change takes effect.
 */
package com.pelritix.stopwatch.UI;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.pelritix.stopwatch.util.Settings;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class DigitView extends ViewFlipper {

	private ImageView[] children = new ImageView[2];
	
	private int value;
	
	private int nextViewIndex;
	
	private static Drawable[] values = new Drawable[10];
	
	public DigitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		children[0] = CreateChild();
		addView(children[0]);
		nextViewIndex = 1;
	}

	public DigitView(Context context) {
		this(context, null);
	}

	public void setValue(int i){
		// Only the last digit is kept, so 23 shows 3. The first child starts at digit 0 and value
		// starts at 0, so an initial 0 flips nothing. The second child is created on the first
		// change.
		i = i % 10;
		if(i != value){
			if(children[nextViewIndex] == null){
				children[nextViewIndex] = CreateChild();
				addView(children[nextViewIndex]);
			}
			children[nextViewIndex].setImageDrawable(getDrawable(i));
			showNext();
			// Alternates the target so the hidden child is the one updated before the next flip.
			if(nextViewIndex == 0){
				nextViewIndex = 1;
			}else if(nextViewIndex == 1){
				nextViewIndex = 0;
			}
		}
		value = i;
	}
	
	private ImageView CreateChild(){
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		ImageView iv = new ImageView(getContext());
		iv.setLayoutParams(layoutParams);
		iv.setDrawingCacheEnabled(true);
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		iv.setImageDrawable(getDrawable(0));
		return iv;
	}
	
	private Drawable getDrawable(int index){
		if(values[index] == null){
			String skinName = PreferenceManager.getDefaultSharedPreferences(getContext())
					.getString(Settings.SKIN_DIR_URL, "default");
			
			try {
				InputStream in = getContext().getAssets().open("skins/" + skinName+ "/digit_" + index + ".png");
				values[index] =  Drawable.createFromStream(in, null);
				in.close();
				
			} catch (FileNotFoundException e) {
				try {
					InputStream in = getContext().getAssets().open("skins/default/digit_" + index + ".png");
					values[index] =  Drawable.createFromStream(in, null);
					in.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
			values[index].setBounds(0, 0, values[index].getIntrinsicWidth(), values[index].getIntrinsicHeight());
		}
		
		return values[index];
	}
	
	public void reDraw(){
		for (int i = 0; i < values.length; i++) {
			values[i] = null;
		}
		// Only the visible child is refreshed here; the hidden one gets its image in setValue
		// before it is shown.
		ImageView iv = (ImageView) getCurrentView();
		iv.setImageDrawable(getDrawable(value));
	}
}
