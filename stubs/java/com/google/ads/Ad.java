package com.google.ads;

/** Stand-in for AdMob's ad: what an AdEventListener is told about. */
public interface Ad {
}
