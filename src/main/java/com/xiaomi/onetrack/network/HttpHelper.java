package com.xiaomi.onetrack.network;

import android.text.TextUtils;

import com.xiaomi.onetrack.receiver.AppContext;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.crypto.Digest;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import obfuscator.runtime.strings.codec.decoder.StringDecoder;
import obfuscator.runtime.strings.codec.decoder.StringDecoder2;

public class HttpHelper {
    private static final int MAX_REDIRECTS = 3;
    public static final int CONNECT_TIMEOUT_MS = 10000;
    public static final int READ_TIMEOUT_MS = 15000;
    private static String TAG = StringDecoder.decode(new byte[]{}, 191);
    private static final String KEY_I = StringDecoder2.decode(new byte[]{}, 20);
    private static final String KEY_J = StringDecoder.decode(new byte[]{}, 21);
    private static final String KEY_K = StringDecoder2.decode(new byte[]{}, 47);
    private static final String KEY_L = StringDecoder.decode(new byte[]{}, 17);
    private static final String KEY_M = StringDecoder2.decode(new byte[]{}, 128);
    private static final String KEY_N = StringDecoder2.decode(new byte[]{}, 140);
    public static final String KEY_C = StringDecoder.decode(new byte[]{}, 181);
    public static final String KEY_D = StringDecoder.decode(new byte[]{}, 49);
    public static final String LENGTH_LABEL = StringDecoder2.decode(new byte[]{}, 18);
    public static final String KEY_F = StringDecoder.decode(new byte[]{}, 204);
    public static final String KEY_G = StringDecoder.decode(new byte[]{}, 113);

    private HttpHelper() {
    }

    public static String postForm(String str, Map<String, String> map) throws IOException {
        return postFormSigned(str, map, true);
    }

    public static String postFormSigned(String str, Map<String, String> map, boolean z) throws IOException {
        return sendRequest(StringDecoder2.decode(new byte[]{}, 46), str, map, z);
    }

    public static String postBytes(String str, byte[] bArr) throws IOException {
        Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 58) + str + StringDecoder2.decode(new byte[]{}, 18) + bArr.length);
        OutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            httpURLConnection.setReadTimeout(READ_TIMEOUT_MS);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 78));
            httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 60));
            String str2 = ConfigManager.getInstance().getUploadCredentials()[1];
            httpURLConnection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 241), str2);
            httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 213), Long.toString(System.currentTimeMillis()));
            httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 82), NetworkUtils.getNetworkType(AppContext.getContext()).toString());
            httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 16), AppContext.getClientInfo());
            httpURLConnection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 56), StringDecoder2.decode(new byte[]{}, 211));
            Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 101) + str2);
            outputStream = httpURLConnection.getOutputStream();
            outputStream.write(bArr, 0, bArr.length);
            outputStream.flush();
            int responseCode = httpURLConnection.getResponseCode();
            inputStream = httpURLConnection.getInputStream();
            byte[] responseBytes = IoUtils.toByteArray(inputStream);
            Logger.debug(TAG, String.format(StringDecoder.decode(new byte[]{}, 235), str, Integer.valueOf(responseCode)));
            return new String(responseBytes, StringDecoder2.decode(new byte[]{}, 118));
        } catch (IOException e) {
            Logger.error(TAG, String.format(StringDecoder.decode(new byte[]{}, 60), str, e.getMessage()));
            return null;
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
            IoUtils.disconnect(httpURLConnection);
        }
    }

    public static String getPlain(String str) throws IOException {
        return getWithParamsSigned(str, null, false);
    }

    public static String getWithParams(String str, Map<String, String> map) throws IOException {
        return getWithParamsSigned(str, map, true);
    }

    public static String getWithParamsSigned(String str, Map<String, String> map, boolean z) throws IOException {
        return sendRequest(StringDecoder2.decode(new byte[]{}, 56), str, map, z);
    }

    /**
     * Follows redirects by hand, at most three times. Returns false on a 5xx
     * response or on failure, true otherwise.
     */
    public static boolean checkRedirects(String str) {
        if (TextUtils.isEmpty(str)) {
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 212));
            return true;
        }
        HttpURLConnection httpURLConnection = null;
        int redirectCount = 0;
        int responseCode = 0;
        String str2 = str;
        try {
            while (true) {
                if (redirectCount >= 3) {
                    Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 158));
                    return true;
                }
                if (responseCode / 100 == 3) {
                    redirectCount++;
                    str2 = httpURLConnection.getHeaderField(StringDecoder2.decode(new byte[]{}, 9));
                    Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 107) + str2);
                }
                httpURLConnection = (HttpURLConnection) new URL(str2).openConnection();
                httpURLConnection.setInstanceFollowRedirects(false);
                httpURLConnection.setRequestMethod(StringDecoder2.decode(new byte[]{}, 37));
                httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                httpURLConnection.setReadTimeout(READ_TIMEOUT_MS);
                responseCode = httpURLConnection.getResponseCode();
                Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 209) + str2 + StringDecoder.decode(new byte[]{}, 81) + responseCode);
                if (responseCode / 100 != 5 && responseCode / 100 != 3) {
                    return true;
                }
                if (responseCode / 100 != 3) {
                    return false;
                }
            }
        } catch (ProtocolException e) {
            if (TextUtils.isEmpty(e.getMessage()) || !e.getMessage().contains(StringDecoder2.decode(new byte[]{}, 169))) {
                return false;
            }
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 240));
            return true;
        } catch (Exception e2) {
            Logger.error(TAG, StringDecoder2.decode(new byte[]{}, 17) + e2.getMessage());
            return false;
        } finally {
            try {
                IoUtils.disconnect(httpURLConnection);
            } catch (Exception ignored) {
            }
        }
    }

    private static String sendRequest(String str, String str2, Map<String, String> map, boolean z) {
        OutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            String buildQuery = map == null ? null : buildQuery(map, z);
            String requestUrl = str2;
            if (StringDecoder.decode(new byte[]{}, 120).equals(str) && buildQuery != null) {
                requestUrl = str2 + StringDecoder.decode(new byte[]{}, 136) + buildQuery;
            }
            httpURLConnection = (HttpURLConnection) new URL(requestUrl).openConnection();
            httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            httpURLConnection.setReadTimeout(READ_TIMEOUT_MS);
            if (StringDecoder2.decode(new byte[]{}, 239).equals(str)) {
                httpURLConnection.setRequestMethod(StringDecoder2.decode(new byte[]{}, 25));
            } else if (StringDecoder.decode(new byte[]{}, 188).equals(str) && buildQuery != null) {
                httpURLConnection.setRequestMethod(StringDecoder2.decode(new byte[]{}, 143));
                httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 146));
                httpURLConnection.setDoOutput(true);
                byte[] bytes = buildQuery.getBytes(StringDecoder2.decode(new byte[]{}, 130));
                outputStream = httpURLConnection.getOutputStream();
                outputStream.write(bytes, 0, bytes.length);
                outputStream.flush();
            }
            int responseCode = httpURLConnection.getResponseCode();
            inputStream = httpURLConnection.getInputStream();
            byte[] responseBytes = IoUtils.toByteArray(inputStream);
            Logger.debug(TAG, String.format(StringDecoder2.decode(new byte[]{}, 201), str2, Integer.valueOf(responseCode)));
            return new String(responseBytes, StringDecoder2.decode(new byte[]{}, 224));
        } catch (Exception e) {
            Logger.error(TAG, StringDecoder.decode(new byte[]{}, 75), e);
            return null;
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
            IoUtils.disconnect(httpURLConnection);
        }
    }

    private static String buildQuery(Map<String, String> map, boolean z) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    if (sb.length() > 0) {
                        sb.append(StringDecoder.decode(new byte[]{}, 48));
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), StringDecoder.decode(new byte[]{}, 155)));
                    sb.append(StringDecoder2.decode(new byte[]{}, 234));
                    sb.append(URLEncoder.encode(entry.getValue() == null ? StringDecoder2.decode(new byte[]{}, 116) : entry.getValue(), StringDecoder.decode(new byte[]{}, 119)));
                }
            }
            if (z) {
                String signParams = signParams(map);
                if (sb.length() > 0) {
                    sb.append(StringDecoder.decode(new byte[]{}, 225));
                }
                sb.append(URLEncoder.encode(StringDecoder2.decode(new byte[]{}, 101), StringDecoder2.decode(new byte[]{}, 45)));
                sb.append(StringDecoder2.decode(new byte[]{}, 80));
                sb.append(URLEncoder.encode(signParams, StringDecoder2.decode(new byte[]{}, 228)));
            }
        } catch (UnsupportedEncodingException unused) {
            Logger.error(TAG, StringDecoder.decode(new byte[]{}, 50));
        }
        return sb.toString();
    }

    /**
     * Digest of the key/value pairs in key order, followed by a fixed suffix.
     */
    public static String signParams(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            ArrayList arrayList = new ArrayList(map.keySet());
            Collections.sort(arrayList);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                if (!TextUtils.isEmpty(str)) {
                    sb.append(str);
                    sb.append(map.get(str));
                }
            }
        }
        return Digest.hashStringHex(sb.append(StringDecoder2.decode(new byte[]{}, 132)).toString());
    }
}
