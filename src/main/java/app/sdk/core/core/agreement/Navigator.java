/*
 * Lazily created singleton: the first getInstance reads agreement_state from resources into a
 * public field, and each open method picks a URL array, indexes it by company and hands the URL to
 * AppSettings, which shows it in the web page screen.
 */
package app.sdk.core.core.agreement;

import android.app.Activity;

import com.mdysr.mi.GameApplication;
import com.mdysr.mi.R;

import app.sdk.core.core.config.AppSettings;

/**
 * The agreement screen's state (which buttons and confirm dialog it shows; -1 when none is set)
 * and its policy pages, one per company.
 */
public class Navigator {
    private static Navigator instance;

    public int agreementState;

    /**
     * Synchronized so that two concurrent first calls still build only one instance and read the
     * resource once.
     */
    public static synchronized Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator();
            instance.agreementState = GameApplication.getInstance().getResources().getInteger(R.integer.agreement_state);
        }
        return instance;
    }

    public int getAgreementState() {
        return agreementState;
    }

    public void openUserAgreement(Activity activity, int companyIndex) {
        open(activity, R.array.user_agreement_urls, companyIndex);
    }

    public void openPrivacyPolicy(Activity activity, int companyIndex) {
        open(activity, R.array.privacy_policy_urls, companyIndex);
    }

    public void openChildPolicy(Activity activity, int companyIndex) {
        open(activity, R.array.child_policy_urls, companyIndex);
    }

    /**
     * The array is read fresh on each call; companyIndex must lie within it, and an index past its
     * end throws.
     */
    private void open(Activity activity, int urls, int companyIndex) {
        AppSettings.getSettings().openUrl(activity, activity.getResources().getStringArray(urls)[companyIndex]);
    }
}
