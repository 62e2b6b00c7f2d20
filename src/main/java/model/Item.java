/*
 * Has no equals override, so list remove and contains match only the same object.
 */
package model;

/** A word of RandomPlay together with the category of its charade. */
public class Item {
    public String category, word;

    public Item(String category, String word) {
        this.category = category;
        this.word = word;
    }
}
