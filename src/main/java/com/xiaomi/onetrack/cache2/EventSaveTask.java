/*
 * Stores one event and then prompts an upload for it. run saves the event through EventStore,
 * submits it to EventDatabase, logs its category and extra, and posts to UploadManager with the
 * event's type. An exception at any step is caught and logged, so the later steps are skipped and
 * the calling thread is not disrupted.
 */
package com.xiaomi.onetrack.cache2;

import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.receiver.EventPayload;
import com.xiaomi.onetrack.util.Logger;

import u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2;
import u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070;

/**
 * 事件保存任务
 */
public class EventSaveTask implements Runnable {
	public final EventStore store;
	public final EventPayload event;

	public EventSaveTask(EventStore store, EventPayload event) {
		this.store = store;
		this.event = event;
	}

	@Override
	public void run() {
		try {
			EventStore.saveEvent(store, event);
			EventDatabase.getInstance().submit(event);
			Logger.debug(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 205),
					u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 154) + event.getCategory()
					+ u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 222) +
                    event.getExtra().toString());
			// The event's own type is passed through unchanged as the upload type, whereas
			// ActionTask maps actions to 0 or 2.
			int type = event.getType();
			UploadManager.getInstance().post(type,
					false);
		} catch (Exception e) {
			Logger.error(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 180),
					u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 115), e);
		}
	}
}
