/*
 * Page that shows the policy links. It reads WEB_TITLE and WEB_URL from the intent that launched
 * it, shows the title in a header with a back button that finishes the activity, and loads the
 * address in a WebView. The layout and views are found by name at runtime through getIdentifier.
 */
package com.welretia.sdk.channel.onesdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 封装WebView
 */
public class WebActivity extends Activity {

    private WebView mWebView; // 网页控件
    private TextView mTitleTv;
    private ImageView mBackIv;

    private String mUrl; // 跳转地址
    private String mTitle; // 标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getIdentifier returns 0 for an unknown name, so the layout activity_web and the ids
        // back_iv, title_tv and web_view must exist in the app's own package.
        setContentView(getResourceId("layout","activity_web"));

        mBackIv = findViewById(getResourceId("id","back_iv"));
        mTitleTv = findViewById(getResourceId("id","title_tv"));
        mWebView = findViewById(getResourceId("id","web_view"));

        mTitle = getIntent().getStringExtra("WEB_TITLE");
        mUrl = getIntent().getStringExtra("WEB_URL");

        // A missing title extra is shown as empty text.
        mTitleTv.setText(mTitle == null ? "" : mTitle);

        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.this.finish();
            }
        });

      initWebView();

    }

    /**
     * 配置WebView并加载地址
     */
    private void initWebView() {

        // 获取WebSettings  对象，用于配置WebView的相关属性
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and DOM storage are turned on so the loaded page's scripts and storage can
        // run. The page opens fitted to the screen width and can be pinch-zoomed without on-screen
        // zoom buttons.
        webSettings.setJavaScriptEnabled(true); //支持JavaScript
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true);// 支持放大缩小
        webSettings.setDomStorageEnabled(true);// 开启DOM存储
        webSettings.setUseWideViewPort(true); // 支持viewport宽度
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false); // 不显示webview缩放按钮
        mWebView.loadUrl(mUrl); // 加载地址
        mWebView.setWebChromeClient(new WebChromeClient());

    }

    private int getResourceId(String type,String name){
        return getResources().getIdentifier(name,type,getPackageName());
    }
}
