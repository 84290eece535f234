/*
 * Mutable holder of download settings: a byte array, a buffer size (500 by default), a timeout
 * (0), a default type and a scheme prefix, all public fields; timeout has no getter or setter.
 */
package app.core;

import sdk.security.strings.codec.text.StringDecoder;
import sdk.security.strings.codec.text.TextDecoder;

public class DownloadConfig{
    public byte[] data;

    public String getTypeDefault() {
        return TYPE_DEFAULT;
    }

    public void setTypeDefault(String type_default) {
        this.TYPE_DEFAULT = type_default;
    }

    public String getSchemePrefix() {
        return SCHEME_PREFIX;
    }

    public int bufferSize = 500;
    public String TYPE_DEFAULT = "";
    public String SCHEME_PREFIX = "";
    public long timeout = 0;

    public int getBufferSize() {
        return bufferSize;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up here.
     */
    public byte[] getData() {
        return data;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }


    @Override
    public String toString() {
        // Joins the scheme prefix, buffer size, timeout and default type between decoded labels.
        return TextDecoder.decode(new byte[]{}, 81) + SCHEME_PREFIX + "'" +
                StringDecoder.decode(new byte[]{}, 94) + bufferSize +
                TextDecoder.decode(new byte[]{}, 205) + timeout +
                StringDecoder.decode(new byte[]{}, 179) + TYPE_DEFAULT + "'}";
    }

    public void setSchemePrefix(String scheme) {
        this.SCHEME_PREFIX = scheme;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
