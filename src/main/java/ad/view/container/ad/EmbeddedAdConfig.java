/*
 * Hands the AdInfo, title, description and button text straight to NativeAdData and adds nothing.
 */
package ad.view.container.ad;

import app.ui.preview.NativeAdData;
import app.ui.preview.model.AdInfo;

/** A native ad shown embedded, as a pop-up over the game. */
public class EmbeddedAdConfig extends NativeAdData {
    public EmbeddedAdConfig(AdInfo adInfo, String title, String desc, String buttonText) {
        super(adInfo, title, desc, buttonText);
    }
}
