/*
 * Runs one timed charade round for a single chosen charade. onCreate loads that charade's words
 * from the Palabra table into remainingWords, loads three sounds, starts a GameTimer, picks a
 * gravity or accelerometer sensor and starts a remote config fetch. pickRandomWord shows a word
 * from remainingWords, and hasWordsLeft refills that list from wrongWords once it runs dry, ending
 * the round when nothing is left. At the end, showAdOrResults draws a random number to choose
 * between calling mInterstitialAd and going straight to openStatistics, which packs counts and
 * word lists into an Intent for Estadisticas and closes this screen.
 */
package com.talsario.adriapp;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.text.w_2;

import c3.a_2;

import config.FetchFailureListener;
import config.FetchSuccessListener;

import database.DatabaseHelper;

import f.n_2;

import game.AdLoadListener;
import game.GameTimer;
import game.ShakeListener;
import game.UiVisibilityListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import model.Charade;

import q2.f_2;
import q2.g_2;
import q2.i_2;

import v6.b_2;

import w.e_2;

public class Play extends n_2 {
    /**
     * currentIndex is shared: pickRandomWord stores the chosen word's index there, and joinWords
     * reuses it as its loop counter, so after openStatistics it no longer points at the shown
     * word. The four bound ranges start at 10, 8, 8 and 8, the same numbers given as remote config
     * defaults in onCreate, and showAdOrResults picks one of them by minutesLimit.
     */
    public int currentIndex, bound1Range = 10, bound2Range = 8, bound3Range = 8, bound5Range = 8, minutesLimit, ticSoundId, correctSoundId, incorrectSoundId, shakeStepCount, doneCount, pendingCount;
    public ArrayList<String> remainingWords, correctWords, wrongWords;
    public ConstraintLayout backgroundLayout;
    public TextView wordView, instructionsView, countdownView;
    public View decorView;
    public Charade charada = null;
    public Animation growAnimation;
    public CountDownTimer countdownTimer;
    public long durationMillis, timeLeftMillis;
    public boolean isRunning, isPaused, isFinished;
    public SoundPool soundPool;
    /**
     * Both strings stay empty until openStatistics fills them from the word lists.
     */
    public String currentWord, correctText = "", missedText = "";
    public a_2 mInterstitialAd;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public ShakeListener shakeListener;
    public double shakeThreshold;
    public b_2 remoteConfig;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        pendingCount = 0;
        doneCount = 0;

        i_2 adView = new i_2(this);
        adView.setAdSize(g_2.h);
        adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        ConstraintLayout layout = findViewById(R.id.color);
        e_2 adViewParams = new e_2();
        adViewParams.l = 0;
        adViewParams.e = 0;
        adViewParams.h = 0;
        adView.setLayoutParams(adViewParams);
        layout.addView(adView);
        f_2 adRequest = new f_2(new q2.e_2());
        adView.a(adRequest);
        f_2 interstitialRequest = new f_2(new q2.e_2());
        a_2.a(this, "ca-app-pub-0000000000000000/3333333333", interstitialRequest,
                new AdLoadListener(this, 1));

        decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this, 6));
        growAnimation = AnimationUtils.loadAnimation(this, R.anim.aumentar);
        correctWords = new ArrayList<>();
        wrongWords = new ArrayList<>();
        wordView = findViewById(R.id.palabra);
        instructionsView = findViewById(R.id.tvInstrucciones);
        countdownView = findViewById(R.id.text_view_countdown);
        // A missing "minutes" extra gives 2, which makes showAdOrResults use bound2Range.
        minutesLimit = getIntent().getIntExtra("minutes", 2);
        charada = (Charade) getIntent().getSerializableExtra("charada");
        DatabaseHelper dbHelper = new DatabaseHelper(this, 0);
        // The "charada" extra must be present, because its id is dereferenced here and a null
        // extra throws a NullPointerException.
        int idCharada = charada.id.intValue();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<String> words = new ArrayList<>();
        // Selects every Palabra row whose idCharada matches, with the id bound as a string
        // argument; only the palabra column is read.
        Cursor cursor = db.query("Palabra", null, "idCharada=?", new String[]{String.valueOf(idCharada)},
                null, null, null);
        // With no matching rows moveToFirst returns false and the list stays empty, so
        // pickRandomWord would have nothing to choose from.
        if (cursor.moveToFirst()) {
            do {
                words.add(cursor.getString(cursor.getColumnIndexOrThrow("palabra")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // remainingWords holds this loaded list itself, not a copy; hasWordsLeft later swaps in a
        // copy of wrongWords.
        remainingWords = words;
        durationMillis = 4000;
        instructionsView.setVisibility(View.VISIBLE);
        // A maximum of one stream means only one of the loaded sounds plays at a time.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
        ticSoundId = soundPool.load(this, R.raw.tic, 1);
        backgroundLayout = findViewById(R.id.color);
        // The timer gets durationMillis of 4000 and starts before the sensor check, so the
        // missing-sensor branch below has a running timer to cancel.
        countdownTimer = new GameTimer(this, durationMillis, 0).start();
        correctSoundId = soundPool.load(this, R.raw.correcto, 1);
        incorrectSoundId = soundPool.load(this, R.raw.incorrecto, 1);
        isRunning = true;
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The gravity sensor is preferred, with a step count of 1 and a threshold of 6.5; the
        // accelerometer fallback uses 8 and 5.5 instead.
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        shakeStepCount = 1;
        shakeThreshold = 6.5;
        if (accelerometer == null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            shakeStepCount = 8;
            shakeThreshold = 5.5;
            if (accelerometer == null) {
                Toast.makeText(this, R.string.toastnosensor, Toast.LENGTH_LONG).show();
                // onCreate still runs to the end after finish(). The activity is then destroyed
                // without onResume, so the null sensor is never registered. The countdown already
                // started is cancelled so it does not run on the closed screen.
                countdownTimer.cancel();
                finish();
            }
        }

        remoteConfig = b_2.c();
        w_2 configSettings = new w_2(2);
        w_2 settings = new w_2(configSettings);
        remoteConfig.e(settings);

        HashMap<String, Object> defaultMap = new HashMap<>();
        defaultMap.put("bound1Minutes", 10);
        defaultMap.put("bound2Minutes", 8);
        defaultMap.put("bound3Minutes", 8);
        defaultMap.put("bound5Minutes", 8);
        // The defaults repeat the initial bound field values, so the keys resolve to the same
        // numbers when nothing has been fetched.
        remoteConfig.g(defaultMap);
        h4.i_2 fetch = remoteConfig.a();
        fetch.c(new FetchSuccessListener(1, this));
        fetch.e(new FetchFailureListener(1, this));

        // The listener is only built here; it receives readings only after onResume registers it.
        shakeListener = new ShakeListener(this, 1);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps the sensor off while the
        // screen is not in the foreground.
        sensorManager.registerListener(shakeListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public final void onPause() {
        super.onPause();
        sensorManager.unregisterListener(shakeListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Frees the pool and its loaded sounds on every way out of the game.
        soundPool.release();
    }

    public void previousPage(View v) {
        // A CountDownTimer keeps ticking after finish, so it is cancelled first to stop it calling
        // back into the closed screen.
        countdownTimer.cancel();
        finish();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The fullscreen and hidden navigation flags are applied again each time the window
            // regains focus, for example after a dialog or toast has taken it.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public final void onBackPressed() {
        countdownTimer.cancel();
        finish();
    }

    /**
     * Builds the results Intent: "aciertos" and "fallos" are the list sizes, "acertadas" and
     * "pasadas" are the joined word texts, and the charade object is passed on unchanged.
     */
    public final void openStatistics() {
        Intent statisticsIntent = new Intent(Play.this, Estadisticas.class);
        statisticsIntent.putExtra("minutes", minutesLimit);
        statisticsIntent.putExtra("aciertos", correctWords.size());
        statisticsIntent.putExtra("fallos", wrongWords.size());
        correctText = joinWords(correctWords);
        missedText = joinWords(wrongWords);
        statisticsIntent.putExtra("acertadas", correctText);
        statisticsIntent.putExtra("pasadas", missedText);
        statisticsIntent.putExtra("charada", charada);
        startActivity(statisticsIntent);
        // Finishing after startActivity means going back from Estadisticas does not return to the
        // ended round.
        finish();
    }

    //Actualiza el texto del temporizador con el tiempo restante
    public static void updateCountdownText(Play play) {
        // Whole seconds left: 125000 ms gives 125, shown as "02:05", and 3725000 ms shows
        // "1:02:05". The hours field appears only when above zero.
        long totalSeconds = play.timeLeftMillis / 1000;
        // The int cast binds to totalSeconds before the division, so the division is done on an
        // int value.
        int hours = (int) totalSeconds / 3600;
        int minutes = (int) (totalSeconds % 3600) / 60;
        int seconds = (int) totalSeconds % 60;
        String timeLeftText;
        if (hours > 0) {
            timeLeftText = String.format(Locale.getDefault(),
                    "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            timeLeftText = String.format(Locale.getDefault(),
                    "%02d:%02d", minutes, seconds);
        }
        play.countdownView.setText(timeLeftText);
    }

    public static void vibrate(Play play, long milliseconds){
        Vibrator vibrator = (Vibrator) play.getSystemService(Context.VIBRATOR_SERVICE);
        // On a device with no vibrator the call does nothing, with no error.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }

    /**
     * Appends each word followed by a newline and a space, so ["sol", "mar"] gives "sol\n mar\n ",
     * and an empty list gives "".
     */
    public final String joinWords(List<String> words) {
        String joinedWords = "";
        for (currentIndex = 0; currentIndex < words.size(); currentIndex++) {
            joinedWords += words.get(currentIndex) + "\n ";
        }
        return joinedWords;
    }

    //Abre una palabra aleatoria de la lista de palabras restantes disponibles
    public final void pickRandomWord() {
        Random random = new Random();
        // remainingWords must not be empty, because nextInt(0) throws IllegalArgumentException;
        // with 5 words the index is 0 to 4.
        currentIndex = random.nextInt(remainingWords.size());
        currentWord = remainingWords.get(currentIndex);
        wordView.setText(currentWord);
    }

    //Al acabar la última palabra vuelve a pasar las palabras falladas a la lista de palabras restantes
    //Para volver a empezar a sortearlas; si no queda ninguna, termina la partida
    public final boolean hasWordsLeft() {
        if (remainingWords.size() == 0) {
            // This is a copy, so wrongWords keeps its entries and the "fallos" count still
            // includes them. With 3 words, 2 guessed and 1 passed, the next pass draws from that
            // single word.
            remainingWords = new ArrayList<>(wrongWords);
            if (remainingWords.size() == 0) {
                wordView.setText(R.string.congratulations);
                countdownTimer.cancel();
                showAdOrResults();
                return false;
            }
        }
        return true;
    }

    //Muestra el anuncio con probabilidad 1/límite según los minutos; si no, abre las estadísticas
    public final void showAdOrResults() {
        Random showAdRandom = new Random();
        int showAd;
        // Any minutesLimit other than 1, 2 or 3, such as 4, falls to the default branch and uses
        // bound5Range.
        switch (minutesLimit) {
            case 1:
                showAd = bound1Range != 0 ? showAdRandom.nextInt(bound1Range) : 0;
                break;
            case 2:
                showAd = bound2Range != 0 ? showAdRandom.nextInt(bound2Range) : 0;
                break;
            case 3:
                showAd = bound3Range != 0 ? showAdRandom.nextInt(bound3Range) : 0;
                break;
            case 5:
            default:
                showAd = bound5Range != 0 ? showAdRandom.nextInt(bound5Range) : 0;
        }
        // showAd is 0 with chance one in the bound, so with 2 minutes and bound2Range 8, one draw
        // in 8 goes to mInterstitialAd. A bound of 0 always takes this branch. When no
        // interstitial has been set, the results still open.
        if (showAd == 0) {
            if (mInterstitialAd != null) {
                mInterstitialAd.c(Play.this);
            } else {
                openStatistics();
            }
        } else {
            openStatistics();
        }
    }
}
