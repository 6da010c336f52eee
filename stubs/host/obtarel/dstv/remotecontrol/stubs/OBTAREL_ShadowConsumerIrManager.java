/*
 * Stand-in for the phone's IR emitter, which the Robolectric host lacks: a shadow of
 * ConsumerIrManager, named in robolectric.properties so that every run in the host has it.
 * It keeps the last transmission where a test or a run can read it; reset() clears it.
 */
package obtarel.dstv.remotecontrol.stubs;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ConsumerIrManager.class)
public class OBTAREL_ShadowConsumerIrManager {
    public static boolean hasEmitter = true;
    public static int frequency;
    public static int[] pattern;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        // Returns a flag the tests set, true after reset(); the platform asks the device instead.
        return hasEmitter;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] sent) {
        frequency = carrierFrequency;
        // Only records the send, unlike the platform, which drives an emitter.
        pattern = sent.clone();
    }

    public static void reset() {
        hasEmitter = true;
        frequency = 0;
        pattern = null;
    }
}
