/*
 * Provides static entry points that a host calls for a quit confirmation dialog, a stable
 * per-install identifier, short haptic pulses and the Android SDK level. Start must run first,
 * because QuitApp, GetUDID and TapticImpact all use the stored activity. The ad, purchase,
 * sharing, notification, analytics, achievement and leaderboard methods have empty bodies. Their
 * availability queries return false, so callers treat those features as unsupported. The
 * identifier is cached in a static field after its first lookup.
 */
package com.jalbenor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalbenor.utils.R;

import java.util.UUID;

public class UBridge {

    static final String TAG = "UBridge";

    /**
     * Set only by Start, and true only when the device's log level for the "UBridge" tag allows
     * VERBOSE output.
     */
    static boolean isDebugable = false;

    /**
     * Holds the activity passed to Start. Every method that shows a dialog, reads preferences or
     * reaches a system service relies on it being non-null.
     */
    static Activity sBaseActivity;

    public static void Start(Activity activity) {
        sBaseActivity = activity;
        isDebugable = Log.isLoggable(TAG, Log.VERBOSE);
    }

    public static void QuitApp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(sBaseActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(sBaseActivity.getString(R.string.mt_title_message));
        builder.setMessage(sBaseActivity.getString(R.string.mt_title_quit));
        // A null listener makes the cancel button just dismiss the dialog.
        builder.setNegativeButton(sBaseActivity.getString(R.string.mt_title_cancel), null);
        builder.setPositiveButton(sBaseActivity.getString(R.string.mt_title_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == AlertDialog.BUTTON_POSITIVE) {
                    // Finishing ends the stored activity only, which is the activity handed to
                    // Start.
                    sBaseActivity.finish();
                }
            }
        });
        builder.show();
    }

    public static void MoreGameClick() {

    }

    /**
     * Cache for GetUDID. It is null until the first call and then keeps the same value for the
     * life of the process.
     */
    static String identity;
    /**
     * The first call reads the "_mtudid_" key from the default shared preferences. If the key is
     * absent, a random UUID is generated and saved with apply, which writes in the background. As
     * a result the same string is returned across launches until the app's data is cleared.
     */
    public static String GetUDID() {
        if (identity == null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(sBaseActivity);
            identity = prefs.getString("_mtudid_",null);
            if (identity == null) {
                identity = UUID.randomUUID().toString();
                prefs.edit().putString("_mtudid_",identity).apply();
            }
        }
        return identity;
    }

    /**
     * The IsNeedShow queries all return false, so callers hide the more-games, privacy and
     * feedback entries.
     */
    public static boolean IsNeedShowMoreGame() {
        return false;
    }

    public static boolean IsNeedShowPrivacy() {
        return false;
    }
    public static boolean IsNeedShowFeedBack() {
        return false;
    }

    public static void RateByUrl() {

    }

    public static void ShowPrivacy(int style) {

    }

    public static void SendEmail(String address, String title, String content) {

    }

    public static void TapticImpact(int type) {
        // Type 0, 1 and 2 map to amplitudes 50, 150 and the maximum. Any other type uses the device
        // default strength instead of an out-of-range amplitude.
        int strength = type == 0 ? 50 : type == 1 ? 150 : type == 2 ? VibrationEffect.MAX_AMPLITUDE : VibrationEffect.DEFAULT_AMPLITUDE;
        Vibrator vib = (Vibrator) sBaseActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator skip the pulse entirely.
        if (!vib.hasVibrator()) {
            return;
        }
        // API 26 and later use a 20 ms one-shot effect with the chosen amplitude. Older versions
        // vibrate for 20 ms at the device's fixed strength, so the type has no effect there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vib.vibrate(VibrationEffect.createOneShot(20, strength));
        } else {
            vib.vibrate(20);
        }
    }

    public static int GetAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns false, as IsIapSupported does below, so callers see leaderboards and purchases as
     * unavailable.
     */
    public static boolean IsLeaderboardSupported() {
        return false;
    }

    // click to buy
    public static void RequestBuy(String productId) {
    }

    // static interstitial ad apis
   public static boolean IsStaticInterstitialAdAvailableForTag(String tag) { return false;}
   public static void    ShowStaticInterstitialAdForTag(String tag) {}

    // incentivized ad apis
    public static boolean IsIncentivizedAdAvailableForTag(String tag) {
        return false;
    }

    public static void ShowIncentivizedAdForTag(String tag) {
    }

    // interstitial ad apis
    public static boolean IsInterstitialAdAvailableForTag(String tag) {
        return false;
    }

    public static void ShowInterstitialAdForTag(String tag) {
    }

    // banner ad apis
    public static void ShowBanner(boolean isAlignLeft, String tag) {}
    public static void HideBanner() {}

    public static void FBShareText(String text, String sharelink) {
    }
    public static void FBShareImage(String imgPath, String sharelink) {
    }

    public static void AddLocalNotification(String local_code, float time) {}
    public static void RegisterLocalNotification() {}
    public static void ClearAllLocalNotifications() {}

    public static void AnalyticsCustom(String key, String value) {}
    public static void AnalyticsCustomSingleParam(String key, String value) {}

    public static void ReportAchievement(long id, String value) {}
    public static void ShowAchievement() {}
    public static void ReportScoreToLeaderboard(long id, String value) {}
    public static void ShowLeaderboard() {}

    public static void ReYunTrackEvent(String eventName) {}

    public static void CheckSubscriptionStatus() {}

    public static void UmengLevelStart(String levelName) {}
    public static void UmengLevelFinish(String levelName) {}
    public static void UmengLevelFail(String levelName) {}
    public static void UmengLevelFinish(String levelName, int score) {}
    public static void UmengLevelFail(String levelName, int score) {}
    public static void UmengSetUserLevel(int levelIndex) {}

    public static void SyncNetIapProducts(String jsonArray) {}

    /**
     * The channel is always an empty string, so any caller comparing channels gets no match
     * against a non-empty value.
     */
    public static String GetChannel() {
        return "";
    }

    public static boolean IsIapSupported() {
        return false;
    }

    // GIF ad apis

    public static void ShowGifAds(final int URLIndex, final int targetURLIndex, final int position, final float updateTime) {
    }

    public static void HideGifAds() {
    }



}
