/*
 * Asks through a dialog that back cannot dismiss, so only its two buttons end it. "立即更新" starts an
 * xUtils download into a fixed file and opens the result with the package installer. "以后再说" and a
 * failed download both reach the caller's listener through cancelled(). The listener lives in a
 * field, so another updateApk call on the same instance replaces it. The shared loading dialog
 * from DialogUtil is shown before the request and closed when xUtils reports the request finished.
 */
package user.beiyunbang.cn.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

import user.beiyunbang.cn.constant.Constant;

/**
 * 版本更新: asks, downloads the APK into Constant.PATH_COMMON and hands it to the installer.
 */
public class DownloadUtil {

    public interface DOWnLoadCancleListener {
        void cancel();
    }

    private final Context context;
    /**
     * Null after the three-argument updateApk, in which case cancelled() does nothing.
     */
    private DOWnLoadCancleListener listener;

    public DownloadUtil(Context context) {
        this.context = context;
    }

    public void updateApk(String downUrl, String version, String description) {
        // With a null listener, declining or a failed download ends quietly with no callback.
        updateApk(downUrl, version, description, null);
    }

    /** "以后再说" (and a failed download) call the listener; "立即更新" downloads and installs. */
    public void updateApk(final String downUrl, String version, String description, DOWnLoadCancleListener listener) {
        this.listener = listener;
        new AlertDialog.Builder(context).setTitle("发现新版本 v" + version).setMessage(description).setCancelable(false)
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelled();
                    }
                })
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(downUrl);
                    }
                }).show();
    }

    private void cancelled() {
        if (listener != null) listener.cancel();
    }

    private void download(String url) {
        // Creates the folder before xUtils writes the APK into it.
        new File(Constant.PATH_COMMON).mkdirs();
        RequestParams params = new RequestParams(url);
        // The same file name is used for every download.
        params.setSaveFilePath(Constant.PATH_COMMON + "update.apk");
        // Shown only when the context is a live Activity, as DialogUtil requires.
        DialogUtil.showProgressDialog(context);
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File apk) {
                context.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // After the toast the caller is told, just as if the user had declined.
                ToastUtil.show(context, "下载失败");
                cancelled();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the loading dialog
                // closes in every case.
                DialogUtil.cancelProgressDialog();
            }
        });
    }
}
