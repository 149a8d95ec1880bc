/*
 * Posts trace results to a Handler: each status becomes a Message whose what is the TraceAction
 * ordinal and whose obj is the payload.
 */
package com.galrezo.pingtools.Traceroute;

import android.os.Handler;
import android.os.Message;

public class TraceStatus
{
    private Handler handler = null;

    public TraceStatus(Handler handler)
    {
        this.handler = handler;
    }

    public void send_status(Object status, Enums.TraceAction action)
    {
        Message msg = new Message();
        msg.what = action.ordinal();
        msg.obj = status;
        handler.sendMessage(msg);
    }
}
