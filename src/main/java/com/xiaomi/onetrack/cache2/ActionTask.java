/*
 * Handles one received broadcast intent. When the intent's action equals either of two fixed
 * strings, run logs, asks UploadManager to post an upload of type 0 or 2, and then asks
 * UploadScheduler to trigger an upload. Any other action does nothing. The receiver and intent are
 * fixed at construction.
 */
package com.xiaomi.onetrack.cache2;

import android.content.Intent;

import com.xiaomi.onetrack.upload.UploadScheduler;
import com.xiaomi.onetrack.util.Logger;

import u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2;
import u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070;

/**
 * 收到指定广播时触发上传
 */
public class ActionTask implements Runnable {
	public final ActionReceiver host;
	public final Intent intent;

	public ActionTask(ActionReceiver host, Intent intent) {
		this.host = host;
		this.intent = intent;
	}

	@Override
	public void run() {
		String action = intent.getAction();
		if (action.equals(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 144))
				|| action.equals(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 20))) {
			Logger.debug(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 19),
					u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 232));
			// The type is 0 only when the action equals the string looked up with key 147; every
			// other accepted action gives 2.
			int type = (action.equals(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 147))) ? 0
					: 2;
			UploadManager.getInstance().post(type, false);
			UploadScheduler.getInstance().triggerUpload();
		}
	}
}
