/*
 * Tags a download as URL or WEB; resumeTask posts a resume event only for URL downloads.
 */
package app.ads2;

public enum DownloadType {
    URL,
    WEB
}
