package app.sdk.ad.core;

import app.ui.preview.model.AdInfo;

/** Reports what the user did with a stored native ad. */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public Report trackClose(int id) {
        return new Report(app.ui.preview.model.AdManager.getInstance().getAdInfoById(id));
    }

    /** A close report, sent when asked. */
    public static class Report {
        private final AdInfo adInfo;

        Report(AdInfo adInfo) {
            this.adInfo = adInfo;
        }

        public void send() {
            if (adInfo != null) {
                adInfo.start();
            }
        }
    }
}
