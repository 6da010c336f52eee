/*
 * Launches the app the way Android does, through the manifest's launch intent, then checks the
 * remote list. It checks that there is one row per file in cablecodes, that the first row is "DSTV
 * TV", and that tapping it saves the choice, shows a toast and starts OBTAREL_RemoteActivity. It
 * also checks that the back button finishes the list.
 */
package obtarel.dstv.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import obtarel.dstv.remotecontrol.utils.OBTAREL_Utl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// Starts the app as Android does, from the manifest's launcher: the README's start command.
@RunWith(RobolectricTestRunner.class)
public class OBTAREL_RemoteListActivityTest {

    @Test
    public void launcherListsRemotesAndPickingOneOpensIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity class is resolved by name from the launch intent, so the test follows
        // whatever the manifest names as launcher.
        Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity list = Robolectric.buildActivity(start, launch).setup().get();

        RecyclerView recycler = list.findViewById(R.id.remote_recycler);
        // lst is called only after the activity is built, since it takes its Context from
        // OBTAREL_RemoteListActivity.getContext().
        assertEquals(OBTAREL_Utl.lst("cablecodes").size(), recycler.getAdapter().getItemCount());
        TextView row = recycler.getChildAt(0).findViewById(R.id.remote_name);
        assertEquals("DSTV TV", row.getText().toString());

        recycler.getChildAt(0).performClick();
        // The tap stores the name under "CableRemote" in the spwremote file, which is what
        // OBTAREL_RemoteActivity reads to pick its remote.
        assertEquals("DSTV TV", list.getSharedPreferences("spwremote", Context.MODE_PRIVATE).getString("CableRemote", null));
        assertEquals("DSTV TV", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns the intent the list fired, so its target class shows
        // which screen was opened.
        assertEquals(OBTAREL_RemoteActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        list.findViewById(R.id.back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void lstNamesTheRemoteFilesInAssets() {
        // The activity is built first so lst has a Context to read assets through.
        Robolectric.buildActivity(OBTAREL_RemoteListActivity.class).setup();
        assertTrue(OBTAREL_Utl.lst("cablecodes").contains("DSTV TV"));
    }
}
