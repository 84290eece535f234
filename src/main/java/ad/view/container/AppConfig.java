/*
 * Holds an app key, a uuid, a network type, a culture, three optional extra strings and an int
 * code, and turns them into one flat JSON string. The constructor sets the four core values. The
 * extras stay null and the code stays 0 until setExtras is called, so call setExtras before toJson
 * when the extras should be included.
 */
package ad.view.container;

import ad.nativead.nativead.container.container.StringDecoder;
import ad.nativead.nativead.container.container.StringDecoder2;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {

    public String appKey;
    public String uuid;
    public String networkType;
    public String culture;
    public String extra1;
    public String extra2;
    public String extra3;
    public int extraCode;

    public AppConfig(String appKey, String uuid, String networkType, String culture) {
        this.appKey = appKey;
        this.uuid = uuid;
        this.networkType = networkType;
        this.culture = culture;
    }

    /**
     * Overwrites all four extra values together, so passing null for one clears any earlier value
     * of that field.
     */
    public void setExtras(String extra1, String extra2, String extra3,
                             int extraCode) {
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.extraCode = extraCode;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Builds a fresh JSONObject on each call, using eight keys from the two decode helpers. In
     * org.json a null value makes put drop its key, so unset fields are left out. On a
     * JSONException it prints the trace and returns an empty string rather than partial JSON.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 110), extraCode);
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 235), extra1);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 38), extra2);
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 39), extra3);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 127), appKey);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 87), uuid);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 116), networkType);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 34), culture);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

        return jsonObject.toString();
    }

}
