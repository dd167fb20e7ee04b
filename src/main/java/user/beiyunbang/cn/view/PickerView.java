/*
 * The state is the list, the selected index and offset, a pixel shift kept within half a row
 * either way while dragging. onDraw puts row i at center + (i - selected) * rowH + offset. Rows
 * that far or farther from the centre than half the height are skipped. A drag steps the selection
 * each time offset passes half a row and keeps the remainder. Release resets offset to 0 and
 * reports the row. Row height is the view height over ROWS, so rows scale with the measured
 * height.
 */
package user.beiyunbang.cn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import user.beiyunbang.cn.R;

/**
 * 滚轮选择器: five rows of strings with the selected one in the middle, larger and in the app
 * colour. Dragging moves the selection; on release it snaps to a row and calls onSelect.
 * setSelected does not call the listener.
 */
public class PickerView extends View {

	private static final int ROWS = 5;
	private List<String> data = new ArrayList<>();
	private int selected;
	/** drag distance (px) not yet turned into a selection change */
	private float offset;
	private float lastY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private onSelectListener listener;

	public interface onSelectListener {
		void onSelect(String text);
	}

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(List<String> data) {
		this.data = data != null ? data : new ArrayList<String>();
		// Keeps selected in range for the new list; an empty list gives max(0, min(sel, -1)) = 0.
		selected = Math.max(0, Math.min(selected, this.data.size() - 1));
		offset = 0;
		invalidate();
	}

	public void setSelected(String text) {
		int index = data.indexOf(text);
		if (index >= 0) {
			setSelected(index);
		}
	}

	public void setSelected(int index) {
		// An index out of range clamps to the first or last row.
		selected = Math.max(0, Math.min(index, data.size() - 1));
		offset = 0;
		invalidate();
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Default size is 80dp by 180dp (5 rows of 36dp) when the parent leaves the size open.
		setMeasuredDimension(resolveSize((int) (80 * density), widthMeasureSpec),
				resolveSize((int) (ROWS * 36 * density), heightMeasureSpec));
	}

	private float rowHeight() {
		return getHeight() / (float) ROWS;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float rowH = rowHeight();
		float center = getHeight() / 2f;
		float maxSize = Math.min(rowH * 0.6f, 22 * density);
		for (int i = 0; i < data.size(); i++) {
			float y = center + (i - selected) * rowH + offset;
			// 0 at the centre and 1 at the top or bottom edge. With height 180 (rowH 36, center
			// 90), the row two places up sits at y 18, so its distance is 72 / 90 = 0.8.
			float distance = Math.abs(y - center) / center;
			if (distance >= 1) {
				continue;
			}
			// Rows shrink and fade towards the edges.
			paint.setTextSize(maxSize * (1 - 0.4f * distance));
			paint.setColor(i == selected ? getResources().getColor(R.color.app_color) : 0xff999999);
			// Must follow setColor, which would otherwise overwrite the alpha with the colour's
			// own.
			paint.setAlpha((int) (255 * (1 - 0.7f * distance)));
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Subtracting half of ascent plus descent centres the glyphs vertically on y.
			canvas.drawText(data.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
		}
		// two thin lines frame the selected row
		paint.setColor(0xffdddddd);
		paint.setAlpha(255);
		canvas.drawRect(0, center - rowH / 2, getWidth(), center - rowH / 2 + density, paint);
		canvas.drawRect(0, center + rowH / 2 - density, getWidth(), center + rowH / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Declining the gesture on an empty list keeps data.get(selected) from running on release.
		if (data.isEmpty()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Stops a scrolling parent from taking the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			float rowH = rowHeight();
			// Moving down brings earlier rows to the middle.
			while (offset > rowH / 2 && selected > 0) {
				// Example: rowH 36 and offset 50 moves the selection up one row and leaves offset
				// at 14.
				selected--;
				offset -= rowH;
			}
			while (offset < -rowH / 2 && selected < data.size() - 1) {
				selected++;
				offset += rowH;
			}
			// At the first or last row the loops cannot step, so this caps how far the list can be
			// dragged past its end.
			offset = Math.max(-rowH / 2, Math.min(offset, rowH / 2));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			offset = 0;
			invalidate();
			if (listener != null) {
				// Reported on every release or cancel, even when the row did not change.
				listener.onSelect(data.get(selected));
			}
			break;
		}
		// Consuming every event makes sure the MOVE and UP events keep arriving.
		return true;
	}
}
