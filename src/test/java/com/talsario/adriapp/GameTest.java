/*
 * Drives Play and RandomPlay under Robolectric with fake sensor events and a main looper advanced
 * by hand. start registers a sensor of the chosen type, tilt feeds z readings, and idle moves time
 * so the countdowns fire. a_2, b_2 and i_2 answer at once, so each test runs a whole game
 * synchronously.
 */
package com.talsario.adriapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import c3.a_2;

import config.FetchSuccessListener;

import game.AdLoadListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.Charade;
import model.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import q2.e_2;
import q2.f_2;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * The tests rely on ±9.8 crossing the screens' threshold and on 0 being inside it.
     */
    private static final float DOWN = -9.8f, LEVEL = 0f, UP = 9.8f;
    /**
     * These are the six words seeded for the es Animales charade, which has id 1.
     */
    private static final List<String> ANIMALES = List.of("Perro", "Gato", "Elefante", "Jirafa", "Mono", "Serpiente");
    private Sensor sensor;

    private <T extends Activity> T start(Class<T> screen, Intent intent, int sensorType) {
        sensor = ShadowSensor.newInstance(sensorType);
        // The sensor is added before the screen is built, so it already exists when the screen is
        // created.
        shadowOf(sensorManager()).addSensor(sensor);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    private void tilt(float z, int readings) {
        for (int i = 0; i < readings; i++) {
            shadowOf(sensorManager()).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{0, 0, z}).build());
        }
    }

    private static void idle(int seconds) {
        // Runs the main-looper work due within the given time, which is what fires the
        // CountDownTimer ticks and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Loads an interstitial into play the way onCreate does, and notes when it reports closed. */
    private static boolean[] loadAd(Play play) {
        boolean[] adClosed = {false};
        a_2.a(play, "ad", new f_2(new e_2()), new AdLoadListener(play, 1) {
            @Override
            public void onAdClosed() {
                adClosed[0] = true;
                super.onAdClosed();
            }
        });
        return adClosed;
    }

    private static Intent playIntent(int minutes) {
        return new Intent().putExtra("charada", new Charade(1L, "Animales")).putExtra("minutes", minutes);
    }

    @Test
    public void playMarksEachTiltedWordUntilNoneIsLeft() {
        Play play = start(Play.class, playIntent(1), Sensor.TYPE_GRAVITY);
        // No word is shown before the start countdown ends, so this tilt is ignored.
        tilt(DOWN, 1);
        assertNull(play.currentWord);
        idle(5);
        assertEquals(View.GONE, play.instructionsView.getVisibility());
        assertTrue(ANIMALES.containsAll(play.remainingWords) && play.remainingWords.size() == ANIMALES.size());
        String guessed = play.currentWord;
        // With the gravity sensor one reading marks a word; the next two arrive while paused and
        // are ignored, so one guess is recorded.
        tilt(DOWN, 3);
        assertEquals(List.of(guessed), play.correctWords);
        assertEquals(5, play.remainingWords.size());
        tilt(LEVEL, 1);
        String passed = play.currentWord;
        tilt(UP, 1);
        tilt(LEVEL, 1);
        // The remaining list started at 6; one guess and one pass leave 4, and these four guesses
        // empty it. The last level reading brings the passed word back, as the asserts show.
        for (int i = 0; i < 4; i++) {
            tilt(DOWN, 1);
            tilt(LEVEL, 1);
        }
        assertEquals(passed, play.currentWord);
        assertEquals(List.of(passed), play.wrongWords);
        boolean[] adClosed = loadAd(play);
        // The test zeroes the one-minute bound and expects the ad when this game ends; a_2 reports
        // the ad closed at once, which opens the statistics.
        play.bound1Range = 0;
        // Guessing the passed word drops it from wrongWords, so the results show 6 guessed and 0
        // passed.
        tilt(DOWN, 1);
        tilt(LEVEL, 1);
        assertTrue(adClosed[0]);
        Intent results = shadowOf(play).getNextStartedActivity();
        assertEquals(Estadisticas.class.getName(), results.getComponent().getClassName());
        assertEquals(6, results.getIntExtra("aciertos", -1));
        assertEquals(0, results.getIntExtra("fallos", -1));
        // The guessed list ends with the word guessed last, followed by a newline and a space.
        assertTrue(results.getStringExtra("acertadas").endsWith(passed + "\n "));
        assertTrue(play.isFinishing());

        Estadisticas statistics = Robolectric.buildActivity(Estadisticas.class, results).setup().get();
        assertEquals("Guessed: 6", ((TextView) statistics.findViewById(R.id.aciertos)).getText().toString());
        assertEquals("Passed: 0", ((TextView) statistics.findViewById(R.id.fallos)).getText().toString());
        assertEquals(results.getStringExtra("acertadas"), ((TextView) statistics.findViewById(R.id.acertadas)).getText().toString());
    }

    @Test
    public void accelerometerNeedsEightReadingsInARow() {
        Play play = start(Play.class, playIntent(2), Sensor.TYPE_ACCELEROMETER);
        idle(5);
        // With the accelerometer eight readings in a row are needed: 7 downs, a level reset, then
        // 7 more mark nothing, and one more reaches 8.
        tilt(DOWN, 7);
        tilt(LEVEL, 1);
        tilt(DOWN, 7);
        assertTrue(play.correctWords.isEmpty());
        tilt(DOWN, 1);
        assertEquals(1, play.correctWords.size());
        tilt(LEVEL, 1);
        // After the level reading resumes, a fresh run of 7 is again one short.
        tilt(DOWN, 7);
        assertEquals(1, play.correctWords.size());
    }

    @Test
    @Config(qualifiers = "en")
    public void randomPlayDrawsTheLanguageItemsAndEndsByTime() {
        // The en qualifiers select the three English charades, giving 3 × 6 = 18 items.
        RandomPlay randomPlay = start(RandomPlay.class, new Intent().putExtra("minutes", 2), Sensor.TYPE_GRAVITY);
        assertEquals(18, randomPlay.remainingItems.size());
        for (Item item : randomPlay.remainingItems) {
            assertTrue(List.of("Animals", "Jobs", "Sports").contains(item.category));
        }
        tilt(DOWN, 1);
        idle(5);
        assertEquals(View.GONE, randomPlay.instructionsView.getVisibility());
        Item guessed = randomPlay.currentItem;
        assertEquals(guessed.category, ((TextView) randomPlay.findViewById(R.id.tvCategoryName)).getText().toString());
        tilt(DOWN, 1);
        tilt(LEVEL, 1);
        Item passed = randomPlay.currentItem;
        // The second UP arrives while paused and is ignored. The 16 left are 18 minus the guess
        // and the pass, so the early tilt before the countdown marked nothing.
        tilt(UP, 1);
        tilt(UP, 1);
        tilt(LEVEL, 1);
        assertEquals(List.of(passed), randomPlay.wrongItems);
        assertEquals(16, randomPlay.remainingItems.size());
        // Two minutes later the game countdown runs out, which stops the game and opens the
        // statistics.
        idle(120);
        assertFalse(randomPlay.isRunning);
        Intent results = shadowOf(randomPlay).getNextStartedActivity();
        assertEquals(Estadisticas.class.getName(), results.getComponent().getClassName());
        assertEquals(guessed.word + "\n ", results.getStringExtra("acertadas"));
        assertEquals(passed.word + "\n ", results.getStringExtra("pasadas"));

        // A second screen under es, started without a minutes extra, must draw the Spanish items.
        RuntimeEnvironment.setQualifiers("es");
        randomPlay = start(RandomPlay.class, new Intent(), Sensor.TYPE_GRAVITY);
        assertEquals(18, randomPlay.remainingItems.size());
        for (Item item : randomPlay.remainingItems) {
            assertTrue(List.of("Animales", "Profesiones", "Deportes").contains(item.category));
            // Each word keeps its own charade's category: exactly the Animales items carry the
            // ANIMALES words.
            assertEquals(item.category.equals("Animales"), ANIMALES.contains(item.word));
        }
    }

    @Test
    public void fetchedBoundsDecideTheAdWhenTimeIsUp() {
        Play play = start(Play.class, playIntent(3), Sensor.TYPE_GRAVITY);
        // Registers 0 as the default for bound3Minutes; the fetch then activates all defaults and
        // reports success at once.
        play.remoteConfig.g(Map.of("bound3Minutes", 0));
        play.remoteConfig.a().c(new FetchSuccessListener(1, play));
        assertEquals(0, play.bound3Range);
        // Keys left untouched keep their registered defaults; this one is 10.
        assertEquals(10, play.bound1Range);
        boolean[] adClosed = loadAd(play);
        // 4 seconds of start countdown plus 3 × 60 = 180 seconds of play; with bound3Range at 0
        // the ad shows when time is up.
        idle(4 + 180);
        assertTrue(adClosed[0]);
        assertEquals(Estadisticas.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void barsShownBySystemAreHiddenAgain() {
        Play play = start(Play.class, playIntent(1), Sensor.TYPE_GRAVITY);
        // Visibility 0 clears the fullscreen flag, and UiVisibilityListener answers by reapplying
        // the screen's flags.
        play.decorView.dispatchSystemUiVisibilityChanged(0);
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN,
                play.decorView.getSystemUiVisibility() & (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN));
    }

    @Test
    public void leavingStopsTheGame() {
        Play play = start(Play.class, playIntent(1), Sensor.TYPE_GRAVITY);
        // The screen is left before the start countdown ends, and five seconds later still no word
        // has been shown.
        play.previousPage(null);
        idle(5);
        assertTrue(play.isFinishing());
        assertNull(play.currentWord);
    }
}
