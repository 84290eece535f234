package app.ads.common.env.config;

import ad.core.common.common.config.GameConfig;

public class AdSettings {
    private static final AdSettings INSTANCE = new AdSettings();

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    /** 0 when the game runs in landscape. */
    public int getScreenType() {
        return GameConfig.getInstance().getOrientation();
    }
}
