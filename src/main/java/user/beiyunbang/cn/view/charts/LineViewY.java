/*
 * Draws the temperature labels for LineView's rows. It reads LineView's TOP, BOTTOM, ROWS, MIN and
 * MAX, so the labels fall on the chart's lines when both views are equally tall. Its height comes
 * from LineView.defaultHeight, so both views need the same gridWidth.
 */
package user.beiyunbang.cn.view.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The fixed temperature axis beside LineView: the same rows, labelled (every 0.2 °C, or every
 * degree when the rows are tight). Give both views the same height.
 */
public class LineViewY extends View {

	private int gridWidth = 15;
	private final float density;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineViewY(Context context) {
		this(context, null);
	}

	public LineViewY(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		paint.setTextSize(10 * density);
		paint.setColor(0xff999999);
	}

	public void setGridWidth(int dp) {
		gridWidth = dp;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize((int) (40 * density), widthMeasureSpec),
				resolveSize(LineView.defaultHeight(gridWidth, density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float top = LineView.TOP * density, bottom = getHeight() - LineView.BOTTOM * density;
		float rowH = (bottom - top) / LineView.ROWS;
		// Every row is labelled only when a row is at least 12 dp tall; otherwise only every fifth
		// row, the whole degrees, gets a label. With gridWidth 15 the grid is 300 dp, each row is
		// 15 dp, and all 21 labels show.
		int every = rowH >= 12 * density ? 1 : 5;
		paint.setTextAlign(Paint.Align.RIGHT);
		for (int r = 0; r <= LineView.ROWS; r += every) {
			// Row 0 is MAX at the top, and each row steps down 0.2, so row 5 reads 38.0.
			float value = LineView.MAX - r * (LineView.MAX - LineView.MIN) / LineView.ROWS;
			// The value is rounded to one decimal before printing. Each label is right-aligned 4
			// dp from the edge and drawn 4 dp below its row line.
			canvas.drawText(String.valueOf(Math.round(value * 10) / 10f), getWidth() - 4 * density, top + r * rowH + 4 * density, paint);
		}
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("°C", getWidth() / 2f, top - 8 * density, paint);
	}
}
