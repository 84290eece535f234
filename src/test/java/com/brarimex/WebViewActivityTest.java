/*
 * Opens WebViewActivity with a URL extra and inspects its WebView through ShadowWebView: the
 * loaded URL, the JS interface, the WebViewClient and the download listener. It covers loading the
 * intent's URL, with the agreement address replaced by a string resource, and a missing URL that
 * shows a toast and finishes. The JS bridge sets result 2 for a reward and 3 for a jump, but only
 * while the current page is the opened https page. External schemes go to other apps, a main-frame
 * error shows an error page until reload, and an accepted download prompt hands the file to a
 * worker.
 */
package com.brarimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.mdysr.mi.GameApplication;
import com.mdysr.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The web page screen; its intent keys, JS name and link prefixes are hidden strings (their markers here). */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String PAGE = "http://127.0.0.1:8086/app/privacy_policy.html";

    /**
     * A null url leaves the extra out entirely, which is the missing-URL case.
     */
    private static WebViewActivity open(String url) {
        Intent intent = new Intent(GameApplication.getInstance(), WebViewActivity.class);
        if (url != null) {
            intent.putExtra("StringDecoder#199", url);
        }
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(WebViewActivity activity) {
        return shadowOf(activity.webView);
    }

    @Test
    public void opensTheUrlOfItsIntent() {
        assertEquals(PAGE, web(open(PAGE)).getLastLoadedUrl());
        // This address is not loaded as given: the activity loads the agreement_page_url resource
        // instead.
        WebViewActivity agreement = open("https://h.agreement.example/pro/agreement.html");
        assertEquals(agreement.getString(R.string.agreement_page_url), web(agreement).getLastLoadedUrl());
    }

    @Test
    public void withoutUrlItTellsAndCloses() {
        WebViewActivity activity = open(null);
        assertEquals("StringDecryptor#179", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void jsBridgeSetsTheResultsForItsOwnHttpsPageOnly() {
        String own = "https://pages.localhost/reward.html";
        WebViewActivity activity = open(own);
        // The bridge object registered under the marker name is called directly, just as page
        // script would call it.
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) web(activity).getJavascriptInterface("StringDecoder#62");
        WebViewClient client = web(activity).getWebViewClient();
        // Another host over https, and the same host over plain http, must both leave the result
        // at RESULT_CANCELED.
        for (String other : new String[] {"https://other.localhost/reward.html", "http://pages.localhost/reward.html"}) {
            client.onPageStarted(activity.webView, other, null);
            bridge.giveReward("5");
            bridge.jumpTo("shop");
            assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        }
        // The bridge judges the page by the last onPageStarted URL; a "#top" fragment still counts
        // as the own page.
        client.onPageStarted(activity.webView, own + "#top", null);
        bridge.giveReward("5");
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("5", shadowOf(activity).getResultIntent().getStringExtra("StringDecoder#87"));
        bridge.jumpTo("shop");
        assertEquals(3, shadowOf(activity).getResultCode());
        assertEquals("shop", shadowOf(activity).getResultIntent().getStringExtra("StringDecoder#179"));
        // Setting a result does not finish the activity; only goback does.
        assertFalse(activity.isFinishing());
        bridge.goback();
        assertTrue(activity.isFinishing());

        WebViewActivity reward = open(PAGE);
        // The uhw button gives the reward result 2 and closes the screen.
        reward.findViewById(R.id.uhw).performClick();
        assertEquals(2, shadowOf(reward).getResultCode());
        assertTrue(reward.isFinishing());
    }

    @Test
    public void linksOutsideThePageOpenOutside() {
        WebViewActivity activity = open(PAGE);
        WebViewClient client = web(activity).getWebViewClient();
        // Returning true means the WebView does not load the link; an intent with the marker
        // action and the link as data is started instead.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "market://details?id=game"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals("StringDecryptor#215", outside.getAction());
        assertEquals("market://details?id=game", outside.getDataString());

        // A link with the marker prefix stays in the WebView: false, and no activity started.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "StringDecoder#148//page"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void errorPageThenReloadLoadsThePageAgain() {
        WebViewActivity activity = open(PAGE);
        WebViewClient client = web(activity).getWebViewClient();
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> false); // not the main frame
        // An error for a sub-resource is ignored: no flag, the page stays, and the error container
        // stays hidden.
        client.onReceivedError(activity.webView, image, null);
        assertEquals(0, activity.errorFlag);
        assertEquals(PAGE, web(activity).getLastLoadedUrl());
        assertEquals(View.GONE, activity.container.getVisibility());

        // A main-frame error, here code -2, sets the flag and loads the error page built from the
        // two markers.
        client.onReceivedError(activity.webView, -2, "offline", PAGE);
        assertEquals(1, activity.errorFlag);
        assertEquals("StringDecoder#123StringDecryptor#203", web(activity).getLastLoadedUrl());
        // The error container only becomes visible when a page finishes while the flag is set.
        client.onPageFinished(activity.webView, PAGE);
        assertEquals(View.VISIBLE, activity.container.getVisibility());

        // Reload hides the container, clears the flag and loads the original page again.
        activity.reloadButton.performClick();
        assertEquals(View.GONE, activity.container.getVisibility());
        assertEquals(0, activity.errorFlag);
        assertEquals(PAGE, web(activity).getLastLoadedUrl());
    }

    @Test
    public void downloadPromptHandsTheDownloadToTheWorker() throws Exception {
        MockWebServer server = new MockWebServer();
        // A one-byte 206 response is enough for the worker's request to be recorded.
        server.enqueue(new MockResponse().setResponseCode(206).setBody("x"));
        server.start();
        try {
            WebViewActivity activity = open(PAGE);
            String file = server.url("/game.apk").toString();
            // The listener gets the APK type and a content length of 10, and answers with a
            // confirmation prompt.
            web(activity).getDownloadListener().onDownloadStart(file, "agent", "", "application/vnd.android.package-archive", 10);
            ShadowAlertDialog.getLatestDialog().cancel(); // the back key: the prompt goes, the next download asks again
            shadowOf(android.os.Looper.getMainLooper()).idle();
            web(activity).getDownloadListener().onDownloadStart(file, "agent", "", "application/vnd.android.package-archive", 10);
            AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            // Accepting the prompt starts the download; takeRequest waits up to 10 seconds for the
            // worker to ask for the file's path.
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();

            assertEquals("/game.apk", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        } finally {
            server.shutdown();
        }
    }
}
