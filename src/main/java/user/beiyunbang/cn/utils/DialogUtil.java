package user.beiyunbang.cn.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The shared loading dialog and a two-button question dialog.
 */
public class DialogUtil {

    public interface DialogCallback {
        void onLeft();

        void onRight();
    }

    private static ProgressDialog progressDialog;

    /** Shows the one loading dialog; only an Activity that is still alive can show it. */
    public static void showProgressDialog(Context context) {
        cancelProgressDialog();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed())
            return;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /** Closes the loading dialog; harmless when none is shown or its activity is gone. */
    public static void cancelProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (RuntimeException ignored) {
                // the window went away with its activity
            }
            progressDialog = null;
        }
    }

    /** Left and right default to "取消" and "确定" when null; either button closes the dialog. */
    public static void showDialog(Context context, String title, String message, String left, String right, final DialogCallback callback) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(left == null ? "取消" : left, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onLeft();
                    }
                })
                .setPositiveButton(right == null ? "确定" : right, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onRight();
                    }
                }).show();
    }
}
