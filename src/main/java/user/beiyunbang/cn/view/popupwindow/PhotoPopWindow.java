/*
 * A bottom sheet offering camera, album or cancel, shown straight from the constructor. Camera and
 * album pass the stored activity to PhotoUtil and then close the window. It is built like
 * BasePopWindow: full screen, dimmed, focusable, and closed by a release above the sheet.
 */
package user.beiyunbang.cn.view.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.utils.PhotoUtil;

/**
 * 拍照 / 从相册选择 / 取消, started through PhotoUtil. The result comes back to the activity's
 * onActivityResult, which hands it to PhotoUtil.onActivityResult.
 */
public class PhotoPopWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * Kept as an Activity so onClick can pass it to PhotoUtil.
	 */
	private Activity context;
	private View popView;

	public PhotoPopWindow(Activity context, View parent) {
		super(context);
		this.context = context;
		popView = LayoutInflater.from(context).inflate(R.layout.view_photo_pop, null);
		popView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in));
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(0x90000000));
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(popView);
		popView.findViewById(R.id.btn_camera).setOnClickListener(this);
		popView.findViewById(R.id.btn_album).setOnClickListener(this);
		popView.findViewById(R.id.btn_cancel).setOnClickListener(this);
		popView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A release above the sheet closes the window.
				if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < popView.findViewById(R.id.ll_popup).getTop()) {
					dismiss();
				}
				// Returning true consumes touches that reach the outer view, so they stop there.
				return true;
			}
		});
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_camera:
			PhotoUtil.takePhoto(context);
			break;
		case R.id.btn_album:
			PhotoUtil.pickPhoto(context);
			break;
		}
		// Every tap closes the window; btn_cancel has no case above, so closing is all it does.
		dismiss();
	}
}
