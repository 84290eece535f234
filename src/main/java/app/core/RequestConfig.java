/*
 * Mutable per-request settings: three timeouts defaulting to 60 and a header map, all public
 * fields with no validation.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

import sdk.security.strings.codec.text.StringDecoder;
import sdk.security.strings.codec.text.TextDecoder;

public class RequestConfig {

    /**
     * 连接超时
     */
    public int connectTimeout = 60;
    /**
     * 读取超时
     */
    public int readTimeout = 60;
    /**
     * 写入超时
     */
    public int writeTimeout = 60;


    /**
     * LinkedHashMap keeps headers in insertion order, so toString prints them as added.
     */
    public Map<String, String> headers = new LinkedHashMap<>();


    @Override
    public String toString() {
        // Joins decoded labels with each field value, closing with a brace.
        return TextDecoder.decode(new byte[]{}, 55) + connectTimeout +
                TextDecoder.decode(new byte[]{}, 218) + headers +
                StringDecoder.decode(new byte[]{}, 3) + readTimeout +
                StringDecoder.decode(new byte[]{}, 2) + writeTimeout + "}";
    }
}
