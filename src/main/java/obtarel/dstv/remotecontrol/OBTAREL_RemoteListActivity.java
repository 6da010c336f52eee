/*
 * Lists the remotes returned by OBTAREL_Utl.lst("cablecodes") in a RecyclerView and passes itself
 * to the adapter as the click listener. A click stores the chosen name under "CableRemote" in
 * "spwremote", which OBTAREL_RemoteActivity reads in its init, and then opens that activity.
 */
package obtarel.dstv.remotecontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import obtarel.dstv.remotecontrol.Adapter.OBTAREL_RemoteListAdapter;
import obtarel.dstv.remotecontrol.Interface.OBTAREL_RemoteInterface;
import obtarel.dstv.remotecontrol.utils.OBTAREL_Utl;

import java.util.ArrayList;

public class OBTAREL_RemoteListActivity extends Activity implements OBTAREL_RemoteInterface {
    SharedPreferences SP;
    ImageView back;
    LinearLayout rv_lay;
    RecyclerView remote_recycler;
    static Context mContext;
    /**
     * This is a raw list. onRemoteItemClick casts each element to String.
     */
    ArrayList SET_TOP_LIST;

    OBTAREL_RemoteListAdapter remoteListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.obtarel_activity_remote_list);
        // mContext is set before init because init passes it to the layout manager and the
        // adapter. init also binds the views that Resize sizes.
        mContext = this;
        init();
        Resize();
    }

    /**
     * For example, on a 720x1280 screen the list area becomes 720*1016/1080 = 677 by
     * 1280*1671/1920 = 1114 pixels.
     */
    private void Resize() {
        int WIDTH = getResources().getDisplayMetrics().widthPixels;
        int HEIGHT = getResources().getDisplayMetrics().heightPixels;
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(WIDTH * 70 / 1080, WIDTH * 70 / 1080);
        back.setLayoutParams(backParams);
        LinearLayout.LayoutParams rvParams = new LinearLayout.LayoutParams(WIDTH * 1016 / 1080, HEIGHT * 1671 / 1920);
        rv_lay.setLayoutParams(rvParams);
    }

    private void init() {
        rv_lay = (LinearLayout) findViewById(R.id.rv_lay);
        back = (ImageView) findViewById(R.id.back);
        remote_recycler = (RecyclerView) findViewById(R.id.remote_recycler);
        // A layout manager has to be set for the RecyclerView to lay out and show any items.
        remote_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        SP = getSharedPreferences("spwremote", MODE_PRIVATE);

        SET_TOP_LIST = OBTAREL_Utl.lst("cablecodes");
        remoteListAdapter = new OBTAREL_RemoteListAdapter(mContext, SET_TOP_LIST, this);
        remote_recycler.setAdapter(remoteListAdapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onRemoteItemClick(int position) {
        // The list entries are assumed to be strings naming files under "cablecodes". The same
        // value is later used as the JSON key in OBTAREL_RemoteActivity.loadCurrentRemote.
        String file = (String) SET_TOP_LIST.get(position);

        // commit writes before the remote activity starts, so its init reads the newly chosen
        // name.
        SharedPreferences.Editor edi = SP.edit();
        edi.putString("CableRemote", file);
        edi.commit();
        Toast.makeText(mContext, file + "", Toast.LENGTH_SHORT).show();

        // This activity is not finished, so Back from the remote returns to this list.
        startActivity(new Intent(mContext, OBTAREL_RemoteActivity.class));

    }
}
