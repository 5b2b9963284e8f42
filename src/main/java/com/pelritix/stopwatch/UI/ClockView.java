/*
 * Analog clock face: a background with three stacked image views for the hour, minute and second
 * hands. Each hand rotates about its own centre to match a time. Both setView overloads compute
 * the same angles, from either a java.util.Date or the app's own Date type.
 */
package com.pelritix.stopwatch.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelritix.stopwatch.R;

import java.util.Date;

public class ClockView extends FrameLayout {

	private RotateView[] rotateViews = new RotateView[3];

	public ClockView(Context context) {
		this(context, null);

	}

	public ClockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setBackgroundResource(R.drawable.alert_clock_bg);
		for (int i = 0; i < 3; i++) {
			rotateViews[i] = new RotateView(getContext());
			rotateViews[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
			addView(rotateViews[i]);
		}
		rotateViews[0].setImageResource(R.drawable.hour_hand);
		rotateViews[1].setImageResource(R.drawable.minute_hand);
		rotateViews[2].setImageResource(R.drawable.second_hand);
		
	}

	public void setView(Date d) {
		// Six degrees per second and per minute. The hour hand moves 30 degrees per hour plus its
		// share of the minutes, e.g. 3:30 gives (3 + 0.5) * 30 = 105.
		float degree = d.getSeconds() * 6;
		rotateViews[2].setDegree(degree);
		degree = d.getMinutes() * 6;
		rotateViews[1].setDegree(degree);
		degree = (d.getHours() + d.getMinutes() / 60f) * 30;
		rotateViews[0].setDegree(degree);
	}

	public void setView(com.pelritix.stopwatch.util.Date d) {
		float degree = d.getSeconds() * 6;
		rotateViews[2].setDegree(degree);
		degree = d.getMinutes() * 6;
		rotateViews[1].setDegree(degree);
		degree = (d.getHours() + d.getMinutes() / 60f) * 30;
		rotateViews[0].setDegree(degree);
	}

	class RotateView extends ImageView {

		private float mDegree;

		public RotateView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.save();
			Matrix matrix = canvas.getMatrix();
			// setRotate replaces the copied matrix, so only the rotation about the view centre is
			// concatenated onto the canvas.
			matrix.setRotate(mDegree, getWidth() / 2f, getHeight() / 2f);
			canvas.concat(matrix);
			super.onDraw(canvas);
			canvas.restore();
		}

		public void setDegree(float degree) {
			// Skips the redraw when the angle is unchanged.
			if (mDegree != degree) {
				mDegree = degree;
				invalidate();
			}
		}

	}
}
