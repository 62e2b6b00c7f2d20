/*
 * Builds the launcher list from the database: the charades whose language matches the device
 * locale's language code become Charade objects, ordered by category name and shown through their
 * toString. A tap on one starts Play with that charade and the minutes chosen in the spinner,
 * while randomPlay starts RandomPlay with only the minutes.
 */
package com.talsario.adriapp;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import database.DatabaseHelper;

import f.n_2;

import java.util.ArrayList;

import model.Charade;

/** Launcher: lists the charades of the device's language and starts a game of the chosen minutes. */
public class MainActivity extends n_2 {
    public Spinner minutesView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        minutesView = findViewById(R.id.minutos);
        // Only es and en rows are seeded, so any other language leaves the list empty.
        String language = getResources().getConfiguration().locale.getLanguage();
        ArrayList<Charade> charades = new ArrayList<>();
        SQLiteDatabase db = new DatabaseHelper(this, 0).getReadableDatabase();
        Cursor cursor = db.query("Charada", null, "idioma=?", new String[]{language}, null, null, "categoria");
        while (cursor.moveToNext()) {
            charades.add(new Charade(cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("categoria"))));
        }
        // The rows are copied into the list before the cursor and database close, so the adapter
        // never holds a cursor.
        cursor.close();
        db.close();
        ListView charadesView = findViewById(R.id.charadas);
        charadesView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, charades));
        // The click uses the position only; the same charades list backs the adapter, so the
        // position picks the charade that was shown.
        charadesView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, Play.class)
                        .putExtra("charada", charades.get(position))
                        .putExtra("minutes", selectedMinutes())));
    }

    public void randomPlay(View v) {
        startActivity(new Intent(this, RandomPlay.class).putExtra("minutes", selectedMinutes()));
    }

    private int selectedMinutes() {
        // The selected entry's text must be a whole number, or parseInt throws
        // NumberFormatException.
        return Integer.parseInt(minutesView.getSelectedItem().toString());
    }
}
