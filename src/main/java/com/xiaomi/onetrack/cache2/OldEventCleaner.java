/*
 * Deletes stored events older than a cutoff computed from EventStore.RETENTION_DAYS, then sets
 * ConfigGate's paused flag from the remaining event count. All work holds the monitor of the
 * store's database helper, so it is serialized with other code that locks the same helper. A query
 * first checks whether any rows match, and the delete runs only when some do. Errors are logged at
 * debug level, and the cursor is closed in every case.
 */
package com.xiaomi.onetrack.cache2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

import com.xiaomi.onetrack.cache.ConfigGate;
import com.xiaomi.onetrack.util.Logger;

import u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2;
import u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070;

/**
 * 删除 7 天前的事件
 */
public class OldEventCleaner implements Runnable {
	public final EventStore store;

	public OldEventCleaner(EventStore store) {
		this.store = store;
	}

	@Override
	public void run() {
		synchronized (EventStore.getDbHelper(store)) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = 
                        EventStore.getDbHelper(store).getWritableDatabase();
				Calendar calendar = 
                        Calendar.getInstance();
				calendar.setTimeInMillis(System.currentTimeMillis());
				int days = EventStore.RETENTION_DAYS;
				// Calendar is lenient by default, so a result below 1 rolls into the previous
				// year. For example, with a retention of 7 on day 3, the field becomes -4, which
				// normalizes to late December of the prior year.
				calendar.set(Calendar.DAY_OF_YEAR, 
                        calendar.get(Calendar.DAY_OF_YEAR) - days);
				// Setting hour, minute and second to zero moves the cutoff to the start of that
				// day, so events from the whole oldest kept day survive.
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				long deleteThreshold = calendar.getTimeInMillis();
				String selection = u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 229);
				// The same selection and argument are reused by the delete, so the match check and
				// the delete cover the same rows.
				String[] selectionArgs = {Long.toString(deleteThreshold)};
				cursor = db.query(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 255),
						new String[]{}, selection,
                        selectionArgs, null, null,
						u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 202));

				if (cursor.getCount() != 0) {
					int deleteCount = 
                            db.delete(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 87),
							selection, selectionArgs);
					Logger.debug(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{
                                    (byte) 47, (byte) 52, (byte) 110, (byte) 115,
                                    (byte) 103, (byte) 118, (byte) 97, (byte) 55,
                                    (byte) 50, (byte) 114, (byte) 84,
                                    (byte) 86, (byte) 115, (byte) 116,
                                    (byte) 101, (byte) 108, (byte) 10
                            }, 186),
                            u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 217) + deleteCount);
				}
				// The count comes from EventStore.getInstance(), not from the store field.
				// setPaused gets true when no events remain and false otherwise, on every
				// successful run.
				long count = EventStore.getInstance().getCount();
				ConfigGate.setPaused(count == 0);
				Logger.debug(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 251),
						u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 125) + count);
			} catch (Exception e) {
				Logger.debug(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 164),
                        u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 130) + e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}
}
