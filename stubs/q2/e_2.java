package q2;

/** Stand-in for the ad SDK's request builder. No ad service exists here. */
public class e_2 {
}
