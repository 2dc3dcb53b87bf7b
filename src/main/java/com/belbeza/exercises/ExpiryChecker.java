package com.belbeza.exercises;

/**
 * The app's licence check: from {@link #EXPIRY_DATE} on the app counts as expired, which turns on
 * the splash, banner and interstitial ads and the back-key promos.
 */
public class ExpiryChecker {

    /** 2021-01-01 00:00:00 UTC, in milliseconds since the epoch. */
    private static final long EXPIRY_DATE = 1609459200000L;

    /** Set once when the class loads; nothing else assigns it. */
    public static boolean expired = System.currentTimeMillis() >= EXPIRY_DATE;
}
