/*
 * Names the ad sources; each code, 0 to 6, indexes AdUtils.loadingFlags.
 */
package app.ads2;

public enum AdSource {
    fbdKakd(0),
    fbdCns(1),
    fbdAdw(2),
    fbdPqf(3),
    fbdPip(4),
    fbdLcm(5),
    fbdLg(6);

    public final int code;

    AdSource(int code) {
        this.code = code;
    }
}
