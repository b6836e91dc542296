/*
 * Builds the keyboard's settings screen: it inflates the layout, binds the key sound, vibration
 * and suggestion switches to KeyboardPreferences, and routes row taps to the help, sound, theme
 * and privacy screens. On creation it also requests a native ad, and the matching listener fills
 * the loaded app-install or content ad into a placeholder. The hidden refresh button is disabled
 * for each request and enabled again when a non-video ad fills, a video ends or loading fails. The
 * photo row runs a chain of storage permission, image picker and 16:9 crop, ending with the
 * cropped URI stored as the photo theme. onResume reapplies the saved font to the switches once
 * settings exists.
 */
package com.valdedor.mobile.chinese.keyboard.china.language.app.KhmerKeyboard1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.valdedor.mobile.chinese.keyboard.china.language.app.Keyboard_ThemeActivity;
import com.valdedor.mobile.chinese.keyboard.china.language.app.R;
import com.valdedor.mobile.chinese.keyboard.china.language.app.ThemeUtils;
import com.valdedor.mobile.chinese.keyboard.china.language.app.WebViewClass;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.List;
import java.util.Locale;

public class KeyboardSettingsFragment extends Fragment implements View.OnClickListener {

    FrameLayout appInstallAdContainer;
    FrameLayout contentAdContainer;
    Context context;
    LinearLayout helpLayout;
    LinearLayout keySoundLayout;
    Switch keySoundSwitch;
    /**
     * Created in onCreateView and null before that, which is why onResume checks it before use.
     */
    KeyboardPreferences settings;
    Switch suggestionsSwitch;
    LinearLayout themesLayout;
    LinearLayout photoLayout;
    Switch vibrationSwitch;
    LinearLayout privacyLayout;
    private CheckBox appInstallCheckBox;
    private CheckBox contentCheckBox;
    private CheckBox startMutedCheckBox;
    private Button refreshButton;
    private TextView videoStatusText;

    /**
     * True only when write-storage permission is granted.
     */
    private boolean hasStoragePermission() {
        // Checked before opening the picker. When it is missing, the same permission is requested
        // with code 1.
        return android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            if (settings != null && settings.getFontName() != null) {
                // Font files sit in a folder named after the part of the font name before the
                // first hyphen, so a name like Abc-Bold loads fonts/Abc/Abc-Bold.ttf. A missing
                // asset makes createFromAsset throw a RuntimeException, which the catch below
                // drops, leaving the switches in their current typeface.
                Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + settings.getFontName().split("-")[0] + "/" + settings.getFontName() + ".ttf");
                keySoundSwitch.setTypeface(tf);
                vibrationSwitch.setTypeface(tf);
                suggestionsSwitch.setTypeface(tf);
            }

        } catch (RuntimeException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.khmerkeyboard_activity_settings, container, false);
        // Both ad containers are bound to the same placeholder id, so an app-install ad and a
        // content ad replace each other's view there.
        appInstallAdContainer = (FrameLayout) view.findViewById(R.id.fl_adplaceholder);
        contentAdContainer = (FrameLayout) view.findViewById(R.id.fl_adplaceholder);

        context = getActivity();

        // These five views must be bound before requestAd runs, since it reads startMutedCheckBox
        // and writes refreshButton and videoStatusText.
        refreshButton = (Button) view.findViewById(R.id.btn_refresh);
        appInstallCheckBox = (CheckBox) view.findViewById(R.id.cb_appinstall);
        contentCheckBox = (CheckBox) view.findViewById(R.id.cb_content);

        startMutedCheckBox = (CheckBox) view.findViewById(R.id.cb_start_muted);
        videoStatusText = (TextView) view.findViewById(R.id.tv_video_status);

        // The ad controls stay hidden; an ad is requested right away.
        refreshButton.setVisibility(View.INVISIBLE);
        appInstallCheckBox.setVisibility(View.INVISIBLE);
        contentCheckBox.setVisibility(View.INVISIBLE);
        startMutedCheckBox.setVisibility(View.INVISIBLE);
        videoStatusText.setVisibility(View.INVISIBLE);
        // The formats come from the checkboxes' state as set in the layout. With both unchecked,
        // requestAd only shows a toast and loads nothing.
        requestAd(appInstallCheckBox.isChecked(), contentCheckBox.isChecked());

        privacyLayout = (LinearLayout) view.findViewById(R.id.layout_privacy);
        helpLayout = (LinearLayout) view.findViewById(R.id.layout_help);
        themesLayout = (LinearLayout) view.findViewById(R.id.layout_keyboard_themes);
        photoLayout = (LinearLayout) view.findViewById(R.id.layout_keyboard_photo);
        keySoundLayout = (LinearLayout) view.findViewById(R.id.layout_key_sound);
        keySoundSwitch = (Switch) view.findViewById(R.id.switch_key_sound);
        vibrationSwitch = (Switch) view.findViewById(R.id.switch_key_vibration);
        suggestionsSwitch = (Switch) view.findViewById(R.id.switch_show_suggestions);

        photoLayout.setOnClickListener(new PhotoPickClickListener());
        helpLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);

        themesLayout.setOnClickListener(new ThemeClickListener());

        keySoundLayout.setOnClickListener(this);
        settings = new KeyboardPreferences(getActivity());
        keySoundSwitch.setChecked(settings.isKeySoundEnabled());
        vibrationSwitch.setChecked(settings.isKeyVibrationEnabled());
        suggestionsSwitch.setChecked(settings.isShowSuggestionsEnabled());
        // Listeners are attached after the switches are set from stored values, so this initial
        // sync does not write the same values back to preferences.
        keySoundSwitch.setOnCheckedChangeListener(new KeySoundSwitchListener());
        vibrationSwitch.setOnCheckedChangeListener(new VibrationSwitchListener());
        suggestionsSwitch.setOnCheckedChangeListener(new ShowSuggestionsListener());

        return view;
    }

    private void populateAppInstallAd(com.google.android.gms.ads.formats.NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        // The video callback is registered before the views are filled, so the end of playback can
        // enable refresh again.
        com.google.android.gms.ads.VideoController vc = nativeAppInstallAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoEndCallback());
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        // Only one of these two views is shown: a video ad gets the MediaView, any other ad gets
        // the first image in the ImageView.
        MediaView mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.appinstall_image);

        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
            // The ratio is printed with two decimals, so a ratio of 1.7777 shows as 1.78:1. In
            // this branch refresh stays disabled until VideoEndCallback enables it.
            videoStatusText.setText(String.format(Locale.getDefault(), "Video status: Ad contains a %.2f:1 video asset.", vc.getAspectRatio()));
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            // Precondition: a non-video ad carries at least one image, since get(0) reads it
            // without a size check.
            mainImageView.setImageDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());

            refreshButton.setEnabled(true);
            videoStatusText.setText("Video status: Ad does not contain a video asset.");
        }
        // Absent optional assets are hidden with INVISIBLE rather than GONE, so the layout keeps
        // their space.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // setNativeAd comes last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAppInstallAd);
    }

    private void populateContentAd(com.google.android.gms.ads.formats.NativeContentAd nativeContentAd, NativeContentAdView adView) {
        // Content ads are handled as having no video, so refresh is enabled at once.
        videoStatusText.setText("Video status: Ad does not contain a video asset.");
        refreshButton.setEnabled(true);
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeContentAd.getImages();

        // An empty image list leaves the image view as it was inflated.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        com.google.android.gms.ads.formats.NativeAd.Image logoImage = nativeContentAd.getLogo();

        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Builds one AdLoader per call, with a loaded-listener for each requested format; the listener
     * for whichever format arrives fills its container. AdFailedListener enables refresh again on
     * failure, and refresh stays disabled while the request is pending.
     */
    private void requestAd(boolean requestAppInstallAds, boolean requestContentAds) {
        if (!requestAppInstallAds && !requestContentAds) {
            Toast.makeText(getActivity(), "At least one ad format must be checked to request an ad.", Toast.LENGTH_SHORT).show();
            return;
        }
        refreshButton.setEnabled(false);
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(getActivity(), getString(R.string.native_ad));
        if (requestAppInstallAds) {
            builder.forAppInstallAd(new AppInstallAdLoadedListener());
        }
        if (requestContentAds) {
            builder.forContentAd(new ContentAdLoadedListener());
        }
        com.google.android.gms.ads.formats.NativeAdOptions.Builder adOptions = new com.google.android.gms.ads.formats.NativeAdOptions.Builder();
        com.google.android.gms.ads.VideoOptions.Builder videoOptions = new com.google.android.gms.ads.VideoOptions.Builder();
        // Start-muted comes from a hidden checkbox, so its layout default decides whether video
        // ads start muted.
        videoOptions.setStartMuted(this.startMutedCheckBox.isChecked());
        adOptions.setVideoOptions(videoOptions.build());
        builder.withNativeAdOptions(adOptions.build());
        builder.withAdListener(new AdFailedListener());
        builder.build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        // loadAd works asynchronously, so the status is cleared here and a populate method writes
        // the new status later.
        videoStatusText.setText("");
    }

    public static KeyboardSettingsFragment newInstance() {
        return new KeyboardSettingsFragment();
    }

    /**
     * Two-step photo theme. Code 1 returns the picked image and starts a 16:9 crop. Code 203
     * returns the crop and stores its URI as the photo theme. Only RESULT_OK counts, so a cancel at
     * either step does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // data.getData() is the URI of the image picked in the chooser started with code 1.
            com.theartofdev.edmodo.cropper.CropImage.ActivityBuilder cropBuilder = com.theartofdev.edmodo.cropper.CropImage.activity(data.getData());
            cropBuilder.setGuidelines(CropImageView.Guidelines.ON);
            cropBuilder.setAspectRatio(16, 9);
            cropBuilder.setFixAspectRatio(true);
            cropBuilder.setMultiTouchEnabled(true);
            // Starting the crop through the fragment sends its result back to this
            // onActivityResult and not only to the host activity.
            cropBuilder.start(this.context, this);
        }
        // The two request codes differ, so at most one of these blocks runs for a given result.
        if (requestCode == com.theartofdev.edmodo.cropper.CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri resultUri = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(data).getUri();
            settings.setPhotoThemeEnabled(true);
            settings.setPhotoThemeUri(resultUri.toString());
            Toast.makeText(getActivity(), "Theme has been updated successfully", Toast.LENGTH_SHORT).show();
            ThemeUtils.ThemeApplier.apply(getActivity());

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 pairs with the request in PhotoPickClickListener. On grant it opens the same
        // picker, so the flow continues as if permission had already been present. An empty
        // grantResults, as when the request is interrupted, is treated as a denial.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
                    return;
                }
                Toast.makeText(getActivity(), "Permission denied to write your External storage", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View view) {
        Intent i = null;
        // Privacy starts its screen directly, then falls through to default, which leaves i null
        // so nothing else starts. The other rows set i and share the startActivity call at the
        // end.
        switch (view.getId()) {
            case R.id.layout_help:
                ThemeUtils.ThemeApplier.apply(getActivity());
                i = new Intent(getActivity(), Keyboard_HelpActivity.class);
                break;
            case R.id.layout_key_sound:
                ThemeUtils.ThemeApplier.apply(getActivity());
                i = new Intent(getActivity(), Keyboard_SoundSettingsActivity.class);
                break;
            case R.id.layout_keyboard_themes:
                ThemeUtils.ThemeApplier.apply(getActivity());
                i = new Intent(getActivity(), Keyboard_ThemeActivity.class);
                break;
            case R.id.layout_privacy:
                startActivity(new Intent(getActivity(), WebViewClass.class));
            default:
                i = null;
                break;
        }
        if (i != null) {
            startActivity(i);
        }
    }

    /**
     * Inflates the app-install layout without a parent and swaps it in after removeAllViews, so
     * the container holds only the latest ad.
     */
    class AppInstallAdLoadedListener implements com.google.android.gms.ads.formats.NativeAppInstallAd.OnAppInstallAdLoadedListener {
        AppInstallAdLoadedListener() {
        }

        @Override
        public void onAppInstallAdLoaded(com.google.android.gms.ads.formats.NativeAppInstallAd ad) {
            NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.khmerkeyboard_ad_app_install, null);
            populateAppInstallAd(ad, adView);
            appInstallAdContainer.removeAllViews();
            appInstallAdContainer.addView(adView);
        }
    }

    class ContentAdLoadedListener implements com.google.android.gms.ads.formats.NativeContentAd.OnContentAdLoadedListener {

        @Override
        public void onContentAdLoaded(com.google.android.gms.ads.formats.NativeContentAd ad) {
            // Any exception, for example a null getActivity() once the fragment is detached, is
            // caught and the ad is dropped without being shown.
            NativeContentAdView adView = null;
            try {
                adView = (NativeContentAdView) getActivity().getLayoutInflater().inflate(R.layout.khmerkeyboard_ad_content, null);
                populateContentAd(ad, adView);
                contentAdContainer.removeAllViews();
                contentAdContainer.addView(adView);
            } catch (Exception e) {

            }
        }


    }

    /**
     * For a video app-install ad, this is where refresh is enabled again after the request
     * disabled it.
     */
    class VideoEndCallback extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
        VideoEndCallback() {
        }

        @Override
        public void onVideoEnd() {
            refreshButton.setEnabled(true);
            videoStatusText.setText("Video status: Video playback has ended.");
            super.onVideoEnd();
        }
    }

    /**
     * The error code is not inspected, so any failure enables refresh again.
     */
    class AdFailedListener extends com.google.android.gms.ads.AdListener {
        AdFailedListener() {
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            refreshButton.setEnabled(true);
        }

    }

    /**
     * Uses request code 1 for both the permission request and the picker, matching the branches in
     * onRequestPermissionsResult and onActivityResult.
     */
    class PhotoPickClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            if (hasStoragePermission()) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
            } else {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }


        }
    }

    /**
     * Each toggle is written to preferences immediately, with no separate save step, and the same
     * holds for the other two switch listeners.
     */
    class KeySoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            settings.setKeySoundEnabled(isChecked);
        }
    }

    class ShowSuggestionsListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            settings.setShowSuggestionsEnabled(isChecked);
        }
    }

    /**
     * Opens the theme screen directly, without the ThemeApplier call that onClick makes before
     * starting its screens.
     */
    class ThemeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(getActivity(), Keyboard_ThemeActivity.class));
        }
    }

    class VibrationSwitchListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            settings.setKeyVibrationEnabled(isChecked);
        }
    }

}
