/*
 * Draws a two-state switch whose knob slides between off (left) and on (right). The state lives in
 * toggleOn and the knob's drawn place in position. setToggle changes both: it animates position
 * over 200 ms when animation is on and the view is attached, and otherwise jumps straight to the
 * end. A click flips the state and then calls the listener with the new value.
 */
package user.beiyunbang.cn.view.button;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import user.beiyunbang.cn.R;

/**
 * 开关: a rounded track (app colour when on, grey when off) with a white knob. A click toggles
 * it and calls OnToggleChanged; setToggleOn/setToggleOff only change the state.
 */
public class ToggleButton extends View {

	private boolean toggleOn;
	private boolean animate = true;
	/** knob position, 0 = off (left) .. 1 = on (right) */
	private float position;
	private ValueAnimator animator;
	private OnToggleChanged listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public interface OnToggleChanged {
		void onToggle(boolean on);
	}

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setToggle(!toggleOn);
				if (listener != null) {
					listener.onToggle(toggleOn);
				}
			}
		});
	}

	public void setOnToggleChanged(OnToggleChanged listener) {
		this.listener = listener;
	}

	public void setToggleOn() {
		setToggle(true);
	}

	public void setToggleOff() {
		setToggle(false);
	}

	public void setAnimate(boolean animate) {
		this.animate = animate;
	}

	private void setToggle(boolean on) {
		toggleOn = on;
		// Cancelling the running animation stops its updates from overwriting position once the
		// new one starts.
		if (animator != null) {
			animator.cancel();
		}
		// getWindowToken is null while the view is detached, so in that case the knob is placed
		// directly.
		if (animate && getWindowToken() != null) {
			// Starting from the current position lets a quick second click reverse from mid-way,
			// e.g. from 0.4 back to 0.
			animator = ValueAnimator.ofFloat(position, on ? 1 : 0).setDuration(200);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					position = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			animator.start();
		} else {
			position = on ? 1 : 0;
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Asks for 50×30 dp, e.g. 150×90 px at density 3, unless the parent's spec fixes or caps
		// the size.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight(), w = getWidth(), r = h / 2;
		rect.set(0, 0, w, h);
		// The track colour follows toggleOn at once, even while the knob is still moving.
		paint.setColor(toggleOn ? getResources().getColor(R.color.app_color) : 0xffdddddd);
		canvas.drawRoundRect(rect, r, r, paint);
		// The knob centre runs from r to w - r. With w 150, h 90 and r 45, position 0.5 gives 45 +
		// 0.5 × 60 = 75.
		float cx = r + position * (w - h);
		paint.setColor(Color.WHITE);
		// The radius leaves a margin of h/15 inside the track, e.g. 45 - 6 = 39.
		canvas.drawCircle(cx, r, r - h / 15, paint);
	}
}
