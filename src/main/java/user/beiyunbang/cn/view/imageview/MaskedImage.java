package user.beiyunbang.cn.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn through a mask: the image is drawn off screen and only the parts where the
 * mask (from createMask, at the view's size) is opaque are kept.
 */
public abstract class MaskedImage extends ImageView {

	private static final Paint MASK_PAINT = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	static {
		MASK_PAINT.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}
	private Bitmap mask;
	private Bitmap buffer;

	public MaskedImage(Context context) {
		super(context);
	}

	public MaskedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public abstract Bitmap createMask();

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		if (getDrawable() == null || w == 0 || h == 0) {
			return;
		}
		// Mask and buffer are made again only when the size changes.
		if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
			buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mask = createMask();
		}
		buffer.eraseColor(0);
		Canvas c = new Canvas(buffer);
		super.onDraw(c);
		c.drawBitmap(mask, 0, 0, MASK_PAINT);
		canvas.drawBitmap(buffer, 0, 0, null);
	}
}
