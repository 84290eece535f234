/*
 * Keeps the agreement answer as one boolean in a private SharedPreferences file named "agreement"
 * and offers a public listener slot for the host. getInstance returns one manager per application
 * context. agree and reject write true or false through apply.
 */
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
    private final Context app;
    private final SharedPreferences prefs;

    private AgreementManager(Context app) {
        this.app = app;
        prefs = app.getSharedPreferences("agreement", Context.MODE_PRIVATE);
    }

    /** One manager for the running application. */
    public static synchronized AgreementManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context replaces the instance; the new one starts with a null
        // listener, so a listener set on the old one is not carried over.
        if (instance == null || instance.app != app) {
            instance = new AgreementManager(app);
        }
        return instance;
    }

    public boolean isAgreed() {
        // Defaults to false when nothing has ever been stored.
        return prefs.getBoolean("agreed", false);
    }

    public void agree() {
        // apply writes to disk in the background; an isAgreed call right after still sees the new
        // value through the in-memory copy.
        prefs.edit().putBoolean("agreed", true).apply();
    }

    public void reject() {
        prefs.edit().putBoolean("agreed", false).apply();
    }
}
