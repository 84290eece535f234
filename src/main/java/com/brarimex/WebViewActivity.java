/*
 * Shows a single web page in a WebView, with a title bar, a loading indicator and an error panel
 * that has a reload button. onCreate reads the start URL and display options from the launching
 * intent, configures the WebView and installs four helpers: PageClient for navigation and errors,
 * ChromeClient for titles, alerts and file picking, DownloadHandler for downloads, and JsBridge
 * for page scripts. Shared state ties them together: pageUrl is written by PageClient and read by
 * JsBridge, errorFlag is set by the error callbacks, read by onPageFinished and cleared by the
 * reload button, and filePathCallback is stored by ChromeClient and consumed in onActivityResult.
 */
package com.brarimex;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mdysr.mi.R;

import java.math.BigDecimal;
import java.util.Locale;

import app.core.core.util.util.StringDecoder;
import app.core.core.util.util.StringDecryptor;
import app.data.core.core.model.DownloadInfo;
import app.data.core.util.app.DownloadQueue;
import app.data.core.util.data.Logger;

/**
 * Results go to the caller through setResult: code 2 for a reward and code 3 for a jump, both from
 * the bridge. Code 2 also comes from onFreegetButtonClick without data. A later setResult replaces
 * an earlier one, and the caller only receives it when the activity finishes.
 */
public class WebViewActivity extends Activity {
    /**
     * Request code passed by openFileChooser and matched in onActivityResult.
     */
    public static final int FILE_SELECTOR = 0x9001;

    /**
     * Created from the layout in onCreate; the listeners and the reload button all act on this
     * same instance.
     */
    public WebView webView;
    /**
     * Loading indicator, shown in onPageStarted and on reload, and hidden when a page finishes or
     * fails. It is null-checked everywhere in case the layout lacks it.
     */
    public View loadingView = null;
    public int progress;
    /**
     * Error panel holding the reload button. It is hidden on every navigation and shown after a
     * main-frame load error.
     */
    public RelativeLayout container;
    public TextView reloadButton;
    /**
     * Pending WebView file-chooser callback. It is non-null only between onShowFileChooser and the
     * matching onActivityResult.
     */
    public ValueCallback<Uri[]> filePathCallback;
    // Set to 1 when a page fails to load, so the error container stays visible
    public int errorFlag = 0;
    // The page shown now and the page the screen was opened with: only that page's HTTPS origin may use the bridge
    public volatile String pageUrl;
    public String ownUrl;

    /**
     * Exposed to page scripts under a decoded name in onCreate. WebView calls these methods on a
     * background thread, which is why pageUrl is volatile.
     */
    public final class JsBridge {
        private boolean fromOwnPage() {
            Uri page = Uri.parse(String.valueOf(pageUrl));
            return "https".equals(page.getScheme()) && TextUtils.equals(page.getAuthority(), Uri.parse(String.valueOf(ownUrl)).getAuthority());
        }

        /**
         * Stores the page-supplied amount as a string extra under result code 2. It does not close
         * the screen, so the result waits until the activity finishes.
         */
        @JavascriptInterface
        public void giveReward(String amount) {
            if (!fromOwnPage()) return;
            Intent resultIntent = new Intent();
            resultIntent.putExtra(StringDecoder.decode(new byte[] { }, 87), amount);
            setResult(2, resultIntent);
        }

        /**
         * Same pattern as giveReward, but with result code 3 and the page-supplied type string as
         * the extra.
         */
        @JavascriptInterface
        public void jumpTo(String type) {
            if (!fromOwnPage()) return;
            Intent resultIntent = new Intent();
            resultIntent.putExtra(StringDecoder.decode(new byte[] { }, 179), type);
            setResult(3, resultIntent);
        }

        /**
         * Unlike the two methods above, this runs without the origin check; any loaded page can
         * close the screen this way.
         */
        @JavascriptInterface
        public void goback() {
            onBackPressed();
        }
    }

    public class ChromeClient extends WebChromeClient {
        /**
         * A non-empty size extra has already been written into the title view by onCreate, so the
         * page title only replaces it when that extra is absent or empty.
         */
        @Override
        public void onReceivedTitle(WebView web, String title) {
            super.onReceivedTitle(web, title);
            Log.d(StringDecoder.decode(new byte[] { }, 152), StringDecryptor.decode(new byte[] { }, 26) + title);
            Intent intent = getIntent();
            String size = intent.getStringExtra(StringDecoder.decode(new byte[] { }, 210));
            TextView titleTextView = findViewById(R.id.oiu);
            if (size == null || size.length() == 0) {
                titleTextView.setText(title);
            }
        }

        /**
         * Shows the page's alert text in a dialog whose title and button text depend on whether
         * the device language matches one code.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Log.d(StringDecoder.decode(new byte[] { }, 66), StringDecoder.decode(new byte[] { }, 137) + message);
            String title = StringDecryptor.decode(new byte[] { }, 74);
            String confirm = StringDecoder.decode(new byte[] { }, 190);
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecryptor.decode(new byte[] { }, 55))) {
                title = StringDecoder.decode(new byte[] { }, 166);
                confirm = StringDecoder.decode(new byte[] { }, 121);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext()).setTitle(title).setMessage(message).setPositiveButton(confirm, null);
            // Consuming every key, together with setCancelable(false), means the dialog can only
            // be closed with its button.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.v(StringDecoder.decode(new byte[] { }, 172), StringDecoder.decode(new byte[] { }, 72) + keyCode + StringDecoder.decode(new byte[] { }, 145) + event);
                    return true;
                }
            });
            builder.setCancelable(false);
            builder.create().show();
            // The alert is confirmed at once, so the page's alert() call returns without waiting
            // for the user to press the button.
            result.confirm();
            return true;
        }

        /**
         * Keeps the latest load percentage, from 0 to 100, in the progress field.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.d(StringDecoder.decode(new byte[] { }, 95), StringDecoder.decode(new byte[] { }, 255) + newProgress);
            progress = newProgress;
        }

        /**
         * Returning true tells WebView that the stored callback will be answered later, in
         * onActivityResult.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
            Log.d(StringDecryptor.decode(new byte[] { }, 90), StringDecryptor.decode(new byte[] { }, 140));
            filePathCallback = callback;
            WebViewActivity.this.openFileChooser();
            return true;
        }
    }

    /**
     * Controls link handling and keeps the loading indicator and error panel in step with page
     * loads.
     */
    public class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(StringDecoder.decode(new byte[] { }, 172), StringDecryptor.decode(new byte[] { }, 198));
            container.setVisibility(View.GONE);
            // URLs starting with neither of two prefixes go to another app through an intent, and
            // true stops WebView from loading them. If startActivity throws because no app handles
            // the intent, the exception is swallowed and the method falls through to the final
            // return true. Matching URLs return false so WebView loads them itself.
            if (!url.startsWith(StringDecoder.decode(new byte[] { }, 148)) && !url.startsWith(StringDecryptor.decode(new byte[] { }, 40))) {
                try {
                    Uri uri = Uri.parse(url);
                    startActivity(new Intent(StringDecryptor.decode(new byte[] { }, 215), uri));
                    return true;
                } catch (Exception e) { }
            } else {
                return false;
            }
            return true; // no app opens the link: the page stays
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Updating pageUrl here is what makes the bridge's origin check follow navigation to a
            // new page.
            pageUrl = url;
            Log.d(StringDecoder.decode(new byte[] { }, 153), StringDecryptor.decode(new byte[] { }, 48));
            container.setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(StringDecryptor.decode(new byte[] { }, 33), StringDecoder.decode(new byte[] { }, 136));
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // Loading the error page triggers onPageStarted, which hides the panel again. While
            // errorFlag stays 1, the panel is re-shown here once that page finishes.
            if (errorFlag == 1 && container != null) {
                container.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Callback for older API levels. It reacts to any load error by flagging it and loading
         * the error page and a second composed URL.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(StringDecoder.decode(new byte[] { }, 1), StringDecoder.decode(new byte[] { }, 46) + description);
            errorFlag = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // Both loads go to the WebView, whether through the callback's view argument or the
            // webView field.
            if (view != null) {
                String errorPageURI = StringDecryptor.decode(new byte[] { }, 3);
                view.loadUrl(errorPageURI);
                webView.loadUrl(StringDecoder.decode(new byte[] { }, 123) + StringDecryptor.decode(new byte[] { }, 203));
            }
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Newer overload, with the same handling as the older one but limited to main-frame
         * failures.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d(StringDecoder.decode(new byte[] { }, 235), StringDecryptor.decode(new byte[] { }, 160) + error);
            if (!request.isForMainFrame()) return; // a failed image or script leaves the page shown
            errorFlag = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                String errorPageURI = StringDecoder.decode(new byte[] { }, 181);
                view.loadUrl(errorPageURI);
                webView.loadUrl(StringDecoder.decode(new byte[] { }, 241) + StringDecryptor.decode(new byte[] { }, 24));
            }
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks the user before each download. The dialog field is non-null only while the prompt is
     * open.
     */
    public class DownloadHandler implements DownloadListener {
        /**
         * Cleared by both buttons and by cancel, so the next download builds a fresh prompt.
         */
        public Dialog dialog;
        public String downloadUrl;

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            showDownloadPrompt(url);
        }

        /**
         * If a prompt is already open, only downloadUrl changes, so confirming enqueues the most
         * recent URL rather than the first one.
         */
        public final void showDownloadPrompt(String url) {
            downloadUrl = url;
            if (dialog == null) {
                String title = StringDecryptor.decode(new byte[] { }, 253);
                String message = StringDecoder.decode(new byte[] { }, 231);
                String confirm = StringDecoder.decode(new byte[] { }, 166);
                String cancel = StringDecoder.decode(new byte[] { }, 183);
                if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[] { }, 110))) {
                    title = StringDecoder.decode(new byte[] { }, 206);
                    message = StringDecryptor.decode(new byte[] { }, 11);
                    confirm = StringDecoder.decode(new byte[] { }, 133);
                    cancel = StringDecoder.decode(new byte[] { }, 9);
                }
                dialog = new AlertDialog.Builder(WebViewActivity.this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            enqueueDownload(downloadUrl);
                            DownloadHandler.this.dialog = null;
                        }
                    })
                    .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DownloadHandler.this.dialog = null;
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            DownloadHandler.this.dialog = null;
                        }
                    })
                    .show();
                // Applied after show(), so touching outside does nothing and only the back key
                // cancels, which reaches the onCancel listener.
                dialog.setCanceledOnTouchOutside(false);
            }
        }

        /**
         * Only the task's url and title reach the queued request. Its title is chosen by device
         * language.
         */
        public final void enqueueDownload(String url) {
            DownloadInfo taskInfo = new DownloadInfo();
            taskInfo.type = 0;
            taskInfo.status = 0;
            taskInfo.showNotification = 1;
            taskInfo.title = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecryptor.decode(new byte[] { }, 134)) ? StringDecryptor.decode(new byte[] { }, 62) : StringDecryptor.decode(new byte[] { }, 97);
            taskInfo.url = url;
            taskInfo.retryCount = 0;
            DownloadQueue downloadWorker = DownloadQueue.getInstance(WebViewActivity.this);
            DownloadQueue.Request request = new DownloadQueue.Request(taskInfo.url);
            request.setTitle(taskInfo.title);
            // Appending System.currentTimeMillis() gives downloads started in different
            // milliseconds different file names.
            request.setFileName(StringDecoder.decode(new byte[] { }, 34) + System.currentTimeMillis());
            downloadWorker.enqueue(request);
        }
    }

    /**
     * Builds the screen from the intent extras. Settings, then the URL choice and load, then the
     * listeners, then layout changes driven by the title extra.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPackageName();
        setContentView(R.layout.c_l);
        loadingView = findViewById(R.id.yei);

        container = findViewById(R.id.evz);
        reloadButton = findViewById(R.id.dco);

        // Starts hidden; only a load error shows it.
        container.setVisibility(View.GONE);

        TextView closeTextView = findViewById(R.id.g04);
        if (closeTextView != null) {
            Locale locale = getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            // Replaces the close label when the device language differs from one code; otherwise
            // the layout's text stays.
            if (!language.equalsIgnoreCase(StringDecryptor.decode(new byte[] { }, 108))) {
                closeTextView.setText(StringDecryptor.decode(new byte[] { }, 179));
            }
        }

        String url = null;
        webView = findViewById(R.id.t32);
        // JavaScript and DOM storage are on because the bridge and the pages' scripts depend on
        // them.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }

        Intent intent = getIntent();
        String urlExtra = intent.getStringExtra(StringDecoder.decode(new byte[] { }, 199));
        String title = intent.getStringExtra(StringDecoder.decode(new byte[] { }, 232));
        String size = intent.getStringExtra(StringDecoder.decode(new byte[] { }, 62));
        // Built-in zoom is turned on only when the size extra equals one of two values.
        if (!TextUtils.isEmpty(size) && (size.equals(StringDecoder.decode(new byte[] { }, 245)) || size.equals(StringDecoder.decode(new byte[] { }, 12)))) {
            webSettings.setBuiltInZoomControls(true);
        } else {
            webSettings.setBuiltInZoomControls(false);
        }

        Configuration configuration = getResources().getConfiguration();
        int screenWidth;
        switch (configuration.orientation) {
            case Configuration.ORIENTATION_UNDEFINED:
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                // In portrait with one particular size value, text zoom scales with screen width.
                // The width is divided by 860, rounded half-up to two places and multiplied by
                // 250. For example, 1080 px gives 1.2558, which rounds to 1.26, so the text zoom
                // is 315.
                if (!TextUtils.isEmpty(size) && size.equals(StringDecoder.decode(new byte[] { }, 215))) {
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    screenWidth = dm.widthPixels;
                    double scale = new BigDecimal(screenWidth / 860.0f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    webSettings.setTextZoom((int)(scale * 250));
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            default:
                break;
        }

        // A start URL containing the fixed agreement address is swapped for the URL in a string
        // resource; any other URL is loaded as given.
        if (urlExtra != null) {
            String agreementUrl = "https://h.agreement.example/pro/agreement.html";
            if (urlExtra.contains(agreementUrl)) {
                url = getString(R.string.agreement_page_url);
            } else {
                url = urlExtra;
            }
            // The bridge's allowed origin comes from the URL actually loaded, which is the
            // resource URL when the swap happens.
            ownUrl = url;
            webView.loadUrl(url);
        }
        else {
            String language = getResources().getConfiguration().locale.getLanguage();
            String toast = language.equalsIgnoreCase(StringDecoder.decode(new byte[] { }, 171)) ? StringDecoder.decode(new byte[] { }, 148) : StringDecryptor.decode(new byte[] { }, 179);
            Toast.makeText(WebViewActivity.this, toast, Toast.LENGTH_SHORT).show();
            finish();
        }
        String logMessage = StringDecoder.decode(new byte[] { }, 244) + url;
        Logger.log(StringDecryptor.decode(new byte[] { }, 67), logMessage);

        // Final copy for the click listener, so reload always returns to the start URL rather than
        // to the page that failed.
        final String url2 = url;
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the button from transparent to opaque over 300 ms as feedback for the tap.
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                animator.setDuration(300);
                animator.start();
                if (webView != null) {
                    container.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(url2)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        // Clearing the flag keeps onPageFinished from re-showing the error panel
                        // after a successful reload.
                        errorFlag = 0;
                        webView.loadUrl(url2);
                    }
                }
            }
        });

        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[] { }, 62));

        // A size extra, even an empty one, is used as the title text.
        if (size != null) {
            TextView titleTextView = findViewById(R.id.oiu);
            titleTextView.setText(size);
        }
        // Any title extra removes the button with id uhw and stretches the WebView to fill its
        // parent below the view with id amh, with zero margins.
        if (title != null) {
            ImageButton ad = findViewById(R.id.uhw);
            if (ad != null) {
                ViewGroup parentView = ((ViewGroup)ad.getParent());
                if (parentView != null) {
                    parentView.removeView(ad);
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.amh);
                layoutParams.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Closes the screen at once instead of going back through the WebView's page history.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Routes the hardware back key to onBackPressed, so it also closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void onCloseButtonClick(View view) {
        this.onBackPressed();
    }

    /**
     * Reports result code 2 with no amount extra, unlike the bridge's giveReward, and closes the
     * screen.
     */
    public void onFreegetButtonClick(View view) {
        setResult(2);
        finish();
    }

    /**
     * Opens the system file picker; the chosen file is delivered in onActivityResult.
     */
    public final void openFileChooser() {
        Intent intent = new Intent(StringDecryptor.decode(new byte[] { }, 90));
        intent.addCategory(StringDecryptor.decode(new byte[] { }, 131));
        intent.setType(StringDecoder.decode(new byte[] { }, 140));
        // The chooser wraps the intent so the user picks an app. The pick returns under
        // FILE_SELECTOR.
        startActivityForResult(Intent.createChooser(intent, StringDecryptor.decode(new byte[] { }, 105)), FILE_SELECTOR);
    }

    /**
     * Answers the pending file-chooser callback once and then drops it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String msg = StringDecoder.decode(new byte[] { }, 152) + requestCode + StringDecoder.decode(new byte[] { }, 172);
        Log.d(StringDecoder.decode(new byte[] { }, 48), msg);

        if (resultCode == RESULT_OK) {
            // An OK result for another request code returns early and leaves the pending callback
            // in place.
            if (requestCode != FILE_SELECTOR) {
                return;
            }
            if (filePathCallback == null) {
                return;
            }
            Uri results = null;
            // With no data intent, the page still receives an array, holding one null element.
            if (data != null) {
                results = data.getData();
            }
            filePathCallback.onReceiveValue(new Uri[]{results});
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled pick reaches the page as null, whatever the request code. Results other
            // than OK and cancelled return early and keep the callback.
            if (filePathCallback == null) {
                return;
            }
            filePathCallback.onReceiveValue(null);
        } else {
            return;
        }
        // Cleared so a later result cannot answer the same file request a second time.
        filePathCallback = null;
    }
}
