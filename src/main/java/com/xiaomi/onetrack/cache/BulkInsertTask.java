/*
 * Runnable that, when run, passes a batch of records to ConfigCache.saveEntries for the given
 * cache. It logs the batch first only while debug logging is on.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

import protection.runtime.strings.codec.decoders.StringDecoder;
import protection.runtime.strings.codec.decoders.StringDecoder2;

public class BulkInsertTask implements Runnable {
    public final ConfigCache cache;
    public final ArrayList records;

    public BulkInsertTask(ConfigCache cache, ArrayList records) {
        this.cache = cache;
        this.records = records;
    }

    @Override
    public void run() {
        // The batch's string form is built only under this check, so the concatenation costs
        // nothing when debug logging is off.
        if (Logger.debugEnabled) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 61) + this.records);
        }
        ConfigCache.saveEntries(this.cache, this.records);
    }
}
