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

public class AppConfig {

    /**
     * Prepares the slot for the given ad: loads its first image, or records the size of an
     * already loaded bitmap in the ad's extras, and reports when there is nothing to show.
     */
    public static void loadAd(final AdInfo objectType) {
        if (objectType != null) {

            final AdSlot slot = AdManager.getInstance().createSlot(objectType);
            if (slot == null) {
                objectType.notifyFailure(StringDecoder.SCHEME_PREFIX(new byte[] {}, 117), StringDecoder.SCHEME_PREFIX(new byte[] {}, 104), "", "");
                return;
            }

            if (slot.getUrls() != null && slot.getUrls().size() > 0) {

                String url = (String) slot.getUrls().get(0);
                ImageLoader.instance().loadImage(AdManager.getInstance().getApplication(), url, new ImageLoader.ImageCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (bitmap != null) {
                            // keep the first bitmap only
                            if (slot.getBitmap() == null) {
                                slot.setBitmap(bitmap);

                                AdInfo adInfo2 = slot.getAdInfo();
                                if (adInfo2 != null) {
                                    HashMap<String, String> extras = adInfo2.getExtras();
                                    if (extras != null) {
                                        String d0 = String.valueOf(bitmap.getWidth());
                                        extras.put(StringDecoder.SCHEME_PREFIX(new byte[] {}, 168), d0);
                                        String d1 = String.valueOf(bitmap.getHeight());
                                        extras.put(StringDecoder.SCHEME_PREFIX(new byte[] {}, 48), d1);

                                        String content = StringDecoder.SCHEME_PREFIX(new byte[] {}, 78) + objectType.getPrefix() + StringDecoder.SCHEME_PREFIX(new byte[] {}, 65) + objectType.getSuffix();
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
                        String desc = StringDecoder.SCHEME_PREFIX(new byte[] {}, 223) + url + StringDecoder2.SCHEME_PREFIX(new byte[] {}, 251) + err;
                        objectType.report(StringDecoder2.SCHEME_PREFIX(new byte[] {}, 112), desc, "", "");
                    }
                });

            }
            else if (slot.getBitmap() != null) {

                AdInfo adInfo = slot.getAdInfo();
                if (adInfo != null) {
                    HashMap<String, String> extras = adInfo.getExtras();
                    if (extras != null) {
                        String d0 = String.valueOf(slot.getBitmap().getWidth());
                        extras.put(StringDecoder2.SCHEME_PREFIX(new byte[] {}, 186), d0);
                        String d1 = String.valueOf(slot.getBitmap().getHeight());
                        extras.put(StringDecoder.SCHEME_PREFIX(new byte[] {}, 17), d1);
                    }
                }

            }

            else if (TextUtils.isEmpty(slot.getUrl())) {
                if (slot.getError() == null) {
                    if (!TextUtils.equals(slot.getType(), StringDecoder.SCHEME_PREFIX(new byte[] {}, 142))) {
                        objectType.report(StringDecoder.SCHEME_PREFIX(new byte[] {}, 106), StringDecoder.SCHEME_PREFIX(new byte[] {}, 140), "", "");
                    }
                }
            }
        }
    }
}
