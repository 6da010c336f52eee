/*
 * Stand-in for LG's device IR SDK (com.lge.hardware.IRBlaster), which no registry serves.
 * Only what OBTAREL_RemoteActivity calls; it hands each pattern on to the phone's ConsumerIrManager.
 */
package com.lge.hardware.IRBlaster;

import android.content.Context;
import android.hardware.ConsumerIrManager;

public class IRBlaster {
    private final ConsumerIrManager manager;

    private IRBlaster(ConsumerIrManager manager) {
        this.manager = manager;
    }

    public static boolean isSdkSupported(Context context) {
        return context.getSystemService(Context.CONSUMER_IR_SERVICE) != null;
    }

    public static IRBlaster getIRBlaster(Context context, IRBlasterCallback callback) {
        IRBlaster blaster = new IRBlaster((ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE));
        callback.IRBlasterReady();
        return blaster;
    }

    // pattern: on/off durations in microseconds.
    public void sendIRPattern(int frequency, int[] pattern) {
        manager.transmit(frequency, pattern);
    }
}
