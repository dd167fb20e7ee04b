package user.beiyunbang.cn.view.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.entity.home.TwEntity;
import user.beiyunbang.cn.entity.home.YjqEntity;

/**
 * 基础体温曲线: one column per day (gridWidth dp wide) from MIN to MAX °C, period days shaded,
 * the readings joined by a line (-1 = no reading). It sits in a HorizontalScrollView; the day in
 * the middle of the visible part is the selected day (getselectDayTw), marked by a line and, with
 * setShowPopup(1), its reading. Half a screen of space on each side lets every day reach the middle.
 */
public class LineView extends View {

	static final float MIN = 35f, MAX = 39f;
	/** rows of 0.2 °C; every fifth line is a whole degree */
	static final int ROWS = 20;
	/** room above the grid and below it for the day labels, in dp */
	static final int TOP = 24, BOTTOM = 36;

	private ArrayList<TwEntity> bottomTextList = new ArrayList<>();
	private List<Float> data = new ArrayList<>();
	private List<YjqEntity> yjqList = new ArrayList<>();
	private boolean[] inPeriod = new boolean[0];
	private boolean drawDotLine;
	private int showPopup;
	private int gridWidth = 15;
	private int sidePadding;
	private final float density;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dashPaint = new Paint();
	private final RectF rect = new RectF();

	public LineView(Context context) {
		this(context, null);
	}

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		dashPaint.setColor(0xffe0e0e0);
		dashPaint.setPathEffect(new DashPathEffect(new float[] { 3 * density, 3 * density }, 0));
		// the selection follows the scroll view, so redraw whenever something scrolls
		getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

			@Override
			public void onScrollChanged() {
				invalidate();
			}
		});
	}

	/** 虚线竖格 */
	public void setDrawDotLine(boolean drawDotLine) {
		this.drawDotLine = drawDotLine;
		invalidate();
	}

	/** 1 shows the selected day's reading above its point */
	public void setShowPopup(int showPopup) {
		this.showPopup = showPopup;
		invalidate();
	}

	public void setGridWidth(int dp) {
		gridWidth = dp;
		requestLayout();
		invalidate();
	}

	/** the days, oldest first */
	public void setBottomTextList(ArrayList<TwEntity> list) {
		bottomTextList = list != null ? list : new ArrayList<TwEntity>();
		markPeriods();
		requestLayout();
		invalidate();
	}

	/** readings per day (the first list), -1 = none; also written into the days */
	public void setDataList(ArrayList<ArrayList<Float>> dataLists) {
		data = dataLists == null || dataLists.isEmpty() ? new ArrayList<Float>() : dataLists.get(0);
		for (int i = 0; i < bottomTextList.size() && i < data.size(); i++) {
			Float value = data.get(i);
			bottomTextList.get(i).setTemperature(value);
			bottomTextList.get(i).setCheck(value != null && value > 0);
		}
		invalidate();
	}

	/** 月经期: the days inside a period are shaded */
	public void loadYJQ(List<YjqEntity> list) {
		yjqList = list != null ? list : new ArrayList<YjqEntity>();
		markPeriods();
		invalidate();
	}

	private void markPeriods() {
		inPeriod = new boolean[bottomTextList.size()];
		for (int i = 0; i < inPeriod.length; i++) {
			for (YjqEntity yjq : yjqList) {
				if (yjq.isIn(bottomTextList.get(i).getTimeUnix())) {
					inPeriod[i] = true;
					break;
				}
			}
		}
	}

	/** the day in the middle of the visible part */
	public TwEntity getselectDayTw() {
		return bottomTextList.isEmpty() ? null : bottomTextList.get(selectIndex());
	}

	private int selectIndex() {
		float center = getWidth() / 2f;
		float offset = 0;
		View v = this;
		while (v.getParent() instanceof View) {
			offset += v.getLeft();
			View parent = (View) v.getParent();
			if (parent instanceof HorizontalScrollView) {
				center = parent.getScrollX() + parent.getWidth() / 2f - offset;
				break;
			}
			v = parent;
		}
		int index = (int) Math.floor((center - sidePadding) / (gridWidth * density));
		return Math.max(0, Math.min(index, bottomTextList.size() - 1));
	}

	static int defaultHeight(int gridWidth, float density) {
		return (int) ((TOP + BOTTOM + ROWS * gridWidth) * density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		sidePadding = getResources().getDisplayMetrics().widthPixels / 2;
		int width = (int) (2 * sidePadding + bottomTextList.size() * gridWidth * density);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(defaultHeight(gridWidth, density), heightMeasureSpec));
	}

	private float yOf(float value, float top, float bottom) {
		value = Math.max(MIN, Math.min(value, MAX));
		return bottom - (value - MIN) / (MAX - MIN) * (bottom - top);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = bottomTextList.size();
		if (n == 0) {
			return;
		}
		int appColor = getResources().getColor(R.color.app_color);
		float grid = gridWidth * density;
		float top = TOP * density, bottom = getHeight() - BOTTOM * density;
		float left = sidePadding, right = sidePadding + n * grid;

		// period days
		paint.setColor(appColor);
		paint.setAlpha(60);
		for (int i = 0; i < n; i++) {
			if (inPeriod[i]) {
				canvas.drawRect(left + i * grid, top, left + (i + 1) * grid, bottom, paint);
			}
		}
		// grid
		for (int r = 0; r <= ROWS; r++) {
			paint.setColor(r % 5 == 0 ? 0xffcccccc : 0xffeeeeee);
			float y = top + r * (bottom - top) / ROWS;
			canvas.drawRect(left, y, right, y + density, paint);
		}
		if (drawDotLine) {
			for (int i = 0; i <= n; i++) {
				canvas.drawLine(left + i * grid, top, left + i * grid, bottom, dashPaint);
			}
		}
		// day labels, with the month under the 1st
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(Math.min(10 * density, grid * 0.75f));
		for (int i = 0; i < n; i++) {
			TwEntity tw = bottomTextList.get(i);
			float x = left + (i + 0.5f) * grid;
			paint.setColor(0xff999999);
			canvas.drawText(String.valueOf(tw.getDay()), x, bottom + 14 * density, paint);
			if (tw.getDay() == 1) {
				paint.setColor(appColor);
				canvas.drawText(tw.getMonth() + "月", x, bottom + 28 * density, paint);
			}
		}
		// readings: line through the days that have one, then the dots
		paint.setColor(appColor);
		paint.setStrokeWidth(2 * density);
		float lastX = -1, lastY = -1;
		for (int i = 0; i < n && i < data.size(); i++) {
			Float value = data.get(i);
			if (value == null || value < 0) {
				continue;
			}
			float x = left + (i + 0.5f) * grid, y = yOf(value, top, bottom);
			if (lastX >= 0) {
				canvas.drawLine(lastX, lastY, x, y, paint);
			}
			lastX = x;
			lastY = y;
		}
		for (int i = 0; i < n && i < data.size(); i++) {
			Float value = data.get(i);
			if (value != null && value >= 0) {
				canvas.drawCircle(left + (i + 0.5f) * grid, yOf(value, top, bottom), 3 * density, paint);
			}
		}
		// selected day
		int sel = selectIndex();
		float sx = left + (sel + 0.5f) * grid;
		canvas.drawRect(sx - density / 2, top, sx + density / 2, bottom, paint);
		if (showPopup == 1 && sel < data.size() && data.get(sel) != null && data.get(sel) >= 0) {
			String text = data.get(sel) + "°C";
			paint.setTextSize(12 * density);
			float w = paint.measureText(text) + 8 * density, h = 18 * density;
			float by = Math.max(0, yOf(data.get(sel), top, bottom) - 8 * density - h);
			rect.set(sx - w / 2, by, sx + w / 2, by + h);
			canvas.drawRoundRect(rect, 4 * density, 4 * density, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(text, sx, by + h - 5 * density, paint);
		}
	}
}
