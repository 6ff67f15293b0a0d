/*
 * Robolectric tests that drive the lock settings screen and the lock screen activity through their
 * views, then check the PIN and the three lock flags held by AppController. The helpers open a
 * LockScreenActivity in the mode named by its "Type" extra, type a PIN by clicking the keypad's
 * labelled keys, and fake fingerprint hardware through the shadow FingerprintManager. They also
 * read back the next intent a screen started. Each test stores the PIN and flags it needs before
 * it builds a screen, and afterwards asserts on the stored values rather than only on the views.
 */
package com.video.hd.player.lockview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.video.hd.player.AppController;
import com.video.hd.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    /**
     * Depth-first search of the view tree for the first TextView whose text equals label,
     * returning null when none does; contentEquals compares the CharSequence text directly, so "1"
     * matches a key showing exactly "1" but not "10".
     */
    private static View findKey(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findKey(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void typePin(Activity lockScreen, String pin) {
        View pad = lockScreen.findViewById(R.id.pin_lock_view);
        // Keys are clicked in string order, so "1234" clicks 1, 2, 3, then 4; a character with no
        // matching key makes findKey return null and the click throws NullPointerException.
        for (char c : pin.toCharArray()) findKey(pad, String.valueOf(c)).performClick();
    }

    /**
     * setup() takes the activity through create, start and resume, so the returned screen already
     * shows the mode picked by the extra ("CreatePassword", "Unlock" or "ChangePassword").
     */
    private static Activity lockScreen(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockScreenActivity.class).putExtra("Type", type);
        return Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
    }

    /**
     * Hardware is always reported present, so only enrolment varies between tests; the shadow is
     * returned so a test can fire authentication results at the lock screen.
     */
    private static ShadowFingerprintManager fingerprints(boolean enrolled) {
        ShadowFingerprintManager fm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fm.setIsHardwareDetected(true);
        fm.setHasEnrolledFingerprints(enrolled);
        return fm;
    }

    /**
     * Reading the action when there is one and the "Type" extra otherwise lets one check cover
     * both the in-app lock screen intents and the system settings intent; getNextStartedActivity
     * consumes the intent, and a null one fails here with NullPointerException.
     */
    private static void assertStarted(Activity from, String typeOrAction) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(typeOrAction, next.getAction() != null ? next.getAction() : next.getStringExtra("Type"));
    }

    /**
     * Arguments follow the same order as assertLocks: whole-app lock, PIN lock, fingerprint lock.
     */
    private static void setLocks(boolean app, boolean pin, boolean finger) {
        AppController.setLockEnable(app);
        AppController.setPinLockEnable(pin);
        AppController.setFingerLockEnable(finger);
    }

    private static void assertLocks(boolean app, boolean pin, boolean finger) {
        assertEquals(app, AppController.isLockEnable());
        assertEquals(pin, AppController.isPinLockEnable());
        assertEquals(finger, AppController.isFingerLockEnable());
    }

    @Test
    public void settingsCreatePinThenShowLocksOnAndOfferChange() {
        // The change-password row starts hidden, which holds only while no PIN has been stored yet
        // in this run.
        ActivityController<LockSettings> c = Robolectric.buildActivity(LockSettings.class).setup();
        LockSettings settings = c.get();
        assertEquals(View.GONE, settings.findViewById(R.id.changepassword_layout).getVisibility());

        settings.findViewById(R.id.switchPinLock).performClick();
        Intent create = shadowOf(settings).getNextStartedActivity();
        assertEquals("CreatePassword", create.getStringExtra("Type"));
        Activity screen = Robolectric.buildActivity(LockScreenActivity.class, create).setup().get();
        assertEquals("Create Password", ((TextView) screen.findViewById(R.id.lock_lable)).getText().toString());
        assertNotNull(((ImageView) screen.findViewById(R.id.img_lock)).getDrawable());
        // Four key clicks complete the new PIN; the screen then finishes, stores "1234" and turns
        // on the app and PIN locks while leaving the fingerprint lock off.
        typePin(screen, "1234");
        assertTrue(screen.isFinishing());
        assertEquals("1234", AppController.getPassword());
        assertLocks(true, true, false);

        // Pausing and resuming the settings screen lets it show what the create screen stored
        // meanwhile; the switch and row checks below rely on that refresh.
        c.pause().resume();
        assertTrue(((SwitchCompat) settings.findViewById(R.id.switchEnableLock)).isChecked());
        assertTrue(((SwitchCompat) settings.findViewById(R.id.switchPinLock)).isChecked());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.changepassword_layout).getVisibility());
        settings.findViewById(R.id.changepassword_layout).performClick();
        assertStarted(settings, "ChangePassword");
    }

    @Test
    public void unlockFinishesOnlyOnStoredPinAndBackDoesNotPass() {
        AppController.setPassword("1234");
        setLocks(true, true, false);
        Activity screen = lockScreen("Unlock");
        // Back must not dismiss an unlock screen, so the screen is still running afterwards.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        typePin(screen, "4321");
        assertFalse(screen.isFinishing());
        // The correct PIN is typed after the wrong one, so the keypad must accept a second full
        // attempt.
        typePin(screen, "1234");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changePasswordReplacesThePin() {
        AppController.setPassword("1234");
        setLocks(true, true, false);
        Activity change = lockScreen("ChangePassword");
        typePin(change, "5678");
        assertTrue(change.isFinishing());
        assertEquals("5678", AppController.getPassword());

        Activity unlock = lockScreen("Unlock");
        typePin(unlock, "1234");
        assertFalse(unlock.isFinishing());
        typePin(unlock, "5678");
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void eachSwitchSetsTheStoredLocks() {
        fingerprints(true);
        AppController.setPassword("1234");
        setLocks(true, true, true);
        LockSettings settings = Robolectric.buildActivity(LockSettings.class).setup().get();
        SwitchCompat finger = settings.findViewById(R.id.switchFingerprint);
        assertTrue(finger.isChecked());

        // Turning off only the fingerprint switch leaves the other two locks on; clicking the
        // fingerprint row then toggles the same switch back on.
        finger.performClick();
        assertLocks(true, true, false);
        assertFalse(finger.isChecked());
        settings.findViewById(R.id.fingerprint_layout).performClick();
        assertLocks(true, true, true);
        assertTrue(finger.isChecked());

        // Turning the PIN lock off clears all three flags and both other switches, since no lock
        // can stand without a PIN.
        settings.findViewById(R.id.switchPinLock).performClick();
        assertLocks(false, false, false);
        assertFalse(((SwitchCompat) settings.findViewById(R.id.switchEnableLock)).isChecked());
        assertFalse(finger.isChecked());

        setLocks(true, true, true);
        settings.findViewById(R.id.switchEnableLock).performClick();
        assertLocks(false, false, false);
        assertFalse(((SwitchCompat) settings.findViewById(R.id.switchPinLock)).isChecked());

        // With everything off, tapping the enable-lock row only opens the create screen; the flags
        // stay off until a PIN is actually typed there.
        settings.findViewById(R.id.enablelock_layout).performClick();
        assertStarted(settings, "CreatePassword");
        assertLocks(false, false, false);
    }

    @Test
    public void fingerprintSwitchAlertsWhenNoPinOrNoFingerprint() {
        // No fingerprints are enrolled and no PIN is stored, so every switch attempt below hits
        // one of the alert dialogs.
        fingerprints(false);
        LockSettings settings = Robolectric.buildActivity(LockSettings.class).setup().get();
        SwitchCompat finger = settings.findViewById(R.id.switchFingerprint);

        finger.performClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        // Idling the main looper runs the dialog's dismiss work so the switch is reset before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(finger.isChecked());

        finger.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Please set any password first, to active this lock.",
                ((TextView) dialog.findViewById(R.id.txt_alert_lable)).getText().toString());
        dialog.findViewById(R.id.btn_set).performClick();
        assertFalse(dialog.isShowing());
        assertStarted(settings, "CreatePassword");

        setLocks(true, true, false);
        // The switch is forced off first so the click is a turn-on attempt; the PIN is now set, so
        // the missing fingerprint is what triggers the alert.
        finger.setChecked(false);
        finger.performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Can't find any fingerprint. Please set a fingerprint first.",
                ((TextView) dialog.findViewById(R.id.txt_alert_lable)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(finger.isChecked());
        assertLocks(true, true, false);

        // The row click raises the same missing-fingerprint alert, and its set button opens the
        // system security settings by action.
        settings.findViewById(R.id.fingerprint_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_set).performClick();
        assertStarted(settings, "android.settings.SECURITY_SETTINGS");
    }

    @Test
    public void recognisedFingerprintUnlocks() {
        ShadowFingerprintManager fm = fingerprints(true);
        AppController.setPassword("1234");
        setLocks(true, true, true);
        Activity screen = lockScreen("Unlock");
        // A failed match leaves the screen up; only a recognised fingerprint finishes it.
        fm.authenticationFails();
        assertFalse(screen.isFinishing());
        fm.authenticationSucceeds();
        assertTrue(screen.isFinishing());
    }
}
