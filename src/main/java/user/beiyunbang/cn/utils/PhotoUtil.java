package user.beiyunbang.cn.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.home.ImageEntity;

/**
 * 拍照 / 相册: PhotoPopWindow starts the camera or the gallery with these request codes, and the
 * screen's onActivityResult hands the result here.
 */
public class PhotoUtil {

    public static final int REQUEST_CAMERA = 0x101;
    public static final int REQUEST_ALBUM = 0x102;

    public interface ResultListener {
        void onSuccess(String path);
    }

    /** The file the camera writes into. */
    public static File getCameraFile() {
        new File(Constant.PATH_COMMON).mkdirs();
        return new File(Constant.PATH_COMMON, "camera.jpg");
    }

    public static void takePhoto(Activity activity) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCameraFile()))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAMERA);
    }

    public static void pickPhoto(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_ALBUM);
    }

    /**
     * Hands back the taken or picked picture's file path (a picked content:// picture is copied
     * into Constant.PATH_COMMON). With compress, the path of a scaled-down JPEG copy instead.
     * Other request codes, cancels and unreadable pictures are ignored.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                        boolean compress, ResultListener listener) {
        if (resultCode != Activity.RESULT_OK) return;
        String path;
        if (requestCode == REQUEST_CAMERA) {
            path = getCameraFile().getPath();
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            path = copyPicked(activity, data.getData());
        } else {
            return;
        }
        if (path == null || !new File(path).isFile()) return;
        if (compress) {
            String name = "photo_" + System.currentTimeMillis() + ".jpg";
            if (!cacheBitmapInSd(name, new ImageEntity().setBitmap(path))) return;
            path = Constant.PATH_COMMON + name;
        }
        listener.onSuccess(path);
    }

    private static String copyPicked(Activity activity, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File out = new File(Constant.PATH_COMMON, "pick_" + System.currentTimeMillis() + ".jpg");
        out.getParentFile().mkdirs();
        InputStream in = null;
        OutputStream os = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return out.getPath();
        } catch (Exception e) {
            return null;
        } finally {
            ToolUtil.close(in);
            ToolUtil.close(os);
        }
    }

    /** Writes the bitmap as a JPEG to Constant.PATH_COMMON + fileName; false when it cannot. */
    public static boolean cacheBitmapInSd(String fileName, Bitmap bitmap) {
        if (bitmap == null) return false;
        new File(Constant.PATH_COMMON).mkdirs();
        OutputStream os = null;
        try {
            os = new FileOutputStream(Constant.PATH_COMMON + fileName);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
        } catch (Exception e) {
            return false;
        } finally {
            ToolUtil.close(os);
        }
    }
}
