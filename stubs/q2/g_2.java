package q2;

/** Stand-in for the ad SDK's banner sizes; h is the standard banner. */
public class g_2 {
    /**
     * Carries no dimensions.
     */
    public static final g_2 h = new g_2();
}
