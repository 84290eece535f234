/*
 * Holds one process-wide JSON config and hands out two string values from it as upload
 * credentials. A lookup tries the in-memory field first, then a copy stored in Preferences and
 * decrypted with KeyStoreCipher, then a fresh request to the config URL. The server exchange sends
 * a newly generated AES key wrapped by RsaCipher, then AES-decrypts the returned payload with that
 * same key. The result is saved in memory and also, re-encrypted with KeyStoreCipher, in
 * Preferences along with an update time.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.receiver.AppContext;
import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.util.AndroidVersionUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.Preferences;
import com.xiaomi.onetrack.util.RegionConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import guard.strings.runtime.decode.impl.StringDecoder;
import guard.strings.runtime.decode.impl.StringDecoder2;

public class ConfigManager {

    private static final String KEY_HOST_ALIAS = StringDecoder.decode(new byte[]{}, 63);
    private static final String KEY_CONFIG_SIGN = StringDecoder2.decode(new byte[]{}, 192);
    private static final String KEY_SERVER_TAG = StringDecoder2.decode(new byte[]{}, 51);
    private static final String KEY_CONFIG_CACHE = StringDecoder.decode(new byte[]{}, 254);
    /**
     * Returned by fetchConfigFromServer when the switch is off; as it holds no keys,
     * getUploadCredentials then fills both slots with empty strings through optString.
     */
    public static final JSONObject EMPTY_JSON = new JSONObject();
    /**
     * Set from the stored copy or from a successful server fetch; it stays null until one of them
     * succeeds, so every lookup before then retries both sources.
     */
    private JSONObject onetrackConfig = null;
    private Context context;

    /**
     * Private so the only instance comes from InstanceHolder; the context is read from AppContext
     * once, on the first getInstance call.
     */
    private ConfigManager() {
        this.onetrackConfig = null;
        this.credentials = new String[2];
        this.context = AppContext.getContext();
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 静态内部类
     * 只有在第一次调用ConfigManager.getInstance()方法时，才会加载内部类 单例模式中，强引用 + 静态内部类 = 懒汉式单例
     */
    private static final class InstanceHolder {
        private InstanceHolder() {
        }

        /**
         * Created when InstanceHolder is first loaded, which the JVM does once and thread-safely
         * on the first getInstance call.
         */
        private static final ConfigManager INSTANCE = new ConfigManager();

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * One two-slot array reused across calls: each getUploadCredentials call rewrites index 0 and
     * 1, so a caller holding an earlier result sees it change.
     */
    private String[] credentials;


    /**
     * Logs one of two messages depending on whether both slots are non-empty, and does nothing
     * unless debug logging is on.
     */
    private void logCredentialStatus() {
        if (Logger.debugEnabled) {
            if (!TextUtils.isEmpty(credentials[0]) && !TextUtils.isEmpty(credentials[1])) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 108));
            } else {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 44));
            }
        }
    }

    /**
     * The stored copy is cached in memory only when it parses; a server result is cached inside
     * fetchConfigFromServer itself. A null return means all three sources gave nothing.
     */
    private JSONObject loadConfig(){
        JSONObject localConfig = onetrackConfig;
        if (localConfig == null) {
            localConfig = readConfigFromFile();
            if (localConfig != null) {
                onetrackConfig = localConfig;
            }
        }
        if (localConfig == null) {
            localConfig = fetchConfigFromServer();
        }
        return localConfig;
    }

    /**
     * 读取本地缓存的配置并解密
     *
     * @return 解密后的配置
     */
    private JSONObject readConfigFromFile() {
        try {
            String encryptedContent = Preferences.getConfigData();
            if (TextUtils.isEmpty(encryptedContent)) {
                return null;
            }
            // Any failure from here on, in decryption or in parsing the JSON, lands in the catch
            // below and returns null, so loadConfig moves on to the server.
            String decryptedContent = KeyStoreCipher.decryptWithKeyStore(context, encryptedContent);
            return new JSONObject(decryptedContent);
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized so two callers don't interleave writes to the shared array; the config may come
     * from a network call made while the lock is held. A missing key, or no config at all, gives
     * an empty string.
     */
    public synchronized String[] getUploadCredentials() {
        JSONObject config = loadConfig();
        credentials[0] = config != null ? config.optString(StringDecoder.decode(new byte[]{}, 44)) : "";
        credentials[1] = config != null ? config.optString(StringDecoder.decode(new byte[]{}, 208)) : "";
        logCredentialStatus();
        return credentials;
    }

    /**
     * seed & key ->encode -> data  ->post-> data -> decode -> data -> 处理配置 ->本地缓存
     * 调云端请求配置信息
     */
    public JSONObject fetchConfigFromServer() {
        try {
            byte[] encodedBytes = new byte[16];
            encodedBytes[0] = -15;
            encodedBytes[1] = -108;
            encodedBytes[2] = -9;
            encodedBytes[3] = -123;
            encodedBytes[4] = -32;
            encodedBytes[5] = -108;
            encodedBytes[6] = -33;
            encodedBytes[7] = -70;
            encodedBytes[8] = -61;
            encodedBytes[9] = -114;
            encodedBytes[10] = -17;
            encodedBytes[11] = -127;
            encodedBytes[12] = -32;
            encodedBytes[13] = -121;
            encodedBytes[14] = -30;
            encodedBytes[15] = -112;
            // When the switch is off no request is made, and the cached config is left as it was.
            if (AndroidVersionUtils.isSwitchedOff(StringDecoder.decode(encodedBytes, 162))) {
                return EMPTY_JSON;
            }
            // The same key is used twice: wrapped with RSA and sent, then kept here to decrypt the
            // reply, which only works if the server encrypted with the key it unwrapped.
            byte[] seed = AesCrypto.generateAesKey();

            byte[] encryptedSeed = RsaCipher.encryptWithEmbeddedKey(seed);
            String encodedSeed = Base642.encode(encryptedSeed);
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 240), encodedSeed);
            String postResponse = HttpHelper.postFormSigned(RegionConfig.getInstance().getConfigUrl(), params, true);
            if (!TextUtils.isEmpty(postResponse)) {
                JSONObject resultJson = new JSONObject(postResponse);
                int resultCode = resultJson.optInt(StringDecoder2.decode(new byte[]{}, 19));
                JSONObject dataJson = resultJson.optJSONObject(StringDecoder2.decode(new byte[]{}, 70));
                // Only a result code of 0 together with a data object is accepted; any other reply
                // leaves the cached config and the stored copy unchanged.
                if (resultCode == 0 && dataJson != null) {
                    String encryptedConfig = dataJson.optString(StringDecoder.decode(new byte[]{}, 230));
                    String configSign = dataJson.optString(StringDecoder.decode(new byte[]{}, 91));

                    if (!TextUtils.isEmpty(encryptedConfig) && !TextUtils.isEmpty(configSign)) {
                        byte[] encryptedConfigBytes = Base642.decode(encryptedConfig);
                        byte[] decryptedConfigBytes = AesCrypto.decrypt(encryptedConfigBytes, seed);
                        // The decrypted bytes are kept Base64-encoded rather than as text, so
                        // readers of this config get them in that form.
                        String decryptedConfig = Base642.encode(decryptedConfigBytes);
                        JSONObject newConfig = new JSONObject();
                        newConfig.put(StringDecoder.decode(new byte[]{}, 128), decryptedConfig);
                        newConfig.put(StringDecoder2.decode(new byte[]{}, 236), configSign);
                        // Memory and Preferences are updated together, so a later process start
                        // can read this copy through readConfigFromFile without another request.
                        onetrackConfig = newConfig;
                        Preferences.setConfigData(KeyStoreCipher.encryptWithKeyStore(context, newConfig.toString()));
                        Preferences.setConfigUpdateTime(System.currentTimeMillis());
                    }

                }
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 153), StringDecoder2.decode(new byte[]{}, 4) + e.toString());
        }
        // After a failed or rejected request this returns whatever was cached before, which is
        // null if nothing ever loaded.
        return onetrackConfig;
    }

}
