/*
 * Takes an ad, asks AdManager for its slot, then follows one of three paths. If the slot lists
 * image URLs, it loads the first one through ImageLoader; the first bitmap to arrive is stored in
 * the slot, and its width and height go into the slot's AdInfo extras. If there is no URL list but
 * a bitmap already exists, its size is written at once. If there is neither and no single URL, the
 * ad may be reported. Failures go back through the ad's own notifyFailure and report methods.
 */
package app.cache.url;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import app.asset.crypto.Logger;
import ad.view.container.AdInfo;
import ad.view.container.AdManager;
import ad.view.container.AdSlot;
import app.sdk.core.common.image.ImageLoader;
import app.asset.codec.StringDecoder;
import app.asset.codec.StringDecoder2;

public class AdImageLoader {

    /**
     * Prepares the slot for the given ad: loads its first image, or records the size of an
     * already loaded bitmap in the ad's extras, and reports when there is nothing to show.
     */
    public static void loadAd(final AdInfo ad) {
        // A null ad does nothing and reports nothing.
        if (ad != null) {

            final AdSlot slot = AdManager.getInstance().createSlot(ad);
            // Without a slot nothing can load, so the ad is failed and no branch below runs.
            if (slot == null) {
                ad.notifyFailure(StringDecoder.SCHEME_PREFIX(new byte[] {}, 117), StringDecoder.SCHEME_PREFIX(new byte[] {}, 104), "", "");
                return;
            }

            // The branches are exclusive and ordered: an existing bitmap is considered only when
            // the URL list is null or empty.
            if (slot.getUrls() != null && slot.getUrls().size() > 0) {

                String url = slot.getUrls().get(0);
                // The callback runs after loadAd returns, so ad and slot are captured as final and
                // no result reaches the caller directly.
                ImageLoader.instance().loadImage(AdManager.getInstance().getApplication(), url, new ImageLoader.ImageCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // A null bitmap ends the callback silently, without setting the slot or
                        // reporting.
                        if (bitmap != null) {
                            // keep the first bitmap only
                            if (slot.getBitmap() == null) {
                                slot.setBitmap(bitmap);

                                // Sizes go into the extras of the slot's AdInfo, which may differ
                                // from the ad passed in. A missing AdInfo or extras map skips the
                                // sizes and the logs, but the bitmap stays set.
                                AdInfo slotAdInfo = slot.getAdInfo();
                                if (slotAdInfo != null) {
                                    HashMap<String, String> extras = slotAdInfo.getExtras();
                                    if (extras != null) {
                                        // Written as decimal strings: a 720 by 1280 bitmap gives
                                        // "720" and "1280".
                                        extras.put(StringDecoder.SCHEME_PREFIX(new byte[] {}, 168), String.valueOf(bitmap.getWidth()));
                                        extras.put(StringDecoder.SCHEME_PREFIX(new byte[] {}, 48), String.valueOf(bitmap.getHeight()));

                                        String content = StringDecoder.SCHEME_PREFIX(new byte[] {}, 78) + ad.getPrefix() + StringDecoder.SCHEME_PREFIX(new byte[] {}, 65) + ad.getSuffix();
                                        Logger.log(StringDecoder2.SCHEME_PREFIX(new byte[] {}, 1), content);

                                        content = StringDecoder.SCHEME_PREFIX(new byte[] {}, 183) + bitmap.getWidth() + StringDecoder.SCHEME_PREFIX(new byte[] {}, 186) + bitmap.getHeight();
                                        Logger.log(StringDecoder2.SCHEME_PREFIX(new byte[] {}, 160), content);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String url, String err) {
                        // A failed load leaves the slot without a bitmap and reports the URL and
                        // the loader's error text through the ad.
                        String desc = StringDecoder.SCHEME_PREFIX(new byte[] {}, 223) + url + StringDecoder2.SCHEME_PREFIX(new byte[] {}, 251) + err;
                        ad.report(StringDecoder2.SCHEME_PREFIX(new byte[] {}, 112), desc, "", "");
                    }
                });

            }
            else if (slot.getBitmap() != null) {

                AdInfo slotAdInfo = slot.getAdInfo();
                if (slotAdInfo != null) {
                    HashMap<String, String> extras = slotAdInfo.getExtras();
                    if (extras != null) {
                        extras.put(StringDecoder2.SCHEME_PREFIX(new byte[] {}, 186), String.valueOf(slot.getBitmap().getWidth()));
                        extras.put(StringDecoder.SCHEME_PREFIX(new byte[] {}, 17), String.valueOf(slot.getBitmap().getHeight()));
                    }
                }

            }

            else if (TextUtils.isEmpty(slot.getUrl())) {
                // Reported only when the slot also has no recorded error and a type other than the
                // one decoded here. A slot with a non-empty single URL passes every branch with no
                // action.
                if (slot.getError() == null) {
                    if (!TextUtils.equals(slot.getType(), StringDecoder.SCHEME_PREFIX(new byte[] {}, 142))) {
                        ad.report(StringDecoder.SCHEME_PREFIX(new byte[] {}, 106), StringDecoder.SCHEME_PREFIX(new byte[] {}, 140), "", "");
                    }
                }
            }
        }
    }
}
