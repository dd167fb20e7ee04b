/*
 * Wraps a caller-supplied view in a full-screen, dimmed, focusable popup that animates in and
 * closes when a touch is released below its panel.
 */
package user.beiyunbang.cn.view.expandtabview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import user.beiyunbang.cn.R;

public class ExpandTabPopWindow extends PopupWindow {

	public ExpandTabPopWindow(Context mContext, final View view) {
		super(mContext);
		
		final View mView = View.inflate(mContext, R.layout.popupwindow_expand_tab, null);
		RelativeLayout content = (RelativeLayout) mView.findViewById(R.id.content);
		// Android refuses a child that already has a parent, so the passed view must be detached;
		// ExpandTab builds this popup once and keeps it.
		content.addView(view);
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.popshow_anim);
		mView.startAnimation(anim);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// 设置背景颜色变暗
		setBackgroundDrawable(new ColorDrawable(0x90000000));
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(mView);
		update();
		mView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The panel's bottom edge, compared with the touch y: an ACTION_UP lower than it,
				// e.g. y 900 against a bottom of 600, dismisses the popup.
				int height = mView.findViewById(R.id.ll_popup).getBottom();

				int y = (int) event.getY();

				if (event.getAction() == MotionEvent.ACTION_UP) {

					if (y > height) {

						dismiss();
					}
				}
				// Returning true consumes every touch, including those that do not dismiss.
				return true;
			}
		});
	}
}
