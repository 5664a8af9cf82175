/*
 * Runs a scripted sequence of UBridge calls inside Robolectric and prints the visible outcome of
 * each. For every word of the calls property, run either invokes the matching static through
 * method and convert, or taps a dialog button through click. It then idles the main looper and
 * reports any showing dialog, any vibration and whether the activity is finishing. One activity
 * and one vibrator shadow serve the whole run, so dialogs and finishing state carry over from one
 * word to the next.
 */
package com.jalbenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.Vibrator;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVibrator;

/**
 * Stands in for the Unity player, which is not part of this project: it hands a real Activity to
 * UBridge.Start, then calls UBridge's statics by name, as a C# script's CallStatic does. Each word
 * of the system property "calls" is "Name", "Name:arg1,arg2" or "click:LABEL", a tap on the button
 * with that label on the dialog that is showing. After each word it prints what a player notices.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    /**
     * Order matters: both click and the dialog report check the positive button before the
     * negative one.
     */
    static final int[] BUTTONS = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE};

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UBridge.Start(activity);
        ShadowVibrator vibrator = shadowOf(activity.getSystemService(Vibrator.class));
        // An unset or blank property yields a single empty word, which matches no method, so the
        // run ends with NoSuchMethodException.
        for (String word : System.getProperty("calls", "").trim().split("\\s+")) {
            // The split limit of 2 keeps later colons inside the argument text, so "Name:a:b"
            // passes "a:b" as one argument.
            String[] parts = word.split(":", 2);
            String[] args = parts.length > 1 ? parts[1].split(",") : new String[0];
            // Clears the recorded vibration so the report below reflects only this word's call.
            ShadowVibrator.reset();
            if (parts[0].equals("click")) {
                click(ShadowAlertDialog.getLatestAlertDialog(), parts[1]);
                System.out.println(word);
            } else {
                Method method = method(parts[0], args.length);
                // The target is static, so the receiver is null; a failure inside it surfaces as
                // InvocationTargetException and stops the run.
                Object result = method.invoke(null, convert(method.getParameterTypes(), args));
                System.out.println(word + (method.getReturnType() == void.class ? "" : " returned " + result));
            }
            // Runs posted work, such as showing a dialog or finishing the activity, before
            // reporting on them.
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.print("  dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage() + " /");
                for (int which : BUTTONS) {
                    System.out.print(" [" + dialog.getButton(which).getText() + "]");
                }
                System.out.println();
            }
            if (vibrator.isVibrating()) {
                System.out.println("  vibration: " + vibrator.getMilliseconds() + " ms");
            }
            System.out.println("  activity finishing: " + activity.isFinishing());
        }
    }

    /**
     * Matches only by name and parameter count and returns the first hit, so overloads with the
     * same count cannot be told apart.
     */
    static Method method(String name, int count) throws NoSuchMethodException {
        for (Method method : UBridge.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count) {
                return method;
            }
        }
        throw new NoSuchMethodException("UBridge." + name + " with " + count + " parameters");
    }

    /**
     * Converts each argument by its declared parameter type: for types {int, String} and args
     * {"2","x"} it returns {2, "x"}. Boolean.valueOf gives false for anything but "true", and a
     * non-numeric int argument throws NumberFormatException.
     */
    static Object[] convert(Class<?>[] types, String[] args) {
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = types[i];
            values[i] = type == int.class ? Integer.valueOf(args[i]) : type == long.class ? Long.valueOf(args[i])
                    : type == float.class ? Float.valueOf(args[i]) : type == boolean.class ? Boolean.valueOf(args[i]) : args[i];
        }
        return values;
    }

    /**
     * The label must match the button text exactly; with no dialog, a hidden one or no matching
     * label, it throws rather than doing nothing.
     */
    static void click(AlertDialog dialog, String label) {
        for (int which : BUTTONS) {
            if (dialog != null && dialog.isShowing() && label.contentEquals(dialog.getButton(which).getText())) {
                dialog.getButton(which).performClick();
                return;
            }
        }
        throw new IllegalStateException("no button " + label + " on a showing dialog");
    }
}
