/*
 * Listens for broadcasts and acts only when the action matches either of two expected values. It
 * then writes one of two info log lines, chosen by a third comparison. It keeps no state and
 * starts no other work.
 */
package com.xiaomi.onetrack.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.Logger;

import u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2;
import u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070;

public final class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 107))
                || action.equals(u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 33))) {
            // The first message is logged only for the action that matches this comparison, and
            // any other accepted action gets the second message.
            String msg = action.equals(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 41))
                    ? u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 179)
                    : u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 173);
            Logger.info(u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 129), msg);
        }
    }
}
