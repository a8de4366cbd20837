/*
 * Stand-in for the engine's Lua side, the start of the app here: Robolectric plays Android and
 * starts AppActivity (create, start, resume); then each line of the calls file named by -Dcalls,
 * "[Facebook.]method arg ...", calls that public static method of AppActivity or Facebook as the
 * game's scripts do through the engine's bridge ("quoted args" may hold spaces, # starts a
 * comment). After each call it runs the main looper and waits for the app's threads, then prints
 * the return value and the log, the Lua callbacks of the bridge stand-in included. At the end it
 * pauses, stops and destroys the activity.
 */
package com.lorsaren.ios.loh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Launch {
    private static final Pattern ARG = Pattern.compile("\"([^\"]*)\"|(\\S+)");
    private int printed;

    @Test
    public void run() throws Exception {
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class);
        settle("start", () -> app.create().start().resume());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "calls.txt")))) {
            List<String> words = new ArrayList<>();
            Matcher matcher = ARG.matcher(line.replaceAll("^\\s*#.*", ""));
            while (matcher.find()) {
                words.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
            }
            if (!words.isEmpty()) {
                settle(line.trim(), () -> call(words));
            }
        }
        settle("stop", () -> app.pause().stop().destroy());
    }

    private Object call(List<String> words) throws Exception {
        String name = words.get(0);
        Class<?> target = name.startsWith("Facebook.") ? Facebook.class : AppActivity.class;
        name = name.substring(name.indexOf('.') + 1);
        for (Method method : target.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && types.length == words.size() - 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String word = words.get(i + 1);
                    args[i] = types[i] == int.class ? Integer.valueOf(word)
                            : types[i] == float.class ? Float.valueOf(word) : word;
                }
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(target.getSimpleName() + "." + name + " with " + (words.size() - 1) + " arguments");
    }

    private interface Step {
        Object run() throws Exception;
    }

    /** Runs a step, lets the app settle, then prints the new log lines and the step's result. */
    private void settle(String title, Step step) throws Exception {
        System.out.println("> " + title);
        Object result = step.run();
        settle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; printed < logs.size(); printed++) {
            ShadowLog.LogItem item = logs.get(printed);
            System.out.println("  " + "VDIWE".charAt(item.type - Log.VERBOSE) + "/" + item.tag + ": " + item.msg);
        }
        if (result != null && !(result instanceof ActivityController)) {
            System.out.println("= " + result);
        }
    }

    /** Runs the main looper and waits for the threads that the app started, twice over. */
    static void settle() throws InterruptedException {
        for (int round = 0; round < 2; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().startsWith("Thread-")) {
                    thread.join(10000);
                }
            }
        }
    }
}
