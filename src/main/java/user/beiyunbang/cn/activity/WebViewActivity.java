/*
 * Hosts one web page whose title and address come from the launching intent. init runs after the
 * views are injected. It turns on JavaScript, zoom, wide viewport, app cache and DOM storage, then
 * installs a client, and only then loads the url. The client keeps every link inside this WebView.
 * It also pairs a progress dialog shown when each page starts with its cancel when that page
 * finishes.
 */
package user.beiyunbang.cn.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.utils.DialogUtil;

/**
 * Shows a web page: the title comes from the extra "title", the page from the extra "url".
 */
@EActivity(R.layout.activity_web_view)
public class WebViewActivity extends BaseActivity {

    @ViewById(R.id.web_view)
    WebView mWeb;

    @AfterViews
    void init() {
        initTitle(getIntent().getStringExtra("title"));
        initBack(true);
        mWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.getSettings().setSupportZoom(true);
        mWeb.getSettings().setBuiltInZoomControls(true);
        mWeb.getSettings().setUseWideViewPort(true);
        mWeb.getSettings().setLoadWithOverviewMode(true);
        mWeb.getSettings().setAppCacheEnabled(true);
        mWeb.getSettings().setDomStorageEnabled(true);
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // links open inside this WebView
                view.loadUrl(url);
                // Returning true tells the WebView this url has been handled here, so the system
                // does not pass it to another app.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                DialogUtil.showProgressDialog(WebViewActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The dialog shown in onPageStarted is cancelled here, so each page load brackets
                // exactly one show and one cancel.
                DialogUtil.cancelProgressDialog();
            }
        });
        mWeb.loadUrl(getIntent().getStringExtra("url"));
    }
}
