/*
 * Shows an IR remote keypad, loads the chosen remote's code table and sends the matching IR code
 * when a key is tapped. onCreate calls init, which binds the views, loads the JSON codes for the
 * remote name stored in shared preferences and picks a transmitter by manufacturer and API level.
 * Resize runs after init because it sizes those same bound views against a 1080x1920 reference
 * screen. A tap goes through onClick, which looks up the view's tag in currentRemote and hands the
 * code string to SendIR. SendIR parses the frequency and pattern and repeats init's manufacturer
 * and version checks, so the two must stay in step. It then sends through the HTC wrapper, the LG
 * IRBlaster, the platform ConsumerIrManager or, below KitKat, the reflective SIR path.
 */
package obtarel.dstv.remotecontrol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lge.hardware.IRBlaster.IRBlaster;
import com.lge.hardware.IRBlaster.IRBlasterCallback;

import obtarel.dstv.remotecontrol.utils.OBTAREL_ConsumerIrManagerCompat;
import obtarel.dstv.remotecontrol.utils.OBTAREL_Utl;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class OBTAREL_RemoteActivity extends Activity {
    SharedPreferences preferences;
    /**
     * Holds the most recently created instance and is returned by getContext. onCreate sets it
     * before init because init's Toasts and the HTC and LG setup calls use it.
     */
    static Context mContext;
    ImageView MuteBtn, PowerBtn, imageButton9, imageButton7, imageButton8, imageButton10,
            imageButton11, imageButton14, imageButton13, imageButton15, imageButton17, imageButton16, imageButton18, imageButton29, imageButton12, imageButton19,
            imageButton21, imageButton23, imageButton25, imageButton26, imageButton27, imageButton28, imageButton34, imageButton22, imageButton31, imageButton32,
            imageButton30, imageButton24, imageButton33, imageButton35, imageButton37, imageButton38, imageButton36;
    LinearLayout top_btn, center_btn, chlay, vollay, imageButton2, imageButton3, imageButton4, imageButton5, remoteBG;
    RelativeLayout circle;

    /**
     * The platform IR service, fetched only on the KitKat-and-newer path in init and used by
     * SendIR on that same path.
     */
    ConsumerIrManager CIR;
    /**
     * sIR and irS are filled by SIR on each call and are not read anywhere else.
     */
    Method sIR;
    String AVAIL_VERSION;
    int currentapiVersion;
    Object irS;
    /**
     * The HTC wrapper is created and started in init and stopped in onDestroy. If createInstance
     * throws, it stays null and SendIR's HTC branch then fails inside its own catch.
     */
    OBTAREL_ConsumerIrManagerCompat mCIR;

    private IRBlaster mIR;
    /**
     * LGIRst is read from the "LGIRst" preference. When it is true, LG devices skip IRBlaster and
     * take the generic ConsumerIrManager path. convertToMicroseconds is decided once in init and
     * read in SendIR.
     */
    boolean LGIRst, convertToMicroseconds = false;
    public boolean hasIrEmitter = false;
    int count = 0;

    /**
     * This stays null until loadCurrentRemote succeeds. While it is null, onClick's lookup throws,
     * the catch absorbs it, and nothing is sent.
     */
    JSONObject currentRemote = null;
    String manufacturer;

    String savedRemote, defaultRemote;
    String scanRemote1 = "TV 00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, which is why this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.obtarel_activity_remote);
        mContext = this;
        // init must run before Resize, because Resize sets layout params on the views that init
        // binds and would hit null references otherwise.
        init();
        Resize();
    }

    /**
     * Scales hard-coded sizes from a 1080-wide, 1920-high reference design. Multiplying before
     * dividing keeps integer precision, and the result is truncated. For example, on a 720x1280
     * screen imageButton9 becomes 720*160/1080 = 106 by 1280*100/1920 = 66 pixels.
     */
    private void Resize() {
        int WIDTH = getResources().getDisplayMetrics().widthPixels;
        int HEIGHT = getResources().getDisplayMetrics().heightPixels;

        // The helpers scale both sides by screen width, so remoteBG keeps its aspect ratio. On a
        // 720-wide screen it becomes 574x1732.
        SetUILinear(remoteBG, 862, 2599);
        SetUIRelative(PowerBtn, 150, 150);
        SetUIRelative(MuteBtn, 150, 150);
        SetUIRelative(imageButton8, 176, 100);
        SetUIRelative(imageButton18, 100, 100);
        SetUIRelative(imageButton30, 176, 100);
        SetUIRelative(imageButton31, 244, 100);
        SetUIRelative(imageButton32, 100, 100);
        SetUILinear(imageButton36, 100, 100);

        // Unlike the helpers, these buttons take their height from the screen height, so their
        // aspect ratio follows the display's.
        RelativeLayout.LayoutParams imageButton9Params = new RelativeLayout.LayoutParams(WIDTH * 160 / 1080, HEIGHT * 100 / 1920);
        imageButton9.setLayoutParams(imageButton9Params);
        RelativeLayout.LayoutParams imageButton10Params = new RelativeLayout.LayoutParams(WIDTH * 160 / 1080, HEIGHT * 100 / 1920);
        // Each group of three shares one size and is placed by rule: the first keeps the default
        // left position, the second is centered and the third is aligned right.
        imageButton10Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageButton10.setLayoutParams(imageButton10Params);
        RelativeLayout.LayoutParams imageButton11Params = new RelativeLayout.LayoutParams(WIDTH * 160 / 1080, HEIGHT * 100 / 1920);
        imageButton11Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageButton11.setLayoutParams(imageButton11Params);

        RelativeLayout.LayoutParams imageButton12Params = new RelativeLayout.LayoutParams(WIDTH * 160 / 1080, HEIGHT * 100 / 1920);
        imageButton12.setLayoutParams(imageButton12Params);
        RelativeLayout.LayoutParams imageButton13Params = new RelativeLayout.LayoutParams(WIDTH * 160 / 1080, HEIGHT * 100 / 1920);
        imageButton13Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageButton13.setLayoutParams(imageButton13Params);
        RelativeLayout.LayoutParams imageButton14Params = new RelativeLayout.LayoutParams(WIDTH * 160 / 1080, HEIGHT * 100 / 1920);
        imageButton14Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageButton14.setLayoutParams(imageButton14Params);

        RelativeLayout.LayoutParams imageButton15Params = new RelativeLayout.LayoutParams(WIDTH * 160 / 1080, HEIGHT * 100 / 1920);
        imageButton15.setLayoutParams(imageButton15Params);
        RelativeLayout.LayoutParams imageButton16Params = new RelativeLayout.LayoutParams(WIDTH * 160 / 1080, HEIGHT * 100 / 1920);
        imageButton16Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageButton16.setLayoutParams(imageButton16Params);
        RelativeLayout.LayoutParams imageButton17Params = new RelativeLayout.LayoutParams(WIDTH * 160 / 1080, HEIGHT * 100 / 1920);
        imageButton17Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageButton17.setLayoutParams(imageButton17Params);

        RelativeLayout.LayoutParams imageButton19Params = new RelativeLayout.LayoutParams(WIDTH * 160 / 1080, HEIGHT * 100 / 1920);
        imageButton19Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageButton19.setLayoutParams(imageButton19Params);

        // Width is used for both sides, so these stay square on any aspect ratio. Only
        // imageButton3 and imageButton5 get a top margin.
        LinearLayout.LayoutParams imageButton2Params = new LinearLayout.LayoutParams(WIDTH * 128 / 1080, WIDTH * 128 / 1080);
        imageButton2.setLayoutParams(imageButton2Params);
        LinearLayout.LayoutParams imageButton3Params = new LinearLayout.LayoutParams(WIDTH * 128 / 1080, WIDTH * 128 / 1080);
        imageButton3Params.setMargins(0, HEIGHT * 33 / 1920, 0, 0);
        imageButton3.setLayoutParams(imageButton3Params);
        LinearLayout.LayoutParams imageButton7Params = new LinearLayout.LayoutParams(WIDTH * 128 / 1080, WIDTH * 128 / 1080);
        imageButton7.setLayoutParams(imageButton7Params);
        LinearLayout.LayoutParams imageButton4Params = new LinearLayout.LayoutParams(WIDTH * 128 / 1080, WIDTH * 128 / 1080);
        imageButton4.setLayoutParams(imageButton4Params);
        LinearLayout.LayoutParams imageButton5Params = new LinearLayout.LayoutParams(WIDTH * 128 / 1080, WIDTH * 128 / 1080);
        imageButton5Params.setMargins(0, HEIGHT * 33 / 1920, 0, 0);
        imageButton5.setLayoutParams(imageButton5Params);

        LinearLayout.LayoutParams imageButton21Params = new LinearLayout.LayoutParams(WIDTH * 180 / 1080, HEIGHT * 100 / 1920);
        // One LayoutParams object is set on both views, so a later change to it would affect both.
        imageButton21.setLayoutParams(imageButton21Params);
        imageButton23.setLayoutParams(imageButton21Params);

        LinearLayout.LayoutParams imageButton27Params = new LinearLayout.LayoutParams(WIDTH * 100 / 1080, WIDTH * 100 / 1080);
        imageButton27.setLayoutParams(imageButton27Params);
        imageButton29.setLayoutParams(imageButton27Params);

        // The circle is a centered square 404/1080 of the screen width across.
        LinearLayout.LayoutParams circleParams = new LinearLayout.LayoutParams(WIDTH * 404 / 1080, WIDTH * 404 / 1080);
        circleParams.gravity = Gravity.CENTER;
        circle.setLayoutParams(circleParams);
        RelativeLayout.LayoutParams top_btnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        top_btnParams.setMargins(0, HEIGHT * 10 / 1920, 0, 0);
        top_btn.setLayoutParams(top_btnParams);

        LinearLayout.LayoutParams imageButton22Params = new LinearLayout.LayoutParams(WIDTH * 65 / 1080, WIDTH * 65 / 1080);
        imageButton22.setLayoutParams(imageButton22Params);
        imageButton24.setLayoutParams(imageButton22Params);
        imageButton26.setLayoutParams(imageButton22Params);
        imageButton28.setLayoutParams(imageButton22Params);


        RelativeLayout.LayoutParams center_btnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places center_btn under the view with id top_btn, plus a top margin of 60/1920 of the
        // screen height.
        center_btnParams.addRule(RelativeLayout.BELOW, R.id.top_btn);
        center_btnParams.setMargins(0, HEIGHT * 60 / 1920, 0, 0);
        center_btn.setLayoutParams(center_btnParams);

        LinearLayout.LayoutParams imageButton25Params = new LinearLayout.LayoutParams(WIDTH * 128 / 1080, WIDTH * 128 / 1080);
        imageButton25.setLayoutParams(imageButton25Params);

        LinearLayout.LayoutParams imageButton38Params = new LinearLayout.LayoutParams(WIDTH * 104 / 1080, WIDTH * 104 / 1080);
        imageButton38.setLayoutParams(imageButton38Params);
        imageButton35.setLayoutParams(imageButton38Params);
        imageButton33.setLayoutParams(imageButton38Params);

        imageButton34.setLayoutParams(imageButton38Params);
        imageButton37.setLayoutParams(imageButton38Params);
    }

    /**
     * Both dimensions are derived from screen width. The params class must match the type of the
     * view's parent ViewGroup, which is why there are separate Relative and Linear helpers.
     */
    public void SetUIRelative(View mView, int width, int height) {
        mView.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * width / 1080, getResources().getDisplayMetrics().widthPixels * height / 1080));
    }

    public void SetUILinear(View mView, int width, int height) {
        mView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * width / 1080, getResources().getDisplayMetrics().widthPixels * height / 1080));
    }


    @SuppressLint("WrongConstant")
    private void init() {
        // "spwremote" is the same preference file that the list activity writes to. "CableRemote"
        // holds the remote picked there, and "DSTV TV" is used when nothing has been picked yet.
        preferences = getSharedPreferences("spwremote", MODE_PRIVATE);
        savedRemote = preferences.getString("CableRemote", "DSTV TV");
        Log.e("XX", savedRemote);
        circle = (RelativeLayout) findViewById(R.id.circle);
        top_btn = (LinearLayout) findViewById(R.id.top_btn);
        center_btn = (LinearLayout) findViewById(R.id.center_btn);
        chlay = (LinearLayout) findViewById(R.id.chlay);
        vollay = (LinearLayout) findViewById(R.id.vollay);
        remoteBG = (LinearLayout) findViewById(R.id.remoteBG);

        // The power and mute keys are bound from the ids imageButton1 and imageButton6.
        PowerBtn = (ImageView) findViewById(R.id.imageButton1);
        MuteBtn = (ImageView) findViewById(R.id.imageButton6);
        imageButton8 = (ImageView) findViewById(R.id.imageButton8);
        imageButton18 = (ImageView) findViewById(R.id.imageButton18);
        imageButton32 = (ImageView) findViewById(R.id.imageButton32);
        imageButton31 = (ImageView) findViewById(R.id.imageButton31);
        imageButton30 = (ImageView) findViewById(R.id.imageButton30);
        imageButton33 = (ImageView) findViewById(R.id.imageButton33);
        imageButton34 = (ImageView) findViewById(R.id.imageButton34);
        imageButton35 = (ImageView) findViewById(R.id.imageButton35);
        imageButton36 = (ImageView) findViewById(R.id.imageButton36);
        imageButton37 = (ImageView) findViewById(R.id.imageButton37);
        imageButton38 = (ImageView) findViewById(R.id.imageButton38);
        imageButton22 = (ImageView) findViewById(R.id.imageButton22);
        imageButton24 = (ImageView) findViewById(R.id.imageButton24);
        imageButton26 = (ImageView) findViewById(R.id.imageButton26);
        imageButton28 = (ImageView) findViewById(R.id.imageButton28);

        imageButton9 = (ImageView) findViewById(R.id.imageButton9);
        imageButton10 = (ImageView) findViewById(R.id.imageButton10);
        imageButton11 = (ImageView) findViewById(R.id.imageButton11);
        imageButton12 = (ImageView) findViewById(R.id.imageButton12);
        imageButton13 = (ImageView) findViewById(R.id.imageButton13);
        imageButton14 = (ImageView) findViewById(R.id.imageButton14);
        imageButton15 = (ImageView) findViewById(R.id.imageButton15);
        imageButton16 = (ImageView) findViewById(R.id.imageButton16);
        imageButton17 = (ImageView) findViewById(R.id.imageButton17);
        imageButton19 = (ImageView) findViewById(R.id.imageButton19);

        // These four ids are cast to LinearLayout, not ImageView. The casts have to match the
        // element types in the layout, or they throw ClassCastException.
        imageButton2 = (LinearLayout) findViewById(R.id.imageButton2);
        imageButton3 = (LinearLayout) findViewById(R.id.imageButton3);
        imageButton4 = (LinearLayout) findViewById(R.id.imageButton4);
        imageButton5 = (LinearLayout) findViewById(R.id.imageButton5);
        imageButton7 = (ImageView) findViewById(R.id.imageButton7);

        imageButton21 = (ImageView) findViewById(R.id.imageButton21);
        imageButton23 = (ImageView) findViewById(R.id.imageButton23);
        imageButton27 = (ImageView) findViewById(R.id.imageButton27);
        imageButton29 = (ImageView) findViewById(R.id.imageButton29);
        imageButton25 = (ImageView) findViewById(R.id.imageButton25);
        // The same name read above doubles as the file name and the JSON key.
        loadCurrentRemote(savedRemote);

        AVAIL_VERSION = Build.VERSION.RELEASE;
        currentapiVersion = Build.VERSION.SDK_INT;
        manufacturer = Build.MANUFACTURER;
        LGIRst = preferences.getBoolean("LGIRst", false);


        // This is the first of three transmitter choices. HTC devices below Android M use the
        // compat wrapper, which must be started before transmit is called.
        if ("HTC".equals(manufacturer) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                mCIR = OBTAREL_ConsumerIrManagerCompat.createInstance(mContext);
                mCIR.start();
            } catch (Exception e) {
                Log.e("IR", "Error HTC IR API 19.");
                Toast.makeText(mContext, "Error HTC IR...Your HTC has IR blaster? ", Toast.LENGTH_SHORT).show();
            }
        } else {
            // LG devices below M, unless "LGIRst" is set, use IRBlaster. It is only requested when
            // the SDK reports support, and its readiness arrives later through
            // mIrBlasterReadyCallback.
            if (manufacturer.equalsIgnoreCase("lge") && Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !LGIRst) {
                mIR = null;

                if (IRBlaster.isSdkSupported(mContext))
                    mIR = IRBlaster.getIRBlaster(mContext, mIrBlasterReadyCallback);

                // A null mIR here means that later sends in SendIR's LG branch throw and are
                // caught there with an error Toast.
                if (mIR == null) {
                    Log.e("IR", "No IR Blaster in this device");
                    Toast.makeText(mContext, "Error LG IR...Your LG has IR blaster?", Toast.LENGTH_SHORT).show();
                }
            } else {
                // All other devices use ConsumerIrManager from KitKat on. A missing emitter only
                // triggers a Toast, and CIR is still kept for SendIR.
                if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
                    CIR = (ConsumerIrManager) getSystemService(CONSUMER_IR_SERVICE);
                    try {
                        hasIrEmitter = CIR.hasIrEmitter();
                        if (!hasIrEmitter) {
                            Toast.makeText(mContext, "API: " + currentapiVersion + ", O.S: Android 4.4.2 or higher.\nMaybe your phone or tablet has not IR emitter.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        Log.i("LL", ex.toString());
                    }
                }
                // From 4.4.3 on the pattern is sent in microseconds instead of carrier cycles
                boolean IRst = preferences.getBoolean("IRst", false);
                // For example, release "4.4.2" on API 19 leaves the flag false, so cycle counts
                // are sent as parsed. Release "5.0" on API 21 sets it, unless the "IRst"
                // preference is true.
                if ((AVAIL_VERSION.equals("4.4.3") || (AVAIL_VERSION.equals("4.4.4") || currentapiVersion >= Build.VERSION_CODES.LOLLIPOP)) && !IRst)
                    convertToMicroseconds = true;
            }
        }

    }

    /**
     * Returns the last instance that ran onCreate, or null before any has.
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * Reads the file named fileName under "cablecodes/" through OBTAREL_Utl, then takes the object
     * stored under that same name. A missing file or key is printed and leaves currentRemote as it
     * was.
     */
    private void loadCurrentRemote(String fileName) {
        preferences = getSharedPreferences("spwremote", MODE_PRIVATE);
        try {
            currentRemote = OBTAREL_Utl.getJSONObjectFromFile(fileName, "cablecodes/").getJSONObject(fileName);
            setTitle(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Always vibrates for 80 ms first; SendIR may vibrate again if the "vib" preference is set.
     * The tapped view's tag must be a key in currentRemote. A missing key, a null tag or a parse
     * error thrown by SendIR is caught here, and nothing is sent.
     */
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(80);
        String IRCode;
        try {
            IRCode = currentRemote.getString(v.getTag().toString());
            SendIR(IRCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Accepts either a Pronto hex string starting with "0000 ", which is first converted by
     * OBTAREL_Utl, or a comma list. For example, "38000,342,171,21" gives freq 38000 and pattern
     * [342, 171, 21]. A non-numeric part throws NumberFormatException out of this method.
     */
    @SuppressLint("WrongConstant")
    public void SendIR(String IRCode) {
        if (preferences.getBoolean("vib", false)) {
            Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(80);
        }
        if (IRCode != null) {
            if (IRCode.startsWith("0000 "))
                IRCode = OBTAREL_Utl.convertProntoHexStringToIntString(IRCode);
            // First value is the carrier frequency, the rest is the on/off pattern
            String[] IRCodeParts = IRCode.split(",");
            int freq = Integer.parseInt(IRCodeParts[0]);

            // A code with only a frequency yields an empty pattern.
            int[] pattern = new int[IRCodeParts.length - 1];
            for (int i = 0; i < IRCodeParts.length - 1; i++) {
                pattern[i] = Integer.parseInt(IRCodeParts[i + 1]);
            }

            // These branch conditions mirror init exactly, so each branch uses the object that
            // init prepared.
            if ("HTC".equals(manufacturer) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                try {
                    mCIR.transmit(freq, pattern);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e(" IR ", "Error HTC IR transmitting.");
                    Toast.makeText(mContext, "Error HTC IR transmitting.Your HTC has IR blaster ?", Toast.LENGTH_SHORT).show();
                }
            } else {
                if ((manufacturer.equalsIgnoreCase("lge") && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) && !LGIRst) {
                    try {
                        // The LG path always converts cycle counts to microseconds. For example,
                        // 342 cycles at 38000 Hz gives 342*1e6/38000 = 9000 µs. The cast truncates
                        // any fraction.
                        for (int i = 0; i < pattern.length; i++)
                            pattern[i] = (int) (pattern[i] * 1.0E6f / freq);

                        mIR.sendIRPattern(freq, pattern);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.e(" IR ", "Error LGE IR transmitting.");
                        Toast.makeText(mContext, "Error LG IR transmitting...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Below KitKat, SIR receives IRCode after any Pronto conversion, so it gets
                    // the comma list, not the hex string.
                    if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
                        try {
                            // convertToMicroseconds is set in init() only on 4.4.3, 4.4.4 or API 21+ when "IRst"
                            // is false. Only then are cycle counts converted to microseconds;
                            // otherwise the pattern goes out exactly as parsed.
                            if (convertToMicroseconds) {
                                for (int i = 0; i < pattern.length; i++)
                                    pattern[i] = (int) (pattern[i] * 1.0E6f / freq);
                            }

                            CIR.transmit(freq, pattern);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(" IR ", "Error IR transmitting.");
                            Toast.makeText(mContext, " IR ? ", Toast.LENGTH_SHORT).show();
                        }
                    } else
                        SIR(IRCode);
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    public void SIR(String IRCode) {
        try {
            // Older Samsung devices expose the IR emitter through a hidden "irda" service
            irS = getSystemService("irda");
            // Looks up write_irsend(String) by name on whatever object the "irda" service returns.
            // A null service, a missing method or an invocation error all fall into the catch.
            sIR = irS.getClass().getMethod("write_irsend", String.class);
            sIR.invoke(irS, IRCode);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Sam IR ", "Error transmitting...");
            Toast.makeText(mContext, "IR ???", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This is set to true only by IRBlasterReady. SendIR does not check it before sending.
     */
    boolean mIR_ready = false;
    /**
     * Passed to IRBlaster.getIRBlaster in init. The failure and learning callbacks are empty, so
     * those events are ignored.
     */
    public IRBlasterCallback mIrBlasterReadyCallback = new IRBlasterCallback() {
        @Override
        public void IRBlasterReady() {
            Log.d("IR", "IRBlaster is really ready");
            mIR_ready = true;
        }

        public void failure(int reason) {
        }

        public void newDeviceId(int rc) {
        }

        public void learnIRCompleted(int rc) {
        }
    };

    /**
     * Stores the remote name that init read as "Cablefav" in the same preference file. commit
     * writes synchronously.
     */
    public void Addfav(View view) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Cablefav", savedRemote);
        editor.commit();
    }


    @Override
    protected void onDestroy() {
        // The HTC wrapper exists only when init took the HTC branch and createInstance succeeded,
        // so it is stopped only when non-null.
        if (mCIR != null)
            mCIR.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
