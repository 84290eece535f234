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
    public static NoticeDialog instance;
    public static String appContext = TextDecoder.decode(new byte[]{}, 71);

    public Dialog SCHEME_PREFIX;
    public TextView TYPE_CHANNEL;
    public TextView TYPE_LIST;

    public Button button;
    public Object[] TAG_NAME;
    public boolean TYPE_SWITCH;

    public static String getAppContext() {
        return appContext;
    }

    public HashMap<String, NoticeItem> objectType = new HashMap<>();

    public List<Integer> enumType = new ArrayList<>();
    public Integer[] TYPE_DEFAULT;
    public NoticeItem floatType;

    public static void exit(NoticeDialog stringDecoder2) {
        stringDecoder2.exitApp();
    }

    public static void report(Context context, HashMap<String, String> hashMap) {
        Reporter reporter = ReportManager.reporter;
        if (reporter != null) {
            reporter.report(context, TextDecoder.decode(new byte[]{}, 210), hashMap);
        }
    }

    public static Dialog getDialog(NoticeDialog stringDecoder2) {
        return stringDecoder2.SCHEME_PREFIX;
    }

    public static NoticeItem getDecoder(NoticeDialog stringDecoder2) {
        return stringDecoder2.floatType;
    }

    public static NoticeDialog getInstance() {
        if (instance == null) {
            instance = new NoticeDialog();
        }
        return instance;
    }

    public void handleResponse(String str) {
        if (SCHEME_PREFIX != null) {
            SCHEME_PREFIX.dismiss();
        }
        parseConfig(str);
        if (!isValid(str)) return;

        if (TYPE_DEFAULT.length <= 0) {
            return;
        }

        enumType = new ArrayList<>(Arrays.asList(TYPE_DEFAULT));
        floatType = null;
        for (Map.Entry<String, NoticeItem> entry2 :
                objectType.entrySet()) {
            if (entry2.getValue().getValue() == enumType.get(0)) {
                floatType = entry2.getValue();
            }
        }
        Logger.log(appContext, TextDecoder.decode(new byte[]{}, 84) + enumType);
        enumType.remove(0);
        if (floatType != null) objectType.remove(floatType.getName());
        TYPE_DEFAULT = toIntegers(enumType.toArray());
        Logger.log(appContext, TextDecoder.decode(new byte[]{}, 255) + TYPE_DEFAULT);

        if (floatType == null) {
            return;
        }

        Logger.log(appContext, TextDecoder.decode(new byte[]{}, 190) + floatType.getName() + StringDecoder.decode(new byte[]{}, 216) + floatType.getType());
        UiHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                switch (getDecoder(NoticeDialog.this).getType()) {
                    case 1001:
                        if (!PrefsUtil.getBoolean(getAppContext(), StringDecoder.decode(new byte[]{}, 210) + getDecoder(NoticeDialog.this).getName(), false)) {
                            PrefsUtil.putBoolean(getAppContext(), StringDecoder.decode(new byte[]{}, 210) + getDecoder(NoticeDialog.this).getName(), true);
                            MainThreadRunner.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showDialog(getDecoder(NoticeDialog.this), str);
                                }
                            }, 1000);
                        } else {
                            handleResponse(str);
                        }
                        break;

                    case 1002:
                        int oldDay = PrefsUtil.getInt(getAppContext(), StringDecoder.decode(new byte[]{}, 105) + getDecoder(NoticeDialog.this).getName(), -1);
                        int nd = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);//一年中的第几天
                        if (oldDay == -1 || oldDay != nd) {
                            PrefsUtil.putInt(getAppContext(), StringDecoder.decode(new byte[]{}, 105) + getDecoder(NoticeDialog.this).getName(), nd);
                            Logger.log(getAppContext(), StringDecoder.decode(new byte[]{}, 226) +
                                    PrefsUtil.getInt(getAppContext(), StringDecoder.decode(new byte[]{}, 194), 0));
                            MainThreadRunner.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showDialog(getDecoder(NoticeDialog.this), str);
                                }
                            }, 1000);
                        } else {
                            handleResponse(str);
                        }
                        break;

                    case 1003:
                        int recordCount = PrefsUtil.getInt(getAppContext(), StringDecoder.decode(new byte[]{}, 116) + getDecoder(NoticeDialog.this).getName(), 0);
                        if (recordCount < getDecoder(NoticeDialog.this).getCount()) {
                            PrefsUtil.putInt(getAppContext(), StringDecoder.decode(new byte[]{}, 116) + getDecoder(NoticeDialog.this).getName(), recordCount + 1);
                            Logger.log(getAppContext(), TextDecoder.decode(new byte[]{}, 206) +
                                    PrefsUtil.getInt(getAppContext(), TextDecoder.decode(new byte[]{}, 36) + getDecoder(NoticeDialog.this).getName(), 0));
                            MainThreadRunner.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    showDialog(getDecoder(NoticeDialog.this), str);
                                }
                            }, 1000);
                        } else {
                            handleResponse(str);
                        }
                        break;
                }
            }
        });
    }

    public boolean isValid(String str) {
        if (TextUtils.isEmpty(str)) {
            Logger.logError(appContext, StringDecoder.decode(new byte[]{}, 169));
            return false;
        }
        try {
            JSONObject jsonData = new JSONObject(str);
            if (jsonData.toString().contains(TextDecoder.decode(new byte[]{}, 149))) {
                return !objectType.isEmpty();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    public Integer[] toIntegers(Object[] fileUrlArr) {
        Integer[] lens = new Integer[fileUrlArr.length];
        for (int i = 0; i < fileUrlArr.length; i++) {
            lens[i] = (Integer) fileUrlArr[i];
        }
        return lens;
    }

    public final void parseConfig(String str) {
        if (TYPE_SWITCH) return;
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jsonData = new JSONObject(str);
                if (jsonData.toString().contains(StringDecoder.decode(new byte[]{}, 174))) {
                    JSONObject dataObject = jsonData.optJSONObject(StringDecoder.decode(new byte[]{}, 198));
                    JSONArray array = dataObject.optJSONArray(StringDecoder.decode(new byte[]{}, 216));
                    Logger.log(appContext, StringDecoder.decode(new byte[]{}, 93) + array.length());
                    for (int i = 0; i < array.length(); i++) {
                        NoticeItem stringDecoder = new NoticeItem();
                        JSONObject jsonObject = array.optJSONObject(i);
                        stringDecoder.setData(jsonObject.optString(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 216)));
                        stringDecoder.setTitle(jsonObject.optString(StringDecoder.decode(new byte[]{}, 49), ""));
                        stringDecoder.setUrl(jsonObject.optString(StringDecoder.decode(new byte[]{}, 199), TextDecoder.decode(new byte[]{}, 92)));
                        stringDecoder.setId(Integer.parseInt(jsonObject.optString(TextDecoder.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 52))));
                        int type = Integer.parseInt(jsonObject.optString(TextDecoder.decode(new byte[]{}, 140), TextDecoder.decode(new byte[]{}, 183)));
                        stringDecoder.setType(type);
                        if (type == 1003) {
                            int count = Integer.parseInt(jsonObject.optString(StringDecoder.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 63)));
                            stringDecoder.setSubtype(count);
                        }
                        stringDecoder.setPosition(Integer.parseInt(jsonObject.optString(TextDecoder.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 175))));

                        objectType.put(jsonObject.optString(TextDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 15)), stringDecoder);
                        enumType.add(Integer.parseInt(jsonObject.optString(StringDecoder.decode(new byte[]{}, 85), TextDecoder.decode(new byte[]{}, 186))));
                    }

                    TAG_NAME = enumType.toArray();
                    TYPE_DEFAULT = toIntegers(TAG_NAME);
                    Logger.log(appContext, TextDecoder.decode(new byte[]{}, 160) + TAG_NAME.length + TextDecoder.decode(new byte[]{}, 163) + TYPE_DEFAULT.length);

                    //从大到小排序
                    for (int i = 0; i < TYPE_DEFAULT.length; i++) {
                        for (int k = i + 1; k < TYPE_DEFAULT.length; k++) {
                            if (TYPE_DEFAULT[i] < TYPE_DEFAULT[k]) {
                                int childCount = TYPE_DEFAULT[i];
                                TYPE_DEFAULT[i] = TYPE_DEFAULT[k];
                                TYPE_DEFAULT[k] = childCount;
                            }
                        }
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        TYPE_SWITCH = true;
    }

    public final void exitApp() {
        Activity activity = ActivityHolder.getInstance().getActivity();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, 90));
        if (Build.VERSION.SDK_INT >= 21) {
            List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask appTask :
                        tasks) {
                    Logger.log(appContext, StringDecoder.decode(new byte[]{}, 42) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();

                }
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        System.exit(0);
    }

    public void showDialog(final NoticeItem decoder, final String json) {
        final Activity activity = ActivityHolder.getInstance().getActivity();
        if (activity == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(TextDecoder.decode(new byte[]{}, 179), decoder.getName());
        hashMap.put(TextDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 240));
        report(activity, hashMap);


        UiConfig.getInstance().prepare(activity);

        SCHEME_PREFIX = new Dialog(activity, R.style.ybz);
        SCHEME_PREFIX.setCancelable(false);
        SCHEME_PREFIX.setCanceledOnTouchOutside(false);

        RelativeLayout inflate;
        if (UiConfig.getInstance().getLayoutType() == 0) {
            inflate = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.dz8, null);
        } else {
            inflate = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.cgd, null);
        }
        TYPE_CHANNEL = inflate.findViewById(R.id.ub4);
        TYPE_LIST = inflate.findViewById(R.id.amn);
        button = inflate.findViewById(R.id.s9x);
        TYPE_CHANNEL.setText(decoder.getTitle());
        TYPE_LIST.setText(decoder.getUrl());
        TYPE_CHANNEL.setMovementMethod(ScrollingMovementMethod.getInstance());//设置控件文字移动
        if (decoder.getAction() == 1) {
            button.setText(R.string.cgy);
        } else if (decoder.getAction() == 2) {
            button.setText(R.string.lmc);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (decoder.getAction() == 1) {
                    exit(NoticeDialog.this);
                } else if (decoder.getAction() == 2) {
                    handleResponse(json);
                }
                getDialog(NoticeDialog.this).cancel();
            }
        });

        SCHEME_PREFIX.setContentView(inflate, new FrameLayout.LayoutParams(-1, -1));

        LinearLayout llContainer = inflate.findViewById(R.id.ll_container);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        llContainer.setLayoutParams(params);

        SCHEME_PREFIX.show();

    }
}
