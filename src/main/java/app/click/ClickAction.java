package app.click;

import android.view.View;

/**
 * Forwards a click to its callback together with the source id it was created with.
 */
public final class ClickAction implements View.OnClickListener {
    public final ClickCallback listener;
    public final int sourceId;

    public ClickAction(ClickCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        listener.handleClick(sourceId, v);
    }

    public interface ClickCallback {
        void handleClick(int sourceId, View v);
    }
}
