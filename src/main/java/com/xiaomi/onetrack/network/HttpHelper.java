/*
 * Static helpers that send HTTP requests through HttpURLConnection with fixed connect and read
 * timeouts, returning the response body as a string or null when the request fails. The form and
 * query entry points all go through sendRequest. sendRequest turns a parameter map into an encoded
 * query via buildQuery, which, when signing is asked for, appends a digest that signParams
 * computes over the same map. postBytes sends a raw byte body with headers taken from
 * ConfigManager, AppContext and NetworkUtils, while checkRedirects probes a URL by following
 * redirects by hand. Nothing is shared between calls except the constants and log tag.
 */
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
    /**
     * Checked at the top of each loop pass in checkRedirects. Trace: the first request gets a 3xx,
     * then three redirected requests raise the count to 3, and the next pass returns true without
     * a fifth request.
     */
    private static final int MAX_REDIRECTS = 3;
    /**
     * Both timeouts are in milliseconds and are set on every connection this class opens.
     */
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

    /**
     * Only static methods exist, so instances are never created.
     */
    private HttpHelper() {
    }

    public static String postForm(String url, Map<String, String> params) throws IOException {
        // Same as postFormSigned with signing on.
        return postFormSigned(url, params, true);
    }

    public static String postFormSigned(String url, Map<String, String> params, boolean sign) throws IOException {
        // Failures surface as a null return, because sendRequest catches every exception itself.
        return sendRequest(StringDecoder2.decode(new byte[]{}, 46), url, params, sign);
    }

    public static String postBytes(String url, byte[] body) throws IOException {
        // The body must be non-null: its length is read here, before the try, so a null body
        // throws NullPointerException to the caller.
        Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 58) + url + StringDecoder2.decode(new byte[]{}, 18) + body.length);
        OutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 78));
            connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 60));
            // Takes the second entry of the credential array, so that array needs at least two
            // elements. An index error is not an IOException and propagates after the finally
            // block runs.
            String credential = ConfigManager.getInstance().getUploadCredentials()[1];
            connection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 241), credential);
            // Header value is the current wall-clock time in milliseconds.
            connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 213), Long.toString(System.currentTimeMillis()));
            connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 82), NetworkUtils.getNetworkType(AppContext.getContext()).toString());
            connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 16), AppContext.getClientInfo());
            connection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 56), StringDecoder2.decode(new byte[]{}, 211));
            Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 101) + credential);
            outputStream = connection.getOutputStream();
            outputStream.write(body, 0, body.length);
            outputStream.flush();
            // The status is read before the body stream. For error statuses HttpURLConnection
            // throws from getInputStream, so those responses end in the catch and return null.
            int responseCode = connection.getResponseCode();
            inputStream = connection.getInputStream();
            byte[] responseBytes = IoUtils.toByteArray(inputStream);
            Logger.debug(TAG, String.format(StringDecoder.decode(new byte[]{}, 235), url, Integer.valueOf(responseCode)));
            return new String(responseBytes, StringDecoder2.decode(new byte[]{}, 118));
        } catch (IOException e) {
            Logger.error(TAG, String.format(StringDecoder.decode(new byte[]{}, 60), url, e.getMessage()));
            return null;
        } finally {
            // Runs on every path, including the early null return, so streams and the connection
            // are always released.
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
            IoUtils.disconnect(connection);
        }
    }

    public static String getPlain(String url) throws IOException {
        // With null params no query is built, so the URL is sent exactly as given and unsigned.
        return getWithParamsSigned(url, null, false);
    }

    public static String getWithParams(String url, Map<String, String> params) throws IOException {
        return getWithParamsSigned(url, params, true);
    }

    public static String getWithParamsSigned(String url, Map<String, String> params, boolean sign) throws IOException {
        return sendRequest(StringDecoder2.decode(new byte[]{}, 56), url, params, sign);
    }

    /**
     * Follows redirects by hand, at most three times. Returns false on a 5xx
     * response or on failure, true otherwise.
     */
    public static boolean checkRedirects(String url) {
        // A null or empty URL counts as success without any network access.
        if (TextUtils.isEmpty(url)) {
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 212));
            return true;
        }
        HttpURLConnection connection = null;
        int redirectCount = 0;
        int responseCode = 0;
        String currentUrl = url;
        try {
            while (true) {
                if (redirectCount >= MAX_REDIRECTS) {
                    Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 158));
                    return true;
                }
                // A 3xx from the previous pass means the next target is read from a response
                // header of that previous connection before a new one is opened.
                if (responseCode / 100 == 3) {
                    redirectCount++;
                    currentUrl = connection.getHeaderField(StringDecoder2.decode(new byte[]{}, 9));
                    Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 107) + currentUrl);
                }
                connection = (HttpURLConnection) new URL(currentUrl).openConnection();
                // Automatic redirects are off, so each hop's status is seen here and counted
                // against MAX_REDIRECTS.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod(StringDecoder2.decode(new byte[]{}, 37));
                connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                connection.setReadTimeout(READ_TIMEOUT_MS);
                responseCode = connection.getResponseCode();
                Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 209) + currentUrl + StringDecoder.decode(new byte[]{}, 81) + responseCode);
                // Any status outside 3xx and 5xx returns true. For example, 404 gives 404/100 = 4
                // and 200 gives 2.
                if (responseCode / 100 != 5 && responseCode / 100 != 3) {
                    return true;
                }
                // At this point only 3xx or 5xx remain: 5xx returns false and 3xx loops for
                // another hop.
                if (responseCode / 100 != 3) {
                    return false;
                }
            }
        } catch (ProtocolException e) {
            // A ProtocolException counts as success only when its message contains a specific
            // marker. An empty message or any other text returns false.
            if (TextUtils.isEmpty(e.getMessage()) || !e.getMessage().contains(StringDecoder2.decode(new byte[]{}, 169))) {
                return false;
            }
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 240));
            return true;
        } catch (Exception e) {
            Logger.error(TAG, StringDecoder2.decode(new byte[]{}, 17) + e.getMessage());
            return false;
        } finally {
            // Disconnect errors are swallowed so they cannot replace the value already being
            // returned.
            try {
                IoUtils.disconnect(connection);
            } catch (Exception ignored) {
            }
        }
    }

    private static String sendRequest(String method, String url, Map<String, String> params, boolean sign) {
        OutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try {
            // Null params mean no query at all, so nothing is appended to the URL and no body is
            // written.
            String query = params == null ? null : buildQuery(params, sign);
            String requestUrl = url;
            // For this one method value the query goes onto the URL after a separator. The log
            // line below still prints the URL without it.
            if (StringDecoder.decode(new byte[]{}, 120).equals(method) && query != null) {
                requestUrl = url + StringDecoder.decode(new byte[]{}, 136) + query;
            }
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            // Only two method values are recognised. Any other leaves the connection's request
            // method at its default and sends no body.
            if (StringDecoder2.decode(new byte[]{}, 239).equals(method)) {
                connection.setRequestMethod(StringDecoder2.decode(new byte[]{}, 25));
            } else if (StringDecoder.decode(new byte[]{}, 188).equals(method) && query != null) {
                // This branch runs only with a non-null query, which is encoded to bytes and
                // written as the request body.
                connection.setRequestMethod(StringDecoder2.decode(new byte[]{}, 143));
                connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 146));
                connection.setDoOutput(true);
                byte[] bytes = query.getBytes(StringDecoder2.decode(new byte[]{}, 130));
                outputStream = connection.getOutputStream();
                outputStream.write(bytes, 0, bytes.length);
                outputStream.flush();
            }
            // As in postBytes, an error status makes getInputStream throw, which is caught and
            // becomes null.
            int responseCode = connection.getResponseCode();
            inputStream = connection.getInputStream();
            byte[] responseBytes = IoUtils.toByteArray(inputStream);
            Logger.debug(TAG, String.format(StringDecoder2.decode(new byte[]{}, 201), url, Integer.valueOf(responseCode)));
            return new String(responseBytes, StringDecoder2.decode(new byte[]{}, 224));
        } catch (Exception e) {
            Logger.error(TAG, StringDecoder.decode(new byte[]{}, 75), e);
            return null;
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
            IoUtils.disconnect(connection);
        }
    }

    /**
     * Builds key/value pairs in the map's own iteration order, skipping null or empty keys and
     * substituting a fixed constant for null values before encoding. On
     * UnsupportedEncodingException it logs and returns whatever had been built so far.
     */
    private static String buildQuery(Map<String, String> params, boolean sign) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    // The separator goes only between pairs, so the result never starts with one.
                    if (sb.length() > 0) {
                        sb.append(StringDecoder.decode(new byte[]{}, 48));
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), StringDecoder.decode(new byte[]{}, 155)));
                    sb.append(StringDecoder2.decode(new byte[]{}, 234));
                    sb.append(URLEncoder.encode(entry.getValue() == null ? StringDecoder2.decode(new byte[]{}, 116) : entry.getValue(), StringDecoder.decode(new byte[]{}, 119)));
                }
            }
            if (sign) {
                // The signature covers the whole map, not just the encoded pairs. Because
                // signParams sorts the keys, the result does not depend on the map's iteration
                // order.
                String signature = signParams(params);
                // Same rule as above: when every key was skipped, the signature pair stands alone
                // with no leading separator.
                if (sb.length() > 0) {
                    sb.append(StringDecoder.decode(new byte[]{}, 225));
                }
                sb.append(URLEncoder.encode(StringDecoder2.decode(new byte[]{}, 101), StringDecoder2.decode(new byte[]{}, 45)));
                sb.append(StringDecoder2.decode(new byte[]{}, 80));
                sb.append(URLEncoder.encode(signature, StringDecoder2.decode(new byte[]{}, 228)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, StringDecoder.decode(new byte[]{}, 50));
        }
        return sb.toString();
    }

    /**
     * Digest of the key/value pairs in key order, followed by a fixed suffix.
     */
    public static String signParams(Map<String, String> params) {
        // Keys are sorted in natural string order, and each non-empty key is followed directly by
        // its value. For example, {b=2, a=1} yields "a1b2" before the suffix. A null value is
        // appended as the text "null". A null key makes the sort throw NullPointerException, which
        // sendRequest turns into a null response.
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            ArrayList keys = new ArrayList(params.keySet());
            Collections.sort(keys);
            Iterator iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (!TextUtils.isEmpty(key)) {
                    sb.append(key);
                    sb.append(params.get(key));
                }
            }
        }
        // The suffix is appended even when params is null, so the digest is then taken over the
        // suffix alone. The result is the hex string from Digest.hashStringHex.
        return Digest.hashStringHex(sb.append(StringDecoder2.decode(new byte[]{}, 132)).toString());
    }
}
