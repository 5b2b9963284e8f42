/*
 * Circular colour picker: a ring painted with a sweep gradient through nine colours, around a
 * centre disc filled with the current colour. A touch outside the disc picks the colour at that
 * angle, keeps the disc's alpha and reports it through OnColorChangeListener. A press that starts
 * and ends inside the disc reports the disc colour through OnClickCenterListener. All geometry
 * derives from radius, set in onLayout.
 */
package com.pelritix.stopwatch.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelritix.stopwatch.R;

public class ColorView extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * The gradient and pickColor share this table; it starts and ends with white, so the wheel
	 * wraps without a seam.
	 */
	private static final int[] colors = new int[] { 0xFFFFFFFF, 0xFF000000,
			0xFF0000FF, 0xFF00FF00, 0xFF00FFFF, 0xFFFF0000, 0xFFFF00FF,
			0xFFFFFF00, 0xFFFFFFFF };

	private int radius;

	private OnColorChangeListener onColorChangeListener;

	private OnClickCenterListener onClickCenterListener;

	private boolean mTrackingCenter;
	private boolean mHighlightCenter;

	public ColorView(Context context, int defColor) {
		super(context);
		centerPaint.setColor(defColor);
	}

	public ColorView(Context context) {
		super(context);
	}

	public ColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.StopWatch);
		centerPaint.setColor(ta.getColor(R.styleable.StopWatch_defaultColor,
				0xFFFFFFFF));
		ta.recycle();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if (changed) {
			// The centre sits at (radius, radius). E.g. a 200px view gives radius 100, a ring
			// stroke of 50 and a disc radius of 33.
			radius = Math.min(getWidth(), getHeight()) / 2;
			// Centred at the origin because onDraw first translates to the view centre. The sweep
			// starts on the positive x axis, matching atan2 in pickColor.
			Shader s = new SweepGradient(0f, 0f, colors, null);
			paint.setShader(s);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(radius / 2);
			// Integer maths: for radius 100, (50 - 33) / 2 = 8.
			float delt = ((radius / 2) - (radius / 3)) / 2;
			centerPaint.setStrokeWidth(delt);
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Sizes come straight from the layout params, with wrap_content treated as 100px. The
		// smaller side is used so the view is square.
		int w = getLayoutParams().width;
		if (w == ViewGroup.LayoutParams.WRAP_CONTENT)
			w = 100;
		int h = getLayoutParams().height;
		if (h == ViewGroup.LayoutParams.WRAP_CONTENT)
			h = 100;
		int min = Math.min(w, h);
		setMeasuredDimension(min, min);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		canvas.translate(radius, radius);
		// Insets by half the stroke so the ring's outer edge meets the view edge: radius 100 and
		// stroke 50 give r 75, so the ring spans 50 to 100.
		float r = (radius - (0.5f * paint.getStrokeWidth()));
		RectF rectf = new RectF(-r, -r, r, r);
		canvas.drawOval(rectf, paint);
		canvas.drawCircle(0, 0, (radius / 3), centerPaint);
		if (mTrackingCenter) {
			centerPaint.setStyle(Paint.Style.STROKE);
			// Saved because setAlpha below alters the paint colour. Colour and FILL style are
			// restored after the halo, which sits 8px outside the 33px disc for radius 100.
			int c = centerPaint.getColor();

			if (mHighlightCenter) {
				centerPaint.setAlpha(255);
			} else {
				centerPaint.setAlpha(128);
			}
			canvas.drawCircle(0, 0, (radius / 3) + centerPaint.getStrokeWidth(),
					centerPaint);
			centerPaint.setStyle(Paint.Style.FILL);
			centerPaint.setColor(c);
		}

	}

	private int ave(int s, int d, float p) {
		// Linear blend rounded to an int: s 0, d 255, p 0.4 gives 102.
		return s + Math.round(p * (d - s));
	}

	/**
	 * @param x
	 *            相对于ColorView中心点的x坐标
	 * @param y
	 *            相对于ColorView中心点的y坐标
	 */
	private int pickColor(double x, double y) {

		Log.d("----------", x + "    " + y);
		int color = 1;
		float angle = (float) Math.atan2(y, x);

		// need to turn angle [-PI ... PI] into unit [0....1]
		float unit = (float) (angle / (2 * Math.PI));
		if (unit < 0) {
			unit += 1;
		}
		// These guards catch the endpoints, including a tiny negative unit that rounds to 1 after
		// adding 1.
		if (unit <= 0) {
			color = colors[0];
		} else if (unit >= 1) {
			color = colors[colors.length - 1];
		} else {

			// Spreads unit over the eight gaps between the nine colours: unit 0.3 gives p 2.4,
			// which blends colors[2] and colors[3] by 0.4.
			float p = unit * (colors.length - 1);
			int i = (int) p;
			p -= i;

			// now p is just the fractional part [0...1) and i is the index
			int c0 = colors[i];
			int c1 = colors[i + 1];
			int r = ave(Color.red(c0), Color.red(c1), p);
			int g = ave(Color.green(c0), Color.green(c1), p);
			int b = ave(Color.blue(c0), Color.blue(c1), p);

			color = Color.rgb(r, g, b);
		}
		return color;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX() - radius;
		float y = event.getY() - radius;
		// Uses integer radius / 3, the same disc size that onDraw draws. Touches beyond the ring
		// still pick by angle alone.
		boolean inCenter = Math.sqrt(x * x + y * y) <= radius / 3;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mTrackingCenter = inCenter;
			if (inCenter) {
				mHighlightCenter = true;
				invalidate();
				break;
			}
			// a press on the ring picks its color right away
		case MotionEvent.ACTION_MOVE:
			if (mTrackingCenter) {
				if (mHighlightCenter != inCenter) {
					mHighlightCenter = inCenter;
					invalidate();
				}
			} else {
				int color = pickColor(x, y);
				// Keeps the disc's current alpha so an alpha chosen elsewhere survives a new hue.
				color = Color.argb(centerPaint.getAlpha(), Color.red(color),
						Color.green(color), Color.blue(color));
				
				centerPaint.setColor(color);
				
				if (onColorChangeListener != null)
					onColorChangeListener.onChanged(color);
				
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mTrackingCenter) {
				// A centre press reports only if it is released still inside the disc.
				if (inCenter && onClickCenterListener != null) {
					onClickCenterListener.onClicked(centerPaint.getColor());
				}
				mTrackingCenter = false; // so we draw w/o halo
				invalidate();
			}
			break;
		}
		// Consuming every event keeps the later move and up events coming to this view.
		return true;
	}

	public int getColor() {
		return centerPaint.getColor();
	}

	public void setColor(int color) {
		centerPaint.setColor(color);
		invalidate();
	}

	public void setOnColorChangeListener(
			OnColorChangeListener onColorChangeListener) {
		this.onColorChangeListener = onColorChangeListener;
	}

	
	public void setOnClickCenterListener(
			OnClickCenterListener onClickCenterListener) {
		this.onClickCenterListener = onClickCenterListener;
	}


	public interface OnClickCenterListener {
		public void onClicked(int color);
	}

}
