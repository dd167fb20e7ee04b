/*
 * Bottom-sheet popup offering three actions: dial a fixed number, open online service through the
 * caller's CallBack, or cancel. The constructor inflates and wires everything, and showPopupWindow
 * toggles it open or closed at the bottom of a parent. Each button closes the popup after acting,
 * and a release above the panel also closes it.
 */
package user.beiyunbang.cn.view.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.utils.GotoUtil;

public class CallPhonePopupWindow extends PopupWindow implements View.OnClickListener {

	private Activity context;
	private Button mCall;
	private Button mOnline;
	private Button mCancel;
	private View popView;
	/**
	 * Must be non-null whenever the online button can be pressed, since onClick calls it without a
	 * check.
	 */
	private CallBack callBack;
	

	public CallPhonePopupWindow(Activity context,CallBack callBack) {
		super(context);
		this.context = context;
		this.callBack = callBack;
		initPopView();
	}

	private void initPopView() {
		popView = LayoutInflater.from(context).inflate(R.layout.popup_window_call_phone, null);
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
		popView.startAnimation(anim);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		
		setBackgroundDrawable(new ColorDrawable(0x90000000));

		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(popView);
		// The buttons are looked up in popView, so this call must follow the inflate above.
		initView();
		popView.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// The top of the panel: an ACTION_UP with y above it, e.g. 150 against a top of
				// 400, lands on the dimmed area and closes the popup.
				int height = popView.findViewById(R.id.ll_popup).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}});
	}

	private void initView() {
		mCall = (Button) popView.findViewById(R.id.btn_call_phone);
		mOnline = (Button) popView.findViewById(R.id.btn_on_line);
		mCancel = (Button) popView.findViewById(R.id.btn_cancel);
		
		mCall.setOnClickListener(this);
		mOnline.setOnClickListener(this);
		mCancel.setOnClickListener(this);
	}

	public void disMiss(){
		this.dismiss();
	}
	/**
	 * A second call on an open popup closes it instead of showing it again, so one button can
	 * toggle it.
	 */
	public void showPopupWindow(View parent){				
		if (!this.isShowing()) {
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);  
		}else {
			this.disMiss();
		}				
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			disMiss();
			break;
		case R.id.btn_call_phone:
			// Dialing is handed to GotoUtil.gotoPhone with the activity, and then the popup
			// closes.
			GotoUtil.gotoPhone(context, "4000000000");
			disMiss();
			break;
		case R.id.btn_on_line:
			callBack.callBack();
			disMiss();
			break;
		default:
			break;
		}
	}
	public interface CallBack{
		//打开在线客服
		public void callBack();
	}

}
