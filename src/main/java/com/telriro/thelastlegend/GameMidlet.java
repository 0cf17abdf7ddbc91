/*
 * Android entry activity of the game. It builds a full-screen view tree with the game canvas under
 * a scroll view that hosts pop-up text fields, points the network session at its controller, and
 * keeps the lock screen off while it is in front. Static fields share the activity, the canvas and
 * the server address with the rest of the program. Text fields are shown or removed through
 * update(), which goes through a worker thread and a Handler so that updateGUIState changes views
 * on the UI thread. Billing results for request 1002 go to the billing helper.
 */
package com.telriro.thelastlegend;

import Minovex.Char;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.android.vending.billing.AndroidInappBilling;

import java.io.InputStream;
import java.util.Vector;

import lib.Command;
import lib.Music;
import lib.Session_ME;
import lib.TField;
import lib.Util;
import lib.myEditText;

import model.PlayerInfo;

import real.Controller;

public class GameMidlet extends Activity implements Runnable {

    public static GameCanvas gameCanvas;
    public static GameMidlet instance;
    public static String clientAgent;
    public static String IPS0 = "192.168.1.150"; // local
    public static String IPS1 = "203.0.113.1";
    public static String IPS2 = "203.0.113.2";
    public static String IPS3 = "203.0.113.3";
    public static String IPS4 = "203.0.113.4";
    public static String IPS5 = "203.0.113.5";
    public static boolean isChaCha;
    public static boolean isEngVersion = false;
    public static byte indexClient = 0;
    /**
     * Default host and port; onCreate replaces both when a "server" setting containing a colon is
     * given.
     */
    public static String IP = "192.168.1.99";
    public static int PORT = 14444;
    public static String VERSION = "0.1.2";
    public static byte userProvider = 0;
    public static boolean isVibrate = true;
    public static int muzic = -1;
    public static AssetManager asset = null;
    /**
     * Counter behind getID.
     */
    public static int nextID = 0;
    public static Vector<TField> allField = new Vector<>();
    public static String Model = "";
    /**
     * Pending GUI request read by updateGUIState: 1 shows currentEditText, 2 removes it, 0 means
     * nothing is pending; it is reset to 0 after each request is handled.
     */
    public static int action = 0;
    public static myEditText currentEditText;
    public static boolean isSend = true;
    public static String tempPro;
    public static Char mychar;
    public static PlayerInfo myInfo;
    public static RelativeLayout subview, mainView;
    public static ScrollView scrollView;
    
    /**
     * Set by getDeviceSignal from the SIM state; starts true and keeps its value for SIM states
     * not listed there.
     */
    static boolean isSignalEnable = true;
    private KeyguardManager.KeyguardLock kl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        instance = this;
        asset = getAssets();
        // The setting "server" (intent extra, else system property), "host:port", points the
        // session at another server than IP/PORT.
        String server = getIntent().getStringExtra("server");
        if (server == null) {
            server = System.getProperty("server");
        }
        // indexOf > 0 needs at least one character before the first colon, and the split is made
        // at the last colon, so "host:15000" gives IP "host" and PORT 15000. An empty or
        // non-numeric port makes parseInt throw NumberFormatException out of onCreate.
        if (server != null && server.indexOf(':') > 0) {
            IP = server.substring(0, server.lastIndexOf(':'));
            PORT = Integer.parseInt(server.substring(server.lastIndexOf(':') + 1));
        }
        Session_ME.gI().setHandler(Controller.gI());
        // The canvas is static, so it is only built when no earlier instance left one behind;
        // onDestroy clears it.
        if (gameCanvas == null) {
            gameCanvas = new GameCanvas(this);
        }

        Model = Build.MODEL;
        // Set only when the model string contains this name; nothing here resets it to false.
        if (Model.indexOf("HTC ChaCha") != -1) {
            isChaCha = true;
        }

        // Children stack in the order they are added: the game canvas at the bottom, then the
        // scroll view whose inner subview receives edit fields in updateGUIState, so those fields
        // draw above the game.
        mainView = new RelativeLayout(this);
        mainView.addView(gameCanvas);
        
        scrollView = new ScrollView(this);
        subview = new RelativeLayout(this);
        scrollView.addView(subview);
        mainView.addView(scrollView);
        setContentView(mainView);

        // The lock screen is held off while the game is in front: onPause gives it back and
        // onResume holds it off again.
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        kl = km.newKeyguardLock("keyguard");
        kl.disableKeyguard();

        getDeviceSignal();
    }
    /**
     * Can be called from any thread. It stores the request and starts a thread whose run() posts
     * to handler, so the view change happens on the UI thread. Because action and currentEditText
     * are static, a second call made before the message is handled overwrites the first.
     */
    public void update(int action, myEditText selectField) {
        this.action = action;
        currentEditText = selectField;
        new Thread(this).start();
    }

    /**
     * Pre-increments, so the first ID is 1 and each call returns one more than the last.
     */
    public static int getID() {
        return ++nextID;
    }

    /**
     * Maps the SIM state to isSignalEnable: absent, network-locked, PIN or PUK required and
     * unknown give false, and ready gives true; any other state leaves the flag as it was.
     */
    public void getDeviceSignal() {
        TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
            case TelephonyManager.SIM_STATE_UNKNOWN:
                isSignalEnable = false; 
                break;
            case TelephonyManager.SIM_STATE_READY:
                isSignalEnable = true;
                break;
        }

    }
    public static void sendSMS(String text, String phoneNum, Command success,
            Command fail) {
        OpenMess(phoneNum, text);
    }

    /**
     * Opens a messaging app's compose screen for phoneNum with the text filled in, through an
     * smsto: view intent; the user still sends it. It needs instance to be set, which onCreate
     * does.
     */
    public static void OpenMess(String phoneNum, String text) {
        Intent okPressed = new Intent(Intent.ACTION_VIEW);
        okPressed.setData(Uri.parse("smsto:" + phoneNum));
        okPressed.putExtra("sms_body", text);
        okPressed.putExtra("compose_mode", true);
        instance.startActivity(okPressed);
    }

    public static void vibrate() {
    }

    @Override
    public void onPause() {
        // Music stops here and is resumed in onResume.
        Music.stopAll();
        kl.reenableKeyguard();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        kl.disableKeyguard();
        Music.resumeMusic();
    }

    @Override
    public void onStop() {
        System.out.println("stop App");
        Music.stopAll();
        super.onStop();
    }

    /**
     * Clears the static canvas and the game-loop flag, then ends the whole process, so statics
     * start fresh on the next launch.
     */
    @Override
    public void onDestroy() {
        if (gameCanvas != null) {
            gameCanvas = null;
        }
        GameCanvas.bRun = false;
        instance.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }

    /**
     * Stops the game loop by its flag and finishes the activity; onDestroy then runs its teardown.
     */
    public void exit() {
        GameCanvas.bRun = false;
        finish();
    }

    /**
     * A null or empty URL is ignored; any other URL goes to Util.openUrl.
     */
    public static void flatForm(String url) {
        if (url != null && !url.equals("")) {
            Util.openUrl(url);
        }
    }

    /**
     * Body of the thread started by update(): it only posts message 0, and handler ignores the
     * message content and calls updateGUIState.
     */
    @Override
    public void run() {
        Looper.prepare();
        handler.sendEmptyMessage(0);
    }
    /**
     * Created along with the activity, so with no Looper argument it binds to the UI thread's
     * Looper and handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            GameMidlet.this.updateGUIState();
        }
    };

    /**
     * Reads the raw resource that GameCanvas.getDrawableID finds for name_file, as UTF-8, in a
     * single read sized by available(). Any exception is swallowed and whatever was decoded so far
     * is returned.
     */
    private String readFileText(String name_file) {

        int ID = GameCanvas.getDrawableID(name_file);
        InputStream in = getResources().openRawResource(ID);
        String strdata = "";
        try {
            byte[] array = new byte[in.available()];
            in.read(array);
            strdata = new String(array, "UTF-8");
        } catch (Exception e) {
        }

        return strdata;
    }

    /**
     * Runs on the UI thread. Action 1 adds the pending field to subview, focuses it and asks the
     * input method to show the keyboard; action 2 removes the field and drops the reference.
     * Resetting action to 0 makes a repeated message do nothing, and other values are ignored.
     */
    public void updateGUIState() {
        switch (action) {
            default:
                break;
            case 0 :
                break;
            case 1: {
                subview.addView(currentEditText);	        	
            	action = 0;                
                currentEditText.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) GameCanvas.Context.getSystemService(Context.INPUT_METHOD_SERVICE);
            	inputMethodManager.showSoftInput(currentEditText, 0 );
            }
            break;
            case 2: {
                subview.removeView(currentEditText);
                action = 0;
                currentEditText = null;
            }
            break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1002 is routed to billing, and the activity's result code, not its
		// request code, is passed as notifyPurchase's first argument.
		if (requestCode == 1002) {
			AndroidInappBilling.instance().notifyPurchase(resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
