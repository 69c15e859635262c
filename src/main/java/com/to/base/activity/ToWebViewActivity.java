/*
 * Shows a URL in a WebView inside its own activity. The static start methods pack the URL, the
 * title and the title-bar flag into the intent, and onCreate reads them back. The three-argument
 * start always shows the title bar.
 */
package com.to.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.to.tosdk.R;

/**
 * A web page (an agreement, the privacy policy) under a title bar with a back button.
 */
public class ToWebViewActivity extends AppCompatActivity {

    /**
     * Intent extra keys shared by start and onCreate. The two must use the same names, or onCreate
     * reads null and the defaults.
     */
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_SHOW_TITLE = "extra_show_title";

    public static void start(Activity activity, String url, String title) {
        start(activity, url, title, true);
    }

    /**
     * @param showTitle whether the title bar shows
     */
    public static void start(Activity activity, String url, String title, boolean showTitle) {
        Intent intent = new Intent(activity, ToWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SHOW_TITLE, showTitle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_web_view);
        // A missing flag counts as true, so the bar hides only when false is passed explicitly.
        findViewById(R.id.fl_title).setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_TITLE, true) ? View.VISIBLE : View.GONE);
        // The back button finishes this activity, which returns to whichever activity called
        // start.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps links that are followed inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
