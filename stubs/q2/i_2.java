package q2;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** Stand-in for the ad SDK's banner view: no ad service exists here, so a load shows a plain "Ad" strip. */
public class i_2 extends TextView {
    public i_2(Context context) {
        super(context);
    }

    public void setAdSize(g_2 size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Shows fixed text instead of requesting an ad.
     */
    public void a(f_2 request) {
        setText("Ad");
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }
}
