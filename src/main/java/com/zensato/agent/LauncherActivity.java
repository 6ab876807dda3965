/*
 * Loads the dashboard in a WebView with JavaScript and DOM storage on, and sends links to other
 * hosts to outside apps. The FCM token fetch and the page load race each other, and whichever
 * finishes second delivers the token. A two-second polling loop covers the case where the page
 * finishes first. The bridge reads the same token field on demand.
 */
package com.zensato.agent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Hosts the dashboard page in a WebView and hands it the FCM token two ways: by pushing it to
 * window.onFCMTokenReady, and through the ZensatoBridge getter.
 */
public class LauncherActivity extends AppCompatActivity {

    private WebView webView;
    /**
     * Written by the token listener on the main thread and read by the bridge on the WebView's
     * JavaScript thread, hence volatile; stays empty if the fetch fails.
     */
    private volatile String currentToken = "";
    /**
     * Set on the main thread once any page finishes, so the token listener knows whether it can
     * push right away.
     */
    private boolean pageLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = new WebView(this);
        setContentView(webView);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // Register bridge FIRST
        webView.addJavascriptInterface(new ZensatoBridgeInterface(this), "ZensatoBridge");

        // After page loads, push token if we have one
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Other sites open in the browser, away from the bridge and token.
                Uri uri = Uri.parse(url);
                // A URL with no host yields null here, so it also goes to an outside app;
                // returning false lets the WebView load the page itself.
                if ("dashboard-host.example".equals(uri.getHost())) return false;
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every finished load, including later navigations, so each new page gets
                // the token again.
                pageLoaded = true;
                Log.d("FCM", "Page loaded, hasToken=" + !currentToken.isEmpty());
                if (!currentToken.isEmpty()) {
                    pushTokenToJS(currentToken);
                } else {
                    // Retry after page is ready
                    retryPushToken(0);
                }
            }
        });

        // Fetch token
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful() && task.getResult() != null) {
                        currentToken = task.getResult();
                        Log.d("FCM", "✅ Token ready: " + currentToken.substring(0, 20));
                        // If the page is not loaded yet, onPageFinished picks the token up
                        // instead; if the retry loop is already polling, the same token may be
                        // pushed once more.
                        if (pageLoaded) {
                            pushTokenToJS(currentToken); // page already loaded, push now
                        }
                    } else {
                        Log.e("FCM", "❌ Token fetch FAILED: " +
                                (task.getException() != null ? task.getException().getMessage() : "unknown error"));
                    }
                });

        webView.loadUrl("https://dashboard-host.example/dashboard");
    }

    // Retry mechanism — tries every 2s, at most 11 times, until token is available
    private void retryPushToken(int attempt) {
        // Attempts 0 through 10 are checked, so the last check comes about 20 seconds (10 delays
        // of 2000 ms) after the first.
        if (attempt > 10) {
            Log.e("FCM", "❌ Max retries reached, token never arrived");
            return;
        }
        if (!currentToken.isEmpty()) {
            Log.d("FCM", "✅ Token arrived on retry " + attempt);
            pushTokenToJS(currentToken);
            return;
        }
        Log.d("FCM", "⏳ Token still empty, retry " + attempt);
        new Handler(Looper.getMainLooper()).postDelayed(() -> retryPushToken(attempt + 1), 2000);
    }

    private void pushTokenToJS(String token) {
        // The handler is called only if the page defined it; otherwise nothing runs and the page
        // can still read the token through the bridge getter.
        String js = "javascript:if(window.onFCMTokenReady){window.onFCMTokenReady('" + token + "');}";
        Log.d("FCM", "Pushing token to JS: " + token.substring(0, 20));
        // evaluateJavascript must run on the UI thread; when called from the main thread,
        // runOnUiThread runs it at once.
        runOnUiThread(() -> webView.evaluateJavascript(js, null));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    // ─────────────────────────────────────────────────────────────
    // JS Bridge — the page can call window.ZensatoBridge.getFCMToken()
    // ─────────────────────────────────────────────────────────────
    public static class ZensatoBridgeInterface {
        private final LauncherActivity activity;

        ZensatoBridgeInterface(LauncherActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public String getFCMToken() {
            Log.d("FCM", "getFCMToken() called, returning: " +
                    (activity.currentToken.isEmpty() ? "EMPTY" : activity.currentToken.substring(0, 20)));
            // Returns an empty string until the token fetch succeeds.
            return activity.currentToken;
        }
    }
}
