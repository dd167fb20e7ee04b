// Stand-in for xUtils3 (org.xutils.image.ImageOptions): what x.image().bind shows and how it sizes the picture.
package org.xutils.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageOptions {

    public static final ImageOptions DEFAULT = new ImageOptions();

    private Drawable loadingDrawable;
    private Drawable failureDrawable;
    private ImageView.ScaleType imageScaleType;
    private boolean useMemCache = true;
    private boolean crop;
    private boolean circular;
    private int width;
    private int height;

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public Drawable getFailureDrawable() {
        return failureDrawable;
    }

    public ImageView.ScaleType getImageScaleType() {
        return imageScaleType;
    }

    public boolean isUseMemCache() {
        return useMemCache;
    }

    public boolean isCrop() {
        return crop;
    }

    public boolean isCircular() {
        return circular;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private final ImageOptions o = new ImageOptions();

        public Builder setLoadingDrawable(Drawable d) {
            o.loadingDrawable = d;
            return this;
        }

        public Builder setFailureDrawable(Drawable d) {
            o.failureDrawable = d;
            return this;
        }

        public Builder setImageScaleType(ImageView.ScaleType t) {
            o.imageScaleType = t;
            return this;
        }

        public Builder setUseMemCache(boolean use) {
            o.useMemCache = use;
            return this;
        }

        /** With a size: the picture is cut to exactly that size (centre part). */
        public Builder setCrop(boolean crop) {
            o.crop = crop;
            return this;
        }

        /** The picture is cut to its centred circle. */
        public Builder setCircular(boolean circular) {
            o.circular = circular;
            return this;
        }

        /** Target size in px; 0 or less means the view's size. */
        public Builder setSize(int width, int height) {
            o.width = width;
            o.height = height;
            return this;
        }

        public ImageOptions build() {
            return o;
        }
    }
}
