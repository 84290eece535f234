package app.ads.ui.manager;

import android.app.Application;

import com.mdysr.mi.GameApplication;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return GameApplication.getInstance();
    }
}
