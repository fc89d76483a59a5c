package statusbar;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import display.DisplayUtils;

public final class ToolbarHeightUpdater implements Runnable {
    private final View view;
    private final ViewGroup.LayoutParams layoutParams;

    public ToolbarHeightUpdater(View view, ViewGroup.LayoutParams layoutParams) {
        this.view = view;
        this.layoutParams = layoutParams;
    }

    @Override
    public void run() {
        layoutParams.height = view.getHeight() + DisplayUtils.getStatusBarHeight();
        ((Toolbar) view).setLayoutParams(layoutParams);
    }
}
