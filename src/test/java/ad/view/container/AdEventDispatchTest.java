/*
 * Tests AdEventDispatcher routing, the AccountLevelListener table and AppConfig's JSON under
 * Robolectric. Each callback appends "name event" to one shared list, so assertions check both the
 * target and the order.
 */
package ad.view.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ad event dispatch, the slot string table and the app-info JSON. */
@RunWith(RobolectricTestRunner.class)
public class AdEventDispatchTest {
    private final List<String> calls = new ArrayList<>();

    private AdEventDispatcher.AdCallback callback(String name) {
        return new AdEventDispatcher.AdCallback() {
            public void onAttach(AdInfo adInfo) { calls.add(name + " attach"); }
            public void onDetach(AdInfo adInfo) { calls.add(name + " detach"); }
            public void onHide(AdInfo adInfo) { calls.add(name + " hide"); }
            // Bind also records the config's uuid, showing which config reached the callback.
            public void onBind(AdInfo adInfo, AppConfig cfg) { calls.add(name + " bind " + cfg.getUuid()); }
            public void onShow(AdInfo adInfo) { calls.add(name + " show"); }
        };
    }

    @Test
    public void eventsReachTheAdsCallbackByIdThenByKey() {
        // The shared dispatcher's maps are filled directly: id 7 maps to one callback, key "feed"
        // to another.
        AdEventDispatcher worker = AdEventDispatcher.getShared();
        worker.callbacksById.put(7, callback("byId"));
        worker.callbacksByKey.put("feed", callback("byKey"));
        AdInfo known = new AdInfo("native", "feed", 7, null);
        AdInfo keyOnly = new AdInfo("native", "feed", 8, null);

        worker.dispatchShow(known);
        worker.dispatchHide(keyOnly);
        worker.dispatchAttach(keyOnly);
        worker.reportBind(known, new AppConfig("key", "uuid-1", "wifi", "zh"));
        worker.reportDetach(known);
        worker.dispatchShow(known);
        worker.dispatchShow(new AdInfo("native", "", 9, null));
        // Id 7 goes to byId, and id 8 has no id entry so it falls back to key "feed". After
        // reportDetach, the next show for id 7 reaches byKey. Id 9 with an empty key reaches
        // neither.
        assertEquals(List.of("byId show", "byKey hide", "byKey attach", "byId bind uuid-1", "byId detach", "byKey show"), calls);
    }

    @Test
    public void slotTableTakesOnlyJsonWithItsMarkerKey() {
        AccountLevelListener table = new AccountLevelListener();
        // Without the first key of the later JSON, load fails even for valid JSON, and a failed
        // load leaves the label empty.
        assertFalse(table.load("{\"TextDecoder#87\":\"label\"}"));
        assertFalse(table.load("not json"));
        assertEquals("", table.getLabel());
        assertTrue(table.load("{\"StringDecoder2#86\":\"1\",\"TextDecoder#87\":\"label\",\"TextDecoder#170\":\"hint\"}"));
        assertEquals("label", table.getLabel());
        assertEquals("hint", table.getHint());
        assertEquals("", table.lookup("missing"));
    }

    @Test
    public void appInfoBecomesJson() throws Exception {
        AppConfig config = new AppConfig("key", "uuid-1", "wifi", "zh");
        config.setExtras("a", "b", "c", 3);
        JSONObject json = new JSONObject(config.toJson());
        // Four constructor values plus four extras give eight keys, and the extra 3 stays an
        // integer.
        assertEquals(8, json.length());
        assertEquals("uuid-1", json.getString("StringDecoder#87"));
        assertEquals(3, json.getInt("StringDecoder2#110"));
    }
}
