package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/** Stores the user's answer to the agreement and tells the host. */
public class AgreementManager {
    private static AgreementManager instance;

    public interface Listener {
        void onAgree();

        void onReject();
    }

    public Listener listener;
    private final SharedPreferences prefs;

    private AgreementManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("agreement", Context.MODE_PRIVATE);
    }

    public static synchronized AgreementManager getInstance(Context context) {
        if (instance == null) {
            instance = new AgreementManager(context);
        }
        return instance;
    }

    public boolean isAgreed() {
        return prefs.getBoolean("agreed", false);
    }

    public void agree() {
        prefs.edit().putBoolean("agreed", true).apply();
    }

    public void reject() {
        prefs.edit().putBoolean("agreed", false).apply();
    }
}
