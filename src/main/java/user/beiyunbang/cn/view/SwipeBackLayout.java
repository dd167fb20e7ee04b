/*
 * Lets the user swipe an activity away by dragging from the left edge of the screen.
 * attachToActivity must be called first. It records the activity and moves the decor view's first
 * child into this layout, then adds this layout to the decor. Touches go to a ViewDragHelper,
 * which captures that content only when a drag starts at the left edge. On release the content
 * settles either off screen or back at 0, and computeScroll moves each frame of that settle. When
 * the content reaches the full width, the activity is finished once.
 */
package user.beiyunbang.cn.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 滑动返回: attachToActivity moves the activity's content into this layout. Dragging from the
 * left edge slides the content right; let go past a third of the width (or flung) and the
 * activity finishes, otherwise the content slides back.
 */
public class SwipeBackLayout extends FrameLayout {

	private Activity activity;
	private View content;
	private boolean finished;
	private final ViewDragHelper dragHelper;

	public SwipeBackLayout(Context context) {
		this(context, null);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {

			@Override
			public boolean tryCaptureView(View child, int pointerId) {
				// Plain touches never capture a child; capture happens only through
				// onEdgeDragStarted, so drags that start away from the edge reach the content.
				return false;
			}

			@Override
			public void onEdgeDragStarted(int edgeFlags, int pointerId) {
				// content stays null until attachToActivity runs, so an edge drag before then
				// captures nothing.
				if (content != null) {
					dragHelper.captureChildView(content, pointerId);
				}
			}

			@Override
			public int getViewHorizontalDragRange(View child) {
				return getWidth();
			}

			@Override
			public int clampViewPositionHorizontal(View child, int left, int dx) {
				// Keeps left between 0 and the width. With width 1080, a proposed left of -20
				// becomes 0 and 1200 becomes 1080.
				return Math.max(0, Math.min(left, getWidth()));
			}

			@Override
			public void onViewReleased(View child, float xvel, float yvel) {
				// With width 1080, getWidth() / 3 is 360, so a slow release at left 361 goes out
				// and one at 360 comes back. A rightward fling over 1000 px/s goes out from
				// anywhere.
				boolean out = xvel > 1000 || child.getLeft() > getWidth() / 3;
				dragHelper.settleCapturedViewAt(out ? getWidth() : 0, 0);
				invalidate();
			}

			@Override
			public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
				// finished stops a second finish() when further position updates arrive at or past
				// the width.
				if (left >= getWidth() && !finished && activity != null) {
					finished = true;
					activity.finish();
				}
			}
		});
		dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
	}

	public void attachToActivity(Activity activity) {
		this.activity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		content = decor.getChildAt(0);
		// The content must leave the decor before addView, because a view can have only one
		// parent.
		decor.removeView(content);
		addView(content);
		decor.addView(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dragHelper.processTouchEvent(event);
		// Returning true keeps the rest of the gesture coming here, so the helper sees the move
		// and up events.
		return true;
	}

	@Override
	public void computeScroll() {
		// While continueSettling reports more to do, another frame is posted, and that frame calls
		// computeScroll again.
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}
}
