/*
 * Drives OBTAREL_RemoteActivity under Robolectric and checks what reaches the recorded
 * ConsumerIrManager: frequency and pattern, along with vibration, saved preferences and toasts.
 * Preferences written before start() are what the activity reads as it is created. The same RC5
 * power code is compared in two forms: carrier-cycle counts as parsed from Pronto, and
 * microseconds as sent by default.
 */
package obtarel.dstv.remotecontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import obtarel.dstv.remotecontrol.stubs.OBTAREL_ShadowConsumerIrManager;
import obtarel.dstv.remotecontrol.utils.OBTAREL_Utl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class OBTAREL_RemoteActivityTest {
    // RC5, address 24, command 12 (POWER): on/off counts in carrier cycles of 36 kHz.
    static final int[] POWER_CYCLES = {32, 32, 64, 64, 32, 32, 64, 32, 32, 32, 32, 32, 32, 32, 32, 64, 32, 32, 64, 32, 32, 3264};
    /**
     * Each count × 1,000,000 / 36044 with the fraction dropped. For example, 32 gives 887.8, kept
     * as 887, and 3264 gives 90555.98, kept as 90555.
     */
    static final int[] POWER_MICROSECONDS = {887, 887, 1775, 1775, 887, 887, 1775, 887, 887, 887, 887, 887, 887, 887, 887, 1775, 887, 887, 1775, 887, 887, 90555};

    @Before
    public void clearEmitter() {
        // The recorded frequency, pattern and hasEmitter flag are static and outlive a test.
        // Clearing them here stops one test's transmission, or a false emitter flag, from leaking
        // into the next.
        OBTAREL_ShadowConsumerIrManager.reset();
    }

    static SharedPreferences preferences() {
        // This is the same "spwremote" file the activity reads, so values written here choose its
        // remote and options.
        return RuntimeEnvironment.getApplication().getSharedPreferences("spwremote", Context.MODE_PRIVATE);
    }

    static OBTAREL_RemoteActivity start() {
        // setup() runs the activity through creation, start and resume, so everything done at
        // creation has happened when this returns.
        return Robolectric.buildActivity(OBTAREL_RemoteActivity.class).setup().get();
    }

    static void pressPower(OBTAREL_RemoteActivity remote) {
        remote.findViewById(R.id.imageButton1).performClick();
    }

    /**
     * Walks the view tree depth first and keeps every view with a tag. The tests treat the tag as
     * the function name the button sends.
     */
    static void collectButtons(View view, List<View> buttons) {
        if (view.getTag() != null)
            buttons.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectButtons(((ViewGroup) view).getChildAt(i), buttons);
    }

    @Test
    public void pressingPowerVibratesAndSendsRc5InMicroseconds() {
        OBTAREL_RemoteActivity remote = start();
        assertEquals("DSTV TV", remote.getTitle().toString());
        assertTrue(remote.findViewById(R.id.remoteBG).getLayoutParams().height > remote.getResources().getDisplayMetrics().heightPixels);

        pressPower(remote);
        // Accepts 36044 or 36045, so the check holds whether 36044.75 is truncated or rounded.
        assertTrue(OBTAREL_ShadowConsumerIrManager.frequency == 36044 || OBTAREL_ShadowConsumerIrManager.frequency == 36045);
        assertArrayEquals(POWER_MICROSECONDS, OBTAREL_ShadowConsumerIrManager.pattern);
        assertEquals(80, shadowOf((Vibrator) remote.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void everyFunctionOfTheSavedRemoteHasAButtonSendingItsOwnCode() throws Exception {
        // Choosing the remote in preferences before start makes the activity load it.
        preferences().edit().putString("CableRemote", "DSTV TV").commit();
        OBTAREL_RemoteActivity remote = start();
        List<View> buttons = new ArrayList<>();
        collectButtons(remote.findViewById(R.id.remoteBG), buttons);

        Set<String> tags = new HashSet<>();
        Set<String> sent = new HashSet<>();
        for (View button : buttons) {
            tags.add(button.getTag().toString());
            button.performClick();
            sent.add(Arrays.toString(OBTAREL_ShadowConsumerIrManager.pattern));
        }
        Set<String> functions = new HashSet<>();
        for (Iterator<String> keys = remote.currentRemote.keys(); keys.hasNext(); )
            functions.add(keys.next());
        // Equal sets mean every function in the loaded remote has a button, and no button carries
        // a tag outside it.
        assertEquals(functions, tags);
        // One distinct pattern per button means no two buttons send the same code.
        assertEquals(buttons.size(), sent.size());
    }

    @Test
    public void convertsProntoHexToFrequencyAndCycleCounts() {
        // "0073" gives 36044 as in the Utl trace. The words 0000 and 0002 are dropped, and 0x20,
        // 0x40 and 0xCC0 become 32, 64 and 3264.
        assertEquals("36044,32,64,3264", OBTAREL_Utl.convertProntoHexStringToIntString("0000 0073 0000 0002 0020 0040 0CC0"));
    }

    @Test
    public void irstSendsTheCountsAsParsed() {
        // With IRst set, the parsed cycle counts go out unconverted.
        preferences().edit().putBoolean("IRst", true).commit();
        pressPower(start());
        assertArrayEquals(POWER_CYCLES, OBTAREL_ShadowConsumerIrManager.pattern);
    }

    @Test
    public void aMissingCodeOrRemoteFileSendsNothing() {
        OBTAREL_RemoteActivity remote = start();
        View power = remote.findViewById(R.id.imageButton1);
        // An unknown tag sends nothing, and so does a remote name with no asset file. In both
        // cases pattern stays null from the reset.
        power.setTag("NO SUCH KEY");
        power.performClick();
        assertNull(OBTAREL_ShadowConsumerIrManager.pattern);

        preferences().edit().putString("CableRemote", "NO SUCH REMOTE").commit();
        pressPower(start());
        assertNull(OBTAREL_ShadowConsumerIrManager.pattern);
    }

    @Test
    public void vibSetAddsASecondVibrationInSendIR() {
        OBTAREL_RemoteActivity remote = start();
        Vibrator vibrator = (Vibrator) remote.getSystemService(Context.VIBRATOR_SERVICE);
        // With "vib" unset, SendIR itself does not vibrate; once it is set, the call vibrates for
        // 80 ms.
        remote.SendIR("36000,10,10");
        assertFalse(shadowOf(vibrator).isVibrating());

        preferences().edit().putBoolean("vib", true).commit();
        remote.SendIR("36000,10,10");
        assertEquals(80, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void noEmitterIsToldAtStart() {
        // The flag is set before start so the emitter check made during creation sees no emitter;
        // the toast then opens with the API level.
        OBTAREL_ShadowConsumerIrManager.hasEmitter = false;
        start();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("API: 35,"));
    }

    @Test
    public void addfavStoresTheLoadedRemoteAndBackCloses() {
        OBTAREL_RemoteActivity remote = start();
        // This button stores the loaded remote's name under "Cablefav".
        remote.findViewById(R.id.imageButton36).performClick();
        assertEquals("DSTV TV", preferences().getString("Cablefav", null));

        remote.onBackPressed();
        assertTrue(remote.isFinishing());
    }
}
