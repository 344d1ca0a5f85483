package app.talritra.armorking.tanglefree;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: lists the options and opens the tapped one in GameActivity. It owns the music
 * that GameActivity starts and pauses, and the timer after which GameActivity offers an ad.
 */
public class MainScreen extends AppCompatActivity {

    public static MediaPlayer musicListPlayer;
    public static String currentSelectedOption;
    public static boolean playSong = true;
    public static boolean pauseSound = false;
    public static boolean adTimerCompleted = false;
    /** Seconds between two interstitial ads. */
    public static int adTimerCounter = 60;
    private static final Handler adTimer = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView optionList = new ListView(this);
        optionList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, GameActivity.englishOptions));
        optionList.setOnItemClickListener((parent, view, position, id) -> {
            currentSelectedOption = GameActivity.englishOptions[position];
            startActivity(new Intent(this, GameActivity.class));
        });
        setContentView(optionList);

        SharedPreferences appSettingsPref = getSharedPreferences("AppSettings", MODE_PRIVATE);
        playSong = appSettingsPref.getBoolean("playSong", true);
        pauseSound = !playSong;
        // create gives null when the track can't be opened; every use checks for that.
        musicListPlayer = MediaPlayer.create(this, R.raw.music);
        if (musicListPlayer != null) {
            musicListPlayer.setLooping(true);
        }
        if (appSettingsPref.getBoolean("showAdvertisement", true)) {
            startAdTimer(adTimerCounter);
        }
    }

    public static void handlePlayPauseMusic() {
        playSong = !playSong;
        pauseSound = !playSong;
        if (musicListPlayer != null) {
            if (playSong) {
                musicListPlayer.start();
            } else {
                musicListPlayer.pause();
            }
        }
    }

    /** Clears adTimerCompleted and sets it again once the given seconds have run. */
    public static void startAdTimer(int seconds) {
        adTimerCompleted = false;
        adTimer.removeCallbacksAndMessages(null);
        adTimer.postDelayed(() -> adTimerCompleted = true, seconds * 1000L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (musicListPlayer != null && !pauseSound) {
            musicListPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (musicListPlayer != null && musicListPlayer.isPlaying()) {
            musicListPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (musicListPlayer != null) {
            musicListPlayer.release();
            musicListPlayer = null;
        }
    }
}
