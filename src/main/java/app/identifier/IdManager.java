/*
 * Supplies a device identifier by handing each lookup to a background handler thread and blocking
 * the caller until the answer arrives or two seconds pass. getInstance builds the singleton, the
 * thread, the IdProvider and the enabled flag. getId then returns a cached value or runs
 * requestAndWait, which sends a message through sendRequest and waits on the shared lock. The
 * handler notifies that lock after storing its result in fetchedId. All state is static, so
 * getInstance must run before getId, sendRequest or registerObserver.
 */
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

    /**
     * Message code the handler answers; any other what value only logs an error.
     */
    private static final int REQ_ID = 11;
    public static volatile IdProvider idProvider;
    public static volatile IdManager instance;
    public static Context appContext;
    public static boolean enabled;
    public static Handler handler;
    public static HandlerThread handlerThread;
    /**
     * Hand-off slot written by the handler thread and read, then cleared, by requestAndWait.
     */
    public static String fetchedId;
    /**
     * Once non-null, getId returns this without sending a new request.
     */
    public static String cachedOaid;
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

        // Two separate double-checked blocks; the fields are volatile so another thread never sees
        // a half-built object.
        if (instance == null) {
            synchronized (IdManager.class) {
                if (instance == null) {
                    appContext = context.getApplicationContext();
                    instance = new IdManager();
                }
            }
        }

        if (idProvider == null) {
            synchronized (IdManager.class) {
                if (idProvider == null) {
                    appContext = context.getApplicationContext();
                    // The handler must exist before any request is sent, since sendRequest
                    // dereferences it without a null check.
                    initThread();
                    idProvider = new IdProvider(appContext);
                    checkEnabled();
                }
            }
        }

        return instance;
    }

    public static void initThread() {
        handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 41));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == REQ_ID) {
                    int type = msg.getData().getInt(StringDecoder.decode(new byte[]{}, 24));
                    String packageName = msg.getData().getString(StringDecoder2.decode(new byte[]{}, 175));
                    // The result is stored before notify, and notify runs under the lock, so the
                    // waiter sees the new fetchedId when it reacquires the lock.
                    setFetchedId(getIdProvider().getId(type, packageName));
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

    public static String setFetchedId(String fetchedId) {
        IdManager.fetchedId = fetchedId;
        return IdManager.fetchedId;
    }

    /**
     * Type 0 watches a fixed URI including descendants, while types 1 and 2 watch a URI ending in
     * packageName without descendants. Any other type registers nothing.
     */
    public static void registerObserver(Context context, int type, String packageName) {
        switch(type) {
            case 0:
                oaidObserver = new IdObserver(instance, 0, null);
                context.getContentResolver().registerContentObserver(Uri.parse(StringDecoder.decode(new byte[]{}, 1)), true, oaidObserver);
                break;
            case 1:
                vaidObserver = new IdObserver(instance, 1, packageName);
                context.getContentResolver().registerContentObserver(Uri.parse(StringDecoder2.decode(new byte[]{}, 63) + packageName), false, vaidObserver);
                break;
            case 2:
                aaidObserver = new IdObserver(instance, 2, packageName);
                context.getContentResolver().registerContentObserver(Uri.parse(StringDecoder2.decode(new byte[]{}, 84) + packageName), false, aaidObserver);
                break;
        }
    }

    public static void checkEnabled() {
        // enabled is true only when the reflective lookup returns a string equal to setting; if
        // the lookup fails, param is compared instead.
        String setting = StringDecoder.decode(new byte[]{}, 19);
        String param = StringDecoder.decode(new byte[]{}, 157);
        enabled = setting.equals(invoke(StringDecoder.decode(new byte[]{}, 242), param));
    }

    public static Object getLock() {
        return lock;
    }

    /**
     * Finds a class and a public two-String method by reflection and calls it with property and a
     * fixed second string. Exceptions are printed and yield defaultValue, and the outer catch
     * turns Errors such as linkage failures into defaultValue too.
     */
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
        // The lock is held while sending, and the handler needs it to notify, so notify cannot
        // happen before wait releases the lock and no reply is lost.
        synchronized (lock) {
            sendRequest(type, packageName);
            long currentTime = SystemClock.uptimeMillis();
            try {
                lock.wait(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            long spendTime = SystemClock.uptimeMillis() - currentTime;
            // Elapsed time separates a reply from a timeout. A reply after 150 ms gives 150 and
            // its result is used; a timeout gives about 2000, so only a log line is written and
            // cachedOaid is left as it was.
            if (spendTime < 2000) {
                switch (type) {
                    case 0:
                        // Only type 0 keeps its result; the other handled types just clear
                        // fetchedId for the next request.
                        cachedOaid = fetchedId;
                        fetchedId = null;
                        break;
                    case 1:
                        if (fetchedId != null) {
                            fetchedId = null;
                        } else {
                            Log.e(StringDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 31));
                        }
                        break;
                    case 2:
                        if (fetchedId != null) {
                            fetchedId = null;
                        } else {
                            Log.e(StringDecoder2.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 124));
                        }
                        fetchedId = null;
                        break;
                    case 4:
                        fetchedId = null;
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
        Message message = handler.obtainMessage();
        message.what = REQ_ID;
        Bundle data = new Bundle();
        data.putInt(StringDecoder.decode(new byte[]{}, 99), type);
        // Other types carry no package name in the bundle.
        if (type == 1 || type == 2) {
            data.putString(StringDecoder2.decode(new byte[]{}, 179), packageName);
        }
        message.setData(data);
        handler.sendMessage(message);
    }

    public String getId() {
        if (!isEnabled()) {
            return null;
        }
        String oaid;
        oaid = cachedOaid;
        if (oaid != null) {
            return oaid;
        }
        // Blocks the caller for up to two seconds. On the handler's own thread it would always
        // time out, because the message cannot run until this method returns.
        requestAndWait(0, null);
        // Registered once, for type 0, after the first fetch.
        if (oaidObserver == null) {
            registerObserver(appContext, 0, null);
        }
        // Still null after a timeout or a null answer, so the next call sends a new request.
        oaid = cachedOaid;
        return oaid;
    }
}
