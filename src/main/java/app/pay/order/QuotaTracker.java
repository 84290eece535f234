/*
 * Tracks a running payment total and blocks payments that would exceed a per-level limit, telling
 * the user with a notice dialog. init must run first, because it opens the SharedPreferences store
 * that every other method reads or writes. onPay adds completed payments to the totals, and canPay
 * checks a proposed amount against the current level. resetIfNewMonth clears the total whenever
 * the calendar month changes. When QuotaManagerHolder.INSTANCE is set, its count replaces the
 * local usedAmount after each payment and before each check.
 */
package app.pay.order;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.config.RemoteConfig;
import com.mdysr.mi.R;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.common.common.util.util.Decoder;
import app.common.common.util.util.TextDecoder;
import app.core.common.common.pay.AdGate;
import app.core.common.common.util.AppHolder;
import app.core.common.util.core.DeviceInfo;
import app.asset.crypto.KvStore;
import app.core.common.util.core.Logger2;
import app.core.common.util.core.MainThreadRunner;
import app.core.common.util.quota.QuotaManagerHolder;

public class QuotaTracker {

    /**
     * Stays null until init runs, so calling loadUsed, addUsed, onPay or resetIfNewMonth first
     * throws a NullPointerException.
     */
    public SharedPreferences prefs = null;

    /**
     * -1 means the level has not been read yet; canPay loads it from KvStore once and then keeps
     * it for later calls.
     */
    public int level = -1;

    public int usedAmount = 0;

    public final void showDialog(String message) {
        // Posted to the main thread so callers on any thread can show the dialog.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(AppHolder.getInstance().getContext(), R.style.dialog_theme);
                dialog.setCancelable(true);
                // The user can dismiss the dialog with back or the OK button, but not by touching
                // outside it.
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    if (lp != null) {
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.gravity = Gravity.CENTER;
                    }
                    window.setAttributes(lp);
                }

                LinearLayout view = (LinearLayout) LayoutInflater.from(AppHolder.getInstance().getContext()).inflate(R.layout.dialog_notice, null);

                TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                TextView tvOk = (TextView) view.findViewById(R.id.tv_OK);

                int width = DeviceInfo.getScreenMetrics(AppHolder.getInstance().getContext()).getWidth();
                // The content is 4/5 of the screen width; for example, a width of 1080 gives 864.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setContentView(view, layoutParams);

                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                tvContent.setText(message);

                dialog.show();
            }
        });
    }

    public int loadUsed() {
        return prefs.getInt(Decoder.decode(new byte[]{}, 244), 0);
    }

    /**
     * usedAmount is increased first so getUsed() writes the new total under one key. The second
     * key gets its own stored value plus the amount, so the two totals can differ.
     */
    public void addUsed(int amount) {
        usedAmount += amount;
        prefs.edit().putInt(
                TextDecoder.decode(new byte[]{}, 55),
                getUsed()
        ).apply();
        prefs.edit().putInt(
                Decoder.decode(new byte[]{}, 244),
                loadUsed() + amount
        ).apply();
    }

    public int getUsed() {
        return usedAmount;
    }

    public void init(String prefsName) {
        prefs = PrefsStore.getInstance().getApplication().getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Restores the in-memory total before the month check, so a stale total from an earlier
        // month is cleared right away.
        usedAmount = prefs.getInt(TextDecoder.decode(new byte[]{}, 55), 0);
        resetIfNewMonth();
    }

    public void onPay(ConfigSource source) {
        resetIfNewMonth();
        // Only payments with type 0 are counted; any other type changes nothing.
        if (source.getType() == 0) {
            addUsed(source.getAmount());
            prefs.edit().putLong(Decoder.decode(new byte[]{}, 95), System.currentTimeMillis()).apply();
            // Any Throwable from the holder is ignored, so the local total still stands.
            try {
                if (QuotaManagerHolder.INSTANCE != null) {
                    QuotaManagerHolder.INSTANCE.addUsed(source.getAmount());
                    usedAmount = QuotaManagerHolder.INSTANCE.readUsed();
                }
            } catch (Throwable ignore) {
            }
        }
    }

    // Returns true when the payment is blocked and a notice dialog is shown.
    public boolean canPay(int amount) {
        String option = RemoteConfig.getConfigValue(Decoder.decode(new byte[]{}, 95));
        // Operator precedence groups the null check with the string compare before the ||. If both
        // gates are off, canPay returns false without checking any limit.
        if (option != null && !option.equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 0)) || AdGate.getInstance().isEnabled()) {
            try {
                if (QuotaManagerHolder.INSTANCE != null) {
                    usedAmount = QuotaManagerHolder.INSTANCE.readUsed();
                }
            } catch (Throwable ignore) {
            }
            if (level == -1) {
                int tmpLevel;
                if (TextUtils.isEmpty(KvStore.getString(TextDecoder.decode(new byte[]{}, 220), ""))) {
                    // parseInt throws NumberFormatException if the stored string is not numeric,
                    // and that exception leaves canPay.
                    tmpLevel = Integer.parseInt(KvStore.getString(Decoder.decode(new byte[]{}, 195), TextDecoder.decode(new byte[]{}, 179)));
                } else {
                    tmpLevel = Integer.parseInt(KvStore.getString(TextDecoder.decode(new byte[]{}, 68), Decoder.decode(new byte[]{}, 171)));
                }
                level = tmpLevel;
            }
            Logger2.log(TextDecoder.decode(new byte[]{}, 53), Decoder.decode(new byte[]{}, 236) + usedAmount + TextDecoder.decode(new byte[]{}, 64) + level);
            String message;
            // A negative or below-8 level blocks every amount. Levels 18 and above are never
            // blocked.
            if (level < 0) {
                message = Decoder.decode(new byte[]{}, 21);
            } else if (level < 8) {
                message = Decoder.decode(new byte[]{}, 185);
            } else if (level < 16) {
                // Amounts appear to be in hundredths. For example, at level 10 with 18000 used, a
                // payment of 3000 passes the per-payment cap of 5000 but makes 21000, which is
                // over 20000, so it is blocked.
                if (amount <= 5000 && usedAmount + amount <= 20000) {
                    return false;
                }
                int canPayResidue = 20000 - usedAmount;
                // The residue is clamped at 0 so an overspent total shows zero. For example, 2000
                // becomes 2000/100f = 20.0, which goes to the formatter.
                canPayResidue = canPayResidue >= 0 ? canPayResidue : 0;
                message = TextDecoder.decode(new byte[]{}, 255) + new DecimalFormat(TextDecoder.decode(new byte[]{}, 128)).format(canPayResidue / 100f) + Decoder.decode(new byte[]{}, 1);
            } else if (level < 18) {
                if (amount <= 10000 && usedAmount + amount <= 40000) {
                    return false;
                }
                int canPayResidue = 40000 - usedAmount;
                canPayResidue = canPayResidue >= 0 ? canPayResidue : 0;
                message = Decoder.decode(new byte[]{}, 218) + new DecimalFormat(TextDecoder.decode(new byte[]{}, 112)).format(canPayResidue / 100f) + TextDecoder.decode(new byte[]{}, 138);
            } else {
                // no quota limit at this level
                return false;
            }
            showDialog(message);
            return true;
        }
        return false;
    }

    public void resetIfNewMonth() {
        Calendar today = Calendar.getInstance();
        long now = System.currentTimeMillis();
        today.setTimeInMillis(now);
        // Combining year and month gives one index per month, so December of year Y and January of
        // Y+1 differ by 1 and trigger a reset.
        int currentMonth = today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH);

        Calendar oldDate = Calendar.getInstance();
        // If no timestamp is stored, it defaults to now, so the month matches and nothing is
        // reset.
        oldDate.setTimeInMillis(prefs.getLong(Decoder.decode(new byte[]{}, 95), now));
        int oldMonth = oldDate.get(Calendar.YEAR) * 12 + oldDate.get(Calendar.MONTH);

        if (currentMonth != oldMonth) {
            // Clears the stored count under this key and the in-memory total; the time of the last
            // payment is not changed here.
            prefs.edit().putInt(Decoder.decode(new byte[]{}, 46), 0).apply();
            usedAmount = 0;
        }
    }

}
