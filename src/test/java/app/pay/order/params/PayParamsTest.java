/*
 * Tests PayParams' conversion to and from a string map and its result messages. The map
 * constructor keeps keys it does not know as extras, but drops those whose value is null. toMap
 * writes every field back under key markers built from KEYS or KEYS_2 plus a number, and adds the
 * extras. setResultCode replaces the message with a fixed text only for codes -1 to -3.
 */
package app.pay.order.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayParamsTest {
    // the decoders' markers for the hidden key names
    private static final String KEYS = "u8975u8975u8070u6b1au8070#";
    private static final String KEYS_2 = "u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2#";

    @Test
    public void mapInKeepsUnknownKeysAsExtrasAndToMapGivesAllFieldsBack() {
        HashMap<String, String> in = new HashMap<>();
        in.put("sku", "gold_60");
        in.put("empty", null);
        PayParams params = new PayParams(in);
        params.setTypeList("list");
        params.setScale(2f);

        HashMap<String, String> out = PayParams.toMap(params);

        assertEquals("gold_60", params.getExtras().get("sku"));
        assertFalse(params.getExtras().containsKey("empty"));
        // 17 entries means 16 field entries plus the single kept extra "sku"; the null-valued
        // "empty" is gone.
        assertEquals(17, out.size());
        assertEquals("gold_60", out.get("sku"));
        assertEquals("list", out.get(KEYS + 155));
        assertEquals("2.0", out.get(KEYS_2 + 191));
        // Fields that were never set still appear, as "-4" and "-1".
        assertEquals("-4", out.get(KEYS_2 + 194));
        assertEquals("-1", out.get(KEYS_2 + 135));
    }

    @Test
    public void resultCodesMinusOneToThreeCarryTheirOwnMessage() {
        PayParams params = new PayParams();
        params.setResultMessage("kept");
        // A code outside -1 to -3 leaves the message that was set earlier.
        params.setResultCode(5);
        assertEquals("kept", params.getResultMessage());
        params.setResultCode(-1);
        assertEquals(KEYS + 1, params.getResultMessage());
        params.setResultCode(-2);
        assertEquals(KEYS + 195, params.getResultMessage());
        params.setResultCode(-3);
        assertEquals(KEYS_2 + 164, params.getResultMessage());
        // A null message reads back as an empty string, not null.
        params.setResultMessage(null);
        assertEquals("", params.getResultMessage());
    }
}
