/*
 * Decorates a linear RecyclerView with a coloured line after every row. getItemOffsets reserves
 * the line's space past each child, and onDraw fills exactly that space, so both use the same
 * thickness and orientation. The orientation is compared against LinearLayoutManager.VERTICAL, and
 * any other value is treated as horizontal.
 */
package user.beiyunbang.cn.adapter.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given thickness (px) and colour after each row: below it for a vertical list,
 * to its right for a horizontal one.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

	private final int orientation;
	private final int dividerHeight;
	private final Paint paint = new Paint();

	public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
		this.orientation = orientation;
		this.dividerHeight = dividerHeight;
		paint.setColor(dividerColor);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (orientation == LinearLayoutManager.VERTICAL) {
			// Example: a dividerHeight of 2 leaves 2 px below each row, and onDraw fills it from
			// the child's bottom to bottom + 2.
			outRect.set(0, 0, 0, dividerHeight);
		} else {
			outRect.set(0, 0, dividerHeight, 0);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (orientation == LinearLayoutManager.VERTICAL) {
				int top = child.getBottom();
				// The line spans the list's width inside its left and right padding.
				c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerHeight, paint);
			} else {
				int left = child.getRight();
				// The line spans the list's height inside its top and bottom padding.
				c.drawRect(left, parent.getPaddingTop(), left + dividerHeight, parent.getHeight() - parent.getPaddingBottom(), paint);
			}
		}
	}
}
