package app.sdk.runtime.config.store;

import android.content.Context;

import app.sdk.runtime.config.model.ConfigData;

import com.mdysr.mi.GameApplication;

/** The app's context and its loaded settings (none until they are loaded). */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private ConfigData config;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public ConfigData getConfig() {
        return config;
    }

    public Context getContext() {
        return GameApplication.getInstance();
    }
}
