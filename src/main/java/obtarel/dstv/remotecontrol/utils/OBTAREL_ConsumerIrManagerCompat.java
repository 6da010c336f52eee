package obtarel.dstv.remotecontrol.utils;

import android.content.Context;
import android.hardware.ConsumerIrManager;

// The IR path of HTC phones below Android M: sends through the phone's IR service; a failure throws.
public class OBTAREL_ConsumerIrManagerCompat {
    ConsumerIrManager manager;

    /**
     * manager is null where the platform has no IR service; start() turns that into an exception.
     */
    public static OBTAREL_ConsumerIrManagerCompat createInstance(Context context) {
        OBTAREL_ConsumerIrManagerCompat compat = new OBTAREL_ConsumerIrManagerCompat();
        compat.manager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        return compat;
    }

    public void start() {
        // Call this before transmit; both a missing service and a missing emitter throw here.
        if (manager == null || !manager.hasIrEmitter())
            throw new IllegalStateException("No IR emitter");
    }

    // Ends the session: the IR service is let go, and transmit fails from then on.
    public void stop() {
        manager = null;
    }

    // pattern: on/off counts as given, frequency in Hz.
    public void transmit(int frequency, int[] pattern) {
        // After stop() manager is null, so this throws NullPointerException.
        manager.transmit(frequency, pattern);
    }
}
