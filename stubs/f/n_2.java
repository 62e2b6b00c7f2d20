package f;

import android.app.Activity;

/** Stand-in for the support library's compat activity, the base of the screens: a plain Activity. */
public class n_2 extends Activity {
}
