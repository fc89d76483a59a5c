/*
 * Runnable that grows a view's height by the status-bar height, starting from the laid-out height,
 * so it must run after layout.
 */
package statusbar;

import android.view.View;
import android.view.ViewGroup;

import display.DisplayUtils;

public class ViewHeightUpdater implements Runnable {
    private final View view;
    private final ViewGroup.LayoutParams layoutParams;

    public ViewHeightUpdater(View view, ViewGroup.LayoutParams layoutParams) {
        this.view = view;
        this.layoutParams = layoutParams;
    }

    @Override
    public void run() {
        // E.g. 56 px plus 24 px gives 80; each run adds the height again.
        layoutParams.height = view.getHeight() + DisplayUtils.getStatusBarHeight();
        view.setLayoutParams(layoutParams);
    }
}
