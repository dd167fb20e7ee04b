/*
 * start() stores the images, builds one dot per page, sets a fresh adapter and schedules the
 * Runnable next on a main-looper Handler. Each run of next advances one page and reposts itself,
 * so the pages turn through a chain of posts. Every place that posts removes any pending post
 * first, so only one chain runs. A touch down stops the chain, and up or cancel restarts it with a
 * full delay. Detaching stops it, and attaching restarts it when there are two or more pages. Page
 * selections recolour the dots.
 */
package user.beiyunbang.cn.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xutils.x;

/**
 * 轮播图: shows the image URLs (or the local drawables when there are none), one dot per page,
 * and turns to the next page every switchTime ms while not touched. A tap reports the page index.
 */
public class MyPagerGalleryView extends ViewPager {

	private String[] urls;
	private int[] resIds;
	/**
	 * Page count, from urls when non-null, else resIds, and 0 when both are null.
	 */
	private int count;
	private int switchTime;
	private LinearLayout ovalLayout;
	private int dotNormal, dotFocused;
	private MyOnItemClickListener myOnItemClickListener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable next = new Runnable() {

		@Override
		public void run() {
			// With 0 or 1 page the chain ends here without reposting.
			if (count > 1) {
				// Wraps after the last page: with 3 pages, page 2 goes to (2 + 1) % 3 = 0.
				setCurrentItem((getCurrentItem() + 1) % count);
				handler.postDelayed(this, switchTime);
			}
		}
	};

	public interface MyOnItemClickListener {
		void onItemClick(int curIndex);
	}

	public MyPagerGalleryView(Context context) {
		this(context, null);
	}

	public MyPagerGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnPageChangeListener(new SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}
		});
	}

	public void setMyOnItemClickListener(MyOnItemClickListener listener) {
		this.myOnItemClickListener = listener;
	}

	/**
	 * @param imageUrls images to show; null shows imageResIds instead
	 * @param ovalLayout the dots' container, may be null
	 * @param titleView, titles not used: the callers show no caption (they pass null)
	 */
	public void start(Context context, String[] imageUrls, int[] imageResIds, int switchTime, LinearLayout ovalLayout,
			int dotNormal, int dotFocused, TextView titleView, String[] titles) {
		// Removing the old post first keeps a second start() from running two chains, which would
		// double the paging speed.
		handler.removeCallbacks(next);
		this.urls = imageUrls;
		this.resIds = imageResIds;
		this.count = imageUrls != null ? imageUrls.length : (imageResIds != null ? imageResIds.length : 0);
		this.switchTime = switchTime;
		this.ovalLayout = ovalLayout;
		this.dotNormal = dotNormal;
		this.dotFocused = dotFocused;
		if (ovalLayout != null) {
			ovalLayout.removeAllViews();
			// 4dp on each side of every dot, for example 8px at density 2.
			int margin = (int) (4 * getResources().getDisplayMetrics().density);
			for (int i = 0; i < count; i++) {
				ImageView dot = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(margin, 0, margin, 0);
				ovalLayout.addView(dot, params);
			}
		}
		// A new adapter each call, so getCount reflects the new count.
		setAdapter(new GalleryAdapter());
		// Marks dot 0 directly to match the first page shown after the adapter is set.
		showPage(0);
		// Posted even with one page or none; next then stops at once.
		handler.postDelayed(next, switchTime);
	}

	private void showPage(int position) {
		if (ovalLayout != null) {
			for (int i = 0; i < ovalLayout.getChildCount(); i++) {
				((ImageView) ovalLayout.getChildAt(i)).setImageResource(i == position ? dotFocused : dotNormal);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// no paging while a finger is down
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			handler.removeCallbacks(next);
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			handler.removeCallbacks(next);
			handler.postDelayed(next, switchTime);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(next);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (count > 1) {
			handler.removeCallbacks(next);
			handler.postDelayed(next, switchTime);
		}
	}

	private class GalleryAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView image = new ImageView(container.getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// the local drawable stays as placeholder while a URL loads
			if (resIds != null && resIds.length > 0) {
				// The modulo repeats drawables when there are fewer than pages: with 2 drawables,
				// page 3 uses resIds[1].
				image.setImageResource(resIds[position % resIds.length]);
			}
			if (urls != null) {
				// position is below count, which equals urls.length whenever urls is non-null.
				x.image().bind(image, urls[position]);
			}
			image.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (myOnItemClickListener != null) {
						// Reports the index captured when this page was created.
						myOnItemClickListener.onItemClick(position);
					}
				}
			});
			container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
