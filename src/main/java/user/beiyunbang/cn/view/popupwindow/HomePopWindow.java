/*
 * Full-screen dimmed popup that shows itself as soon as it is built, loads one image from a URL,
 * and reports a tap on that image through ClickCallback. The close button only dismisses the
 * popup; the image dismisses it and then calls onFinish.
 */
package user.beiyunbang.cn.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.PopupWindow;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.utils.ToolUtil;

public class HomePopWindow extends PopupWindow {

	public HomePopWindow(Context mContext, View parent, String url, final ClickCallback callback) {
		super(mContext);
		View view = View.inflate(mContext, R.layout.popupwindow_home, null);

		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in);
		view.startAnimation(anim);

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(0x90000000));

		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		// Showing happens inside the constructor, so creating the object is enough to display it.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();

		// The image is requested center-cropped at 70% of the screen size, e.g. 756x1344 on a
		// 1080x1920 screen, and is cached in memory.
		ImageOptions imageOptions = new ImageOptions.Builder().setImageScaleType(ScaleType.CENTER_CROP).setUseMemCache(true).setCrop(true)
				.setSize((int) (ToolUtil.getScreenWidth(mContext) * 0.7), (int) (ToolUtil.getScreenHeight(mContext) * 0.7)).build();
		ImageView imageView = (ImageView) view.findViewById(R.id.img_icon);
		x.image().bind(imageView, url, imageOptions);
		view.findViewById(R.id.img_icon).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// The popup is dismissed before the callback, so onFinish runs with the popup
				// already closing.
				callback.onFinish();
			}
		});
		view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public interface ClickCallback {
		public void onFinish();
	}
}
