package user.beiyunbang.cn.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 磁盘缓存 in the app's files dir: one file per key holding the expiry time and the value
 * (a String or any Serializable), so entries outlive a restart of the app.
 */
public class CacheUtil {

    private final File dir;

    private CacheUtil(File dir) {
        this.dir = dir;
    }

    /** The cache of this app's files dir (MyApplication keeps the one it makes at start). */
    public static CacheUtil get(Context context) {
        return new CacheUtil(new File(context.getFilesDir(), "cache_data"));
    }

    public void put(String key, String value) {
        write(key, value, 0);
    }

    public void put(String key, Serializable value) {
        write(key, value, 0);
    }

    /** The entry is gone saveTime ms from now (LocationUtil keeps a fix 5000 ms). */
    public void put(String key, Serializable value, int saveTime) {
        write(key, value, System.currentTimeMillis() + saveTime);
    }

    /** The stored String, or null when missing, expired or not a String. */
    public String getAsString(String key) {
        Object value = read(key);
        return value instanceof String ? (String) value : null;
    }

    /** The stored object, or null when missing or expired. */
    public Object getAsObject(String key) {
        return read(key);
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    private File file(String key) {
        return new File(dir, ToolUtil.MD5(key));
    }

    private synchronized void write(String key, Serializable value, long deadline) {
        if (value == null) {
            remove(key);
            return;
        }
        dir.mkdirs();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeLong(deadline);
            out.writeObject(value);
        } catch (Exception e) {
            file(key).delete();
        } finally {
            ToolUtil.close(out);
        }
    }

    private synchronized Object read(String key) {
        File f = file(key);
        if (!f.exists()) return null;
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(f));
            long deadline = in.readLong();
            if (deadline > 0 && System.currentTimeMillis() > deadline) {
                f.delete();
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            ToolUtil.close(in);
        }
    }
}
