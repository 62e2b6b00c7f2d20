/*
 * Runs a timed charade round over the words of every charade whose Charada.idioma equals the
 * device language. onCreate joins Palabra with Charada to build remainingItems, each Item holding
 * a category and a word, then loads three sounds, starts a RandomGameTimer, picks a gravity or
 * accelerometer sensor and starts a remote config fetch. pickRandomItem shows an item's word and
 * category. hasWordsLeft refills remainingItems from wrongItems once it is empty, ending the round
 * when both are empty. showAdOrResults then either calls interstitialAd or opens Estadisticas
 * through openStatistics.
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
import game.RandomGameTimer;
import game.ShakeListener;
import game.UiVisibilityListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import model.Charade;
import model.Item;

import q2.f_2;
import q2.g_2;
import q2.i_2;

import v6.b_2;

import w.e_2;

public class RandomPlay extends n_2 {

    /**
     * currentIndex is written by pickRandomItem and also used as the loop counter in
     * openStatistics. The bound ranges start at 10, 8, 8 and 8, matching the remote config
     * defaults set in onCreate.
     */
    public int currentIndex, bound1Range = 10, bound2Range = 8, bound3Range = 8, bound5Range = 8, minutesLimit, ticSoundId, correctSoundId, incorrectSoundId, shakeStepCount;
    public ArrayList<String> correctItems;
    /**
     * The correct list holds plain strings, while the wrong and remaining lists hold Items, so
     * openStatistics reads .word only from the wrong list.
     */
    public ArrayList<Item> wrongItems, remainingItems;
    public Item currentItem;
    public TextView wordView, categoryView, instructionsView, countdownView;
    public View decorView;
    public Charade charada = null;
    public Animation growAnimation;
    public CountDownTimer countdownTimer;
    public long durationMillis, timeLeftMillis;
    public boolean isRunning, isDone, isPaused;
    /**
     * Both texts are rebuilt from empty on each openStatistics call.
     */
    public String correctText = "", missedText = "";
    public ConstraintLayout backgroundLayout;
    public SoundPool soundPool;
    public int doneCount, pendingCount;
    public a_2 interstitialAd;
    public SensorManager sensorManager;
    public b_2 remoteConfig;
    public Sensor accelerometer;
    public ShakeListener shakeListener;
    public double shakeThreshold;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_play);
        pendingCount = 0;
        doneCount = 0;
        i_2 adView = new i_2(this);
        adView.setAdSize(g_2.h);
        adView.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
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
                new AdLoadListener(this, 2));

        decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this, 7));
        growAnimation = AnimationUtils.loadAnimation(this, R.anim.aumentar);
        correctItems = new ArrayList<>();
        wrongItems = new ArrayList<>();
        wordView = findViewById(R.id.palabra);
        categoryView = findViewById(R.id.tvCategoryName);
        instructionsView = findViewById(R.id.tvInstrucciones);
        countdownView = findViewById(R.id.text_view_countdown);
        // Without a "minutes" extra the value is 2, which selects bound2Range when the round ends.
        minutesLimit = getIntent().getIntExtra("minutes", 2);
        // The charade is only forwarded to Estadisticas here, never dereferenced, so a missing
        // extra does not fail in this screen.
        charada = (Charade) getIntent().getSerializableExtra("charada");
        DatabaseHelper dbHelper = new DatabaseHelper(this, 0);
        // The language code, such as "es", is matched against Charada.idioma, so the pool holds
        // words from every charade in that language.
        String language = getResources().getConfiguration().locale.getLanguage();
        ArrayList<Item> items = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The inner join drops words whose idCharada has no Charada row; the language is bound as
        // a query argument.
        Cursor cursor = db.rawQuery("SELECT Palabra.id, Palabra.idCharada, categoria, palabra FROM Palabra INNER JOIN Charada ON idCharada = Charada.id WHERE idioma = ?",
                new String[]{language});
        // The finally block closes the cursor and database even when reading a row throws.
        try {
            // Column indexes are looked up once, before the loop, and reused for every row.
            if (cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex("id");
                int categoryIndex = cursor.getColumnIndex("categoria");
                int wordIndex = cursor.getColumnIndex("palabra");
                do {
                    cursor.getInt(idIndex);
                    String category = cursor.getString(categoryIndex);
                    String word = cursor.getString(wordIndex);
                    items.add(new Item(category, word));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }
        // If no charade matches the language, this list is empty, and pickRandomItem cannot draw
        // from it.
        remainingItems = items;
        durationMillis = 4000;
        instructionsView.setVisibility(View.VISIBLE);
        // A single allowed stream means the three loaded sounds never play over each other.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
        ticSoundId = soundPool.load(this, R.raw.tic, 1);
        backgroundLayout = findViewById(R.id.color);
        // The 4000 ms timer is started before the sensor lookup, so the no-sensor branch can
        // cancel it.
        countdownTimer = new RandomGameTimer(this, durationMillis, 0).start();
        correctSoundId = soundPool.load(this, R.raw.correcto, 1);
        incorrectSoundId = soundPool.load(this, R.raw.incorrecto, 1);
        // Unlike Play, this screen sets isDone rather than isRunning at start.
        isDone = true;
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The gravity sensor comes first, with step count 1 and threshold 6.5; only when it is
        // absent does the accelerometer take over, with 8 and 5.5.
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        shakeStepCount = 1;
        shakeThreshold = 6.5;
        if (accelerometer == null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            shakeStepCount = 8;
            shakeThreshold = 5.5;
            if (accelerometer == null) {
                Toast.makeText(this, R.string.toastnosensor, Toast.LENGTH_LONG).show();
                // The rest of onCreate still runs. The activity is then destroyed without reaching
                // onResume, so the null sensor is never registered. The started countdown is
                // cancelled so it stops with the screen.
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
        // These defaults equal the starting bound field values, so the ad odds are the same before
        // and without a fetch.
        remoteConfig.g(defaultMap);
        h4.i_2 fetch = remoteConfig.a();
        fetch.c(new FetchSuccessListener(2, this));
        fetch.e(new FetchFailureListener(2, this));

        // The listener is built here and only registered once onResume runs.
        shakeListener = new ShakeListener(this, 2);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This pairs with the unregister in onPause, so readings stop whenever the screen leaves
        // the foreground.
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
        // The countdown runs on its own after finish, so it is cancelled first.
        countdownTimer.cancel();
        finish();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Hiding the status and navigation bars is repeated on every focus gain, so the round
            // stays fullscreen after another window has had focus.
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
     * Sends the counts and joined texts under the same extra keys Play uses, so Estadisticas
     * receives one format from both screens.
     */
    public final void openStatistics() {
        Intent statisticsIntent = new Intent(RandomPlay.this, Estadisticas.class);
        statisticsIntent.putExtra("minutes", minutesLimit);
        statisticsIntent.putExtra("aciertos", correctItems.size());
        statisticsIntent.putExtra("fallos", wrongItems.size());
        correctText = "";
        for (currentIndex = 0; currentIndex < correctItems.size(); currentIndex++) {
            // Each entry is followed by a newline and a space; ["gato", "perro"] gives "gato\n
            // perro\n ".
            correctText += correctItems.get(currentIndex) + "\n ";
        }
        missedText = "";
        for (currentIndex = 0; currentIndex < wrongItems.size(); currentIndex++) {
            missedText += wrongItems.get(currentIndex).word + "\n ";
        }
        statisticsIntent.putExtra("acertadas", correctText);
        statisticsIntent.putExtra("pasadas", missedText);
        statisticsIntent.putExtra("charada", charada);
        startActivity(statisticsIntent);
        // Finishing here keeps the back button from returning to the ended round.
        finish();
    }

    //Actualiza el texto del temporizador con el tiempo restante
    public static void updateCountdownText(RandomPlay randomPlay) {
        // Whole seconds left: 125000 ms gives 125, shown as "02:05", and 3725000 ms shows
        // "1:02:05". Hours appear only when above zero.
        long totalSeconds = randomPlay.timeLeftMillis / 1000;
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
        randomPlay.countdownView.setText(timeLeftText);
    }

    public static void vibrate(RandomPlay randomPlay, long milliseconds){
        Vibrator vibrator = (Vibrator) randomPlay.getSystemService(Context.VIBRATOR_SERVICE);
        // When the service is missing or has no vibrator, nothing happens.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }

    //Abre una palabra aleatoria de la lista de palabras restantes disponibles
    public final void pickRandomItem() {
        Random random = new Random();
        // remainingItems must hold at least one item, since nextInt(0) throws
        // IllegalArgumentException. With 12 items the index falls in 0 to 11 and is kept in
        // currentIndex.
        currentIndex = random.nextInt(remainingItems.size());
        currentItem = remainingItems.get(currentIndex);
        wordView.setText(currentItem.word);
        // The category is shown beside the word because items come from many charades at once.
        categoryView.setText(currentItem.category);
    }

    //Al acabar la última palabra vuelve a pasar las palabras falladas a la lista de palabras restantes
    //Para volver a empezar a sortearlas; si no queda ninguna, termina la partida
    public final boolean hasWordsLeft() {
        if (remainingItems.size() == 0) {
            // A copy is made, so wrongItems still holds every passed item for the "fallos" count.
            // With 10 items, 7 guessed and 3 passed, the next pass draws from those 3.
            remainingItems = new ArrayList<>(wrongItems);
            if (remainingItems.size() == 0) {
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
        // Any minute value other than 1, 2 or 3 reaches the default branch and bound5Range.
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
        // The chance of 0 is one in the bound: with 1 minute and bound1Range 10, one round in 10
        // calls interstitialAd. A bound of 0 always gives 0. Without an interstitial set,
        // statistics open directly.
        if (showAd == 0) {
            if (interstitialAd != null) {
                interstitialAd.c(RandomPlay.this);
            } else {
                openStatistics();
            }
        } else {
            openStatistics();
        }
    }
}
