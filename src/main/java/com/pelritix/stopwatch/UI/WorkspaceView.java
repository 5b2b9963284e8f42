/*
 * Pages its children side by side, each the full size of this view, and moves between them by
 * scrolling. A horizontal drag beyond the touch slop is taken from the children and the scroll
 * follows the finger. On release, a Scroller snaps to the nearest child, and when that ends
 * computeScroll updates the selection and notifies the listener. In 3d mode each child is drawn
 * turned about a vertical edge, like a cube face.
 */
package com.pelritix.stopwatch.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.pelritix.stopwatch.R;

public class WorkspaceView extends ViewGroup {

	private final Camera camera = new Camera();
	private float mDegreeOffset;
	private float mDegreeUnit;
	/**
	 * Moves from READYING to START on a down event, to DRAGGING once a horizontal move passes the
	 * slop, to OVER on release, and back to READYING when the snap finishes.
	 */
	private TouchState touchState=TouchState.READYING;
	private final Scroller scroller;
	private float lastX;
	private float lastY;
	private int selection;
	private int touchSlop;
	private String mAnimType;
	private boolean repeat;
	
	private ScreenChangerListener listener;

	public WorkspaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.StopWatch);
		selection = typedArray.getInt(R.styleable.StopWatch_defaultScreen, 0);
		mAnimType=typedArray.getString(R.styleable.StopWatch_animType);
		repeat=typedArray.getBoolean(R.styleable.StopWatch_repeat, false);
		
		scroller = new Scroller(getContext());
		touchSlop = ViewConfiguration.getTouchSlop();
	}

	public WorkspaceView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public WorkspaceView(Context context) {
		this(context, null);
	}
	
	public void setOnScreenChangeListener(ScreenChangerListener l) {
		listener=l;
	}
	
	public String getAnimType() {
		return mAnimType;
	}
	public void setAnimType(String animType) {
		mAnimType = animType;
	}
	
	public boolean isRepeat() {
		return repeat;
	}
	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < getChildCount(); i++) {
			View view=getChildAt(i);
			if (view != null) {
				view.measure(widthMeasureSpec, heightMeasureSpec);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (changed) {
			for (int i = 0; i < selection; i++) {
				getChildAt(i).layout(
					getScrollX()-getMeasuredWidth()*(selection-i), getScrollY(),
					getScrollX()-getMeasuredWidth()*(selection-i-1), getScrollY() + getMeasuredHeight());
			}
			// Child i sits (i - selection) widths from the scroll position. With selection 1,
			// width 480 and scrollX 0, child 0 spans -480..0, child 1 spans 0..480 and child 2
			// spans 480..960.
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).layout(
						getScrollX()+getMeasuredWidth()*(i-selection), getScrollY(),
						getScrollX()+getMeasuredWidth()*(i-selection+1), getScrollY() + getMeasuredHeight());
			}
			mDegreeUnit = 360f / Math.max(getChildCount(), 4);
		}else {
			for (int i = 0; i < getChildCount(); i++) {
				View view = getChildAt(i);
				if (view != null) {
					view.layout(view.getLeft(), view.getTop(),
							view.getRight(), view.getBottom());
				}
			}
		}
	}
	
	@Override
	public void scrollTo(int x, int y) {
		if (getScrollX() == x && getScrollY() == y) {
            return;
        }
		// This is the offset in degrees of the selected page from the scroll. With left 0, x 240,
		// width 480 and unit 90, it comes to -45.
		mDegreeOffset = (getChildAt(selection).getLeft()-x) * mDegreeUnit / getMeasuredWidth();
		super.scrollTo(x, y);
	}
	
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result;
		if (AnimType._3D.equals(mAnimType)) {
			// Children sit at exact multiples of the width, so the integer division yields the
			// page distance. The next page gets the unit plus the offset.
			float degree=(child.getLeft()-getChildAt(selection).getLeft())/getMeasuredWidth()*mDegreeUnit
					+mDegreeOffset;
			int x;
			// The pivot is the edge the selected page shares with the page coming into view.
			if (getScrollX()<getChildAt(selection).getLeft()) {
				x=getChildAt(selection).getLeft();
			}else{
				x=getChildAt(selection).getRight();
			}
			int y=getMeasuredHeight()/2;
			Matrix matrix = new Matrix();
			canvas.save();
			camera.save();
			camera.rotateY(degree);
			camera.getMatrix(matrix);
			camera.restore();
			// Moving the origin to (x, y) and back makes the rotation turn about that vertical
			// line instead of the canvas origin.
			matrix.preTranslate(-x, -y);
			matrix.postTranslate(x, y);
			canvas.concat(matrix);
			result = super.drawChild(canvas, child, drawingTime);
			canvas.restore();
		}else {
			result = super.drawChild(canvas, child, drawingTime);
		}
		return result;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		boolean result;
		final float x = ev.getX();
		final float y = ev.getY();
		
		switch (action) {
		// There is no break: a down event runs the move checks with zero distance and ends at
		// result false, so the children still get it.
		case MotionEvent.ACTION_DOWN:
			touchState=TouchState.START;
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastX = x;
			lastY = y;
		case MotionEvent.ACTION_MOVE:
			if (touchState==TouchState.DRAGGING) {
				result = true;
				break;
			}
			final int xDiff = (int) Math.abs(x - lastX);
			final int yDiff = (int) Math.abs(y - lastY);
			
			boolean xMoved=xDiff>touchSlop;
			boolean yMoved=yDiff>touchSlop;
			
			if (xMoved && !yMoved) {//横向移动，可以拉动!
				touchState=TouchState.DRAGGING;
				result = true;
				break;
			}
		case MotionEvent.ACTION_UP:
		default:
			result = false;
			break;
		}
		
		return result;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchState==TouchState.DRAGGING) {
				// Moving the finger right makes dx negative, so the scroll position drops and the
				// content follows the finger.
				final int dx = (int)(lastX - x);
				lastX = x;
				int toX=getScrollX() + dx;
				// Only 3d mode clamps the drag between the first and last child. In normal mode
				// the drag is unbounded until the snap.
				if (AnimType._3D.equals(mAnimType)) {
					if (toX<getChildAt(0).getLeft()) {
						toX=getChildAt(0).getLeft();
					}
					if (toX>getChildAt(getChildCount()-1).getLeft()) {
						toX=getChildAt(getChildCount()-1).getLeft();
					}
				}
				scrollTo(toX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (touchState==TouchState.DRAGGING) {
				touchState=TouchState.OVER;
				//指标要从0开始才行！
				int i = Math.round((getScrollX()-getChildAt(0).getLeft())*1f/getMeasuredWidth());
				if (i>getChildCount()-1) {
					i=getChildCount()-1;
				}
				if (i<0) {
					i=0;
				}
				int dx=getChildAt(i).getLeft()-getScrollX();
				// The duration is 2 ms per pixel. dy equals getScrollY(), which drags keep at 0.
				scroller.startScroll(getScrollX(), getScrollY(), dx, getScrollY(), Math.abs(dx)*2);
				invalidate();
			}
			break;
		}   
		return true;
	}
	
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			if (getScrollX() == scroller.getCurrX()) {
				postInvalidate();
			}
		}else if (touchState==TouchState.OVER) {
			// The snap leaves the scroll on a child's left edge, so the integer division is exact.
			// Resetting the offset lays the 3d faces flat again.
			int index=(getScrollX()-getChildAt(0).getLeft())/getMeasuredWidth();
			selection = index;
			if (listener != null) {
				listener.onChanged(this, getChildAt(index), index);
			}
			
			mDegreeOffset = 0;
			touchState=TouchState.READYING;
		}
		super.computeScroll();
	}
	
	public void setSelection(int select){
		selection = select;
	}

	public int getSelection() {
		return selection;
	}
	
	public enum TouchState{
		READYING(0),START(1),DRAGGING(2),OVER(4);
		final int value;
		Drawable d;
		private TouchState(int value){this.value=value;}
	}
	
	public static final class AnimType{
		public static final String _3D="3d";
		public static final String NORMAL="normal";
	}
	
	public interface ScreenChangerListener{
		void onChanged(ViewGroup parent,View now,int selection);
	}
}
