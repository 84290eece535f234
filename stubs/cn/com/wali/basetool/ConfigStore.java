// Stand-in for the game SDK base tool's config store: string values kept in the app's preferences.
package cn.com.wali.basetool;

import android.content.Context;

import com.mdysr.mi.GameApplication;

public class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return GameApplication.getInstance().getSharedPreferences("basetool_config", Context.MODE_PRIVATE).getString(key, null);
    }
}
