package statusbar;

import android.view.View;
import android.view.ViewGroup;

/** The Toolbar branch of the status-bar padding: grows the laid-out Toolbar as ViewHeightUpdater does. */
public final class ToolbarHeightUpdater extends ViewHeightUpdater {
    public ToolbarHeightUpdater(View view, ViewGroup.LayoutParams layoutParams) {
        super(view, layoutParams);
    }
}
