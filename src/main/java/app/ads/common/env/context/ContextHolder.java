package app.ads.common.env.context;

import android.app.Activity;
import android.content.Context;

import com.mdysr.mi.GameApplication;

public class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return GameApplication.getInstance().getCurrentActivity();
    }

    public Context getContext() {
        return GameApplication.getInstance();
    }
}
