package it.belnovia.prack.more.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A container that zooms its content: smoothZoomTo scales the children about a point given in
 * this view's coordinates, and a two-finger pinch does the same about the fingers.
 */
public class ZoomView extends FrameLayout {

	protected float zoom = 1f;
	protected ScaleGestureDetector scaleDetector;

	public ZoomView(Context context) {
		this(context, null);
	}

	public ZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				smoothZoomTo(Math.max(0.5f, Math.min(zoom * detector.getScaleFactor(), 8f)), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	/**
	 * Scales the content to the given zoom, keeping the content point under (x, y) in place.
	 */
	public void smoothZoomTo(float zoom, float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The child scales about its own top left corner; its translation keeps (x, y) fixed.
			float left = child.getLeft() + child.getTranslationX();
			float top = child.getTop() + child.getTranslationY();
			child.setPivotX(0);
			child.setPivotY(0);
			child.setTranslationX(x - (x - left) * zoom / this.zoom - child.getLeft());
			child.setTranslationY(y - (y - top) * zoom / this.zoom - child.getTop());
			child.setScaleX(zoom);
			child.setScaleY(zoom);
		}
		this.zoom = zoom;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		scaleDetector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		// Taking every touch keeps the pinch's later events coming even over content that takes none.
		return true;
	}
}
