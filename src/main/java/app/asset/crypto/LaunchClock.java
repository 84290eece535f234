/*
 * Keeps two timestamps. One is the first-launch time, stored through KvStore so it survives
 * restarts. The other is the start time of the current process. init sets both, and must run
 * before the elapsed methods, since both fields stay 0 until then and the results would count from
 * the Unix epoch.
 */
package app.asset.crypto;

import app.asset.cache.BaseAgent;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class LaunchClock extends BaseAgent {

    public static LaunchClock shared() {
        return (LaunchClock) getInstance(LaunchClock.class);
    }

    public long firstLaunchTime;
    public long startTime;

    @Override
    public void init() {
        long currentTimeMillis = System.currentTimeMillis();

        // A stored 0 and a missing key both read as 0, so 0 means nothing is recorded yet. The
        // current time is then saved and reused on every later start.
        firstLaunchTime = KvStore.getLong(StringDecoder.decode(new byte[]{}, 72), 0);
        if (0 == firstLaunchTime) {
            // 首次调用时记录当前时间
            KvStore.putLong(StringDecoder.decode(new byte[]{}, 72), currentTimeMillis);
            firstLaunchTime = currentTimeMillis;
        }

        // 读取上次记录的时间
        long lastApplicationTime = KvStore.getLong(StringDecoder2.decode(new byte[]{}, 163), 0);
        int comparison = 0L < lastApplicationTime ? -1 : 0L == lastApplicationTime ? 0 : 1;
        // 更新记录的时间
        KvStore.putLong(StringDecoder.decode(new byte[]{}, 93), currentTimeMillis);
        // 记录本次初始化的时间
        startTime = currentTimeMillis;
    }

    /*
     * 获取从第一次启动程序到目前的毫秒数
     */
    public long getElapsedMillis() {
        long nowMillis = System.currentTimeMillis();
        // Clamped to 0 when the wall clock has moved back before the recorded first launch.
        return nowMillis > firstLaunchTime ? (nowMillis - firstLaunchTime) : 0;
    }

    /*
     * 获取从本次初始化到目前的秒数
     */
    public int getElapsedSeconds() {
        long nowMillis = System.currentTimeMillis();
        // Whole seconds, truncated: 2,999 ms gives 2. Returns 0 if the clock moved back since
        // init.
        return (int) ((nowMillis > startTime) ? ((nowMillis - startTime) / 1000) : 0);
    }
}
