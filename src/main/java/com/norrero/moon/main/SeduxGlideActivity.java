/*
 * Shows a web page inside the app. The activity reads the target url from its launch extras,
 * configures a WebView, loads the page, and mirrors the load progress and document title in a
 * progress bar and a title text. A script object registered as "AppModel" lets the page close the
 * activity. The back icon and the hardware back key both step back through the WebView history
 * before finishing. File picks requested by the page are held as callbacks and answered from
 * onActivityResult when the result carries request code 1234, and onDestroy detaches and destroys
 * the WebView.
 */
package com.norrero.moon.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.galrafen.you.libs.base.SeduxShareProvinceActivity;

import io.rong.imkit.R;

import com.alibaba.android.arouter.launcher.ARouter;
import app.util.AppUtils;
@Route(path = "/main/web_activity")
public class SeduxGlideActivity extends SeduxShareProvinceActivity {

    @Autowired(name = "url")
    String url;

    @Bind(com.sedux.freyr.R.id.webView)
    WebView mWebView;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(com.sedux.freyr.R.id.myProgressBar)
    ProgressBar mMyProgressBar;
    @Bind(com.sedux.freyr.R.id.view)
    View mView;

    /**
     * This Uri is returned to the page when a successful pick comes back without an Intent, and
     * scanMediaFile asks the media scanner to index it.
     */
    private Uri photoUri;
    /**
     * These are the pending WebView file callbacks, and each one is cleared right after it has
     * been answered.
     */
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * onActivityResult matches against this request code, and results with any other code are
     * ignored here.
     */
    private final int requestCode = 1234;
    private final long timestamp = 0L;


    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sedux.freyr.R.layout.sedux_remind_view);
        // Views must be bound and url injected before anything below runs, because mView is read a
        // few lines down and url is loaded further on.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        setStatusMode();
        // The cast requires mView's parent to be a LinearLayout, and the spacer is sized to the
        // status bar height in both directions.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mView.getLayoutParams();
        layoutParams.height = AppUtils.getStatusBarHeight();
        layoutParams.width = AppUtils.getStatusBarHeight();
        mView.setLayoutParams(layoutParams);

        final WebSettings settings = mWebView.getSettings();
        //缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //启用javascript
        settings.setJavaScriptEnabled(true);
        //支持缩放
        settings.setSupportZoom(true);
        //默认编码
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowContentAccess(true);
        settings.setDomStorageEnabled(true);
        //file协议
        settings.setAllowFileAccess(true);
        //屏幕自适应
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setUseWideViewPort(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//屏幕适配
        mWebView.setWebViewClient(new SeduxWebViewClient());
        mWebView.loadUrl(url);
        mWebView.addJavascriptInterface(new SeduxJsBridge(), "AppModel");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // For example, a report of 40 shows the bar and sets it to 40. A report of 100
                // hides the bar until the next load reports progress below 100.
                if (newProgress == 100) {
                    mMyProgressBar.setVisibility(View.GONE);
                } else {
                    if (View.VISIBLE != mMyProgressBar.getVisibility()) {
                        mMyProgressBar.setVisibility(View.VISIBLE);
                    }
                    mMyProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty title leaves the previous title on screen.
                if (!title.equals("")) {
                    mTvTitle.setText(title);
                }
            }

            // Only keeps the callback; no chooser is opened here
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                SeduxGlideActivity.this.filePathCallback = filePathCallback;
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The clients are removed first so that no callback reaches the finishing activity. A
        // blank page then replaces the content before destroy, and the field is nulled afterwards.
        if (mWebView != null){
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.loadDataWithBaseURL(null,"","text/html","utf-8",null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * 跟JS 交互
     */
    class SeduxJsBridge {

        @JavascriptInterface
        public void postMessage(int mi) {
        }

        /**
         * Page script calls AppModel.popWebVC() to close this activity, and such calls arrive on a
         * WebView thread rather than the UI thread.
         */
        @JavascriptInterface
        public void popWebVC() {
            finish();
        }
    }

    private class SeduxWebViewClient extends WebViewClient {


        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            String message = "SSL authentication failed, do you want to continue accessing?";
            builder.setMessage(message);
            builder.setPositiveButton("Sure", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.proceed();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // These app links are swallowed; every other url is loaded in this WebView
            switch (url){
                case "qx://stclick?name=recruit&btn=1":
                    break;
                case "qx://share?type=1":
                    break;
                case "qx://share?type=2":
                    break;
                default:view.loadUrl(url);
            }
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter shadows the field, hence this.requestCode. An upload callback, when set,
        // takes precedence over the multi-file callback.
        if (requestCode == this.requestCode) {
            if (uploadCallback != null) {
                onSingleFileResult(resultCode, data);
            } else if (filePathCallback != null) {
                onFileChooserResult(resultCode, data);
            }
        }
    }

    // 处理结果
    private void onFileChooserResult(int resultCode, Intent intent) {
        // There are three outcomes. An OK result with a data Uri sends a one-element array. An OK
        // result with an Intent but no data, or any non-OK result, sends null, which tells the
        // WebView that nothing was picked. An OK result with no Intent sends photoUri.
        if (RESULT_OK == resultCode) {
            scanMediaFile();
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    Uri[] uris = {data};
                    for (Uri uri : uris) {
                    }
                    filePathCallback.onReceiveValue(uris);
                } else {
                    filePathCallback.onReceiveValue(null);
                }
            } else {
                filePathCallback.onReceiveValue(new Uri[]{photoUri});
            }
        } else {
            filePathCallback.onReceiveValue(null);
        }
        // Clearing the callback keeps a later result from answering the same request twice.
        filePathCallback = null;
    }

    // 处理结果
    private void onSingleFileResult(int resultCode, Intent intent) {
        if (RESULT_OK == resultCode) {
            scanMediaFile();
            // Unlike the multi-file path, getData() is passed on as it is, so the value sent may
            // be null.
            if (intent != null){
                Uri result = intent.getData();
                uploadCallback.onReceiveValue(result);
            }else{
                uploadCallback.onReceiveValue(photoUri);
            }
        } else {
            uploadCallback.onReceiveValue(null);
        }
        uploadCallback = null;
    }
    // 系统多媒体数据库更新
    private void scanMediaFile() {
        // Asks the system media scanner to index photoUri so that the file shows up in the media
        // store, and both handlers call this only for RESULT_OK.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(photoUri);
        SeduxGlideActivity.this.sendBroadcast(mediaScanIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon steps back through page history and finishes the activity only
                // when there is nothing left to go back to.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in both branches, and every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
