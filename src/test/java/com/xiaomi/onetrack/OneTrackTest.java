/*
 * Exercises the tracking module's config, crypto, storage, upload and payload code against a
 * MockWebServer that is started fresh for each test. setUp points RegionConfig's config and upload
 * URLs at that server and writes an oaid into Settings.Global, so every request the code sends is
 * recorded there and the payload tests can read that id back. tearDown shuts the server down.
 * Asynchronous work is awaited either by polling with waitFor or by idling the main looper.
 * Results are read from the server's request count, from handler messages, or from ShadowLog
 * entries.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.provider.Settings;

import com.mdysr.mi.GameApplication;
import com.xiaomi.onetrack.cache.ConfigCache;
import com.xiaomi.onetrack.cache.ConfigGate;
import com.xiaomi.onetrack.cache.RemoteConfigManager;
import com.xiaomi.onetrack.cache.RemoteConfigManager2;
import com.xiaomi.onetrack.cache2.EventCache;
import com.xiaomi.onetrack.cache2.UploadScheduler;
import com.xiaomi.onetrack.crypto.AesCrypto;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.crypto.Digest;
import com.xiaomi.onetrack.database.SaveRecordsTask;
import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.receiver.EventPayload;
import com.xiaomi.onetrack.storage.event.EventBatch;
import com.xiaomi.onetrack.util.Preferences;
import com.xiaomi.onetrack.util.RegionConfig;
import com.xiaomi.onetrack.util.TrackingState;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The tracking module's jobs against a local server. Hidden names (table SQL, charsets, cipher and digest
 * algorithms, the connectivity service, HTTP methods) stop each job where the code first needs one.
 */
@RunWith(RobolectricTestRunner.class)
public class OneTrackTest {
    /**
     * Created anew for each test, so getRequestCount counts only the current test's requests.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Must run before any fetch or upload so that their URLs resolve to the local server.
        RegionConfig.getInstance().update(new JSONObject()
                .put("config_url", server.url("/config").toString())
                .put("upload_url", server.url("/track").toString()));
        // The value that the payload and OaidHelper assertions expect to read back as the oaid.
        Settings.Global.putString(GameApplication.getInstance().getContentResolver(), "oaid", "oaid-1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, and returns silently on timeout; callers
     * assert the condition again afterwards.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void configValueFallsBackToDefaultWhileTableSqlIsHidden() {
        // With no stored entry, getIntValue returns the caller's default, here 7.
        assertEquals(7, ConfigCache.getInstance().getIntValue("evt", "item", "k", 7));
        assertNull(ConfigCache.getInstance().getEntry("evt"));
    }

    @Test
    public void configFetchReachesLocalConfigServerAndAnswerIsNotRead() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        RemoteConfigManager.fetchConfigs(new ArrayList<>(Arrays.asList("fetched")));
        // takeRequest waits up to five seconds and returns null on timeout, so a missing request
        // shows up as a NullPointerException on the next line.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // form method and parameter charset are hidden: a bare GET goes out
        assertEquals("GET", request.getMethod());
        assertEquals("/config", request.getPath());
        // the answer's charset is hidden: nothing is parsed, the key stays due
        assertTrue(RemoteConfigManager.shouldRefresh("fetched"));
    }

    @Test
    public void successfulConfigAnswerThrottlesRefreshOfItsKeys() {
        // An answer carrying 1 under the first marker key leaves the key due; only the answer with
        // 0 there plus a config object throttles it, after which shouldRefresh is false.
        RemoteConfigManager.parseResponse("{\"StringDecoder#126\":1}", Arrays.asList("throttled"));
        assertTrue(RemoteConfigManager.shouldRefresh("throttled"));
        RemoteConfigManager.parseResponse("{\"StringDecoder#126\":0,\"StringDecoder#57\":{\"StringDecoder#150\":[]}}",
                Arrays.asList("throttled"));
        assertFalse(RemoteConfigManager.shouldRefresh("throttled"));
    }

    @Test
    public void uploadAnswerSchedulesRefreshOnlyForNewerServerVersion() throws Exception {
        // Event "same" carries version 0 and "newer" carries 3; only "newer" is added to the
        // scheduled map, marked TRUE, and a message with what 0 is queued on the manager's
        // handler.
        JSONArray events = new JSONArray()
                .put(new JSONObject().put("StringDecoder2#211", "same").put("StringDecoder2#168", 0))
                .put(new JSONObject().put("StringDecoder2#211", "newer").put("StringDecoder2#168", 3));
        RemoteConfigManager.handleRecord(new JSONObject().put("StringDecoder#45", events));
        // The scheduling happens off the test thread, which is why this waits.
        waitFor(() -> RemoteConfigManager.getScheduledEvents().containsKey("newer"));
        assertEquals(Boolean.TRUE, RemoteConfigManager.getScheduledEvents().get("newer"));
        assertFalse(RemoteConfigManager.getScheduledEvents().containsKey("same"));
        assertTrue(RemoteConfigManager.getHandler().hasMessages(0));
    }

    @Test
    public void uploadIntervalsPerPriorityComeFromCloudConfig() {
        // Defaults before any cloud config: priority 0 waits 1000 ms, priority 2 waits 900000 ms
        // and priority 3 waits 60000 ms.
        assertEquals(1000, ConfigGate.getInterval(0));
        assertEquals(900000, ConfigGate.getInterval(2));
        assertEquals(60000, ConfigGate.getInterval(3));
        // The entry tagged 1 sets 5000 ms, which getInterval(0) then returns, so priority 0 reads
        // the entry tagged 1; the entry tagged 2 has frequency 0.
        Preferences.setCloudConfig("{\"StringDecoder2#15\":[{\"StringDecoder#36\":1,\"StringDecoder#211\":5000},"
                + "{\"StringDecoder#36\":2,\"StringDecoder#211\":0}]}");
        assertEquals(5000, ConfigGate.getInterval(0));
        // a zero frequency is left out, so priority 1 falls back to one minute
        assertEquals(60000, ConfigGate.getInterval(1));
    }

    @Test
    public void globalConfigFetchWaitsForNetworkButFetchNowReachesServer() throws Exception {
        // fetchIfNeeded sends nothing here, while fetchNow reaches /config; the stored cloud
        // config is still empty afterwards, so the "{}" answer was not saved.
        RemoteConfigManager2.fetchIfNeeded();
        assertEquals(0, server.getRequestCount());
        server.enqueue(new MockResponse().setBody("{}"));
        RemoteConfigManager2.fetchNow();
        assertEquals("/config", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertEquals("", Preferences.getCloudConfig());
    }

    @Test
    public void keyExchangeStopsAtHiddenAesAlgorithmSoUploadGateStaysShut() {
        // The credential pair comes back blank, so canUpload is false and nothing reaches the
        // server; encrypt answers null rather than throwing.
        assertArrayEquals(new String[]{"", ""}, ConfigManager.getInstance().getUploadCredentials());
        assertFalse(ConfigGate.canUpload());
        assertEquals(0, server.getRequestCount());
        assertNull(AesCrypto.encrypt("event".getBytes(), new byte[16]));
    }

    @Test
    public void failedDecryptionAnswersNullInsteadOfThrowing() {
        // Input that cannot be decrypted yields null, so callers must check for null; no exception
        // reaches them.
        assertNull(AesCrypto.decryptHex("0a", "key"));
        assertNull(AesCrypto.decryptBase64("Cg", "key"));
    }

    @Test
    public void digestHexUsesRequestedCase() {
        // Each byte becomes two digits with its leading zero kept, so 0x0f gives 0f and 0xa0 gives
        // a0; true selects lower case and false upper case.
        assertEquals("0fa0", Digest.toHexString(new byte[]{0x0f, (byte) 0xa0}, true));
        assertEquals("0FA0", Digest.toHexString(new byte[]{0x0f, (byte) 0xa0}, false));
    }

    @Test
    public void trackedEventReachesTheStoreAndStopsAtHiddenTableSql() throws Exception {
        // track returns before the event is written; the write failure shows up later in the log
        // under the store's tag.
        OneTrack.track("click", "ui", java.util.Collections.singletonMap("id", 1));
        // the save task runs on the store's worker and logs why the event could not be written
        java.util.function.BooleanSupplier saveFailed = () -> ShadowLog.getLogsForTag("u8975u8975u8070u6b1au8070#180")
                .stream().anyMatch(log -> log.throwable instanceof SQLiteException);
        waitFor(saveFailed);
        assertTrue(saveFailed.getAsBoolean());
    }

    @Test
    public void eventFileCacheStopsAtHiddenDatePattern() {
        // The failure is an ExceptionInInitializerError, so it is thrown while a class is first
        // initialised, and later uses of that class in the same run fail as well.
        assertThrows(ExceptionInInitializerError.class, () -> EventCache.cacheEvent("{}", "1"));
    }

    @Test
    public void uploadRequestWaitsPriorityIntervalAndGateHoldsIt() {
        // The scheduler runs on the main looper, so idleFor below delivers its messages.
        UploadScheduler scheduler = new UploadScheduler(Looper.getMainLooper());
        scheduler.schedule(0, false);
        assertTrue(scheduler.hasMessages(0));
        scheduler.sendEmptyMessageDelayed(1000, 10000);
        // Unlike priority 0 above, scheduling priority 2 leaves no message with what 2 in the
        // queue.
        scheduler.schedule(2, false);
        assertFalse(scheduler.hasMessages(2));
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
        // no key, no network: the handler returns before uploading and plans no retry
        assertFalse(scheduler.hasMessages(1000));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void trackingUrlPingStopsAtHiddenRequestMethod() {
        // An empty URL passes the check, while the local URL returns false before any request is
        // sent, as the zero request count shows.
        assertTrue(HttpHelper.checkRedirects(""));
        assertFalse(HttpHelper.checkRedirects(server.url("/ping").toString()));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void failedPingIsRetriedAfterIntervalOfItsRetryCount() {
        EventDatabase database = EventDatabase.getInstance();
        long now = System.currentTimeMillis();
        long interval = ConfigGate.getInterval(0);
        // With 0 retries the record is due at once, even when no time has passed.
        assertTrue(database.isExpired(now, now, 0));
        assertFalse(database.isExpired(now, now - interval + 1, 1));
        assertTrue(database.isExpired(now, now - interval, 1));
        // With 4 retries the record is not due, even with a last time of 0.
        assertFalse(database.isExpired(now, 0, 4));
    }

    @Test
    public void httpRequestsReachLocalServerUntilHiddenNames() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        // Only one answer is queued: getPlain reaches /get but still returns null.
        assertNull(HttpHelper.getPlain(server.url("/get").toString()));
        assertEquals("/get", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // postBytes returns null without sending, since the request count stays at 1.
        assertNull(HttpHelper.postBytes(server.url("/track").toString(), new byte[]{1}));
        assertEquals(1, server.getRequestCount());
        assertFalse(NetworkUtils.isNetworkAvailable());
        // With no connectivity the network type is UNKNOWN.
        assertEquals(OneTrack.NetType.UNKNOWN, NetworkUtils.getNetworkType(GameApplication.getInstance()));
    }

    @Test
    public void payloadHeaderCarriesIdsOnlyWhenNotAnonymous() throws Exception {
        Configuration configuration = new Configuration("app-1", "");
        // The second to last flag controls anonymity, as the call below with true shows.
        JSONObject header = EventPayload.buildPayload("click", configuration, null, new TrackingState(), false, false);
        assertEquals("click", header.getString(EventPayload.PayloadKeys.EVENT_NAME));
        assertEquals("oaid-1", header.getString(EventPayload.PayloadKeys.OAID));
        assertEquals("app-1", header.getString(EventPayload.PayloadKeys.APP_ID));
        assertEquals("app", header.getString(EventPayload.PayloadKeys.MODE));
        assertEquals("com.mdysr.mi", header.getString(EventPayload.PayloadKeys.PACKAGE_NAME));
        assertEquals("StringDecoder#60", header.getString(EventPayload.PayloadKeys.CHANNEL));
        // Anonymous payloads drop OAID and INSTANCE_ID and set ANONYMOUS to true.
        JSONObject anonymous = EventPayload.buildPayload("click", configuration, null, new TrackingState(), true, false);
        assertFalse(anonymous.has(EventPayload.PayloadKeys.OAID));
        assertFalse(anonymous.has(EventPayload.PayloadKeys.INSTANCE_ID));
        assertTrue(anonymous.getBoolean(EventPayload.PayloadKeys.ANONYMOUS));
        assertEquals("oaid-1", OaidHelper.getInstance().getOaid(GameApplication.getInstance()));
    }

    @Test
    public void batchSplitsTrackingUrlsIntoRecords() throws Exception {
        // The records array holds three URLs, one of them empty; the batch keeps two in order,
        // tags each with the event name as its app key, and removes the array from the extra it
        // stores.
        JSONObject payload = new JSONObject().put("StringDecoder#91",
                new JSONObject().put("records", new JSONArray().put("http://localhost/a").put("").put("http://localhost/b")));
        EventBatch batch = new EventBatch("ad_show", "s1", "ad", payload.toString());
        assertEquals(2, batch.getRecords().size());
        assertEquals("http://localhost/a", batch.getRecords().get(0).getUrl());
        assertEquals("ad_show", batch.getRecords().get(0).getAppKey());
        assertTrue(batch.getRecords().get(1).isValid());
        assertFalse(batch.getExtra().getJSONObject("StringDecoder#91").has("records"));
    }

    @Test
    public void trackingUrlsOfAStoredEventReachTheUrlStoreUntilHiddenTableSql() throws Exception {
        JSONObject extra = new JSONObject().put("StringDecoder#91",
                new JSONObject().put("records", new JSONArray().put("http://localhost/a")));
        EventPayload event = new EventPayload.Builder().setEventName("ad_show").setSessionId("s1").setCategory("ad")
                .setCreateTime(1).setExtra(extra).build();
        ShadowLog.clear();
        // Runs the task on the test thread, so its log entry exists by the time it is checked.
        new SaveRecordsTask(EventDatabase.getInstance(), event).run();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("StringDecoder2#204")));
    }
}
