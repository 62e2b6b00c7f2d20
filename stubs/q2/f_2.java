package q2;

/** Stand-in for the ad SDK's ad request. No ad service exists here. */
public class f_2 {
    /**
     * Ignores the builder.
     */
    public f_2(e_2 builder) {
    }
}
