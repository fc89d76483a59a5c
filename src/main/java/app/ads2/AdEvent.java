/*
 * Lists the ad lifecycle events passed to ad callbacks: close, show and click.
 */
package app.ads2;

public enum AdEvent {
    CLOSE,
    SHOW,
    CLICK
}
