/*
 * Hosts one animated option inside a WebView that serves the bundled assets page, with overlay
 * controls to step through, randomize, recolor or re-image the option, toggle music and hide the
 * controls. The current option name lives in the static indexUrl and selectedOption, and its
 * position in selectedOptionIndex. Every navigation path changes those fields and then calls
 * loadOption, which reloads the page, refreshes which icons show and may trigger an interstitial
 * ad. Per-option color and image choices are stored in preferences keyed by the option name. Ad
 * display is gated by MainScreen's shared timer flag and by the showAdvertisement preference.
 */
package app.talritra.armorking.tanglefree;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.webkit.WebViewAssetLoader;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import java.util.Arrays;
import java.util.Random;

public class GameActivity extends AppCompatActivity {

    WebView mainWebView;
    /**
     * Master ordered list of option names. Its order defines selectedOptionIndex, the
     * next/previous sequence and the random pick range, so inserting a name shifts every later
     * index.
     */
    static final String[] englishOptions = {"Sphere Cube", "Harmony", "Bomb", "Gravity Points", "Tangle", "Mat", "Chains", "Illusion", "Flowers", "Swipe", "Thread", "Thread 2", "Blob", "Chain Ball", "Jelly", "Sketch", "Snow", "Trails", "Unexpected", "Repeat", "Worm", "Alter", "Fluid", "Tentacles", "Dolls", "Light", "Storm", "Lately", "Beyond", "Tunnel", "Disco", "Unfold", "Lava", "Matballs", "Physics", "Activate", "Sea", "Box", "Quadrantic", "Orbit", "Frame", "Square", "Spring", "Whirling", "Piano", "Moon", "Oriented", "Root", "Tree", "Momentum", "Radial", "Radial 2", "Clone", "Manipulated", "Circles", "What Power", "Force", "Coil", "Tree 2", "Stack", "Time", "Cubes", "Rectangles", "Cat Game", "Net", "Fluid 2", "Stick Man", "Kaliedo", "Jumpy Lane"};

    private FrameLayout blackBackground;
    private LinearLayout adBreakContainer;
    private boolean pauseSound = false;
    private boolean hideUIElements = false;
    private boolean optionEditable = true;
    private boolean optionSettingsChangeable = true;
    /**
     * Palette for the color grid, and ColorAdapter gets the same array, so a clicked grid position
     * maps straight back to an entry here.
     */
    private final String[] colors = {"#f44336", "#e91e63", "#8e24aa", "#673ab7", "#3f51b5", "#2196f3", "#00bcd4", "#009688", "#4caf50", "#8bc34a", "#cddc39", "#ffeb3b", "#ffc107", "#ff9800", "#ff5722", "#795548", "#9e9e9e", "#607d8b", "#ffffff", "#000000"};
    /**
     * Options whose edit icon opens the image grid instead of the color palette.
     */
    private final String[] imageChangeableOptions = {"Tangle", "Sphere Cube", "Net", "Chain Ball", "Harmony", "Alter", "Storm", "Snow", "Disco", "Tunnel", "Illusion", "Swipe", "Repeat", "Chains", "Clone", "Manipulated", "Radial 2", "Worm", "Coil", "Tentacles"};
    /**
     * While ads are on, these options show a premium toast instead of opening their settings.
     */
    private final String[] premiumSettingOptions = {"Tangle", "Blob", "Dolls", "Activate", "Moon", "Radial 2", "Stack"};
    /**
     * Options for which handleEditOption hides the settings icon.
     */
    private final String[] settingNotChangeableOptions = {"Cat Game", "Tree 2", "Frame", "Orbit", "Sea", "Lately", "Fluid 2", "Net", "Jumpy Lane"};
    /**
     * Options for which handleEditOption hides the edit icon; membership is checked by linear
     * scan, so repeated names have no extra effect.
     */
    private final String[] nonEditableOptions = {"Bomb", "Frame", "Mat", "Flowers", "Blob", "Unexpected", "Dolls", "Light", "Lately", "Beyond", "Unfold", "Physics", "Quadrantic", "Orbit", "Gravity Points", "Trails", "Moon", "Momentum", "Force", "What Power", "Spring", "Time", "Stack", "Rectangles", "Cubes", "Tree 2", "Rectangles", "Cat Game", "Fluid 2", "Stick Man", "Kaliedo", "Jumpy Lane"};

    /**
     * Public and static, so other classes can read the current option without a reference to this
     * activity.
     */
    public static String indexUrl;
    public static String selectedOption;
    public static int screenDensity;
    /**
     * Index of indexUrl in englishOptions, kept in step by the next, previous and random handlers.
     */
    private int selectedOptionIndex = 0;

    Resources res;
    SharedPreferences appSettingsPref;
    SharedPreferences.Editor editor;
    /**
     * Both per-option preference files use the option name as key, so each option keeps its own
     * image and color.
     */
    SharedPreferences optionsImageSettingPref;
    SharedPreferences optionsColorSettingPref;

    private LinearLayout colorContainer;
    public ImageView optionSettings;
    public ImageView editIcon;
    public MediaPlayer musicPlayer;
    /**
     * Public and set outside the code shown; when true, chosen image names get an "s_" prefix.
     */
    public boolean smallImage = false;
    public boolean showAdvertisement = true;
    /**
     * Starts true so the first ad check with nothing ready schedules a reload.
     */
    public boolean adLoadingError = true;
    /**
     * Counts failed interstitial loads; once it reaches 3, showInterstitialAdWithDelay stops
     * scheduling retries.
     */
    private int interstitialAdLoadFailCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        // Keeps the display awake while an animation runs without touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        res = getResources();
        // Shares the music player owned by MainScreen, so onPause and onResume control the same
        // playback.
        musicPlayer = MainScreen.musicListPlayer;

        appSettingsPref = getSharedPreferences("AppSettings", MODE_PRIVATE);
        optionsImageSettingPref = getSharedPreferences("OptionsImageSettings", MODE_PRIVATE);
        optionsColorSettingPref = getSharedPreferences("OptionsColorSettings", MODE_PRIVATE);
        editor = appSettingsPref.edit();

        showAdvertisement = appSettingsPref.getBoolean("showAdvertisement", true);

        selectedOption = indexUrl = MainScreen.currentSelectedOption;
        // Index lookup by name; must run after indexUrl is set so the next and previous buttons
        // start from the right position.
        selectedOptionIndex = Arrays.asList(englishOptions).indexOf(indexUrl);

        mainWebView = findViewById(R.id.mainWebView);
        mainWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes JavaScriptReceiver to page scripts under the name JSReceiver.
        mainWebView.addJavascriptInterface(new JavaScriptReceiver(GameActivity.this), "JSReceiver");
        mainWebView.getSettings().setDomStorageEnabled(true);

        // Maps /assets/ and /res/ under the loader's domain to the app's assets and resources, so
        // the page loads packaged files over an https URL.
        final WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder()
                .addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(this))
                .addPathHandler("/res/", new WebViewAssetLoader.ResourcesPathHandler(this))
                .build();

        mainWebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Every request goes through the asset loader, which returns null for paths it
                // does not handle, letting the WebView load those normally.
                return assetLoader.shouldInterceptRequest(request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps all navigation inside this WebView.
                return false;
            }
        });

        // On a download request the URL is passed to JavaScriptReceiver.getBase64StringFromBlobUrl
        // and the returned string is loaded into the page.
        mainWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Below API 29 the write-storage permission is requested first and the load happens
            // only once it is granted; from API 29 on it runs directly.
            if (Build.VERSION.SDK_INT < 29) {
                Permissions.check(GameActivity.this, WRITE, null, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        mainWebView.loadUrl(JavaScriptReceiver.getBase64StringFromBlobUrl(url));
                    }
                });
            } else {
                mainWebView.loadUrl(JavaScriptReceiver.getBase64StringFromBlobUrl(url));
            }
        });

        ImageView volumeIcon = findViewById(R.id.volumeIcon);
        ImageView randomIcon = findViewById(R.id.randomIcon);
        ImageView goBackIcon = findViewById(R.id.goBackIcon);
        editIcon = findViewById(R.id.edit);
        colorContainer = findViewById(R.id.colorContainer);
        LinearLayout gridContainer = findViewById(R.id.gridContainer);
        ImageView opacityIcon = findViewById(R.id.opacity);
        blackBackground = findViewById(R.id.blackBackground);
        ImageView previousButton = findViewById(R.id.previousButton);
        ImageView nextButton = findViewById(R.id.nextButton);
        adBreakContainer = findViewById(R.id.adBreakContainer);
        optionSettings = findViewById(R.id.optionSettings);

        // Takes the sound state from MainScreen so the icon matches what is actually playing.
        pauseSound = MainScreen.pauseSound;
        if (pauseSound) {
            volumeIcon.setImageResource(R.drawable.volume_off);
        } else {
            volumeIcon.setImageResource(R.drawable.volume_on);
        }

        // Stored statically so code outside this class can read the device's dpi.
        screenDensity = getApplicationContext().getResources().getDisplayMetrics().densityDpi;

        GridView bigImageGrid = findViewById(R.id.bigImageGrid);
        bigImageGrid.setAdapter(new BigImageGridAdapter(this));

        GridView colorGrid = findViewById(R.id.colorGrid);
        colorGrid.setAdapter(new ColorAdapter(colors, GameActivity.this));

        goBackIcon.setOnClickListener(view -> finish());

        colorGrid.setOnItemClickListener((parent, v, position, id) -> selectColor(colors[position]));

        TextView originalColor = findViewById(R.id.originalColor);
        originalColor.setOnClickListener(view -> selectColor("Original"));

        TextView moreColors = findViewById(R.id.moreColors);
        moreColors.setOnClickListener(view -> {
            try {
                ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(GameActivity.this);
                builder.setTitle(R.string.select_color);
                builder.setPreferenceName("More Colors");
                builder.setPositiveButton(R.string.select_color, (ColorEnvelopeListener) (envelope, fromUser) -> {
                    String htmlCode = envelope.getHexCode();
                    // Hex codes longer than six characters lose their first two characters, e.g.
                    // FF2196F3 becomes #2196F3; shorter codes pass through unchanged.
                    selectColor(htmlCode.length() > 6 ? "#" + htmlCode.substring(2) : htmlCode);
                });
                builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss());
                builder.setCancelable(true);
                builder.attachBrightnessSlideBar(true);
                builder.attachAlphaSlideBar(false);
                builder.setBottomSpace(12);
                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        bigImageGrid.setOnItemClickListener((adapterView, view, position, l) -> {
            BigImageGridAdapter bigImageGridAdapter = new BigImageGridAdapter(GameActivity.this);
            // The clicked thumbnail's resource entry name is saved, so the stored value is a
            // drawable name rather than an id, which can change between builds.
            String image = res.getResourceEntryName(bigImageGridAdapter.ThumbIds[position]);
            if (smallImage) {
                saveSelectedImage("s_" + image);
            } else {
                saveSelectedImage(image);
            }
            // Closes the grid and its backdrop before reloading so the new image shows
            // unobstructed.
            bigImageGrid.setVisibility(View.GONE);
            hideBlackBackground();
            gridContainer.setVisibility(View.GONE);
            loadOption();
        });

        opacityIcon.setOnClickListener(v -> {
            // Hide mode makes controls INVISIBLE rather than GONE, which keeps the layout from
            // shifting.
            hideUIElements = !hideUIElements;
            if (hideUIElements) {
                volumeIcon.setVisibility(View.INVISIBLE);
                editIcon.setVisibility(View.INVISIBLE);
                randomIcon.setVisibility(View.INVISIBLE);
                goBackIcon.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
                previousButton.setVisibility(View.INVISIBLE);
                optionSettings.setVisibility(View.INVISIBLE);
                opacityIcon.setImageAlpha(50);
            } else {
                volumeIcon.setVisibility(View.VISIBLE);
                randomIcon.setVisibility(View.VISIBLE);
                goBackIcon.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                previousButton.setVisibility(View.VISIBLE);
                // On restore, the edit and settings icons come back only if handleEditOption
                // allowed them for the current option.
                if (optionEditable) editIcon.setVisibility(View.VISIBLE);
                if (optionSettingsChangeable) optionSettings.setVisibility(View.VISIBLE);
                opacityIcon.setImageAlpha(255);
            }
        });

        // Initial page load; it runs after the icons are found because handleEditOption sets their
        // visibility.
        loadOption();

        volumeIcon.setOnClickListener(view -> {
            if (!pauseSound) {
                volumeIcon.setImageResource(R.drawable.volume_off);
                pauseSound = true;
            } else {
                volumeIcon.setImageResource(R.drawable.volume_on);
                pauseSound = false;
            }
            MainScreen.handlePlayPauseMusic();
            // Persists MainScreen's play flag after toggling, so the sound choice survives
            // restarts.
            editor.putBoolean("playSong", MainScreen.playSong);
            editor.apply();
        });

        randomIcon.setOnClickListener(view -> {
            // Picks uniformly from every index, including the current one, so the same option can
            // be reloaded.
            int rand = new Random().nextInt(englishOptions.length);
            selectedOption = indexUrl = englishOptions[rand];
            loadOption();
            // The index is updated after loadOption, which itself reads only indexUrl.
            selectedOptionIndex = rand;
        });

        blackBackground.setOnClickListener(view -> {
            hideBlackBackground();
            hideColorContainer();
            gridContainer.setVisibility(View.GONE);
        });

        nextButton.setOnClickListener(view -> {
            // Wraparound: at the last index it becomes -1, so loadNextOption reads index 0. With
            // 69 names, 68 wraps to 0.
            if (selectedOptionIndex == englishOptions.length - 1) {
                selectedOptionIndex = -1;
            }
            loadNextOption();
        });

        previousButton.setOnClickListener(view -> {
            // At index 0 the index is set to the array length, so loadPreviousOption reads the
            // last entry.
            if (selectedOptionIndex == 0) {
                selectedOptionIndex = englishOptions.length;
            }
            loadPreviousOption();
        });

        optionSettings.setOnClickListener(view -> {

            // With ads disabled, every option's settings open without the premium check.
            if (showAdvertisement) {
                boolean isPremiumUser = false;
                for (String option : premiumSettingOptions) {
                    if (indexUrl.equals(option)) {
                        isPremiumUser = true;
                        centerToastShort(res.getString(R.string.premium_user) + "");
                        break;
                    }
                }
                if (!isPremiumUser) {
                    // Calls a function defined by the loaded page to show its settings panel.
                    mainWebView.loadUrl("javascript:showSettingsContainer()");
                    // The ad attempt follows opening settings, and only once MainScreen's timer
                    // has completed.
                    if (MainScreen.adTimerCompleted) {
                        showInterstitialAdWithDelay();
                    }
                }
            } else {
                mainWebView.loadUrl("javascript:showSettingsContainer()");
            }

        });

        editIcon.setOnClickListener(view -> {
            boolean isImageChangeable = false;
            // Image-changeable options open the image grid; any other option falls through to the
            // color palette.
            for (String option : imageChangeableOptions) {
                if (indexUrl.equals(option)) {
                    isImageChangeable = true;
                    showBlackBackground();
                    gridContainer.setVisibility(View.VISIBLE);
                    bigImageGrid.setVisibility(View.VISIBLE);
                    break;
                }
            }
            if (!isImageChangeable) {
                showBlackBackground();
                showColorContainer();
            }
        });

        // Registers the listener before the first load so load failures are counted.
        if (showAdvertisement) {
            prepareInterstitialAd();
            IronSource.loadInterstitial();
        }

    }

    /**
     * Sets the global IronSource interstitial listener; only the load-failed and closed callbacks
     * change state here.
     */
    public void prepareInterstitialAd() {
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                // Setting the error flag lets the next showInterstitialAdWithDelay call schedule a
                // retry.
                adLoadingError = true;
                interstitialAdLoadFailCount++;
            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {
                // Preloads the next interstitial as soon as one closes.
                IronSource.loadInterstitial();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });
    }

    /**
     * Shows a ready interstitial after a 1.5 s "ad break" overlay; otherwise, after a load error,
     * schedules a delayed reload, but only while fewer than three loads have failed.
     */
    private void showInterstitialAdWithDelay() {
        if (showAdvertisement) {
            if (IronSource.isInterstitialReady()) {
                adLoadingError = false;
                adBreakContainer.setVisibility(View.VISIBLE);
                // Clearing the shared flag at once stops a second trigger during the 1.5 s delay
                // from queueing another ad.
                MainScreen.adTimerCompleted = false;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    IronSource.showInterstitial("Game_Screen");
                    adBreakContainer.setVisibility(View.GONE);
                    // Restarts MainScreen's timer with its stored counter so the next ad waits a
                    // full interval.
                    MainScreen.startAdTimer(MainScreen.adTimerCounter);
                }, 1500);
            } else if (adLoadingError) {
                // Cleared so that only one 30 s retry is pending; the next load failure sets it
                // again.
                adLoadingError = false;
                if (interstitialAdLoadFailCount < 3) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IronSource.loadInterstitial();
                        }
                    }, 30000);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The finish() after super.onBackPressed() ends this activity even if the back press did
        // not.
        super.onBackPressed();
        finish();
    }

    private void loadNextOption() {
        // Callers adjust the index first so that index plus one stays in range, e.g. -1 becomes 0.
        selectedOption = indexUrl = englishOptions[selectedOptionIndex + 1];
        loadOption();
        // Index advances after loading, in the same order the random handler uses.
        selectedOptionIndex = selectedOptionIndex + 1;
    }

    private void loadPreviousOption() {
        // Callers set the index to the array length at 0, so index minus one is the last entry.
        selectedOption = indexUrl = englishOptions[selectedOptionIndex - 1];
        loadOption();
        selectedOptionIndex = selectedOptionIndex - 1;
    }

    /**
     * Saves the color for the current option and reloads so the page picks it up; "Original" is
     * stored as a plain string like any other color.
     */
    private void selectColor(String color) {
        hideBlackBackground();
        hideColorContainer();
        saveSelectedColor(color);
        loadOption();
    }

    private void hideBlackBackground() {
        blackBackground.setVisibility(View.INVISIBLE);
    }

    private void showBlackBackground() {
        blackBackground.setVisibility(View.VISIBLE);
    }

    private void showColorContainer() {
        colorContainer.setVisibility(View.VISIBLE);
    }

    private void hideColorContainer() {
        colorContainer.setVisibility(View.GONE);
    }

    private void saveSelectedImage(String selectedImage) {
        // Keyed by indexUrl, so it must be called before any navigation changes the current
        // option.
        optionsImageSettingPref.edit().putString(indexUrl, selectedImage).apply();
    }

    private void saveSelectedColor(String selectedColor) {
        optionsColorSettingPref.edit().putString(indexUrl, selectedColor).apply();
    }

    private void centerToastShort(String message) {
        Toast toast = Toast.makeText(GameActivity.this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Skipped once onDestroy has nulled the WebView, so late callbacks do not touch a destroyed
     * view.
     */
    private void loadOption() {
        if (mainWebView != null) {
            // Clears cached files and history so the back stack does not fill as options are
            // switched.
            mainWebView.clearCache(true);
            mainWebView.clearHistory();
            mainWebView.destroyDrawingCache();
            // Icon visibility is refreshed before the page loads so the controls match the new
            // option.
            handleEditOption();
            System.gc();
            // The same page URL is loaded for every option; the loader's intercept serves it from
            // the app's assets folder.
            mainWebView.loadUrl("https://appassets.androidplatform.net/assets/Welcome.html");

            // Any option change can trigger an ad once MainScreen's timer has completed.
            if (MainScreen.adTimerCompleted) {
                showInterstitialAdWithDelay();
            }
        }
    }

    /**
     * Derives optionEditable and optionSettingsChangeable from the two name lists and applies them
     * to the icons; the opacity toggle reads these flags when restoring controls.
     */
    private void handleEditOption() {
        boolean nonEditableItem = false;
        for (String s : nonEditableOptions) {
            if (indexUrl.equals(s)) {
                nonEditableItem = true;
                break;
            }
        }
        optionEditable = !nonEditableItem;
        // The flag is reset so the second list's scan starts fresh.
        nonEditableItem = false;
        for (String s : settingNotChangeableOptions) {
            if (indexUrl.equals(s)) {
                nonEditableItem = true;
                break;
            }
        }
        optionSettingsChangeable = !nonEditableItem;
        if (!optionEditable) {
            editIcon.setVisibility(View.INVISIBLE);
        } else {
            editIcon.setVisibility(View.VISIBLE);
        }
        if (!optionSettingsChangeable) {
            optionSettings.setVisibility(View.INVISIBLE);
        } else {
            optionSettings.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
        // Playback resumes only when MainScreen's sound setting is not paused.
        if (musicPlayer != null && !MainScreen.pauseSound) {
            musicPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        IronSource.onPause(this);

        // Pause music
        try {
            if (musicPlayer != null) {
                if (musicPlayer.isPlaying()) {
                    musicPlayer.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainWebView != null) {
            // Destroying the WebView frees its resources; nulling the field makes loadOption a
            // no-op afterwards.
            mainWebView.destroy();
            mainWebView = null;
        }
    }
}
