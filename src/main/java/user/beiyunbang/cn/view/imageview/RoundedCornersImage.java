/*
 * Image view that supplies MaskedImage with a mask: an opaque black rounded rectangle filling the
 * view, with the corner radius read from XML.
 */
package user.beiyunbang.cn.view.imageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import user.beiyunbang.cn.R;

/**
 * Rounded corners for {@link android.widget.ImageView}
 *
 */
public class RoundedCornersImage extends MaskedImage {

	/**
	 * Radius in pixels, used for both x and y; 0 from the plain constructor or from a missing
	 * attribute gives square corners.
	 */
	private final int cornerRadius;

	public RoundedCornersImage(Context context) {
		super(context);
		cornerRadius = 0;
	}

	@SuppressLint("Recycle")
	public RoundedCornersImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornersImage);
		// Index 0 is the first attribute of the RoundedCornersImage styleable; dimension units
		// such as dp are converted to whole pixels.
		cornerRadius = typedArray.getDimensionPixelSize(0, 0);
		typedArray.recycle();
	}

	@SuppressLint("Recycle")
	public RoundedCornersImage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornersImage);
		cornerRadius = typedArray.getDimensionPixelSize(0, 0);
		typedArray.recycle();
	}

	@Override
	public Bitmap createMask() {
		// Uses the current size, so it needs a laid-out view, because Bitmap.createBitmap rejects
		// a width or height of 0.
		int w = getWidth();
		int h = getHeight();

		Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		final Canvas maskCanvas = new Canvas(mask);
		final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		maskPaint.setColor(Color.BLACK);

		RectF rect = new RectF(0, 0, w, h);
		// A new ARGB_8888 bitmap starts fully transparent, so only the rounded area is opaque; at
		// 200x100 with radius 20, each corner is cut by a 20-pixel arc.
		maskCanvas.drawRoundRect(rect, cornerRadius, cornerRadius, maskPaint);

		return mask;
	}
}
