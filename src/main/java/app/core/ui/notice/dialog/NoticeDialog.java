/*
 * Shows a queue of remote notices one at a time, highest order number first. parseConfig turns the
 * fetched JSON into NoticeItems and order numbers once; handleResponse takes the next order, drops
 * that item, and on the main thread decides by type whether it is due, recording each showing in
 * the preferences file named by tag. A due notice appears a second later through showDialog; a
 * notice that is not due makes handleResponse call itself for the next one, and the dialog's
 * button either exits the app or, likewise, moves on. All state sits in mutable fields of one
 * lazily made instance.
 */
package app.core.ui.notice.dialog;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mdysr.mi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.base.common.ui.UiConfig;
import app.core.base.common.util.ActivityHolder;
import app.core.base.util.helper.PrefsUtil;
import app.core.base.util.helper.Logger;
import app.core.base.util.helper.MainThreadRunner;
import app.core.base.util.helper.UiHandler;
import app.core.base.util.report.ReportManager;
import app.core.base.util.report.api.Reporter;
import app.text.codec.util.impl.StringDecoder;
import app.text.codec.util.impl.TextDecoder;

/**
 * 按配置依次弹出提示弹窗
 */
public class NoticeDialog {
    /**
     * Created on the first getInstance call without any locking.
     */
    public static NoticeDialog instance;
    /**
     * Also names the preferences file that holds every notice's show record.
     */
    public static String tag = TextDecoder.decode(new byte[]{}, 71);

    public Dialog dialog;
    public TextView titleView;
    public TextView messageView;

    public Button button;
    /**
     * Unsorted snapshot of orders taken right after parsing.
     */
    public Object[] orderArray;
    /**
     * Set once parseConfig finishes without throwing, even for an empty or unmatched response;
     * after that, later JSON is never parsed again.
     */
    public boolean parsed;

    public static String getTag() {
        return tag;
    }

    /**
     * Parsed items; handleResponse removes each item by its name as it is taken, and isValid stops
     * the chain once the map is empty.
     */
    public HashMap<String, NoticeItem> notices = new HashMap<>();

    public List<Integer> orders = new ArrayList<>();
    /**
     * Remaining order numbers, largest first; null until a response with the expected content is
     * parsed.
     */
    public Integer[] sortedOrders;
    /**
     * The item being handled; the delayed callbacks read it through getCurrent when they run.
     */
    public NoticeItem current;

    public static void exit(NoticeDialog noticeDialog) {
        noticeDialog.exitApp();
    }

    /**
     * Does nothing while ReportManager has no reporter.
     */
    public static void report(Context context, HashMap<String, String> hashMap) {
        Reporter reporter = ReportManager.reporter;
        if (reporter != null) {
            reporter.report(context, TextDecoder.decode(new byte[]{}, 210), hashMap);
        }
    }

    public static Dialog getDialog(NoticeDialog noticeDialog) {
        return noticeDialog.dialog;
    }

    public static NoticeItem getCurrent(NoticeDialog noticeDialog) {
        return noticeDialog.current;
    }

    public static NoticeDialog getInstance() {
        if (instance == null) {
            instance = new NoticeDialog();
        }
        return instance;
    }

    public void handleResponse(String json) {
        // Closes the previous notice first, so a chained call never leaves two dialogs open.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Parsing must come first because isValid checks the parsed notices map.
        parseConfig(json);
        if (!isValid(json)) return;

        if (sortedOrders.length <= 0) {
            return;
        }

        // Example: orders parsed as 2, 5, 3 are sorted to 5, 3, 2; this call takes 5, removes its
        // item and leaves 3, 2 for the next call.
        orders = new ArrayList<>(Arrays.asList(sortedOrders));
        current = null;
        // Finds the item whose order equals the head; if several share it, the last one met in map
        // order wins, and only that one is removed.
        for (Map.Entry<String, NoticeItem> entry :
                notices.entrySet()) {
            if (entry.getValue().getOrder() == orders.get(0)) {
                current = entry.getValue();
            }
        }
        Logger.log(tag, TextDecoder.decode(new byte[]{}, 84) + orders);
        orders.remove(0);
        if (current != null) notices.remove(current.getName());
        // The order is consumed even when no item matched, so an unmatched order ends this call
        // without showing anything.
        sortedOrders = toIntegers(orders.toArray());
        Logger.log(tag, TextDecoder.decode(new byte[]{}, 255) + sortedOrders);

        if (current == null) {
            return;
        }

        Logger.log(tag, TextDecoder.decode(new byte[]{}, 190) + current.getName() + StringDecoder.decode(new byte[]{}, 216) + current.getType());
        // The due checks and any preference writes run on the main thread; when called there, they
        // run before handleResponse returns.
        UiHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                // A type other than 1001, 1002 or 1003 matches no case, so nothing is shown and
                // the chain stops at this item.
                switch (getCurrent(NoticeDialog.this).getType()) {
                    case 1001:
                        // Type 1001 shows only once ever: the flag is written before the delayed
                        // show, so it counts as shown even if showDialog later finds no usable
                        // activity.
                        if (!PrefsUtil.getBoolean(getTag(), StringDecoder.decode(new byte[]{}, 210) + getCurrent(NoticeDialog.this).getName(), false)) {
                            PrefsUtil.putBoolean(getTag(), StringDecoder.decode(new byte[]{}, 210) + getCurrent(NoticeDialog.this).getName(), true);
                            // Posting the show, rather than calling it directly, keeps the dialog
                            // field unchanged until a button click has finished cancelling the old
                            // dialog.
                            MainThreadRunner.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showDialog(getCurrent(NoticeDialog.this), json);
                                }
                            }, 1000);
                        } else {
                            // Not due, so this moves straight on to the next order.
                            handleResponse(json);
                        }
                        break;

                    case 1002:
                        // Type 1002 shows once per day by comparing the stored day of year with
                        // today's: for example, stored 45 and today 45 skips, while today 46 shows
                        // and stores 46.
                        int oldDay = PrefsUtil.getInt(getTag(), StringDecoder.decode(new byte[]{}, 105) + getCurrent(NoticeDialog.this).getName(), -1);
                        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);//一年中的第几天
                        if (oldDay == -1 || oldDay != today) {
                            PrefsUtil.putInt(getTag(), StringDecoder.decode(new byte[]{}, 105) + getCurrent(NoticeDialog.this).getName(), today);
                            Logger.log(getTag(), StringDecoder.decode(new byte[]{}, 226) +
                                    PrefsUtil.getInt(getTag(), StringDecoder.decode(new byte[]{}, 194), 0));
                            MainThreadRunner.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showDialog(getCurrent(NoticeDialog.this), json);
                                }
                            }, 1000);
                        } else {
                            handleResponse(json);
                        }
                        break;

                    case 1003:
                        // Type 1003 shows up to the item's count: with count 3 the stored number
                        // goes 0, 1, 2, 3 over three showings, and later handlings skip it.
                        int recordCount = PrefsUtil.getInt(getTag(), StringDecoder.decode(new byte[]{}, 116) + getCurrent(NoticeDialog.this).getName(), 0);
                        if (recordCount < getCurrent(NoticeDialog.this).getCount()) {
                            PrefsUtil.putInt(getTag(), StringDecoder.decode(new byte[]{}, 116) + getCurrent(NoticeDialog.this).getName(), recordCount + 1);
                            Logger.log(getTag(), TextDecoder.decode(new byte[]{}, 206) +
                                    PrefsUtil.getInt(getTag(), TextDecoder.decode(new byte[]{}, 36) + getCurrent(NoticeDialog.this).getName(), 0));
                            MainThreadRunner.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    showDialog(getCurrent(NoticeDialog.this), json);
                                }
                            }, 1000);
                        } else {
                            handleResponse(json);
                        }
                        break;
                }
            }
        });
    }

    /**
     * True only for non-empty JSON whose text contains the marker string, and only while parsed
     * notices remain; malformed JSON is logged and gives false.
     */
    public boolean isValid(String json) {
        if (TextUtils.isEmpty(json)) {
            Logger.logError(tag, StringDecoder.decode(new byte[]{}, 169));
            return false;
        }
        try {
            JSONObject jsonData = new JSONObject(json);
            if (jsonData.toString().contains(TextDecoder.decode(new byte[]{}, 149))) {
                return !notices.isEmpty();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Copies the array element by element; a non-Integer element throws ClassCastException.
     */
    public Integer[] toIntegers(Object[] values) {
        Integer[] integers = new Integer[values.length];
        for (int i = 0; i < values.length; i++) {
            integers[i] = (Integer) values[i];
        }
        return integers;
    }

    public final void parseConfig(String json) {
        // Only the first call ever parses; its items and orders are then consumed by
        // handleResponse.
        if (parsed) return;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonData = new JSONObject(json);
                // The response must contain a marker string; the items come from an array inside a
                // nested object.
                if (jsonData.toString().contains(StringDecoder.decode(new byte[]{}, 174))) {
                    JSONObject dataObject = jsonData.optJSONObject(StringDecoder.decode(new byte[]{}, 198));
                    JSONArray array = dataObject.optJSONArray(StringDecoder.decode(new byte[]{}, 216));
                    Logger.log(tag, StringDecoder.decode(new byte[]{}, 93) + array.length());
                    for (int i = 0; i < array.length(); i++) {
                        NoticeItem item = new NoticeItem();
                        JSONObject jsonObject = array.optJSONObject(i);
                        item.setName(jsonObject.optString(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 216)));
                        item.setTitle(jsonObject.optString(StringDecoder.decode(new byte[]{}, 49), ""));
                        item.setUrl(jsonObject.optString(StringDecoder.decode(new byte[]{}, 199), TextDecoder.decode(new byte[]{}, 92)));
                        // Numbers arrive as strings and go through Integer.parseInt; a non-numeric
                        // value throws NumberFormatException, which the JSONException catch does
                        // not take, so parsed stays false.
                        item.setAction(Integer.parseInt(jsonObject.optString(TextDecoder.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 52))));
                        int type = Integer.parseInt(jsonObject.optString(TextDecoder.decode(new byte[]{}, 140), TextDecoder.decode(new byte[]{}, 183)));
                        item.setType(type);
                        // Only type 1003 items read a count.
                        if (type == 1003) {
                            int count = Integer.parseInt(jsonObject.optString(StringDecoder.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 63)));
                            item.setCount(count);
                        }
                        item.setOrder(Integer.parseInt(jsonObject.optString(TextDecoder.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 175))));

                        // Each entry adds one order number, even when its key repeats an earlier
                        // one and replaces that item in notices.
                        notices.put(jsonObject.optString(TextDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 15)), item);
                        orders.add(Integer.parseInt(jsonObject.optString(StringDecoder.decode(new byte[]{}, 85), TextDecoder.decode(new byte[]{}, 186))));
                    }

                    orderArray = orders.toArray();
                    sortedOrders = toIntegers(orderArray);
                    Logger.log(tag, TextDecoder.decode(new byte[]{}, 160) + orderArray.length + TextDecoder.decode(new byte[]{}, 163) + sortedOrders.length);

                    //从大到小排序
                    for (int i = 0; i < sortedOrders.length; i++) {
                        // Each position i is swapped with any later larger value, so 2, 5, 3
                        // becomes 5, 2, 3 and then 5, 3, 2.
                        for (int k = i + 1; k < sortedOrders.length; k++) {
                            if (sortedOrders[i] < sortedOrders[k]) {
                                int swap = sortedOrders[i];
                                sortedOrders[i] = sortedOrders[k];
                                sortedOrders[k] = swap;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached even when the JSON was empty or lacked the marker, so such a first response
        // stops all later parsing.
        parsed = true;
    }

    /**
     * Closes every app task on Lollipop and newer, finishes the front activity and then ends the
     * process with System.exit(0), so nothing after this call runs.
     */
    public final void exitApp() {
        Activity activity = ActivityHolder.getInstance().getActivity();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, 90));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask appTask :
                        tasks) {
                    Logger.log(tag, StringDecoder.decode(new byte[]{}, 42) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();

                }
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        System.exit(0);
    }

    /**
     * Returns without showing when there is no activity, when the system is older than Jelly Bean
     * MR1 (isDestroyed needs API 17), or when the activity is finishing or destroyed;
     * handleResponse is then not called again, so the chain stops.
     */
    public void showDialog(final NoticeItem item, final String json) {
        final Activity activity = ActivityHolder.getInstance().getActivity();
        if (activity == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Reports the showing through ReportManager before the dialog is built.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(TextDecoder.decode(new byte[]{}, 179), item.getName());
        hashMap.put(TextDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 240));
        report(activity, hashMap);


        // Refreshes the orientation so the layout choice below matches the screen now.
        UiConfig.getInstance().prepare(activity);

        dialog = new Dialog(activity, R.style.ybz);
        // Back presses and outside touches cannot close it; only the button does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        RelativeLayout content;
        if (UiConfig.getInstance().getLayoutType() == 0) {
            content = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.dz8, null);
        } else {
            content = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.cgd, null);
        }
        titleView = content.findViewById(R.id.ub4);
        messageView = content.findViewById(R.id.amn);
        button = content.findViewById(R.id.s9x);
        titleView.setText(item.getTitle());
        // The message view shows the item's url text.
        messageView.setText(item.getUrl());
        titleView.setMovementMethod(ScrollingMovementMethod.getInstance());//设置控件文字移动
        // Any other action keeps whatever text the layout gives the button, and a click then only
        // cancels the dialog, which ends the chain.
        if (item.getAction() == 1) {
            button.setText(R.string.cgy);
        } else if (item.getAction() == 2) {
            button.setText(R.string.lmc);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action 1 exits the process, so the cancel below never runs; action 2 moves on to
                // the next notice before this dialog is cancelled.
                if (item.getAction() == 1) {
                    exit(NoticeDialog.this);
                } else if (item.getAction() == 2) {
                    handleResponse(json);
                }
                getDialog(NoticeDialog.this).cancel();
            }
        });

        dialog.setContentView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // After the content is set, the container is given full width, wrapped height and centring
        // in the parent.
        LinearLayout llContainer = content.findViewById(R.id.ll_container);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        llContainer.setLayoutParams(params);

        dialog.show();

    }
}
