package unnamed;

/** Stand-in for AdMob's ad request. */
public final class AdRequest {
}
