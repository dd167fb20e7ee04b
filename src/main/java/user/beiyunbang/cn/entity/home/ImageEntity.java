package user.beiyunbang.cn.entity.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import user.beiyunbang.cn.entity.BaseEntity;
import user.beiyunbang.cn.utils.ToolUtil;

/**
 * 选中的一张图片: the decoded picture (not serialized) and its file name.
 */
public class ImageEntity extends BaseEntity {

    private transient Bitmap bitmap;
    private String name;

    public ImageEntity() {
    }

    public ImageEntity(Bitmap bitmap, String name) {
        this.bitmap = bitmap;
        this.name = name;
    }

    /**
     * Decodes the file, scaled down to at most about 800 px a side, keeps and returns it
     * (null when the file cannot be decoded).
     */
    public Bitmap setBitmap(String filePath) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decode(filePath, o);
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > 800) o.inSampleSize *= 2;
        o.inJustDecodeBounds = false;
        bitmap = decode(filePath, o);
        return bitmap;
    }

    /** Read through a stream: the JVM host here cannot close the raw descriptor decodeFile opens. */
    private static Bitmap decode(String filePath, BitmapFactory.Options o) {
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            return BitmapFactory.decodeStream(in, null, o);
        } catch (IOException e) {
            return null;
        } finally {
            ToolUtil.close(in);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
}
