/*
 * Robolectric tests drive BottomActivity from launch: the tabs and font, the rating dialog's
 * launch counting, the enable screen's trip to input method settings and restart, the switch
 * screen's panels, and the Share and More tabs. PickerShadow stands in for the input method
 * manager's shadow so picker calls can be counted, and pauseFrames stops the choreographer so
 * animations move only through frames(). enableKeyboard fakes this app's input method as enabled,
 * which decides whether Home shows the enable or the switch screen.
 */
package com.valdedor.mobile.chinese.keyboard.china.language.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.valdedor.mobile.chinese.keyboard.china.language.app.KhmerKeyboard1.KeyboardSettingsFragment;
import com.valdedor.mobile.chinese.keyboard.china.language.app.util.RatePrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the rating prompt, the enable and switch screens, Share and More. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeTest.PickerShadow.class)
public class HomeTest {

    /** Records the input-method picker, which Robolectric's own shadow does not. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Static and never reset by the shadow, so the test that reads it sets it to 0 first.
         */
        static int pickerShown;

        @Implementation
        protected void showInputMethodPicker() {
            pickerShown++;
        }
    }

    /**
     * Only this prefix is compared, since the developer id after it isn't checked.
     */
    private static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=";

    /** The switch screen flashes without end: frames come only as a test advances the clock. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    private static void enableKeyboard() {
        Application app = RuntimeEnvironment.getApplication();
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // One entry whose package is this app's, which is all isInputMethodEnabled compares; the
        // service class and label are never read by it.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo(app.getPackageName(), app.getPackageName() + ".Ime", "Keyboard", null)));
    }

    /** Runs the main looper, frames included, for the given time. */
    public static void frames(long millis) {
        // With the choreographer paused, this is the only way frames and posted delays advance;
        // public so SettingsTest can reuse it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static BottomActivity start() {
        // setupActivity runs create, start and resume, so the Home tab's screen is already in
        // frame_layout when this returns.
        return Robolectric.setupActivity(BottomActivity.class);
    }

    private static Intent chosen(Intent chooser) {
        // Share goes through a chooser; this asserts that and returns the intent offered inside
        // it.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void startShowsHomeTabForTheKeyboardStateAndAppliesFont() {
        BottomActivity activity = start();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // Four items, so index 3 is the last one, More.
        assertEquals(4, navigation.getMenu().size());
        assertEquals("More", navigation.getMenu().getItem(3).getTitle());
        assertEquals(R.id.navigation_home, navigation.getSelectedItemId());
        assertTrue(activity.currentFragment instanceof EnableKeyboardFragment);
        assertEquals(activity.currentFragment, activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout));
        // Start has replaced Typeface.DEFAULT, and Robolectric's typeface shadow records the asset
        // path it was loaded from.
        assertEquals("fonts/simpo.ttf", shadowOf(Typeface.DEFAULT).getFontDescription().getFamilyName());

        enableKeyboard();
        // A new activity after enabling: Home now picks the switch screen instead of the enable
        // screen.
        assertTrue(start().currentFragment instanceof SwitchKeyboardFragment);
    }

    @Test
    public void ratingPromptShowsAtMultiplesOfSixUntilRated() {
        BottomActivity activity = start();
        RatePrefs prefs = new RatePrefs(activity);
        // The start showed the prompt at count 0; Not Now only closes it.
        RateDialog first = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.findViewById(R.id.btn_negative).performClick();
        assertFalse(first.isShowing());
        assertFalse(prefs.isRated());

        RateDialog dialog = null;
        // The dialog checks the count as it stands and then counts one more: start saw 0 and left
        // 1, so the loop's dialogs see 1 through 6 and only the one seeing 6 shows.
        for (int count = prefs.getLaunchCount(); count <= 6; count++) {
            dialog = new RateDialog(activity, 6);
            assertEquals(count == 6, dialog.isShowing());
        }
        // Rate Now closes the dialog, marks the app rated and opens the store's details page for
        // this package.
        dialog.findViewById(R.id.btn_positive).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs.isRated());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Advances the count to the next multiple of 6, where an unrated app would be prompted, to
        // prove that being rated keeps the dialog hidden.
        while (prefs.getLaunchCount() % 6 != 0) {
            new RateDialog(activity, 6);
        }
        assertFalse(new RateDialog(activity, 6).isShowing());

        // With nothing to open the store, Rate Now toasts.
        shadowOf(activity.getApplication()).checkActivities(true);
        // checkActivities makes startActivity throw when nothing resolves the intent, so calling
        // onClick directly now reaches the toast; its text is matched exactly as the dialog writes
        // it.
        dialog.onClick(dialog.findViewById(R.id.btn_positive));
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void enablePanelOpensInputMethodSettingsAndRestartsOnceEnabled() {
        BottomActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // The enable screen, because no input method of this app is enabled yet.
        EnableKeyboardFragment fragment = (EnableKeyboardFragment) activity.currentFragment;
        RelativeLayout layout = activity.findViewById(R.id.layout_enable);

        // After an interstitial closes, its listener takes the steps of a tap.
        new KeyboardSettingsAdListener(new AnimationClickListener(fragment, layout).new AnimationEndCallback()).onAdClosed();
        // Settings are opened for a result, so the intent shows up both in the started queue and
        // in the for-result queue read next.
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.getAction());
        // The support library keeps the fragment's index in the upper bits of the request code;
        // the low 16 bits are the code the fragment used, 0 here.
        assertEquals(0, shadow.getNextStartedActivityForResult().requestCode & 0xffff);
        // Keyboard_DialogReceiver's toast appears only once the main looper runs, which 100 ms of
        // frames allows.
        frames(100);
        assertEquals("Turn this keyboard on in the list that has just opened", ShadowToast.getTextOfLatestToast());
        // Back from settings with the keyboard still off: nothing happens.
        shadow.receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // A tap opens settings once the animation ends.
        ShadowToast.reset();
        // The tap starts an animation; nothing is started at 100 ms but settings are open by 3100
        // ms, so its end falls between the two.
        layout.performClick();
        frames(100);
        assertNull(shadow.getNextStartedActivity());
        frames(3000);
        settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.getAction());
        assertEquals("Turn this keyboard on in the list that has just opened", ShadowToast.getTextOfLatestToast());
        // Once the keyboard is enabled, even a cancelled result from settings starts a fresh
        // BottomActivity and finishes this one, so Home is rebuilt for the new state.
        enableKeyboard();
        shadow.receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(BottomActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchScreenPanelsOpenPickerSettingsShareAndStore() {
        enableKeyboard();
        BottomActivity activity = start();
        SwitchKeyboardFragment fragment = (SwitchKeyboardFragment) activity.currentFragment;
        ShadowActivity shadow = shadowOf(activity);
        PickerShadow.pickerShown = 0;

        // A tap opens the picker at once; an ad listener wrapping the same click handler opens it
        // again when the ad closes, giving 2.
        activity.findViewById(R.id.layout_switch).performClick();
        assertEquals(1, PickerShadow.pickerShown);
        new AdCloseListener(new SwitchClickListener(fragment)).onAdClosed();
        assertEquals(2, PickerShadow.pickerShown);

        activity.findViewById(R.id.keyboard_themes).performClick();
        // The themes panel shares the app: the chooser's inner intent carries text ending with
        // this package's store id.
        assertTrue(chosen(shadow.getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));

        // More apps opens the developer page; after checkActivities makes the start fail, the same
        // click toasts instead.
        activity.findViewById(R.id.more_apps).performClick();
        assertTrue(shadow.getNextStartedActivity().getDataString().startsWith(DEVELOPER_PAGE));
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.more_apps).performClick();
        assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast());

        View panel = activity.findViewById(R.id.layout_switch);
        // The settings panel switches the bottom tab, so the settings fragment replaces the switch
        // screen after one frame step.
        activity.findViewById(R.id.keyboard_settings).performClick();
        frames(100);
        assertEquals(R.id.navigation_setting, ((BottomNavigationView) activity.findViewById(R.id.navigation)).getSelectedItemId());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof KeyboardSettingsFragment);
        // The flash loop ends with the switch screen's view.
        for (int i = 0; i < 8; i++) {
            // Eight steps of 500 ms, 4 s in all: the old panel stays fully opaque, so nothing goes
            // on animating it.
            frames(500);
            assertEquals(1f, panel.getAlpha(), 0);
        }
    }

    @Test
    public void shareAndMoreTabsOpenChooserAndStore() {
        BottomActivity activity = start();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        ShadowActivity shadow = shadowOf(activity);

        navigation.setSelectedItemId(R.id.navigation_share);
        // The Share tab opens a chooser whose text starts with the app's download message.
        assertTrue(chosen(shadow.getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT).startsWith("Download Urdu Keyboard"));

        navigation.setSelectedItemId(R.id.navigation_more);
        // The More tab opens the developer page directly, with no chooser.
        assertTrue(shadow.getNextStartedActivity().getDataString().startsWith(DEVELOPER_PAGE));
        shadowOf(activity.getApplication()).checkActivities(true);
        // Going through Home first makes the second More a fresh selection, as a user would tap
        // it, now with checkActivities failing the start.
        navigation.setSelectedItemId(R.id.navigation_home);
        navigation.setSelectedItemId(R.id.navigation_more);
        assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast());
    }
}
