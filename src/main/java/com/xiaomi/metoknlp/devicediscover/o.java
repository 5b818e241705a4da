/*
 * Runs on the given looper and forwards two message codes to the g instance it holds: code 1 calls
 * a static accessor on g with false, and code 2 calls b with the Boolean carried in the message.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class o extends Handler {
    final g a;

    public o(g discoverer, Looper looper) {
        super(looper);
        this.a = discoverer;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                // Case 1 then falls into default's break, so the case 2 code never runs for it.
                g.access$7500(this.a, false);
            default:
                break;
            case 2:
                // A missing flag counts as false
                boolean flag;
                if(message.obj != null) {
                    // A non-Boolean obj would throw ClassCastException here.
                    flag = ((Boolean)message.obj).booleanValue();
                } else {
                    flag = false;
                }

                this.a.b(flag);
        }
    }
}
