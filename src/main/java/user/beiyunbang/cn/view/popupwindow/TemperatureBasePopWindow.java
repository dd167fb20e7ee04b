/*
 * Abstract full-screen popup that shows a dated picker panel with two buttons and reports the
 * outcome through FinishCallback. The constructor inflates a shared frame, inserts the subclass's
 * getView result, shows the window at the bottom of parent, and labels the buttons from getLeft
 * and getRight. The left button calls onLeft, and the right button passes getData to onFinish;
 * both dismiss the window first. A tap released above the panel dismisses it without any callback.
 */
package user.beiyunbang.cn.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.utils.TimeUtil;

/**
 * 基础体温的基类
 *
 */
public abstract class TemperatureBasePopWindow extends PopupWindow {

	public TemperatureBasePopWindow(Context mContext, long time, View parent, final FinishCallback callback) {
		super(mContext);

		final View view = View.inflate(mContext, R.layout.popupwindow_base, null);

		RelativeLayout content = (RelativeLayout) view.findViewById(R.id.content);
		// getView runs inside this constructor, before the subclass's field initializers and
		// constructor body, so subclasses must not rely on their own state there.
		content.addView(getView(mContext));

		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in);
		view.startAnimation(animation);

		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setBackgroundDrawable(new ColorDrawable(0x90000000));

		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();

		((TextView) view.findViewById(R.id.text_title)).setText(TimeUtil.toYMDString("yyyy-MM-dd", time));

		((Button)view.findViewById(R.id.btn_cancel)).setText(getLeft());
		((Button)view.findViewById(R.id.btn_cancel)).setTextColor(mContext.getResources().getColor(R.color.app_color));
		((Button)view.findViewById(R.id.btn_finish)).setText(getRight());
		
		view.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The window is dismissed before the callback runs, and a null callback is
				// allowed.
				dismiss();
				if (callback != null) {
					callback.onLeft();
				}
			}
		});

		view.findViewById(R.id.btn_finish).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (callback != null) {
					callback.onFinish(getData());
				}
			}
		});

		view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only an ACTION_UP above the top of ll_popup dismisses; every touch is consumed
				// by returning true.
				int height = view.findViewById(R.id.ll_popup).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Called once from the constructor to supply the panel body.
	 */
	public abstract View getView(Context context);
	public abstract String getLeft();
	public abstract String getRight();
	public abstract String getData();
	public interface FinishCallback {
		public void onLeft ();
		public void onFinish(String data);
	}
	
}
