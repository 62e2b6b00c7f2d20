/*
 * Shows the end-of-game statistics carried in the launching intent. The two counts are formatted
 * into string resources, and the two word lists, already joined into text by the sender, go to
 * their views as they are.
 */
package com.talsario.adriapp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import f.n_2;

/** Results of a game: how many words were guessed and passed, and which. */
public class Estadisticas extends n_2 {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estadisticas);
        // A count missing from the intent shows as 0, and a missing list shows as empty text.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.aciertos)).setText(getString(R.string.aciertos, intent.getIntExtra("aciertos", 0)));
        ((TextView) findViewById(R.id.fallos)).setText(getString(R.string.fallos, intent.getIntExtra("fallos", 0)));
        ((TextView) findViewById(R.id.acertadas)).setText(intent.getStringExtra("acertadas"));
        ((TextView) findViewById(R.id.pasadas)).setText(intent.getStringExtra("pasadas"));
    }
}
