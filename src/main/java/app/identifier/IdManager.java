package app.identifier;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Method;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class IdManager {

    private static final int REQ_ID = 11;
    public static volatile IdProvider idProvider;
    public static volatile IdManager useSystemUi;
    public static Context appContext;
    public static boolean enabled;
    public static Handler showLogo;
    public static HandlerThread handlerThread;
    public static String anyNamesAttacher;
    public static String animator;
    public static Object lock = new Object();
    public static IdObserver oaidObserver;
    public static IdObserver vaidObserver;
    public static IdObserver aaidObserver;

    static {
        StringDecoder.decode(new byte[]{}, 159);
        StringDecoder2.decode(new byte[]{}, 224);
        StringDecoder.decode(new byte[]{}, 64);
        StringDecoder.decode(new byte[]{}, 74);
        StringDecoder2.decode(new byte[]{}, 181);
        StringDecoder2.decode(new byte[]{}, 59);
        StringDecoder.decode(new byte[]{}, 127);
        StringDecoder2.decode(new byte[]{}, 218);
    }

    public static IdManager getInstance(Context context) {

        if (useSystemUi == null) {
            synchronized (IdManager.class) {
                if (useSystemUi == null) {
                    appContext = context.getApplicationContext();
                    useSystemUi = new IdManager();
                }
            }
        }

        if (idProvider == null) {
            synchronized (IdManager.class) {
                if (idProvider == null) {
                    appContext = context.getApplicationContext();
                    initThread();
                    idProvider = new IdProvider(appContext);
                    checkEnabled();
                }
            }
        }

        return useSystemUi;
    }

    public static void initThread() {
        handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 41));
        handlerThread.start();
        showLogo = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == REQ_ID) {
                    int type = msg.getData().getInt(StringDecoder.decode(new byte[]{}, 24));
                    String packageName = msg.getData().getString(StringDecoder2.decode(new byte[]{}, 175));
                    setAnyNamesAttacher(getIdProvider().getId(type, packageName));
                    synchronized (getLock()) {
                        getLock().notify();
                    }
                } else {
                    Log.e(StringDecoder2.decode(new byte[]{}, 173), StringDecoder2.decode(new byte[]{}, 82));
                }
            }
        };
    }

    public static IdProvider getIdProvider() {
        return idProvider;
    }

    public static String setAnyNamesAttacher(String anyNamesAttacher) {
        IdManager.anyNamesAttacher = anyNamesAttacher;
        return IdManager.anyNamesAttacher;
    }

    public static void registerObserver(Context context, int type, String packageName) {
        switch(type) {
            case 0:
                oaidObserver = new IdObserver(useSystemUi, 0, null);
                context.getContentResolver().registerContentObserver(Uri.parse(StringDecoder.decode(new byte[]{}, 1)), true, oaidObserver);
                break;
            case 1:
                vaidObserver = new IdObserver(useSystemUi, 1, packageName);
                context.getContentResolver().registerContentObserver(Uri.parse(StringDecoder2.decode(new byte[]{}, 63) + packageName), false, vaidObserver);
                break;
            case 2:
                aaidObserver = new IdObserver(useSystemUi, 2, packageName);
                context.getContentResolver().registerContentObserver(Uri.parse(StringDecoder2.decode(new byte[]{}, 84) + packageName), false, aaidObserver);
                break;
        }
    }

    public static void checkEnabled() {
        String setting = StringDecoder.decode(new byte[]{}, 19);
        String param = StringDecoder.decode(new byte[]{}, 157);
        enabled = setting.equals(invoke(StringDecoder.decode(new byte[]{}, 242), param));
    }

    public static Object getLock() {
        return lock;
    }

    public static String invoke(String property, String defaultValue) {
        try {
            try {
                Class clz = Class.forName(StringDecoder.decode(new byte[]{}, 28));
                Method method = clz.getMethod(StringDecoder.decode(new byte[]{}, 35), String.class, String.class);
                String getProperty = StringDecoder2.decode(new byte[]{}, 227);
                return (String) method.invoke(clz, property, getProperty);

            } catch (Exception exception) {
                exception.printStackTrace();
                return defaultValue;
            }
        } catch (Throwable throwable) {
            // any other failure falls back to the default value
        }
        return defaultValue;
    }

    // Posts a request to the handler thread and waits up to two seconds for its answer.
    public void requestAndWait(int type, String packageName) {
        synchronized (lock) {
            sendRequest(type, packageName);
            long currentTime = SystemClock.uptimeMillis();
            try {
                lock.wait(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            long spendTime = SystemClock.uptimeMillis() - currentTime;
            if (spendTime < 2000) {
                switch (type) {
                    case 0:
                        animator = anyNamesAttacher;
                        anyNamesAttacher = null;
                        break;
                    case 1:
                        if (anyNamesAttacher != null) {
                            anyNamesAttacher = null;
                        } else {
                            Log.e(StringDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 31));
                        }
                        break;
                    case 2:
                        if (anyNamesAttacher != null) {
                            anyNamesAttacher = null;
                        } else {
                            Log.e(StringDecoder2.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 124));
                        }
                        anyNamesAttacher = null;
                        break;
                    case 4:
                        anyNamesAttacher = null;
                        break;
                }

            } else {
                Log.d(StringDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 88));
            }

        }

    }

    public boolean isEnabled() {
        return enabled;
    }

    public final void sendRequest(int type, String packageName) {
        Message message = showLogo.obtainMessage();
        message.what = 11;
        Bundle data = new Bundle();
        data.putInt(StringDecoder.decode(new byte[]{}, 99), type);
        if (type == 1 || type == 2) {
            data.putString(StringDecoder2.decode(new byte[]{}, 179), packageName);
        }
        message.setData(data);
        showLogo.sendMessage(message);
    }

    public String getId() {
        if (!isEnabled()) {
            return null;
        }
        String oaid;
        oaid = animator;
        if (oaid != null) {
            return oaid;
        }
        requestAndWait(0, null);
        if (oaidObserver == null) {
            registerObserver(appContext, 0, null);
        }
        oaid = animator;
        return oaid;
    }
}
