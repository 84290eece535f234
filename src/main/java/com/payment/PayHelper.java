/*
 * Connects the game to the Xiaomi game center for login, payment, exit handling and order
 * reporting, and shows a banner icon while a polled SDK state allows it. canShow reads the app
 * values, wires the exit hooks and schedules sdkInitTask every 200 ms on its own thread. Each tick
 * either hides the banner or, on the main or launcher activity, starts callLogin. A successful
 * login stores uid and sessionId and sets loggedIn; later payment and the server order query
 * depend on these fields. onAppStart is the payment entry: it logs in first when needed, then
 * startPay and doUniPay turn the SDK result into a code passed to handlePayResult.
 */
package com.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ads.core.ChannelPlugin;
import com.i.lnb.AnalyticsHub;
import com.config.RemoteConfig;
import com.mdysr.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import game.util.util.app.SdkState;
import game.util.util.pay.BannerIconDrawable;
import sdk.core.core.util.util.StringDecoder;
import sdk.core.core.util.util.StringDecoder2;
import sdk.lib.core.core.app.GameInfo;
import sdk.lib.core.core.util.AppConfig;
import sdk.lib.core.util.UiHandler;
import sdk.lib.core.util.lib.Logger;
import app.asset.crypto.MainThreadScheduler;
import app.config.loader.ParamSigner;
import app.config.loader.WatchTicker;
import sdk.lib.pay.bridge.AdInfo;
import sdk.lib.pay.bridge.ChannelSdk;
import sdk.lib.pay.bridge.PayParams;
import sdk.lib.pay.game.UserInfo;
import sdk.lib.pay.game.UserManager;
import sdk.lib.util.core.AdManager;

/**
 * Xiaomi game center channel: login, payment, exit handling and order reporting.
 */
public class PayHelper extends ChannelPlugin {
    /**
     * Resolved once when the class loads; queryOrderFromServer posts its signed query to this
     * address.
     */
    public static String serverUrl = StringDecoder.decode(new byte[]{}, 226);
    /**
     * Created lazily by startPolling and set back to null when the poll executor has been shut
     * down, so the next start builds a fresh ticker.
     */
    public WatchTicker pollTask;
    /**
     * Built on the first showBanner call and reused afterwards; hideBanner does nothing while it
     * is still null.
     */
    public FrameLayout adContainer;
    /**
     * True while the Xiaomi exit dialog started by exitChecker has not reported back; exitChecker
     * returns early while it is set, so a second exit request does not open a second dialog.
     */
    public boolean pendingExit;
    /**
     * Set in canShow from ChannelSdk; sent as a query parameter by queryOrderFromServer, while
     * appId is the key passed to ParamSigner.sign.
     */
    public String appName = null;
    public String appId = null;
    public boolean loginRequested = false; // Guards against firing the login failure callback twice.
    /**
     * Both are filled in only by a successful callLogin; startPay and queryOrderFromServer read
     * them, and both run after login has succeeded.
     */
    public String uid = null;
    public String sessionId = null;
    /**
     * Set to true by a successful login; onAppStart uses it to skip the login step, and
     * exitChecker uses it to choose between the Xiaomi exit dialog and exiting directly.
     */
    public boolean loggedIn = false;
    /**
     * Written by sdkInitTask ticks and by verifyActivityHost; showBanner draws nothing while it is
     * false.
     */
    public boolean bannerEnabled = true; // Banner display flag.
    /**
     * Single thread that runs sdkInitTask, so those ticks, and any login they start, run off the
     * main thread.
     */
    public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Separate from scheduler because stopPolling shuts this executor down; a shut-down executor
     * rejects new tasks, so startPolling replaces it.
     */
    public ScheduledExecutorService pollScheduler = Executors.newScheduledThreadPool(1);
    /**
     * Its runnable is supplied by initSdk and it is scheduled by canShow; exitListener marks it
     * stopped.
     */
    public WatchTicker sdkInitTask = new WatchTicker();

    static {
        StringDecoder2.decode(new byte[]{}, 134);
        StringDecoder.decode(new byte[]{}, 104);
    }

    /**
     * Clearing the flag when the activity leaves the foreground keeps a dialog that never reported
     * back from blocking every later exit request.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        pendingExit = false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        // Same effect as clearing unconditionally: the flag ends up false either way.
        if (pendingExit) {
            pendingExit = false;
        }
    }

    /**
     * Checks whether remote config is empty.
     * @return true when the config is empty.
     */
    public final boolean isConfigEmpty() {
        // Reads one remote config key; the result counts as empty when it is null, has length
        // zero, or equals a particular decoded value, and verifyActivityHost keeps retrying login
        // only in that case.
        String config = RemoteConfig.getConfigValue(StringDecoder.decode(new byte[]{}, 111));
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 231) + config);
        return TextUtils.isEmpty(config) || config.equals(StringDecoder2.decode(new byte[]{}, 81));
    }

    /**
     * Ad unit identifier.
     */
    @Override
    public String getAdUnitId() {
        return StringDecoder2.decode(new byte[]{}, 186);
    }

    @Override
    public int getAdType() {
        return 3;
    }

    @Override
    public int getChannelId() {
        return 106;
    }

    /**
     * Initializes the channel and starts watching the SDK state.
     * @param context Application context.
     */
    @Override
    public boolean canShow(Context context) {
        // Once markInitialized has run, later calls return at once; until then, each call repeats
        // all of the setup below.
        if (isInitialized()) {
            return true;
        }
        appName = ChannelSdk.getInstance().getString(StringDecoder.decode(new byte[]{}, 185));
        appId = ChannelSdk.getInstance().getString(StringDecoder2.decode(new byte[]{}, 201));
        // A decoded substring is removed from each value only when the value is non-empty, so a
        // null value stays null.
        if (appName != null && appName.length() > 0) {
            appName = appName.replace(StringDecoder.decode(new byte[]{}, 24), "");
        }
        if (appId != null && appId.length() > 0) {
            appId = appId.replace(StringDecoder2.decode(new byte[]{}, 6), "");
        }
        // Runs before initSdk and the scheduling below, so any tick that leads to miLogin happens
        // after this call.
        MiCommplatform.getInstance().onUserAgreed(AppConfig.getInstance().getCurrentActivity());
        // exitChecker becomes the game's exit callback, and exitListener reacts to AppConfig
        // events by stopping the periodic tasks.
        AdInfo.getInstance().setOpenExitGameCallback(exitChecker);
        AppConfig.getInstance().registerListener(exitListener);
        // initSdk must come before scheduling because it installs the runnable the ticker runs; a
        // zero initial delay makes the first check run at once, then 200 ms after each check
        // finishes.
        initSdk();
        ScheduledFuture<?> future = scheduler.scheduleWithFixedDelay(sdkInitTask, 0L, 200L, TimeUnit.MILLISECONDS);
        sdkInitTask.setFuture(future);
        // The banner is first drawn two seconds later on the UI handler, after the first state
        // checks have had time to set bannerEnabled.
        scheduleBannerRefresh();
        // Initialization is recorded only when activity callbacks register; otherwise false is
        // returned and the next call starts over.
        if (registerActivityCallbacks(context)) {
            markInitialized();
            return true;
        }
        return false;
    }

    /**
     * Queries the order status from the server and reports it as an analytics event.
     */
    public final void queryOrderFromServer() {
        // Runs on a new thread because postRequest blocks on the network for up to 10 s to connect
        // and 10 s to read, and Android rejects network calls on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Built from appName and the login results, so this is only called after uid and
                // sessionId have been set.
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringDecoder2.decode(new byte[]{}, 32), appName);
                params.put(StringDecoder2.decode(new byte[]{}, 121), uid);
                params.put(StringDecoder.decode(new byte[]{}, 166), sessionId);

                // The signature is joined to the query with a decoded separator, and the result is
                // sent as the POST body.
                String query = ParamSigner.joinParams(params);

                try {
                    // Sign the parameters with the app key.
                    String signCode = ParamSigner.sign(params, appId);
                    String resp = postRequest(serverUrl, query + StringDecoder2.decode(new byte[]{}, 76) + signCode);
                    Logger.log(StringDecoder2.decode(new byte[]{}, 146), StringDecoder2.decode(new byte[]{}, 209) + resp);
                    // postRequest returns an empty string on a non-200 status or any exception; in
                    // that case no analytics event is sent.
                    if (TextUtils.isEmpty(resp)) return;
                    JSONObject jsonObject = new JSONObject(resp);
                    // These defaults remain when the status is not 200 or the pay state is not
                    // 407, 408 or 409.
                    String orderID = StringDecoder2.decode(new byte[]{}, 103);
                    String orderNum = StringDecoder2.decode(new byte[]{}, 6);
                    // optInt yields -1 when the field is missing or not numeric, so a missing
                    // status never matches 200; money falls back to 0.
                    int stateCode = jsonObject.optInt(StringDecoder2.decode(new byte[]{}, 141), -1);
                    int money = jsonObject.optInt(StringDecoder2.decode(new byte[]{}, 114));
                    Logger.log(StringDecoder2.decode(new byte[]{}, 120), StringDecoder2.decode(new byte[]{}, 148) + money);
                    // Example: status 200 with pay state 408 picks the second pair; status 500, or
                    // pay state 410, keeps the defaults.
                    if (200 == stateCode) {
                        int payState = jsonObject.optInt(StringDecoder2.decode(new byte[]{}, 213), -1);
                        switch (payState) {
                            case 407:
                                orderID = StringDecoder.decode(new byte[]{}, 114);
                                orderNum = StringDecoder.decode(new byte[]{}, 113);
                                break;
                            case 408:
                                orderID = StringDecoder2.decode(new byte[]{}, 59);
                                orderNum = StringDecoder2.decode(new byte[]{}, 145);
                                break;
                            case 409:
                                orderID = StringDecoder.decode(new byte[]{}, 115);
                                orderNum = StringDecoder2.decode(new byte[]{}, 169);
                                break;
                            default:
                                break;
                        }
                    }
                    final HashMap<String, String> eventParams = new HashMap<String, String>();
                    eventParams.put(StringDecoder2.decode(new byte[]{}, 5), orderID);
                    eventParams.put(StringDecoder2.decode(new byte[]{}, 153), orderNum);
                    eventParams.put(StringDecoder.decode(new byte[]{}, 242), StringDecoder2.decode(new byte[]{}, 54));
                    // The amount is added only when positive, so a missing or zero value leaves
                    // that key out of the event.
                    if (money > 0) {
                        eventParams.put(StringDecoder.decode(new byte[]{}, 2), String.valueOf(money));
                    }

                    Logger.log(StringDecoder.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 228));
                    AnalyticsHub.getInstance().event(AppConfig.getInstance().getContext(), StringDecoder2.decode(new byte[]{}, 73), eventParams);
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Posts a form body and returns the response text.
     * @param url request url
     * @param body request body
     * @return response body, empty when the request did not succeed
     */
    public final String postRequest(String url,String body){
        // Stays empty unless the server answers with HTTP 200, which gives callers a single
        // empty-string signal for every failure.
        StringBuilder sb = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            URL url2 = new URL(url);
            connection = (HttpURLConnection) url2.openConnection();
            // The method and the three request headers are decoded strings.
            connection.setRequestMethod(StringDecoder2.decode(new byte[]{}, 50));
            connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 37));
            connection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 15), StringDecoder2.decode(new byte[]{}, 125));
            connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 51));
            connection.setUseCaches(false);
            // Output must be enabled before getOutputStream can send the body; both timeouts are
            // in milliseconds.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.connect();
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            // The body is encoded as UTF-8 and the stream is closed before the response code is
            // read.
            dos.write(body.getBytes(StandardCharsets.UTF_8));
            dos.flush();
            dos.close();
            // Waits for the server's reply; any other status than 200 leaves the result empty.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStreamReader isr = new InputStreamReader(connection.getInputStream(), StringDecoder2.decode(new byte[]{}, 252));
                BufferedReader reader = new BufferedReader(isr);
                String line = "";
                // readLine drops line endings, so a decoded separator is appended after each line.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                    sb.append(StringDecoder.decode(new byte[]{}, 81));
                }
            } else {
                sb = new StringBuilder();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Runs on success, on a non-200 status and after an exception, so the connection is
            // released on every path.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return sb.toString();
    }

    /**
     * Finds the launcher activity of a package.
     * @param context context used to query the package manager
     * @param packageName package to look up
     * @return launcher activity class name, or null when the package is not found
     */
    public final String findLauncherActivity(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            // An unknown package is logged and leads to a null result.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null)
            return null;

        // The decoded action and category, limited to this package, select activities that can be
        // started from outside.
        Intent resolveIntent = new Intent(StringDecoder2.decode(new byte[]{}, 169), null);
        resolveIntent.addCategory(StringDecoder.decode(new byte[]{}, 92));
        resolveIntent.setPackage(packageInfo.packageName);

        List<ResolveInfo> resolveInfoList = context.getPackageManager()
                .queryIntentActivities(resolveIntent, 0);
        for (ResolveInfo resolveInfo : resolveInfoList) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 235) + resolveInfo);
        }

        // Only the first match is used, in the order queryIntentActivities returned; an empty list
        // gives null.
        ResolveInfo launcher = resolveInfoList.isEmpty() ? null : resolveInfoList.iterator().next();
        if (launcher != null) {
            ActivityInfo activityInfo = launcher.activityInfo;
            return activityInfo.name;
        }
        return null;
    }

    /**
     * Start the local task.
     */
    public final void startPolling() {
        // shutdownNow leaves an executor unusable, so a new executor and a new ticker are needed
        // after an exit stopped polling.
        if (pollScheduler.isShutdown()) { // stopped by an earlier exit: start anew
            pollScheduler = Executors.newScheduledThreadPool(1);
            pollTask = null;
        }
        // Each callLogin calls this, and the null check keeps repeat calls from stacking tickers;
        // the first run comes after 8 s and then 1 s after each run finishes.
        if (pollTask == null) {
            pollTask = new WatchTicker();
            ScheduledFuture<?> future = pollScheduler.scheduleWithFixedDelay(pollTask, 8L, 1L, TimeUnit.SECONDS);
            pollTask.setFuture(future);
        }
    }

    /**
     * Stop local task.
     */
    public final void stopPolling(){
        Logger.log(StringDecoder2.decode(new byte[]{}, 249), StringDecoder2.decode(new byte[]{}, 32));
        ScheduledExecutorService service = pollScheduler;
        // Returns without action when the executor is already shut down, so repeated calls are
        // no-ops.
        if (service != null && !service.isShutdown()) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 154));
            if (pollTask != null) {
                // The ticker is marked stopped before shutdownNow interrupts the running task.
                pollTask.setStopped(true);
            }
            pollScheduler.shutdownNow();
        }
    }

    /**
     * Sets the task that checks the SDK state on each tick.
     */
    public final void initSdk() {
        // Only installs the check, and canShow schedules it; each tick reads SdkState, and while
        // the state is ready and the main or launcher activity is current, each tick goes on to
        // callLogin through verifyActivityHost.
        sdkInitTask.setRunnable(new Runnable() {
            @Override
            public void run() {
                boolean state = SdkState.isReady();
                Logger.log(StringDecoder.decode(new byte[]{}, 196), StringDecoder2.decode(new byte[]{}, 34) + state);
                if (state) {
                    bannerEnabled = true;
                    Activity activity = AppConfig.getInstance().getCurrentActivity();
                    verifyActivityHost(activity);
                } else {
                    bannerEnabled = false;
                    // Ticks run on the scheduler thread, which is why hideBanner posts its view
                    // work to the UI handler.
                    hideBanner();
                }
            }
        });
    }

    /**
     * Posts one showBanner call to the UI handler after 2000 ms; nothing here repeats it.
     */
    public final void scheduleBannerRefresh() {
        UiHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showBanner();
            }
        }, 2000L);
    }

    /**
     * Runs on the UI thread through scheduleBannerRefresh; each call clears the container and adds
     * a fresh full-size icon, so repeated calls never stack icons.
     */
    public final void showBanner() {
        Logger.log(StringDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 53) + bannerEnabled);
        if (!bannerEnabled) return;
        if (adContainer == null) {
            adContainer = AdManager.getInstance().createContainer(StringDecoder.decode(new byte[]{}, 77));
        }
        // The container can still be null if AdManager could not create one; in that case nothing
        // is drawn.
        if (adContainer == null) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 211), StringDecoder2.decode(new byte[]{}, 242));
            return;
        }

        adContainer.removeAllViews();
        ImageView icon = new ImageView(AppConfig.getInstance().getContext());
        icon.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Tapping the icon only writes a log line.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log(StringDecoder.decode(new byte[]{}, 205), StringDecoder2.decode(new byte[]{}, 172));
            }
        });
        icon.setImageDrawable(new BannerIconDrawable(AppConfig.getInstance().getCurrentActivity(), StringDecoder.decode(new byte[]{}, 122)));
        Logger.log(StringDecoder2.decode(new byte[]{}, 134), StringDecoder2.decode(new byte[]{}, 175));
        adContainer.addView(icon);
    }

    /**
     * The log line runs on the calling thread, possibly the scheduler thread, while the views are
     * touched only in the runnable posted to the UI thread.
     */
    public final void hideBanner() {
        Logger.log(StringDecoder2.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 205) + bannerEnabled + StringDecoder2.decode(new byte[]{}, 234) + adContainer);
        UiHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (adContainer == null) return;
                Logger.log(StringDecoder.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 214));
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Pays for the given product, logging in first when needed.
     */
    @Override
    public void onAppStart(final Activity activity, final PayParams payParams) {
        if (!isInitialized()) {
            Logger.log(StringDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 78));
            payParams.setCode(-2);
            handlePayResult(payParams);
            return;
        }

        if (loggedIn) { // If login has already completed, pay directly.
            Logger.log(StringDecoder2.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 7));
            startPay(activity, payParams, true);
        } else if (!loggedIn) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 29));
            // Payment waits for the login result; login failures arrive one second late through
            // callLogin's delayed callback.
            callLogin(activity, new SdkResultCallback() {
                @Override
                public void onSuccess(String token) {
                    startPay(activity, payParams, true);
                }
                @Override
                public void onFailure(int errorCode, String error) {
                    payParams.setMessage(StringDecoder.decode(new byte[]{}, 130));
                    payParams.setCode(1);
                    handlePayResult(payParams);
                }
            });
        }
    }

    /**
     * Returns -3 when the product code is null; otherwise it builds a purchase of one unit
     * carrying the game's order id.
     */
    public final void startPay(final Activity activity, final PayParams payParams, boolean visible) {

        Logger.log(StringDecoder2.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 143) + payParams);
        String productCode = payParams.getProductCode();
        if (productCode == null) {
            payParams.setCode(-3);
            handlePayResult(payParams);
            return;
        }

        String uid = this.uid;
        String sessionId = this.sessionId;
        String extra = payParams.getExtra();
        // The decoded separators join the login uid, session id and the game's extra text into one
        // string sent with the purchase.
        String cpUserInfo = uid + StringDecoder2.decode(new byte[]{}, 66) + sessionId + StringDecoder2.decode(new byte[]{}, 93) + extra;

        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(payParams.getOrderId());
        miBuyInfo.setProductCode(productCode);
        miBuyInfo.setCount(1);
        miBuyInfo.setCpUserInfo(cpUserInfo);

        Logger.log(StringDecoder2.decode(new byte[]{}, 145), StringDecoder2.decode(new byte[]{}, 162) + payParams.getOrderId());

        Logger.log(StringDecoder.decode(new byte[]{}, 202), StringDecoder2.decode(new byte[]{}, 113) + cpUserInfo);
        // true allows one retry dialog on the first attempt.
        doUniPay(activity, payParams, miBuyInfo, true);
    }

    /**
     * Starts the Xiaomi payment and reports its result.
     * @param activity activity.
     * @param miBuyInfo Xiaomi payment info.
     */
    public final void doUniPay(final Activity activity, final PayParams payParams, final MiBuyInfo miBuyInfo, final boolean visible) {
        // Every result code except -102 ends in exactly one handlePayResult call.
        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                Logger.log(app.common.core.util.text.StringDecoder.decode(new byte[0], 44), app.common.core.util.text.StringDecoder.decode(new byte[0], 141) + code);
                switch (code) {

                    // The retry calls this method again with visible set to false, so the dialog
                    // appears at most once per payment.
                    case -102:
                        if (visible) {
                            showRetryDialog(activity, new SdkResultCallback() {
                                @Override
                                public void onFailure(int result, String errorMessage) {
                                    payParams.setMessage(app.common.core.util.text.StringDecoder.decode(new byte[0], 97));
                                    payParams.setCode(1);
                                    handlePayResult(payParams);
                                }

                                @Override
                                public void onSuccess(String errorMessage) {
                                    doUniPay(activity, payParams, miBuyInfo, false);
                                }
                            });
                        }
                        break;
                    // Both codes map to result code 2.
                    case -18004:
                    case -12:
                        payParams.setMessage(app.common.core.util.text.StringDecoder2.decode(new byte[0], 21));
                        payParams.setCode(2);
                        handlePayResult(payParams);
                        break;
                    // Success reports the result to the game first, then reports the order to
                    // Xiaomi as delivered.
                    case 0:
                        payParams.setMessage(app.common.core.util.text.StringDecoder2.decode(new byte[0], 41));
                        payParams.setCode(0);
                        handlePayResult(payParams);
                        reportOrder(payParams.getOrderId(), app.common.core.util.text.StringDecoder2.decode(new byte[0], 152), true);
                        break;
                    default:
                        payParams.setMessage(app.common.core.util.text.StringDecoder.decode(new byte[0], 161));
                        payParams.setCode(1);
                        handlePayResult(payParams);
                        break;
                }
            }
        });
    }

    /**
     * Asks the user whether to pay again: retry pays again, cancel ends the payment as failed.
     */
    public final void showRetryDialog(Activity activity, final SdkResultCallback callback) {
        // Not cancelable, so the user must press one of the two buttons: retry calls onSuccess and
        // cancel calls onFailure with -102.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.pay_retry_message)
                .setCancelable(false)
                .setPositiveButton(R.string.pay_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onSuccess("");
                    }
                })
                .setNegativeButton(R.string.pay_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onFailure(-102, "");
                    }
                })
                .show();
    }

    /**
     * Report Order Status
     * @param orderId Cp order id
     * @param errMsg error message
     * @param delivery delivery status
     */
    public final void reportOrder(String orderId, String errMsg, boolean delivery) {
        // Called only after a successful payment, with delivery set to true.
        MiReportOrder order = new MiReportOrder();
        order.setCpOrderId(orderId);
        order.setDelivery(delivery);
        order.setErrMsg(errMsg);
        MiCommplatform.getInstance().miReportOrder(order);
    }

    /**
     * Reacts the same way to every event type: it marks the state ticker stopped and shuts down
     * polling.
     */
    public AppConfig.Listener exitListener = new AppConfig.Listener() {
        @Override
        public void onEvent(int type) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 69));
            sdkInitTask.setStopped(true);
            stopPolling();
        }
    };

    // Runs when the game asks to exit.
    public Runnable exitChecker = new Runnable() {
        @Override
        public void run() {
            Logger.log(StringDecoder2.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 169) + pendingExit);
            // A dialog is already waiting for its answer, so this request is dropped.
            if (pendingExit) return;
            if (loggedIn) {
                pendingExit = true;
                MiCommplatform.getInstance().miAppExit(AppConfig.getInstance().getCurrentActivity(), new OnExitListner() {
                    @Override
                    public void onExit(int code) {
                        Logger.log(StringDecoder2.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 146) + code + StringDecoder2.decode(new byte[]{}, 87) + loggedIn);
                        pendingExit = false;
                        // 10001 keeps the game running, stops polling and initializes SdkState
                        // again, while -18006 exits; any other code only clears the flag.
                        if (code == 10001) {
                            Logger.log(StringDecoder2.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 21));
                            stopPolling();
                            SdkState.init(AppConfig.getInstance().getCurrentActivity());
                        } else if (code == -18006) {
                            exitGame();
                        }
                    }
                });
            } else {
                // Without a login there is no Xiaomi exit dialog, and the game exits at once.
                exitGame();
            }
        }
    };

    public void exitGame() {
        // The process-kill action is registered before exit() is called, so it is already in place
        // when the exit runs.
        ChannelSdk.getInstance().setOnExitAction(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        ChannelSdk.getInstance().exit();
    }

    /**
     * Logs in when the current activity is the game's main or launcher activity,
     * otherwise hides the banner.
     * @param activity current activity
     */
    public final void verifyActivityHost(final Activity activity) {
        // A missing or finishing activity cannot host the login UI, so the check is skipped for
        // this tick.
        if (activity == null || activity.isFinishing()) {
            Logger.log(StringDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 150));
            return;
        }

        String target = GameInfo.getInstance().getMainActivity();

        String current = activity.getClass().getName();
        // Example: if the current class is the launcher activity but not the configured main
        // activity, the second test fails and login starts; only an activity matching neither
        // hides the banner.
        String home = findLauncherActivity(activity, activity.getPackageName());
        Logger.log(StringDecoder2.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 249) + target + StringDecoder2.decode(new byte[]{}, 172) + current + StringDecoder.decode(new byte[]{}, 152) + home);
        if (!target.equals(current) && !current.equals(home)) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 239), StringDecoder2.decode(new byte[]{}, 37));
            bannerEnabled = false;
            hideBanner();
        } else {
            callLogin(activity, new SdkResultCallback() {
                @Override
                public void onFailure(int code, String message) {
                    Logger.log(StringDecoder.decode(new byte[]{}, 163), StringDecoder2.decode(new byte[]{}, 23));
                    // Login is retried right away only while the remote config counts as empty;
                    // otherwise the failure is only logged.
                    if (isConfigEmpty()) {
                        verifyActivityHost(activity);
                    }
                }

                @Override
                public void onSuccess(String data) {
                    Logger.log(StringDecoder.decode(new byte[]{}, 83), StringDecoder2.decode(new byte[]{}, 81) + data);
                }
            });
        }
    }

    /**
     * Logs in with the Xiaomi SDK and stores the account on success.
     */
    public final void callLogin(final Activity activity, final SdkResultCallback callback) {
        // Polling starts before each login attempt; startPolling does not add a second ticker if
        // one already exists.
        Logger.log(StringDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 142));
        startPolling();
        Logger.log(StringDecoder2.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 88));
        AnalyticsHub.getInstance().event(AppConfig.getInstance().getContext(), StringDecoder2.decode(new byte[]{}, 0));
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(final int code, MiAccountInfo info) {
                Logger.log(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 236) + code);
                // -18006 ends the process with no callback at all, so callers see neither success
                // nor failure.
                if (code != -18006) {
                    if (code != 0) {
                        // While a failure report is pending, later failures are dropped; the flag
                        // is cleared just before the report, so the next failure can be reported
                        // again.
                        if (callback != null && !loginRequested) {
                            loginRequested = true;
                            // Report the failure once, after a short delay.
                            MainThreadScheduler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loginRequested = false;
                                    callback.onFailure(code, StringDecoder2.decode(new byte[]{}, 187) + code);
                                }
                            }, 1000L);
                        }
                    } else {
                        Logger.log(StringDecoder.decode(new byte[]{}, 71), StringDecoder2.decode(new byte[]{}, 54));
                        // The user profile is stored only when the account has a non-empty uid.
                        if (info != null && !TextUtils.isEmpty(info.getUid())) {
                            UserInfo userInfo = new UserInfo();
                            userInfo.setUid(info.getUid());
                            userInfo.setNickname(info.getNikename());
                            Logger.log(StringDecoder.decode(new byte[]{}, 41), StringDecoder2.decode(new byte[]{}, 12) + userInfo.toString());
                            UserManager.getInstance().setUserInfo(userInfo);
                        }
                        hideBanner();
                        Logger.log(StringDecoder2.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 83));
                        AnalyticsHub.getInstance().event(AppConfig.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 194));
                        // These fields feed startPay and queryOrderFromServer, and loggedIn lets
                        // later payments skip login.
                        uid = info.getUid();
                        sessionId = info.getSessionId();
                        loggedIn = true;
                        // Success is delivered on the activity's UI thread even when the SDK
                        // reports from another thread; the order query then starts on its own
                        // thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SdkResultCallback resultCallback = callback;
                                if (resultCallback != null) {
                                    resultCallback.onSuccess("");
                                }
                            }
                        });
                        queryOrderFromServer();
                    }
                }
            }
        });
    }

    /**
     * Used by login, payment retry and activity checks; in this class onSuccess always receives an
     * empty string, and onFailure gets the login code or -102.
     */
    public interface SdkResultCallback {
        void onFailure(int code, String message);

        void onSuccess(String data);
    }
}
