/*
 * Stand-in for the phone: the README's start command. It runs the script player under
 * Robolectric (the Android host here) and ends the JVM, whose Robolectric threads stay alive.
 */
package device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Device {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(Play.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
