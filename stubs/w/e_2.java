package w;

import android.widget.LinearLayout;

/**
 * Stand-in for ConstraintLayout's layout params: the constraint fields that the screens set are
 * kept, and the plain layout places the view below the others, across its width.
 */
public class e_2 extends LinearLayout.LayoutParams {
    /**
     * Kept, but ignored by the layout.
     */
    public int l, e, h;

    public e_2() {
        super(MATCH_PARENT, WRAP_CONTENT);
    }
}
