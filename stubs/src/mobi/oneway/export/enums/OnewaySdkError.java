/*
 * Stand-in for the OneWay ad network's errors (mobi.oneway.export.enums), written from its callers
 * in this project. Not the network's code.
 */
package mobi.oneway.export.enums;

/** Why a load or a show failed. */
public enum OnewaySdkError {
    /** The request had no placement id. */
    INVALID_PLACEMENT
}
