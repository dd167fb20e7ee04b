/*
 * Builds a horizontal tab holding one toggle button that opens a full-screen dropdown popup below
 * the tab. setValue must run first: it inflates the button and stores the content view, and
 * setTitle and getTitle read the button it creates. A click builds the ExpandTabPopWindow on first
 * use, calls show on the content when it implements ViewBaseAction, and drops the popup under this
 * tab. onPressBack closes the popup and calls hide.
 */
package user.beiyunbang.cn.view.expandtabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import user.beiyunbang.cn.R;

public class ExpandTab extends LinearLayout implements PopupWindow.OnDismissListener {
	private Context mContext;

	private ToggleButton mToggleButton;

	private ExpandTabPopWindow popupWindow;
	private View view;

	public ExpandTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExpandTab(Context context) {
		super(context);
		init(context);
	}

	public void setTitle(String valueText) {
		mToggleButton.setText(valueText);
	}

	public String getTitle(int position) {
		// Returns the button's current text, or "" when getText gives null.
		String valueText = mToggleButton.getText() != null ? mToggleButton.getText().toString() : ("");

		return valueText;
	}

	/**
	 * 设置默认值
	 */
	public void setValue(String text, View view) {
		// Without a context from init nothing is inflated, so the button stays null.
		if (mContext != null) {
			this.view = view;
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mToggleButton = (ToggleButton) inflater.inflate(R.layout.view_expand_tab, this, false);
			mToggleButton.setText(text);
			addView(mToggleButton);
			mToggleButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ToggleButton tButton = (ToggleButton) v;
					startAnimation();
					// A ToggleButton flips its state before the listener runs, so this callback
					// fires only on clicks that turn the button on, while the popup is shown on
					// every click.
					if (mOnButtonClickListener != null&&tButton.isChecked()) {
						mOnButtonClickListener.onClick();
					}
				}
			});
		}
	}

	private void startAnimation() {
		// The popup is built on the first click and reused after that. Every open goes through
		// showPopup, which also calls show on the content.
		if (popupWindow == null) {
			popupWindow = new ExpandTabPopWindow(mContext, view);
			showPopup();

		} else {
			showPopup();
			
		}

	}

	private void showPopup() {
		if (view instanceof ViewBaseAction) {
			ViewBaseAction  action = (ViewBaseAction) view;
			action.show();
		}
		popupWindow.showAsDropDown(this, 0, 0);
	}

	
	/**
	 * Lets a host forward the back key: it returns true after closing an open popup, and false
	 * when nothing was showing so the host can handle back itself.
	 */
	public boolean onPressBack() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			hideView();
			return true;
		} else {
			return false;
		}

	}

	private void hideView() {
		if (view instanceof ViewBaseAction) {
			ViewBaseAction action = (ViewBaseAction) view;
			action.hide();
		}
	}

	private void init(Context context) {
		mContext = context;
		this.setOrientation(HORIZONTAL);
	}

	@Override
	public void onDismiss() {
		showPopup();
		popupWindow.setOnDismissListener(null);
	}
	public interface OnButtonClickListener{
		public void onClick();
	}
	private OnButtonClickListener mOnButtonClickListener;
	public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
		this.mOnButtonClickListener = onButtonClickListener;
	}
}
