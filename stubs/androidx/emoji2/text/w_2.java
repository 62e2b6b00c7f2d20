package androidx.emoji2.text;

/** Stand-in for the remote settings' config settings and their builder. No settings server exists here. */
public class w_2 {
    public final int value;

    public w_2(int value) {
        this.value = value;
    }

    public w_2(w_2 builder) {
        this(builder.value);
    }
}
