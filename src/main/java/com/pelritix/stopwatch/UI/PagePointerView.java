/*
 * Shows a horizontal row of page indicator images, with one drawn as selected and the rest as
 * normal. setCount grows or trims the row, and each removal re-runs setCurrent so the selected
 * index stays clamped to the children that remain.
 */
package com.pelritix.stopwatch.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelritix.stopwatch.R;

public class PagePointerView extends LinearLayout {
	
	private int current;
	private android.widget.LinearLayout.LayoutParams lp;
	public PagePointerView(Context context) {
		this(context,null);
	}
	
	public PagePointerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp.gravity=Gravity.CENTER_VERTICAL;
	}
	
	public void setCount(int count) {
		// The bound is re-read on each pass. Removing a child shifts later ones left, so i--
		// checks the same slot again. With count 2 and four children, index 2 is removed twice.
		for (int i = 0; i < Math.max(count,getChildCount()); i++) {
			View v=getChildAt(i);
			if (i < count&&v==null) {
				v=new ImageView(getContext());
				v.setBackgroundResource(R.drawable.page_normal);
				addView(v,lp);
			}else if (i >= count) {
				removeView(v);
				i--;
			}
		}
	}
	
	public int getCurrent() {
		return current;
	}
	
	public void setCurrent(int current) {
		if (current >getChildCount()-1) {
			current=getChildCount()-1;
		}
		if (current<0) {
			current=0;
		}
		View v=getChildAt(this.current);
		if (v!=null) {
			v.setBackgroundResource(R.drawable.page_normal);
		}
		v=getChildAt(current);
		if (v!=null) {
			v.setBackgroundResource(R.drawable.page_selected);
		}
		this.current = current;
	}
	
	@Override
	public void removeView(View v) {
		super.removeView(v);
		setCurrent(current);
	}
}
