package user.beiyunbang.cn.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.xutils.image.ImageOptions;

import user.beiyunbang.cn.R;

/**
 * xUtils image options for avatars and pictures.
 */
public class ImageUtils {

    /** A round avatar, width x width (0 = the view's size), with the default doctor picture meanwhile. */
    public static ImageOptions getOptiosIcon(Context context, int width) {
        Drawable icon = context.getResources().getDrawable(R.drawable.yueyuyisheng);
        return new ImageOptions.Builder().setLoadingDrawable(icon).setFailureDrawable(icon)
                .setSize(width, width).setCircular(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP).setUseMemCache(true).build();
    }

    /** A picture cut to width x height. */
    public static ImageOptions getOptios(Context context, int width, int height) {
        Drawable holder = context.getResources().getDrawable(R.drawable.ditu_da);
        return new ImageOptions.Builder().setLoadingDrawable(holder).setFailureDrawable(holder)
                .setSize(width, height).setCrop(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP).setUseMemCache(true).build();
    }
}
