/*
 * Checks the launcher under es qualifiers: the package's launch intent opens MainActivity, the
 * list shows the three Spanish charades sorted by category, and both ways of starting a game carry
 * the spinner's minutes.
 */
package com.talsario.adriapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import model.Charade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class MainActivityTest {
    @Test
    public void listsTheLanguageCharadesAndStartsGames() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.talsario.adriapp");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ListView charades = main.findViewById(R.id.charadas);
        assertEquals(3, charades.getAdapter().getCount());
        // Sorting by categoria puts Animales, the charade seeded first with id 1, at position 0.
        assertEquals("Animales", charades.getAdapter().getItem(0).toString());
        // The spinner entry at index 3 reads 5, as the minutes extras show.
        main.minutesView.setSelection(3);
        // The click listener ignores the view argument, so null is fine here.
        charades.performItemClick(null, 0, 0);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Play.class.getName(), play.getComponent().getClassName());
        assertEquals(Long.valueOf(1), ((Charade) play.getSerializableExtra("charada")).id);
        assertEquals(5, play.getIntExtra("minutes", 0));
        main.findViewById(R.id.aleatorio).performClick();
        Intent random = shadowOf(main).getNextStartedActivity();
        assertEquals(RandomPlay.class.getName(), random.getComponent().getClassName());
        assertEquals(5, random.getIntExtra("minutes", 0));
    }
}
