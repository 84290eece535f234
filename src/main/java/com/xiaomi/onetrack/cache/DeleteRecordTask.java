package com.xiaomi.onetrack.cache;

import protection.runtime.strings.codec.decoders.StringDecoder2;

public class DeleteRecordTask implements Runnable {
    public final ConfigCache dbHelper;
    public final String key;

    public DeleteRecordTask(ConfigCache configCache, String str) {
        this.dbHelper = configCache;
        this.key = str;
    }

    @Override
    public void run() {
        try {
            ConfigCache.getDbHelper(this.dbHelper).getWritableDatabase().delete(StringDecoder2.decode(new byte[]{}, 248), StringDecoder2.decode(new byte[]{}, 205), new String[]{this.key});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
