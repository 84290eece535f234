/*
 * Mutable holder for one cached row: key, tag, timestamp, a parsed JSON payload and a numeric
 * value derived from that payload; toString prints every field and quotes key, tag and data.
 */
package com.xiaomi.onetrack.cache;

import org.json.JSONObject;

import protection.runtime.strings.codec.decoders.StringDecoder;
import protection.runtime.strings.codec.decoders.StringDecoder2;

public class CacheRecord {
    public JSONObject data;
    public String key;
    public String tag;
    public long timestamp;
    /**
     * QueryRecordTask fills this from ConfigCache.readPercent applied to data, so it is only as
     * current as data at read time.
     */
    public long value;

    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[]{}, 109) + this.key + '\'' + StringDecoder2.decode(new byte[]{}, 218) + this.value + StringDecoder2.decode(new byte[]{}, 60) + this.timestamp + StringDecoder.decode(new byte[]{}, 154) + this.tag + '\'' + StringDecoder2.decode(new byte[]{}, 122) + this.data + '\'' + '}';
    }
}
