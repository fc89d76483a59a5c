/*
 * Status-bar height in pixels from the platform's status_bar_height dimen; 0 when that resource is
 * not found.
 */
package display;

import android.content.res.Resources;

public final class DisplayUtils {
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
