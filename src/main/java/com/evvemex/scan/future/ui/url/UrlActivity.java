/*
 * Opened through start with a title and a URL in the intent; initData puts the title in the bar
 * and loads the URL into the web view. The extras come only from start, so any other launch must
 * supply the same keys, title and url.
 */
package com.evvemex.scan.future.ui.url;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.ui.BaseActivity;

/**
 * Shows a web page (terms, privacy policy) under a title bar whose back button closes the screen.
 */
public class UrlActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @BindView(R.id.navigation_title)
    TextView navigation_title;

    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, UrlActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_url;
    }

    @Override
    public final void initData() {
        // A missing title extra gives null, which leaves the bar empty.
        navigation_title.setText(getIntent().getStringExtra("title"));
        // Without a client, links and redirects would leave the app for the browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * The back button only finishes the screen; it does not step back through the web view's
     * history.
     */
    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        finish();
    }
}
