/*
 * Runnable that deletes the rows matching one key from the cache's database table through its
 * writable connection. It prints the stack trace of any failure instead of propagating it.
 */
package com.xiaomi.onetrack.cache;

import protection.runtime.strings.codec.decoders.StringDecoder2;

public class DeleteRecordTask implements Runnable {
    public final ConfigCache cache;
    public final String key;

    public DeleteRecordTask(ConfigCache cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            // The key goes in as a bound selection argument, not concatenated into the where
            // clause.
            ConfigCache.getDbHelper(this.cache).getWritableDatabase().delete(StringDecoder2.decode(new byte[]{}, 248), StringDecoder2.decode(new byte[]{}, 205), new String[]{this.key});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
