/*
 * Stand-in for the OneWay ad network's ad end kinds (mobi.oneway.export.enums), written from its
 * callers in this project. Not the network's code.
 */
package mobi.oneway.export.enums;

/** How a full-screen ad ended. */
public enum OnewayAdCloseType {
    COMPLETED, SKIPPED, ERROR
}
