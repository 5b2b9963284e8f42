/*
 * Draws a picture fetched through WebPicture once it arrives, or the default Drawable when the
 * fetch hands back null. Alpha and colour filter set before arrival are stored and applied to the
 * arrived Drawable in onReceive. Until then draw only records that it was asked to draw.
 */
package com.pelritix.UI;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import com.pelritix.util.WebPicture;

public class WebDrawable extends Drawable implements WebPicture.ReceiveListener{
	
	private Canvas mCanvas;
	
	private Drawable mDrawable;

	private Drawable defDrawable;
	
	// Set before the image arrives, and applied to it in onReceive.
	private Integer mAlpha;
	
	private ColorFilter mColorFilter;
	
	public WebDrawable(String uri){
		this(uri, null);
	}
	
	public WebDrawable(String uri, Drawable defDrawable) {
		this.defDrawable = defDrawable;
		// A null or empty uri starts no fetch, so nothing is ever drawn.
		if(uri!=null&&!"".equals(uri)){
			WebPicture.vist(uri, this);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		
		if(mDrawable != null){
			mDrawable.setBounds(getBounds());
			mDrawable.draw(canvas);
		}else{
			// Kept only as a marker that a draw was attempted before the picture arrived, so
			// onReceive knows to call invalidateSelf.
			mCanvas = canvas;
		}
	}

	@Override
	public void setAlpha(int alpha) {
		mAlpha = alpha;
		if(mDrawable != null)
			mDrawable.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		mColorFilter = cf;
		if(mDrawable != null)
			mDrawable.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		
		return mDrawable != null ? mDrawable.getOpacity() : 0;
	}

	@Override
	public void onReceive(String uri, Drawable drawable) {
		if(drawable != null)
			mDrawable = drawable;
		else
			mDrawable = defDrawable;
		if(mDrawable != null && mAlpha != null)
			mDrawable.setAlpha(mAlpha);
		if(mDrawable != null && mColorFilter != null)
			mDrawable.setColorFilter(mColorFilter);
		
		if(mCanvas != null){
			invalidateSelf();
		}
	}

}
