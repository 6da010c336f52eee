/*
 * Runs OBTAREL_RemoteActivity as if on an API 22 phone from a given maker, and checks which path
 * carries the power code. HTC goes through the compat manager in carrier cycles, LG through its
 * blaster in microseconds, and LG with LGIRst set through the platform path. Every path ends at
 * the recorded ConsumerIrManager, so each test reads the same pattern field.
 */
package obtarel.dstv.remotecontrol;

import static obtarel.dstv.remotecontrol.OBTAREL_RemoteActivityTest.POWER_CYCLES;
import static obtarel.dstv.remotecontrol.OBTAREL_RemoteActivityTest.POWER_MICROSECONDS;
import static obtarel.dstv.remotecontrol.OBTAREL_RemoteActivityTest.pressPower;
import static obtarel.dstv.remotecontrol.OBTAREL_RemoteActivityTest.preferences;
import static obtarel.dstv.remotecontrol.OBTAREL_RemoteActivityTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import obtarel.dstv.remotecontrol.stubs.OBTAREL_ShadowConsumerIrManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

// Older phones: each test sets the maker and Android 5.1 (API 22) before the activity starts.
@RunWith(RobolectricTestRunner.class)
public class OBTAREL_VendorIrTest {

    @Before
    public void olderPhone() {
        OBTAREL_ShadowConsumerIrManager.reset();
        // SDK_INT is final, so it is changed by reflection, and before any activity is built,
        // because the IR path is chosen as the activity is created.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
    }

    @Test
    public void htcSendsCarrierCyclesThroughTheCompatManager() {
        ShadowBuild.setManufacturer("HTC");
        ActivityController<OBTAREL_RemoteActivity> screen = Robolectric.buildActivity(OBTAREL_RemoteActivity.class).setup();
        OBTAREL_RemoteActivity remote = screen.get();
        // On this path the activity holds a compat manager.
        assertNotNull(remote.mCIR);
        pressPower(remote);
        assertArrayEquals(POWER_CYCLES, OBTAREL_ShadowConsumerIrManager.pattern);
        // Closing the screen ends the compat session: nothing is sent through it afterwards.
        OBTAREL_ShadowConsumerIrManager.reset();
        // Destroying the screen is expected to call stop, which nulls the manager, so the transmit
        // below throws NullPointerException and is caught. The reset just before it means no
        // earlier pattern can satisfy the null check.
        screen.destroy();
        try {
            remote.mCIR.transmit(36000, POWER_CYCLES);
        } catch (RuntimeException expected) {
        }
        assertNull(OBTAREL_ShadowConsumerIrManager.pattern);
    }

    @Test
    public void lgSendsMicrosecondsThroughItsBlaster() {
        ShadowBuild.setManufacturer("LGE");
        OBTAREL_RemoteActivity remote = start();
        // mIR_ready shows that the blaster's ready callback has run.
        assertTrue(remote.mIR_ready);
        pressPower(remote);
        assertArrayEquals(POWER_MICROSECONDS, OBTAREL_ShadowConsumerIrManager.pattern);
    }

    @Test
    public void lgWithLgirstUsesThePlatformPath() {
        ShadowBuild.setManufacturer("LGE");
        // With LGIRst saved before start, the blaster is not set up (mIR_ready stays false), yet
        // the same microsecond pattern goes out.
        preferences().edit().putBoolean("LGIRst", true).commit();
        OBTAREL_RemoteActivity remote = start();
        assertFalse(remote.mIR_ready);
        pressPower(remote);
        assertArrayEquals(POWER_MICROSECONDS, OBTAREL_ShadowConsumerIrManager.pattern);
    }
}
