/*
 * Lazily created singleton whose constructor reads orientation, policy names, age tip type and
 * company name from resources once; the getters return those cached values, init does nothing, and
 * getUrl and openUrl look up and open web pages.
 */
package app.sdk.core.core.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.brarimex.WebViewActivity;
import com.mdysr.mi.GameApplication;
import com.mdysr.mi.R;

import app.core.core.util.util.StringDecoder;

/** The agreement screen's settings (res/values/start.xml), and the web pages it opens. */
public class AppSettings {
    private static AppSettings settings;

    public int orientation;
    public String[] policyNames;
    public int tipType;
    public String companyName;

    private AppSettings(Resources res) {
        orientation = res.getInteger(R.integer.screen_orientation);
        policyNames = res.getStringArray(R.array.policy_names);
        tipType = res.getInteger(R.integer.age_tip_type);
        companyName = res.getString(R.string.company_name);
    }

    /**
     * Synchronized so that two first calls cannot build two instances; resources come from
     * GameApplication, so the application must exist before the first call.
     */
    public static synchronized AppSettings getSettings() {
        if (settings == null) {
            settings = new AppSettings(GameApplication.getInstance().getResources());
        }
        return settings;
    }

    public void init(Activity activity) {
        // The settings are read once from the app's resources; a screen needs nothing more.
    }

    public int getOrientation() {
        return orientation;
    }

    public String[] getPolicyNames() {
        return policyNames;
    }

    public int getTipType() {
        return tipType;
    }

    public String getCompanyName() {
        return companyName;
    }

    /** The page that explains the age tip of the given type. */
    public String getUrl(Context context, int tipType) {
        // The parameter shadows the cached field and indexes age_tip_urls directly; a value
        // outside the array throws.
        return context.getResources().getStringArray(R.array.age_tip_urls)[tipType];
    }

    /** Opens the page in the web page screen. */
    public void openUrl(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The URL travels as an Intent extra under the key StringDecoder returns; Navigator passes
        // its Activity here as the context.
        intent.putExtra(StringDecoder.decode(new byte[]{}, 199), url);
        context.startActivity(intent);
    }
}
