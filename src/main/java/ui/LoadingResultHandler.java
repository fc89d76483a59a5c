/*
 * Receives the outcome of a link lookup, which is whether a video was found and its download URL.
 * It posts a LoadingDismissTask to the fragment's activity so that closing the popup and any
 * follow-up happen on the UI thread. UrlFragmentClickListener builds it and wraps it in a
 * VideoUrlCallback.
 */
package ui;

import androidx.fragment.app.FragmentActivity;

import com.dornerio.vediophoto.popup.LoadingPopup;
import com.dornerio.vediophoto.ui.UrlFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class LoadingResultHandler extends Lambda<Unit> implements Function2<Boolean, String, Unit> {
    public final  UrlFragment fragment;
    public final  LoadingPopup popup;

    public LoadingResultHandler(UrlFragment fragment, LoadingPopup popup) {
        super(2);
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public Unit invoke(Boolean isVideo, String downloadUrl) {
        // A result that arrives after the fragment has left its activity is dropped.
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            // The same popup shown before the request is passed on, so the task dismisses that
            // exact instance.
            activity.runOnUiThread(new LoadingDismissTask(this.popup, isVideo, this.fragment, downloadUrl));
        }
        return Unit.INSTANCE;
    }
}
