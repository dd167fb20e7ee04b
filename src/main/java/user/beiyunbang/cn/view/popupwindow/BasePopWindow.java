/*
 * Base for bottom-sheet pickers in a full-screen, dimmed PopupWindow. All setup happens in the
 * constructor: it inflates the frame, adds the subclass's view, shows the window at the bottom of
 * parent, and then sets the title and wires the buttons. Subclasses supply getTitle, getView and
 * getData. getData is read only when the finish button is tapped.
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
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import user.beiyunbang.cn.R;

/**
 * 选择器弹窗的基类: the subclass's getView goes into popupwindow_base, titled by getTitle. The
 * window shows itself at the bottom of parent; "完成" passes getData to the callback.
 */
public abstract class BasePopWindow extends PopupWindow {

	public BasePopWindow(Context mContext, View parent, final FinishCallback callback) {
		super(mContext);

		// getView runs here, before the subclass constructor body.
		final View view = View.inflate(mContext, R.layout.popupwindow_base, null);
		RelativeLayout content = (RelativeLayout) view.findViewById(R.id.content);
		content.addView(getView(mContext));

		// The frame slides in from the bottom as it appears.
		view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in));
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(0x90000000));
		// Being focusable lets the window take key input while it is shown.
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		// The title and buttons are set after the window is shown; they change the same view, so
		// they appear on its next draw.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();

		((TextView) view.findViewById(R.id.text_title)).setText(getTitle());
		Button cancel = (Button) view.findViewById(R.id.btn_cancel);
		cancel.setText("取消");
		cancel.setTextColor(mContext.getResources().getColor(R.color.app_color));
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		((Button) view.findViewById(R.id.btn_finish)).setText("完成");
		view.findViewById(R.id.btn_finish).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The window is dismissed before the callback runs, so getData is read from an
				// already closed window.
				dismiss();
				if (callback != null) {
					callback.onFinish(getData());
				}
			}
		});

		view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A release above the sheet closes the window.
				if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < view.findViewById(R.id.ll_popup).getTop()) {
					dismiss();
				}
				// Returning true consumes every touch that reaches the frame itself, including
				// those on the dim area.
				return true;
			}
		});
	}

	public abstract String getTitle();
	public abstract View getView(Context context);
	public abstract String getData();

	public interface FinishCallback {
		public void onFinish(String data);
	}
}
