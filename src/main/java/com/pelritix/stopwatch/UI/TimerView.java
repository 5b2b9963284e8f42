/*
 * Displays a stopwatch reading as eight DigitView digits (hours, minutes, seconds and two fraction
 * digits), with two colons and a radix point placed between the digit pairs. The separator images
 * come from the skin folder saved in default shared preferences and fall back to the default skin.
 * They are cached in a static array shared by every instance until reDraw clears it. Child sizes
 * are fixed once, on the first measure pass, as fractions of the space inside the padding.
 */
package com.pelritix.stopwatch.UI;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelritix.stopwatch.R;
import com.pelritix.stopwatch.util.Date;
import com.pelritix.stopwatch.util.Settings;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class TimerView extends LinearLayout {
	/**
	 * Index 0 holds the colon image and index 1 the radix point. Both are loaded lazily by
	 * getColon and getRadixPoint.
	 */
	private static Drawable[] drawables=new Drawable[2];
	private DigitView[] digitView = new DigitView[8];
	private ImageView[] separator = new ImageView[3];
	private boolean visible=true;
	private boolean inited=false;
	private Animation inAnim;
	private Animation OutAnim;
	
	public TimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.StopWatch);
		inAnim = AnimationUtils.loadAnimation(getContext(), a.getResourceId(R.styleable.StopWatch_android_inAnimation, 0));
        OutAnim=AnimationUtils.loadAnimation(getContext(), a.getResourceId(R.styleable.StopWatch_android_outAnimation, 0));
        a.recycle();
        init();
	}
	
	
	/**
	 * Only a FileNotFoundException for the chosen skin triggers the retry from skins/default.
	 * Other read errors are printed and not retried.
	 */
	private Drawable getColon(){
		if (drawables[0] == null) {
			SharedPreferences sPreferences = PreferenceManager
					.getDefaultSharedPreferences(getContext());
			String skinDir = sPreferences.getString(
					Settings.SKIN_DIR_URL, "default");

			
			try {
				InputStream in = getContext().getAssets().open("skins/" + skinDir + "/digit_dot2.png");
				drawables[0] = Drawable.createFromStream(in, null);
				in.close();
			} catch (FileNotFoundException e) {
				try {
					InputStream in = getContext().getAssets().open("skins/default/digit_dot2.png");
					drawables[0] = Drawable.createFromStream(in, null);
					in.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			drawables[0].setBounds(0, 0, drawables[0].getIntrinsicWidth(),
					drawables[0].getIntrinsicHeight());
		}
		return drawables[0];
	}
	private Drawable getRadixPoint(){
		if (drawables[1] == null) {
			SharedPreferences sPreferences = PreferenceManager
					.getDefaultSharedPreferences(getContext());
			String skinDir = sPreferences.getString(
					Settings.SKIN_DIR_URL, "default");
			try {
				InputStream in = getContext().getAssets().open("skins/" + skinDir + "/digit_dot.png");
				drawables[1] = Drawable.createFromStream(in, null);
				in.close();
			} catch (FileNotFoundException e) {
				try {
					InputStream in = getContext().getAssets().open("skins/default/digit_dot.png");
					drawables[1] = Drawable.createFromStream(in, null);
					in.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			drawables[1].setBounds(0, 0, drawables[1].getIntrinsicWidth(),
					drawables[1].getIntrinsicHeight());
		}
		return drawables[1];
	}
	
	private final void init(){
		for (int i = 0; i < 8; i++) {
			digitView[i] = new DigitView(getContext());
			addView(digitView[i]);
			// Only the six clock digits get the in and out animations. The two fraction digits
			// change without them.
			if (i < 6) {
				digitView[i].setInAnimation(inAnim);
				digitView[i].setOutAnimation(OutAnim);
			}
		}
		
		for (int i = 0; i < 3; i++) {
			separator[i] = new ImageView(getContext());
			separator[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
			if (i < 2) {
                separator[i].setImageDrawable(getColon());
            } else {
            	separator[i].setImageDrawable(getRadixPoint());
            }
			
			// Each insert shifts later children right, so indices 2, 5 and 8 give the order D0 D1
			// colon D2 D3 colon D4 D5 point D6 D7.
			addView(separator[i], (i+1)*2+i);
		}
		super.onFinishInflate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Widths add up to the whole inner width: 6/8 + 2/20 + 2/16 + 1/40 = 1. At 800px that is
		// six 100px digits, two 40px fraction digits, two 50px colons and a 20px point. Because
		// inited stays true, later size changes keep these values.
		if (!inited) {
			inited=true;
			int width=MeasureSpec.getSize(widthMeasureSpec)-getPaddingLeft()
					-getPaddingRight();
			int height=MeasureSpec.getSize(heightMeasureSpec)-getPaddingTop()
					-getPaddingBottom();
			for (int i = 0; i < 8; i++) {
				LayoutParams lp=(LayoutParams) digitView[i].getLayoutParams();
				if (i<6) {
					lp.width=(int) ((1f/8)*width);
					lp.height=height;
				}else {
					lp.gravity=Gravity.BOTTOM;
					lp.width=(int) ((1f/20)*width);
					lp.height=(int) ((2f/5)*height);
				}
				//设置完成，进行布局。
				digitView[i].setLayoutParams(lp);
			}
			for (int i = 0; i < 3; i++) {
				LayoutParams lp=(LayoutParams) separator[i].getLayoutParams();
				if (i<2) {
					lp.gravity=Gravity.CENTER_VERTICAL;
					lp.width=(int) ((1f/16)*width);
					lp.height=(int) ((1f/2)*height);
				}else {
					
					lp.gravity=Gravity.BOTTOM;
					lp.width=(int) ((1f/40)*width);
					lp.height=(int) ((1f/5)*height);
				}
				separator[i].setLayoutParams(lp);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	
	/**
	 * Each field is split into tens and units. For example, 1h 23m 45s 678ms shows 01 23 45 67,
	 * since only the hundreds and tens of the milliseconds are displayed.
	 */
	public void setValue(Date date){
		digitView[0].setValue(date.getHours()/10);
		digitView[1].setValue(date.getHours()%10);
		
		digitView[2].setValue(date.getMinutes()/10);
		digitView[3].setValue(date.getMinutes()%10);
		
		digitView[4].setValue(date.getSeconds()/10);
		digitView[5].setValue(date.getSeconds()%10);
		
		int m=date.getMilliseconds();//毫秒
		digitView[6].setValue(m/100);//百
		m=m%100;
		digitView[7].setValue(m/10);//十
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	/**
	 * INVISIBLE keeps the separators' space, so hiding them does not move the digits. isVisible
	 * reports the last call.
	 */
	public void hideDot(){
		visible=false;
		for (int i = 0; i < 3; i++) {
			separator[i].setVisibility(View.INVISIBLE);
		}
	}
	public void showDot(){
		visible=true;
		for (int i = 0; i < 3; i++) {
			separator[i].setVisibility(View.VISIBLE);
		}
	}
	
	public void reset(){
		for (int i = 0; i < 8; i++) {
			digitView[i].setValue(0);
		}
		showDot();
	}

	public void reDraw(){
		for (int i = 0; i < 8; i++) {
			digitView[i].reDraw();
		}
		// Clearing the shared cache makes the getters reload from the currently saved skin. Other
		// instances keep the images already set on their own separators until they reload too.
		drawables[0] = null;
		drawables[1] = null;
		for (int i = 0; i < 3; i++) {
			if (i < 2) {
				separator[i].setImageDrawable(getColon());
			} else {
				separator[i].setImageDrawable(getRadixPoint());
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// No action gets special handling; every event goes to LinearLayout.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
