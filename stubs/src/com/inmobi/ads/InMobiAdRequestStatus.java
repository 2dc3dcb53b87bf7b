/*
 * Stand-in for the InMobi ad network's request status (com.inmobi.ads), written from its callers
 * in this project. Not the network's code.
 */
package com.inmobi.ads;

/** Why a load failed. */
public class InMobiAdRequestStatus {

    public enum StatusCode { INVALID_PLACEMENT_ID }

    private final StatusCode statusCode;
    private final String message;

    InMobiAdRequestStatus(StatusCode statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
