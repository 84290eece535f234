/*
 * Keeps an SNTP-corrected wall clock. A background task tries each configured host in order, and
 * on the first success stores the corrected time with the monotonic elapsed-realtime at that
 * moment. Readers add the time elapsed since that snapshot, so later changes to the device clock
 * do not shift the result.
 */
package app.asset.crypto;

import android.os.SystemClock;

import java.util.Date;

import app.asset.crypto.core.task.ThreadPool;
import app.cache.text.codec.strings.StringDecoder;

public class TimeSync {
    public static String TAG = "DNTimeUtils";
    public static TimeSync instance;
    /**
     * Zero means no sync yet. It is written after ntpTimeMillis, so a reader that sees it non-zero
     * through this volatile field also sees that time.
     */
    public volatile long elapsedAtSync;
    public long ntpTimeMillis;
    public String[] ntpHosts = {};
    public boolean synced = false;

    private class NtpSyncTask implements Runnable {
        @Override
        public void run() {
            SntpClient client = new SntpClient();

            String[] hosts = TimeSync.this.ntpHosts;

            int length = hosts.length;

            // Query each host in turn until one answers
            int i = 0;
            // ntpHosts starts empty, so nothing is queried and no sync happens unless hosts are
            // assigned first.
            while (i < length) {

                if (client.queryServer(hosts[i], 30000)) {

                    long ntpTime = (client.getSyncedTimeMillis() + SystemClock.elapsedRealtime()) - client.getElapsedAtSync();
                    Logger.d(TimeSync.TAG, StringDecoder.decode(new byte[]{}, 199) + (ntpTime / 1000));
                    // For example, a device clock of 1,000,000 ms and an offset of +500 stores
                    // 1,000,500.
                    TimeSync.this.ntpTimeMillis = System.currentTimeMillis() + client.getClockOffsetMillis();
                    TimeSync.this.elapsedAtSync = SystemClock.elapsedRealtime();
                    TimeSync.this.synced = true;
                    break;
                } else {
                    i++;

                }
            }
        }
    }

    public static TimeSync getInstance() {
        if (instance == null) {
            instance = new TimeSync();
        }
        return instance;
    }


    public void syncInBackground() {
        ThreadPool.getInstance().execute(new NtpSyncTask());

    }

    // Falls back to the device clock until a sync has succeeded
    public Date getCurrentDate() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // If synced at elapsed 2,000 with 1,000,500 stored, a call at elapsed 5,000 returns
        // 1,003,500.
        return this.elapsedAtSync == 0 ? new Date((elapsedRealtime + System.currentTimeMillis()) - SystemClock.elapsedRealtime()) : new Date((this.ntpTimeMillis + elapsedRealtime) - this.elapsedAtSync);
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
