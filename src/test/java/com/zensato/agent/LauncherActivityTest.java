/*
 * Robolectric tests that start LauncherActivity from the package's launch intent and inspect the
 * WebView it places as the first child of the content view. They check several behaviours: the
 * dashboard loads with JavaScript, DOM storage and the ZensatoBridge interface; the push token
 * reaches the page through a javascript: URL whichever comes first, the token or the page load;
 * the bridge answers with an empty string until the token has arrived; and links and the back key
 * are handled as expected. token() reads the same token the activity got, so expected scripts are
 * built from it rather than fixed.
 */
package com.zensato.agent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * The URL the activity must load, and the prefix that separates in-app links from other sites
     * in the link test.
     */
    private static final String DASHBOARD = "https://dashboard-host.example/dashboard";

    /** Builds LauncherActivity from the launch intent that the launcher gets from the manifest. */
    private static ActivityController<LauncherActivity> launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zensato.agent");
        // Fails if the manifest's launcher entry points at another activity, so the tests never
        // quietly build the wrong one.
        assertEquals(LauncherActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LauncherActivity.class, intent);
    }

    private static WebView webView(LauncherActivity activity) {
        // Assumes the WebView is the first child of android.R.id.content; wrapping it in a layout
        // would make this cast throw.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String token() {
        // Tasks.forResult gives an already-completed task, so getResult does not throw here.
        return FirebaseMessaging.getInstance().getToken().getResult();
    }

    private static String pushScript() {
        // The exact URL the activity must evaluate: it calls onFCMTokenReady only if the page
        // defined it, passing the token in single quotes.
        return "javascript:if(window.onFCMTokenReady){window.onFCMTokenReady('" + token() + "');}";
    }

    private static void finishPageLoad(WebView webView) {
        // Robolectric's WebView loads nothing, so onPageFinished never fires by itself and the
        // client's callback is called directly.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, DASHBOARD);
    }

    @Test
    public void opensDashboard() {
        WebView webView = webView(launch().setup().get());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertNotNull(shadowOf(webView).getJavascriptInterface("ZensatoBridge"));
        assertEquals(DASHBOARD, shadowOf(webView).getLastLoadedUrl());
    }

    /** Also the README's start: the token comes first, then the page finishes loading. */
    @Test
    public void pushesTokenWhenPageFinishesAfterToken() {
        // After setup() the token has already reached the activity, so finishing the page load
        // must push it at once.
        WebView webView = webView(launch().setup().get());
        finishPageLoad(webView);
        assertEquals(pushScript(), shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void pushesTokenWhenItArrivesAfterPage() {
        // With create() alone the token is not delivered until the main looper is idled, so here
        // the page finishes first.
        WebView webView = webView(launch().create().get());
        finishPageLoad(webView);
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pushScript(), shadowOf(webView).getLastEvaluatedJavascript());
        // Running two more seconds of queued work lets the activity's delayed retry run; it must
        // log that the token came on retry 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowLog.getLogsForTag("FCM").stream().anyMatch(log -> log.msg.equals("✅ Token arrived on retry 1")));
    }

    @Test
    public void bridgeGivesTokenOnceItHasCome() {
        WebView webView = webView(launch().create().get());
        LauncherActivity.ZensatoBridgeInterface bridge =
                (LauncherActivity.ZensatoBridgeInterface) shadowOf(webView).getJavascriptInterface("ZensatoBridge");
        // Before the token arrives the bridge returns an empty string, not null.
        assertEquals("", bridge.getFCMToken());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(token(), bridge.getFCMToken());
    }

    @Test
    public void otherSitesOpenInBrowserNotInWebView() {
        LauncherActivity activity = launch().setup().get();
        WebViewClient client = shadowOf(webView(activity)).getWebViewClient();
        // A null view is passed, so the client must decide from the URL alone without touching its
        // view argument.
        assertFalse(client.shouldOverrideUrlLoading(null, DASHBOARD + "/next"));
        assertTrue(client.shouldOverrideUrlLoading(null, "https://other.example/"));
        assertEquals("https://other.example/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backGoesThroughHistoryThenFinishes() {
        LauncherActivity activity = launch().setup().get();
        ShadowWebView shadowWebView = shadowOf(webView(activity));
        shadowWebView.pushEntryToHistory(DASHBOARD);
        shadowWebView.pushEntryToHistory(DASHBOARD + "/next");
        // With two history entries the first press goes back once; the second press finds nothing
        // to go back to, so the activity finishes and the goBack count stays at 1.
        activity.onBackPressed();
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }
}
