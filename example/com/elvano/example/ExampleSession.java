package com.elvano.example;

import android.os.Looper;

import com.elvano.platform.Platform;
import com.elvano.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The session ExampleRunner plays; not a test of its own. */
@RunWith(RobolectricTestRunner.class)
public class ExampleSession {

    @Test
    public void play() throws Exception {
        StandInServer.start(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(GameActivity.class).setup();
        settle();
        String[] calls = System.getProperty("example.calls", "").split("\n");
        for (int i = 0; i + 2 < calls.length; i += 3) {
            String module = calls[i], func = calls[i + 1], params = calls[i + 2];
            System.out.println("lua -> " + module + "/" + func + " " + params);
            if (func.startsWith("bool:")) {
                System.out.println(func + " = " + Platform.invokeBool(module, func.substring(5), params));
            } else if (func.startsWith("int:")) {
                System.out.println(func + " = " + Platform.invokeInt(module, func.substring(4), params));
            } else if (func.startsWith("string:")) {
                System.out.println(func + " = " + Platform.invokeString(module, func.substring(7), params));
            } else {
                Platform.invoke(module, func, params);
            }
            settle();
        }
    }

    /** Runs the main looper for a second, so that answers from other threads arrive too. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
