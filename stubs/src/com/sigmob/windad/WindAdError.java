/*
 * Stand-in for the SigMob ad network's error (com.sigmob.windad), written from its callers in this
 * project. Not the network's code.
 */
package com.sigmob.windad;

/** Why a load or a show failed. */
public class WindAdError {

    /** A request without a placement id. */
    public static final int NO_PLACEMENT_ID = 1;
    /** A show of a placement with no loaded ad. */
    public static final int NOT_READY = 2;

    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "WindAdError{" + errorCode + ", " + message + "}";
    }
}
