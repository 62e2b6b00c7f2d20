/*
 * Creates both tables on the first open of adriapp.db at version 1 and fills them from CHARADES:
 * one Charada row per array row, then one Palabra row per word, linked by the new Charada id. Ids
 * start at 1 in seeding order, so Animales gets 1 and Sports gets 6.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The charades (table Charada) and their words (table Palabra), seeded on first open. The int
 * argument is the 0 that every screen passes; it does not change the database.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    // Each row: language, category, then the words of that charade.
    private static final String[][] CHARADES = {
            {"es", "Animales", "Perro", "Gato", "Elefante", "Jirafa", "Mono", "Serpiente"},
            {"es", "Profesiones", "Médico", "Bombero", "Cocinero", "Pintor", "Piloto", "Payaso"},
            {"es", "Deportes", "Fútbol", "Tenis", "Natación", "Boxeo", "Esquí", "Golf"},
            {"en", "Animals", "Dog", "Cat", "Elephant", "Giraffe", "Monkey", "Snake"},
            {"en", "Jobs", "Doctor", "Firefighter", "Cook", "Painter", "Pilot", "Clown"},
            {"en", "Sports", "Football", "Tennis", "Swimming", "Boxing", "Skiing", "Golf"},
    };

    public DatabaseHelper(Context context, int unused) {
        // The version stays 1 and onUpgrade is empty, so changes to CHARADES or to the schema
        // reach only databases created after them; an existing file is never reseeded.
        super(context, "adriapp.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Charada (id INTEGER PRIMARY KEY AUTOINCREMENT, categoria TEXT NOT NULL, idioma TEXT NOT NULL)");
        db.execSQL("CREATE TABLE Palabra (id INTEGER PRIMARY KEY AUTOINCREMENT, idCharada INTEGER NOT NULL REFERENCES Charada(id), palabra TEXT NOT NULL)");
        for (String[] charade : CHARADES) {
            ContentValues values = new ContentValues();
            values.put("idioma", charade[0]);
            values.put("categoria", charade[1]);
            // insert returns the new row id, or -1 if it fails, and that id becomes the idCharada
            // of each word below.
            long idCharada = db.insert("Charada", null, values);
            // Index 2 onward holds words, so each charade here gets six Palabra rows.
            for (int i = 2; i < charade.length; i++) {
                values = new ContentValues();
                values.put("idCharada", idCharada);
                values.put("palabra", charade[i]);
                db.insert("Palabra", null, values);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
