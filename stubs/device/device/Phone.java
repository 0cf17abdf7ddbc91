/*
 * Stand-in for the phone (the device the game runs on): part of the device stand-in, not of the
 * game. Under Robolectric it starts GameMidlet on a landscape 800x480 screen, feeds it touches,
 * keys and typed text, lets time pass and writes what the screen shows to PNG files. It does the
 * host's part only and sets no game state.
 */
package device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.telriro.thelastlegend.GameMidlet;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import static org.robolectric.Shadows.shadowOf;

public class Phone {

    public final ActivityController<GameMidlet> controller;
    public final Activity activity;
    public File shots = new File(System.getProperty("shots", "target/shots"));

    /** Starts the game's activity with the setting that points it at the server (host:port). */
    public Phone(String server) {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            System.err.println("exception in thread " + t.getName());
            e.printStackTrace();
        });
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName("com.telriro.thelastlegend", GameMidlet.class.getName());
        if (server != null) {
            intent.putExtra("server", server);
        }
        controller = Robolectric.buildActivity(GameMidlet.class, intent);
        controller.setup();
        activity = controller.get();
        pass(100);
    }

    /** Starts the stand-in server in this process when nothing listens on host:port. */
    public static void serverIfNone(String server) {
        String host = server.substring(0, server.lastIndexOf(':'));
        int port = Integer.parseInt(server.substring(server.lastIndexOf(':') + 1));
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(host, port), 300);
            return;
        } catch (Exception e) {
            // nothing listens: start ours
        }
        try {
            Class<?> c = Class.forName("server.Server");
            Thread t = new Thread(() -> {
                try {
                    c.getMethod("main", String[].class).invoke(null, (Object) new String[] {"" + port});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, "stand-in server");
            t.setDaemon(true);
            t.start();
            Thread.sleep(500);
        } catch (ClassNotFoundException e) {
            System.err.println("no stand-in server in this build");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private Bitmap frame;

    /**
     * Lets the game run for ms milliseconds: real time for its threads, looper time for its loop,
     * and the screen drawn every 50 ms as a phone's display does.
     */
    public void pass(long ms) {
        for (long done = 0; done < ms; done += 10) {
            // only real pixels are drawn: the legacy canvas keeps a text of every call
            if (done % 50 == 0 && ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
                View v = activity == null ? null : activity.getWindow().getDecorView();
                if (v != null && v.getWidth() > 0) {
                    if (frame == null) {
                        frame = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                    }
                    try {
                        v.draw(new Canvas(frame));
                    } catch (Throwable e) {
                        System.err.println("exception while the screen was drawn");
                        e.printStackTrace();
                    }
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            } catch (Throwable e) {
                System.err.println("exception in the game's main thread");
                e.printStackTrace();
            }
        }
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(ev);
        ev.recycle();
        pass(20);
    }

    public void down(int x, int y) { touch(MotionEvent.ACTION_DOWN, x, y); }

    public void move(int x, int y) { touch(MotionEvent.ACTION_MOVE, x, y); }

    public void up(int x, int y) { touch(MotionEvent.ACTION_UP, x, y); }

    public void tap(int x, int y) {
        down(x, y);
        pass(60);
        up(x, y);
        pass(100);
    }

    /** An Android key name such as DPAD_LEFT, ENTER, BACK, or a digit. */
    public void key(String name) {
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        pass(60);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        pass(100);
    }

    /** Types into the edit box that has focus, then presses done. */
    public void text(String words) {
        View f = activity.getWindow().getDecorView().findFocus();
        if (!(f instanceof EditText)) {
            System.err.println("text: no edit box has focus");
            return;
        }
        EditText e = (EditText) f;
        e.append(words);
        pass(60);
        e.onEditorAction(EditorInfo.IME_ACTION_DONE);
        pass(100);
    }

    /** What the screen shows, as a bitmap. */
    public Bitmap screen() {
        View v = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    public File shot(String name) {
        shots.mkdirs();
        File out = new File(shots, name);
        try (FileOutputStream o = new FileOutputStream(out)) {
            screen().compress(Bitmap.CompressFormat.PNG, 100, o);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    /** Plays one script line; false for a line it does not know. */
    public boolean play(String line) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return true;
        }
        String[] p = line.split("\\s+", 2);
        String arg = p.length > 1 ? p[1] : "";
        String[] n = arg.split("\\s+");
        switch (p[0]) {
            case "tap": tap(Integer.parseInt(n[0]), Integer.parseInt(n[1])); return true;
            case "down": down(Integer.parseInt(n[0]), Integer.parseInt(n[1])); return true;
            case "move": move(Integer.parseInt(n[0]), Integer.parseInt(n[1])); return true;
            case "up": up(Integer.parseInt(n[0]), Integer.parseInt(n[1])); return true;
            case "key": key(arg); return true;
            case "text": text(arg); return true;
            case "wait": pass(Long.parseLong(arg)); return true;
            case "shot": System.out.println("shot " + shot(arg)); return true;
            default: return false;
        }
    }
}
