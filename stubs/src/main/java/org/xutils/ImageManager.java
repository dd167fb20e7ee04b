// Stand-in for xUtils3's ImageManager (what x.image() returns): downloads a picture off the main
// thread, decodes it to the options' size, and sets it on the view (loading/failure drawables meanwhile).
package org.xutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import org.xutils.image.ImageOptions;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * ImageManager is a concrete final class in this stub, where xUtils3 declares it as an interface
 * and puts the work in a separate implementation.
 */
public final class ImageManager {

    /**
     * Pictures are cached only in this in-memory LruCache of 40 entries, each bitmap counting as
     * one, whereas xUtils3 also keeps downloaded images in a disk cache.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(40);
    /** The latest url bound to each view (main thread only): recycled views show only their newest picture. */
    private final Map<ImageView, String> latest = new WeakHashMap<>();

    ImageManager() {
    }

    public void bind(ImageView view, String url) {
        bind(view, url, ImageOptions.DEFAULT);
    }

    public void bind(final ImageView view, final String url, ImageOptions options) {
        final ImageOptions o = options != null ? options : ImageOptions.DEFAULT;
        latest.put(view, url);
        final int w = o.getWidth() > 0 ? o.getWidth() : view.getWidth();
        final int h = o.getHeight() > 0 ? o.getHeight() : view.getHeight();
        final String key = url + "#" + w + "x" + h + (o.isCrop() ? "c" : "") + (o.isCircular() ? "o" : "");
        Bitmap hit = o.isUseMemCache() && url != null ? cache.get(key) : null;
        if (hit != null) {
            show(view, hit, o);
            return;
        }
        if (o.getLoadingDrawable() != null) view.setImageDrawable(o.getLoadingDrawable());
        if (TextUtils.isEmpty(url)) {
            show(view, null, o);
            return;
        }
        x.POOL.execute(() -> {
            Bitmap bmp = null;
            try {
                bmp = load(url, w, h, o);
            } catch (Throwable ignored) {
                // shown as the failure drawable
            }
            final Bitmap result = bmp;
            x.onMain(() -> {
                if (!url.equals(latest.get(view))) return;
                if (result != null && o.isUseMemCache()) cache.put(key, result);
                show(view, result, o);
            });
        });
    }

    private static void show(ImageView view, Bitmap bmp, ImageOptions o) {
        if (bmp == null) {
            if (o.getFailureDrawable() != null) view.setImageDrawable(o.getFailureDrawable());
            return;
        }
        if (o.getImageScaleType() != null) view.setScaleType(o.getImageScaleType());
        view.setImageBitmap(bmp);
    }

    private static Bitmap load(String url, int w, int h, ImageOptions o) throws Exception {
        InputStream in = url.startsWith("/") ? new FileInputStream(url)
                : url.startsWith("file:") ? new FileInputStream(url.substring(5)) : new URL(url).openStream();
        byte[] data = HttpManager.readAll(in);
        BitmapFactory.Options bo = new BitmapFactory.Options();
        bo.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bo);
        bo.inJustDecodeBounds = false;
        bo.inSampleSize = 1;
        // decode no larger than needed: halve while both sides stay at least the target size
        while (w > 0 && h > 0 && bo.outWidth / (bo.inSampleSize * 2) >= w && bo.outHeight / (bo.inSampleSize * 2) >= h) {
            bo.inSampleSize *= 2;
        }
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, bo);
        if (bmp == null) return null;
        if (o.isCrop() && w > 0 && h > 0) bmp = centerCrop(bmp, w, h);
        if (o.isCircular()) bmp = circle(bmp);
        return bmp;
    }

    /** Scales bmp to cover w x h and keeps the centre part. */
    private static Bitmap centerCrop(Bitmap bmp, int w, int h) {
        float scale = Math.max((float) w / bmp.getWidth(), (float) h / bmp.getHeight());
        int sw = Math.max(w, Math.round(bmp.getWidth() * scale));
        int sh = Math.max(h, Math.round(bmp.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bmp, sw, sh, true);
        return Bitmap.createBitmap(scaled, (sw - w) / 2, (sh - h) / 2, w, h);
    }

    private static Bitmap circle(Bitmap bmp) {
        int d = Math.min(bmp.getWidth(), bmp.getHeight());
        Bitmap out = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix m = new Matrix();
        m.setTranslate(-(bmp.getWidth() - d) / 2f, -(bmp.getHeight() - d) / 2f);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        new Canvas(out).drawCircle(d / 2f, d / 2f, d / 2f, paint);
        return out;
    }
}
