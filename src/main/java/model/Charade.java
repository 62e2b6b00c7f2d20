/*
 * Serializable so a whole charade can travel as the charada intent extra; toString supplies the
 * text that ArrayAdapter shows.
 */
package model;

import java.io.Serializable;

/** A charade: its id in table Charada and its category name, which the launcher lists. */
public class Charade implements Serializable {
    public Long id;
    public String categoria;

    public Charade(Long id, String categoria) {
        this.id = id;
        this.categoria = categoria;
    }

    @Override
    public String toString() {
        return categoria;
    }
}
