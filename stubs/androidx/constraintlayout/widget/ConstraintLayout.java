package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Stand-in for the constraint layout library's ConstraintLayout: a plain LinearLayout. */
public class ConstraintLayout extends LinearLayout {
    /**
     * Lays children out linearly, ignoring constraints.
     */
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
