/*
 * Robolectric tests open BottomActivity on its Settings tab and check each part: the three
 * switches saved through KeyboardPreferences, the native ad slot filled with hand-built ads, and
 * the help, key sound, themes, photo and privacy rows with the screens they start. openSettings
 * runs before each test with the choreographer paused and is called again where a test needs a
 * fresh activity. open() clicks a row, checks which screen it started and builds that screen from
 * the same intent. photo() writes real PNG files so the theme and crop paths decode actual images.
 */
package com.valdedor.mobile.chinese.keyboard.china.language.app.KhmerKeyboard1;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.valdedor.mobile.chinese.keyboard.china.language.app.BottomActivity;
import com.valdedor.mobile.chinese.keyboard.china.language.app.Keyboard_ThemeActivity;
import com.valdedor.mobile.chinese.keyboard.china.language.app.R;
import com.valdedor.mobile.chinese.keyboard.china.language.app.WebViewClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.valdedor.mobile.chinese.keyboard.china.language.app.HomeTest.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Settings tab, its switches, its ad slot and the screens that its rows open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Replaced each time openSettings runs, including when a test calls it midway.
     */
    private BottomActivity activity;
    private ShadowActivity shadow;

    @Before
    public void openSettings() {
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.setupActivity(BottomActivity.class);
        shadow = shadowOf(activity);
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_setting);
        // Lets the tab change's fragment transaction run on the main looper, so the settings views
        // exist before a test looks them up.
        frames(100);
    }

    /**
     * Fails if the row started any other screen; the returned screen has been through create,
     * start and resume, so its content is already set.
     */
    private <T extends Activity> T open(int row, Class<T> screen) {
        activity.findViewById(row).performClick();
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen) {
        // A screen's own root view is the first child of android.R.id.content; the screens read
        // here set a lone TextView there.
        return ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    private static int backgroundWidth(Activity screen) {
        // The cast fails unless the background is a bitmap, so this is called only where a photo
        // theme should be in place; a width of 400 identifies the test photo.
        return ((BitmapDrawable) screen.getWindow().getDecorView().getBackground()).getBitmap().getWidth();
    }

    private Uri photo(String name) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // A blank 400 by 300 PNG; cropped to 16:9 it becomes 400 by 225, since 400 × 9 / 16 =
            // 225.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file URI, which the content resolver opens just as it would a content URI.
        return Uri.fromFile(file);
    }

    @Test
    public void switchesShowAndSaveTheirStates() {
        Switch sound = activity.findViewById(R.id.switch_key_sound);
        Switch vibration = activity.findViewById(R.id.switch_key_vibration);
        // Both start on because KeyboardPreferences defaults them to true.
        assertTrue(sound.isChecked() && vibration.isChecked());
        sound.setChecked(false);
        vibration.setChecked(false);
        KeyboardPreferences settings = new KeyboardPreferences(activity);
        // Toggling a switch saves at once, with no separate save step.
        assertFalse(settings.isKeySoundEnabled() || settings.isKeyVibrationEnabled());
        assertTrue(settings.isShowSuggestionsEnabled());
        ((Switch) activity.findViewById(R.id.switch_show_suggestions)).setChecked(false);
        assertFalse(settings.isShowSuggestionsEnabled());

        // Saving through the preferences and then rebuilding the activity shows that the switches
        // read stored values when created, not their last on-screen state.
        settings.setKeyVibrationEnabled(true);
        openSettings();
        assertFalse(((Switch) activity.findViewById(R.id.switch_key_sound)).isChecked());
        assertTrue(((Switch) activity.findViewById(R.id.switch_key_vibration)).isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.switch_show_suggestions)).isChecked());
    }

    /** An ad's video, which a test serves. */
    static class Video extends VideoController {
        /**
         * Decides what hasVideoContent reports, and so whether the ad view shows its media view or
         * its image.
         */
        final boolean hasVideo;
        /**
         * Kept so the test can fire onVideoEnd itself, as the ad library would at the end of
         * playback.
         */
        VideoLifecycleCallbacks callbacks;

        Video(boolean hasVideo) {
            this.hasVideo = hasVideo;
        }

        @Override
        public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public boolean hasVideoContent() {
            return hasVideo;
        }

        @Override
        public float getAspectRatio() {
            // 16:9 is about 1.78, the figure the status line prints.
            return 16f / 9;
        }
    }

    /**
     * Wraps a drawable so an ad can hand it out as its image, icon or logo.
     */
    private static NativeAd.Image image(Drawable drawable) {
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return drawable;
            }
        };
    }

    /**
     * An app-install ad with fixed text and a 4.5 star rating; the store is always null and the
     * price may be, so the test can check which views get hidden.
     */
    private static NativeAppInstallAd appInstallAd(Video video, Drawable picture, String price) {
        return new NativeAppInstallAd() {
            public CharSequence getBody() { return "Body"; }
            public CharSequence getCallToAction() { return "Install"; }
            public CharSequence getHeadline() { return "Headline"; }
            public NativeAd.Image getIcon() { return image(new ColorDrawable()); }
            public List<NativeAd.Image> getImages() { return Collections.singletonList(image(picture)); }
            public CharSequence getPrice() { return price; }
            public Double getStarRating() { return 4.5; }
            public CharSequence getStore() { return null; }
            public VideoController getVideoController() { return video; }
        };
    }

    /**
     * A content ad whose picture and logo are optional: a null picture gives an empty image list,
     * and a null logo gives no logo image.
     */
    private static NativeContentAd contentAd(Drawable picture, Drawable logo) {
        return new NativeContentAd() {
            public CharSequence getAdvertiser() { return "Advertiser"; }
            public CharSequence getBody() { return "Body"; }
            public CharSequence getCallToAction() { return "Open"; }
            public CharSequence getHeadline() { return "Headline"; }
            public List<NativeAd.Image> getImages() { return picture == null ? Collections.emptyList() : Collections.singletonList(image(picture)); }
            public NativeAd.Image getLogo() { return logo == null ? null : image(logo); }
        };
    }

    @Test
    public void adSlotRequestsAnAdAndShowsServedAds() {
        KeyboardSettingsFragment fragment = (KeyboardSettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        Button refresh = activity.findViewById(R.id.btn_refresh);
        TextView status = activity.findViewById(R.id.tv_video_status);
        FrameLayout slot = activity.findViewById(R.id.fl_adplaceholder);
        // The request failed (no fill), which re-enabled refresh.
        assertTrue(refresh.isEnabled());
        // No ad has been placed in the slot yet.
        assertEquals(0, slot.getChildCount());

        // Disabled by hand, as a pending request leaves it, so the test can see which loads enable
        // it again.
        refresh.setEnabled(false);
        Video video = new Video(true);
        // An app-install ad with video: the media view replaces the image view, and refresh stays
        // off until the video ends.
        fragment.new AppInstallAdLoadedListener().onAppInstallAdLoaded(appInstallAd(video, new ColorDrawable(), null));
        NativeAppInstallAdView appInstall = (NativeAppInstallAdView) slot.getChildAt(0);
        assertEquals("Headline", ((TextView) appInstall.getHeadlineView()).getText().toString());
        assertEquals("Install", ((TextView) appInstall.getCallToActionView()).getText().toString());
        assertEquals(View.GONE, appInstall.findViewById(R.id.appinstall_image).getVisibility());
        assertEquals(View.VISIBLE, appInstall.findViewById(R.id.appinstall_media).getVisibility());
        // A null price and store leave their views invisible rather than gone, so they still take
        // up their space in the layout.
        assertEquals(View.INVISIBLE, appInstall.getPriceView().getVisibility());
        assertEquals(View.INVISIBLE, appInstall.getStoreView().getVisibility());
        assertEquals(4.5f, ((RatingBar) appInstall.getStarRatingView()).getRating(), 0);
        // 16 / 9 = 1.777..., shown rounded to 1.78.
        assertEquals("Video status: Ad contains a 1.78:1 video asset.", status.getText().toString());
        assertFalse(refresh.isEnabled());
        // Fires the callback the fragment registered on the video controller.
        video.callbacks.onVideoEnd();
        assertTrue(refresh.isEnabled());
        assertEquals("Video status: Video playback has ended.", status.getText().toString());

        refresh.setEnabled(false);
        Drawable picture = new ColorDrawable();
        // Without video the image view shows the first image, the price is shown, and refresh
        // comes back at once.
        fragment.new AppInstallAdLoadedListener().onAppInstallAdLoaded(appInstallAd(new Video(false), picture, "$1"));
        // Still one child: each load replaces the slot's contents rather than adding to them.
        assertEquals(1, slot.getChildCount());
        appInstall = (NativeAppInstallAdView) slot.getChildAt(0);
        assertEquals(View.GONE, appInstall.findViewById(R.id.appinstall_media).getVisibility());
        assertSame(picture, ((ImageView) appInstall.findViewById(R.id.appinstall_image)).getDrawable());
        assertEquals("$1", ((TextView) appInstall.getPriceView()).getText().toString());
        assertEquals(View.VISIBLE, appInstall.getPriceView().getVisibility());
        assertTrue(refresh.isEnabled());
        assertEquals("Video status: Ad does not contain a video asset.", status.getText().toString());

        Drawable logo = new ColorDrawable();
        // A content ad replaces the app-install view in the same slot, with its picture and logo
        // set.
        fragment.new ContentAdLoadedListener().onContentAdLoaded(contentAd(picture, logo));
        NativeContentAdView content = (NativeContentAdView) slot.getChildAt(0);
        assertEquals("Advertiser", ((TextView) content.getAdvertiserView()).getText().toString());
        assertSame(picture, ((ImageView) content.getImageView()).getDrawable());
        assertSame(logo, ((ImageView) content.getLogoView()).getDrawable());
        assertEquals(View.VISIBLE, content.getLogoView().getVisibility());
        // Without images the image view is left empty, and without a logo the logo view is made
        // invisible.
        fragment.new ContentAdLoadedListener().onContentAdLoaded(contentAd(null, null));
        assertEquals(1, slot.getChildCount());
        content = (NativeContentAdView) slot.getChildAt(0);
        assertNull(((ImageView) content.getImageView()).getDrawable());
        assertEquals(View.INVISIBLE, content.getLogoView().getVisibility());
    }

    @Test
    public void helpRowShowsHelpText() {
        Keyboard_HelpActivity help = open(R.id.layout_help, Keyboard_HelpActivity.class);
        assertEquals(help.getString(R.string.help_text), text(help));
    }

    @Test
    public void keySoundRowsPlayTheirSoundWhenReleasedOnTheIcon() {
        Keyboard_SoundSettingsActivity sounds = open(R.id.layout_key_sound, Keyboard_SoundSettingsActivity.class);
        // Lets the new screen lay out so each row has a width to aim touches at.
        frames(100);
        List<ShadowMediaPlayer> played = new ArrayList<>();
        // Collects each MediaPlayer shadow as it is created, in order, so the sound from row i is
        // played.get(i).
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow));
        TextView[] rows = {sounds.androidText, sounds.hardText, sounds.iphoneText, sounds.samsungText,
                sounds.typewriterText, sounds.waterText, sounds.woodText};
        int[] raw = {R.raw.android, R.raw.hard, R.raw.iphone, R.raw.samsung, R.raw.typewriter, R.raw.water, R.raw.wood};
        for (int i = 0; i < rows.length; i++) {
            // Robolectric's player needs media info for a data source before it can prepare it;
            // each raw sound gets a 150 ms entry under its android.resource URI.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + sounds.getPackageName() + "/" + raw[i]),
                    new ShadowMediaPlayer.MediaInfo(150, 0));
            // The row's last pixel, at its right end where the play icon sits.
            float icon = rows[i].getWidth() - 1;
            rows[i].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, icon, 1, 0));
            rows[i].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            // Pressed on the icon but released at x = 1: no player is created, so the count still
            // equals i.
            assertEquals(i, played.size());
            // Released on the icon: a player for this row's raw resource is created and started.
            rows[i].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, icon, 1, 0));
            assertEquals(raw[i], played.get(i).getSourceResId());
            assertEquals(ShadowMediaPlayer.State.STARTED, played.get(i).getState());
        }
    }

    @Test
    public void themesRowShowsTheThemeInUse() throws IOException {
        Keyboard_ThemeActivity theme = open(R.id.layout_keyboard_themes, Keyboard_ThemeActivity.class);
        // The default theme: the text says so and the window keeps a non-bitmap background.
        assertEquals("Default theme in use", text(theme));
        assertFalse(theme.getWindow().getDecorView().getBackground() instanceof BitmapDrawable);

        KeyboardPreferences settings = new KeyboardPreferences(activity);
        // With the photo theme on and a real 400-pixel-wide PNG saved, a fresh theme screen shows
        // the photo as its window background.
        settings.setPhotoThemeEnabled(true);
        settings.setPhotoThemeUri(photo("theme.png").toString());
        theme = open(R.id.layout_keyboard_themes, Keyboard_ThemeActivity.class);
        assertEquals("Photo theme in use", text(theme));
        assertEquals(400, backgroundWidth(theme));
    }

    @Test
    public void photoRowPicksCropsAndAppliesPhotoTheme() throws IOException {
        // Without permission the tap asks for the permission that it checks, and the fragment gets
        // the answer: a denial toasts, a grant opens the picker.
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            activity.findViewById(R.id.layout_keyboard_photo).performClick();
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            // The request comes from the fragment, so only the low 16 bits carry its code, 1; the
            // picker later uses 1 as well.
            assertEquals(1, request.requestCode & 0xffff);
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
            // The request is started as an activity for result; returning it with the platform's
            // permission name and result extras delivers the answer to the permission callback.
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer}));
        }
        // The first, denied pass left this toast; the granted pass left the picker in the queue.
        assertEquals("Permission denied to write your External storage", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode & 0xffff);
        // The picker is a chooser whose inner intent asks for any image type.
        assertEquals("image/*", ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // An unreadable image comes back from the crop cancelled and changes nothing.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(activity.getCacheDir(), "missing.png"))));
        // Picking an image starts the cropper for a result; the test expects 203 in the low 16
        // bits.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode & 0xffff);
        // The cropper, run on a file that doesn't exist, ends cancelled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get()).getResultCode());
        shadow.receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        // A cancelled crop leaves the photo theme off.
        assertFalse(new KeyboardPreferences(activity).isPhotoThemeEnabled());

        // With permission the tap opens the picker at once; the picked image is cropped to 16:9.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission now granted, the tap skips the request and goes straight to the
        // picker.
        activity.findViewById(R.id.layout_keyboard_photo).performClick();
        pick = shadow.getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode & 0xffff);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo("picked.png")));
        crop = shadow.getNextStartedActivityForResult();
        // The cropper runs for real on the 400 by 300 photo, and its result points to the cropped
        // file.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get());
        assertEquals(Activity.RESULT_OK, cropper.getResultCode());
        Uri cropped = cropper.getResultIntent().getData();
        Bitmap bitmap = BitmapFactory.decodeFile(cropped.getPath());
        // Cropping 400 by 300 to 16:9 keeps the full width and cuts the height: 400 × 9 / 16 =
        // 225.
        assertEquals(400, bitmap.getWidth());
        assertEquals(225, bitmap.getHeight());

        // Handing the crop result back saves the theme and its URI, toasts, and applies the photo
        // to the settings activity's own window.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, cropper.getResultIntent());
        KeyboardPreferences settings = new KeyboardPreferences(activity);
        assertTrue(settings.isPhotoThemeEnabled());
        assertEquals(cropped.toString(), settings.getPhotoThemeUri());
        assertEquals("Theme has been updated successfully", ShadowToast.getTextOfLatestToast());
        // The crop is 400 wide, so this width shows the cropped image became the background.
        assertEquals(400, backgroundWidth(activity));
    }

    @Test
    public void privacyRowShowsThePolicyPage() throws IOException {
        WebViewClass page = open(R.id.layout_privacy, WebViewClass.class);
        String url = shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
        // The policy is a page bundled in the app's assets.
        assertEquals("file:///android_asset/privacy_policy.html", url);
        // Reads the asset itself to check that it holds the policy heading.
        try (InputStream in = page.getAssets().open("privacy_policy.html")) {
            assertTrue(new String(in.readAllBytes()).contains("Privacy policy"));
        }
    }
}
