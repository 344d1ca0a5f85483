/*
 * Drives the app under Robolectric the way a user would: launch builds the launcher activity from
 * the manifest's intent, open taps an option in its list and builds GameActivity from the intent
 * that tap started, and each test then taps views and checks visibility, stored preferences,
 * toasts and the WebView's last URL. The tests share static state of MainScreen, GameActivity and
 * the IronSource stub across activities, and the ad tests advance the main looper's clock to fire
 * timers. IronSource.failLoads is reset after each test.
 */
package app.talritra.armorking.tanglefree;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ironsource.mediationsdk.IronSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The jobs of the app, each from MainScreen, the launcher, through GameActivity as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * The page the player loads for every option; each test that expects a reload compares the
     * last URL with this one.
     */
    static final String WELCOME = "https://appassets.androidplatform.net/assets/Welcome.html";
    /**
     * Only the "blob:" prefix and the text itself matter, since getBase64StringFromBlobUrl embeds
     * the URL in its fetch call.
     */
    static final String BLOB = "blob:https://appassets.androidplatform.net/1f2e";

    @After
    public void letAdsLoad() {
        // failLoads is static, so a test that makes loads fail would otherwise carry that into the
        // tests after it.
        IronSource.failLoads = false;
    }

    /** Launches MainScreen as the launcher does, from the manifest's launcher intent. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Taking the activity from the launch intent means the test follows whatever activity the
        // manifest marks as launcher.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        // setup runs create, start and resume, so MainScreen's onResume starts the music as it
        // would on a device.
        return Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup().get();
    }

    /** Taps the option in MainScreen's list and starts the GameActivity that the tap asked for. */
    static ActivityController<GameActivity> open(Activity main, String option) {
        // MainScreen sets the ListView itself as its content view, so it is the only child of the
        // content frame.
        ListView list = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        int position = 0;
        // A linear search by label; a name missing from the list runs off the end and
        // ArrayAdapter.getItem throws IndexOutOfBoundsException.
        while (!option.equals(list.getItemAtPosition(position))) {
            position++;
        }
        // With a null view the click still reaches MainScreen's listener, which records the option
        // and calls startActivity; Robolectric only records that intent.
        list.performItemClick(null, position, position);
        // getNextStartedActivity hands back the intent from the tap, so GameActivity starts as the
        // tap asked for.
        return Robolectric.buildActivity(GameActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    static GameActivity play(String option) throws ClassNotFoundException {
        // Each call launches a new MainScreen, whose onCreate makes a new MediaPlayer and restarts
        // the ad timer when ads are on.
        return open(launch(), option).get();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String lastUrl(GameActivity game) {
        // The shadow records each loadUrl string without loading it, so javascript: URLs show up
        // here as well.
        return shadowOf(game.mainWebView).getLastLoadedUrl();
    }

    static long adLogs(String message) {
        // Counts lines the IronSource stub logged during this test whose text begins with the
        // message.
        return ShadowLog.getLogsForTag("IronSource").stream().filter(log -> log.msg.startsWith(message)).count();
    }

    static SharedPreferences preferences(String name) {
        // The same preference files the app writes, so reading them shows what the app stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void tappedOptionOpensWithTheIconsItsListsAllow() throws Exception {
        // Net and Bomb are expected to show opposite icons: Net the edit icon only, Bomb the
        // settings icon only.
        GameActivity game = play("Net");
        assertEquals("Net", GameActivity.selectedOption);
        assertEquals(WELCOME, lastUrl(game));
        assertEquals(View.VISIBLE, game.editIcon.getVisibility());
        assertEquals(View.INVISIBLE, game.optionSettings.getVisibility());
        game = play("Bomb");
        assertEquals(View.INVISIBLE, game.editIcon.getVisibility());
        assertEquals(View.VISIBLE, game.optionSettings.getVisibility());
    }

    @Test
    public void nextAndPreviousWrapAround() throws Exception {
        // Jumpy Lane must sit at one end of englishOptions for the test name to hold, so one of
        // these steps crosses the end of the list.
        GameActivity game = play("Jumpy Lane");
        tap(game, R.id.nextButton);
        assertEquals("Sphere Cube", GameActivity.selectedOption);
        tap(game, R.id.previousButton);
        assertEquals("Jumpy Lane", GameActivity.selectedOption);
        tap(game, R.id.previousButton);
        assertEquals("Kaliedo", GameActivity.selectedOption);
    }

    @Test
    public void nextStepsFromTheRandomOption() throws Exception {
        GameActivity game = play("Bomb");
        tap(game, R.id.randomIcon);
        List<String> options = Arrays.asList(GameActivity.englishOptions);
        int random = options.indexOf(GameActivity.selectedOption);
        tap(game, R.id.nextButton);
        // Next is expected to step from wherever the random pick landed; if it picked the last
        // index, (last + 1) % size wraps to index 0.
        assertEquals(options.get((random + 1) % options.size()), GameActivity.selectedOption);
    }

    @Test
    public void opacityHidesEveryIconThenBringsBackThoseTheOptionAllows() throws Exception {
        GameActivity game = play("Bomb");
        int[] icons = {R.id.volumeIcon, R.id.randomIcon, R.id.goBackIcon, R.id.nextButton, R.id.previousButton,
                R.id.optionSettings, R.id.edit};
        ImageView opacity = game.findViewById(R.id.opacity);
        opacity.performClick();
        for (int icon : icons) {
            assertEquals(View.INVISIBLE, game.findViewById(icon).getVisibility());
        }
        // 50 out of 255 is the dimmed alpha, and 255 below is fully opaque again.
        assertEquals(50, opacity.getImageAlpha());
        opacity.performClick();
        for (int icon : icons) {
            // Edit stays invisible because Bomb never shows it, as the first test checks.
            assertEquals(icon == R.id.edit ? View.INVISIBLE : View.VISIBLE, game.findViewById(icon).getVisibility());
        }
        assertEquals(255, opacity.getImageAlpha());
    }

    @Test
    public void volumeIconPausesAndPlaysTheMusicAndKeepsTheChoice() throws Exception {
        // Registers the raw track's URI with ShadowMediaPlayer so MediaPlayer.create can prepare
        // it: a duration of 1000 ms and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + GameActivity.class.getPackage().getName()
                + "/" + R.raw.music), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<GameActivity> player = open(launch(), "Bomb");
        ImageView volume = player.get().findViewById(R.id.volumeIcon);
        // The music is already playing once the player is open, because pauseSound starts false.
        assertTrue(MainScreen.musicListPlayer.isPlaying());
        volume.performClick();
        assertFalse(MainScreen.musicListPlayer.isPlaying());
        assertEquals(R.drawable.volume_off, shadowOf(volume.getDrawable()).getCreatedFromResId());
        // The off choice is written to AppSettings so that a later launch can read it.
        assertFalse(preferences("AppSettings").getBoolean("playSong", true));
        volume.performClick();
        assertTrue(MainScreen.musicListPlayer.isPlaying());
        // Pausing the activity stops the music, and resuming starts it again because the user left
        // it on.
        player.pause();
        assertFalse(MainScreen.musicListPlayer.isPlaying());
        player.resume();
        assertTrue(MainScreen.musicListPlayer.isPlaying());
        volume.performClick();
        // The third tap turns the music off again, so the new MainScreen reads playSong false and
        // sets pauseSound to true.
        launch();
        assertTrue(MainScreen.pauseSound);
    }

    @Test
    public void backIconAndBackKeyCloseThePlayer() throws Exception {
        GameActivity game = play("Bomb");
        tap(game, R.id.goBackIcon);
        assertTrue(game.isFinishing());
        game = play("Bomb");
        game.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(game.isFinishing());
    }

    @Test
    public void paletteSavesTheChosenColorAndClosesOnTheDarkBackground() throws Exception {
        GameActivity game = play("Thread");
        SharedPreferences colors = preferences("OptionsColorSettings");
        View palette = game.findViewById(R.id.colorContainer);
        View dark = game.findViewById(R.id.blackBackground);
        tap(game, R.id.edit);
        assertEquals(View.VISIBLE, palette.getVisibility());
        // Loading a blank page first means a later WELCOME can only come from a reload after the
        // pick.
        game.mainWebView.loadUrl("about:blank");
        ((GridView) game.findViewById(R.id.colorGrid)).performItemClick(null, 1, 1);
        // Position 1 is the second swatch, and its string is stored under the option's name.
        assertEquals("#e91e63", colors.getString("Thread", null));
        assertEquals(View.GONE, palette.getVisibility());
        assertEquals(View.INVISIBLE, dark.getVisibility());
        assertEquals(WELCOME, lastUrl(game));
        tap(game, R.id.originalColor);
        // "Original" is also the default that JavaScriptReceiver.getColor returns when nothing is
        // stored.
        assertEquals("Original", colors.getString("Thread", null));
        tap(game, R.id.moreColors);
        shadowOf(getMainLooper()).idle();
        // button1 is the dialog's positive button; idling the looper before and after lets the
        // dialog show and its result be saved.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(getMainLooper()).idle();
        // The picker's choice is stored as # plus six uppercase hex digits.
        assertTrue(colors.getString("Thread", null).matches("#[0-9A-F]{6}"));
        tap(game, R.id.edit);
        // Tapping the dark background is the other way to close the palette.
        dark.performClick();
        assertEquals(View.GONE, palette.getVisibility());
        assertEquals(View.INVISIBLE, dark.getVisibility());
    }

    @Test
    public void imageGridSavesThePickedImageName() throws Exception {
        GameActivity game = play("Tangle");
        View grid = game.findViewById(R.id.gridContainer);
        tap(game, R.id.edit);
        assertEquals(View.VISIBLE, grid.getVisibility());
        game.mainWebView.loadUrl("about:blank");
        ((GridView) game.findViewById(R.id.bigImageGrid)).performItemClick(null, 1, 1);
        // The resource entry name is saved, not the int id; position 1 is R.drawable.img2, so
        // "img2".
        assertEquals("img2", preferences("OptionsImageSettings").getString("Tangle", null));
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(WELCOME, lastUrl(game));
    }

    @Test
    public void bridgeAnswersTheOptionWithItsStoredColorAndImage() throws Exception {
        // commit writes synchronously, so the values are stored before GameActivity reads them.
        preferences("OptionsColorSettings").edit().putString("Thread", "#123456").commit();
        preferences("OptionsImageSettings").edit().putString("Thread", "img3").commit();
        GameActivity game = play("Thread");
        JavaScriptReceiver bridge = (JavaScriptReceiver) shadowOf(game.mainWebView).getJavascriptInterface("JSReceiver");
        assertEquals("Thread", bridge.getOption());
        assertEquals("#123456", bridge.getColor());
        assertEquals("img3", bridge.getImage());
        tap(game, R.id.nextButton);
        assertEquals("Thread 2", bridge.getOption());
        // Thread 2 has nothing stored, so the bridge returns its defaults, "Original" and "".
        assertEquals("Original", bridge.getColor());
        assertEquals("", bridge.getImage());
        String page = new String(game.getAssets().open("Welcome.html").readAllBytes());
        // Checks that the page itself defines the function the settings icon calls and reads the
        // color through the bridge name.
        assertTrue(page.contains("function showSettingsContainer()") && page.contains("JSReceiver.getColor()"));
    }

    @Test
    public void settingsIconOpensThePageSettingsButPremiumOptionsToastWhileAdsAreOn() throws Exception {
        GameActivity game = play("Harmony");
        tap(game, R.id.optionSettings);
        assertEquals("javascript:showSettingsContainer()", lastUrl(game));
        game = play("Tangle");
        tap(game, R.id.optionSettings);
        assertEquals(WELCOME, lastUrl(game));
        // Tangle is expected to be a premium option: while ads are on it stays on the page and
        // shows a centered toast instead.
        assertEquals(game.getString(R.string.premium_user), ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        preferences("AppSettings").edit().putBoolean("showAdvertisement", false).commit();
        // A fresh launch is needed so that the new activities start with ads switched off.
        game = play("Tangle");
        tap(game, R.id.optionSettings);
        assertEquals("javascript:showSettingsContainer()", lastUrl(game));
    }

    @Test
    public void adBreakShowsTheAdOnceTheTimerHasRunAndRestartsIt() throws Exception {
        GameActivity game = play("Thread");
        View adBreak = game.findViewById(R.id.adBreakContainer);
        // Running the clock by the full timer length lets the timer set adTimerCompleted, so the
        // next tap takes an ad break.
        ShadowLooper.idleMainLooper(MainScreen.adTimerCounter, TimeUnit.SECONDS);
        tap(game, R.id.nextButton);
        assertEquals(View.VISIBLE, adBreak.getVisibility());
        // The break restarts the timer right away, which clears the flag.
        assertFalse(MainScreen.adTimerCompleted);
        ShadowLooper.idleMainLooper(1499, TimeUnit.MILLISECONDS);
        assertEquals(0, adLogs("blank interstitial shown"));
        // 1499 ms gives no ad and one more ms gives one, so the ad is expected exactly 1500 ms
        // after the tap; the stub shows it at once and logs it.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, adBreak.getVisibility());
        assertEquals(1, adLogs("blank interstitial shown"));
        ShadowLooper.idleMainLooper(MainScreen.adTimerCounter, TimeUnit.SECONDS);
        // Another full period sets the flag again, which proves the timer was restarted.
        assertTrue(MainScreen.adTimerCompleted);
    }

    @Test
    public void failedAdLoadIsRetriedOnceAfter30SecondsWhileFewerThanThreeFailed() throws Exception {
        IronSource.failLoads = true;
        GameActivity game = play("Thread");
        ShadowLooper.idleMainLooper(MainScreen.adTimerCounter, TimeUnit.SECONDS);
        for (int failed = 1; failed <= 3; failed++) {
            // Each round expects one more failed load: two taps in a row still give only one load,
            // 30 s later, so the counts run 1, 2, 3.
            assertEquals(failed, adLogs("interstitial load failed"));
            tap(game, R.id.nextButton);
            tap(game, R.id.nextButton);
            ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
            assertEquals(failed, adLogs("interstitial load failed"));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // After the third failure the last 30 s pass with no fourth load.
        assertEquals(3, adLogs("interstitial load failed"));
    }

    @Test
    public void savedPictureComesBackThroughTheBridgeAsAPngFile() throws Exception {
        GameActivity game = play("Thread");
        shadowOf(game.mainWebView).getDownloadListener().onDownloadStart(BLOB, "", "", "image/png", 9);
        // A blob download is expected to reach the page as a javascript: URL that fetches that
        // blob.
        assertTrue(lastUrl(game).startsWith("javascript:") && lastUrl(game).contains("fetch('" + BLOB + "')"));
        assertFalse(JavaScriptReceiver.getBase64StringFromBlobUrl("https://appassets.androidplatform.net/a.png").contains("fetch"));
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0};
        JavaScriptReceiver bridge = (JavaScriptReceiver) shadowOf(game.mainWebView).getJavascriptInterface("JSReceiver");
        // The WebView runs no script here, so the test calls saveImage with a data URL like the
        // page's FileReader would give; saveImage decodes everything after the comma.
        bridge.saveImage("data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP));
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Thread.png");
        // The file is named after the selected option, in Robolectric's Downloads folder, and the
        // toast shows its path.
        assertArrayEquals(png, Files.readAllBytes(file.toPath()));
        assertEquals(file.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void belowApi29TheWritePermissionIsAskedBeforeThePictureIsRead() throws Exception {
        GameActivity game = play("Thread");
        // SDK_INT is a static field, so it is set back in finally to keep later code from seeing
        // 28.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            shadowOf(game.mainWebView).getDownloadListener().onDownloadStart(BLOB, "", "", "image/png", 9);
            shadowOf(getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // Before the permission is granted the page is not asked for the picture.
        assertEquals(WELCOME, lastUrl(game));
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Granting by hand stands in for the user's answer; only then is the blob URL expected to
        // load.
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(lastUrl(game).contains(BLOB));
    }
}
