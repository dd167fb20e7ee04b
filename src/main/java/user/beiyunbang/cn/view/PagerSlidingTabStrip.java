/*
 * attachToViewPager must run after the pager has its adapter, because the tabs are built once from
 * the adapter's count and titles. A later change to the adapter needs another attach. The strip is
 * the pager's page-change listener. onPageScrolled stores the page and fraction, scrolls the strip
 * and redraws. onDraw paints a 1dp divider and a 3dp underline that slides between the current tab
 * and the next. onPageSelected recolours the titles.
 */
package user.beiyunbang.cn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import user.beiyunbang.cn.R;

/**
 * Tabs for a ViewPager, titled by its adapter's getPageTitle. An underline follows the pager as
 * it scrolls; a tab click turns to its page. Tabs share the width, or scroll when they do not fit.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private final LinearLayout tabsContainer;
	private ViewPager pager;
	private int currentPosition;
	private float currentOffset;
	private final Paint paint = new Paint();
	private final float density;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		// Makes tabsContainer at least as wide as the strip, so the weights can share out spare
		// width.
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		// A ViewGroup skips onDraw unless this flag is cleared, and the underline is drawn there.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void attachToViewPager(ViewPager pager) {
		this.pager = pager;
		// Removing first keeps a repeated attach from registering this listener twice.
		pager.removeOnPageChangeListener(this);
		pager.addOnPageChangeListener(this);
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(15);
			tab.setSingleLine();
			int pad = (int) (12 * density);
			tab.setPadding(pad, 0, pad, 0);
			tab.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			// Tabs with weight 1 split the leftover width equally when they fit; otherwise they
			// keep their text width and the strip scrolls.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
		}
		// The underline starts under the pager's current page.
		currentPosition = pager.getCurrentItem();
		currentOffset = 0;
		updateTabColors();
		invalidate();
	}

	private void updateTabColors() {
		// Colours by the pager's current item, with the selected title in app_color.
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(getResources().getColor(
					i == pager.getCurrentItem() ? R.color.app_color : R.color.text_black));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPosition = position;
		currentOffset = positionOffset;
		// Example: tab left 200, tab width 100, fraction 0.5, strip width 400 gives 200 + 50 - 150
		// = 100. HorizontalScrollView clamps values outside its scroll range.
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// keeps the current tab in the middle when the tabs scroll
			scrollTo((int) (tab.getLeft() + positionOffset * tab.getWidth() - (getWidth() - tab.getWidth()) / 2), 0);
		}
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		updateTabColors();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = getHeight();
		paint.setColor(getResources().getColor(R.color.divider_list));
		// density px is 1dp, drawn across the whole container width.
		canvas.drawRect(0, h - density, tabsContainer.getWidth(), h, paint);
		View tab = tabsContainer.getChildAt(currentPosition);
		// With no tabs only the divider is drawn.
		if (tab == null) {
			return;
		}
		float left = tab.getLeft(), right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		// Example: tab 0 spans 0..100, tab 1 spans 100..250, fraction 0.4 gives an underline from
		// 40 to 160.
		if (currentOffset > 0 && next != null) {
			left += (next.getLeft() - left) * currentOffset;
			right += (next.getRight() - right) * currentOffset;
		}
		paint.setColor(getResources().getColor(R.color.app_color));
		canvas.drawRect(left, h - 3 * density, right, h, paint);
	}
}
