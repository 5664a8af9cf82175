/*
 * Exercises UBridge's static calls on a Robolectric activity and checks what a player would see or
 * feel. Before each test, start builds a fresh activity, clears UBridge.identity and hands the
 * activity to UBridge.Start. The quit tests share quitAndClick, which checks the dialog's texts
 * and taps one button. The ID tests read the default shared preferences, and the vibration tests
 * read the effect segments the shadow vibrator recorded.
 */
package com.jalbenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class UBridgeTest {

    Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Static fields outlive each test instance, so this is cleared before Start to keep an
        // identity from an earlier test from leaking into the next.
        UBridge.identity = null;
        UBridge.Start(activity);
    }

    /**
     * Checks the title, message and both button labels before tapping, so every quit test also
     * verifies the dialog's text; it returns the dialog so callers can check whether it is still
     * showing.
     */
    AlertDialog quitAndClick(int which) {
        UBridge.QuitApp();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Message", shadowOf(dialog).getTitle().toString());
        assertEquals("Do you want to quit the game?", shadowOf(dialog).getMessage().toString());
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Confirm", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(which).performClick();
        // The click's effects may be posted to the main looper, so running pending work here lets
        // callers assert on isShowing and isFinishing afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void quitAppConfirmFinishes() {
        quitAndClick(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quitAppCancelOnlyDismisses() {
        assertFalse(quitAndClick(AlertDialog.BUTTON_NEGATIVE).isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void udidIsMadeOnceAndStored() {
        String id = UBridge.GetUDID();
        // Round-tripping through UUID.fromString proves the value is a canonical UUID string,
        // since a malformed one would throw or come back different.
        assertEquals(id, UUID.fromString(id).toString());
        assertEquals(id, UBridge.GetUDID());
        assertEquals(id, prefs().getString("_mtudid_", null));
    }

    @Test
    public void udidAlreadyStoredIsReused() {
        prefs().edit().putString("_mtudid_", "kept").commit();
        assertEquals("kept", UBridge.GetUDID());
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /** Reads what the shadow records of the last vibration's effect. */
    static class Recorded extends ShadowVibrator {
        /**
         * Exposes the recorded segments through a subclass so the test can read them without a
         * vibrator instance.
         */
        static List<Object> segments() {
            return vibrationEffectSegments;
        }
    }

    @Test
    public void tapticImpactPulsesAtTypeAmplitude() {
        // Pairs a type passed to TapticImpact with the amplitude expected for it; type 7, outside
        // 0 to 2, is expected to use DEFAULT_AMPLITUDE.
        int[][] typeAmplitude = {{0, 50}, {1, 150}, {2, 255}, {7, VibrationEffect.DEFAULT_AMPLITUDE}};
        for (int[] pair : typeAmplitude) {
            UBridge.TapticImpact(pair[0]);
            VibrationEffect effect = VibrationEffect.createOneShot(20, pair[1]);
            // Compares segment lists rather than effects: for type 1, the recorded segments must
            // equal those of a 20 ms one-shot at amplitude 150.
            assertEquals(((VibrationEffect.Composed) effect).getSegments(), Recorded.segments());
        }
    }

    @Test
    public void tapticImpactWithoutVibratorDoesNothing() {
        // With hasVibrator false, TapticImpact is expected to leave the vibrator idle rather than
        // start an effect.
        ShadowVibrator vibrator = shadowOf(activity.getSystemService(Vibrator.class));
        vibrator.setHasVibrator(false);
        UBridge.TapticImpact(1);
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void sdkVersionIsTheDevices() {
        assertEquals(35, UBridge.GetAndroidSDKVersion());
    }
}
