/*
 * A Runnable whose constructor picks one of two jobs. Type 0 renders a native ad into a
 * DownloadFragment's content layout and keeps the returned handle in the fragment's nativeAd. Type
 * 1 delivers a Firebase Event to the EventHandler held as a map entry's key.
 */
package ui;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.ads2.AdDisplayKt;

import app.binding.RecyclerBinding;

import com.dornerio.vediophoto.bean.AdResultBean;
import com.dornerio.vediophoto.ui.DownloadFragment;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.Map;

public final class AdTaskRunnable implements Runnable {
    /**
     * Set only by the constructors. The casts in run rely on it matching the kinds of target and
     * payload.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public AdTaskRunnable(DownloadFragment fragment, AdResultBean bean) {
        type = 0; target = fragment; payload = bean;
    }

    public AdTaskRunnable(Map.Entry entry, Event event) {
        type = 1; target = entry; payload = event;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                DownloadFragment fragment = (DownloadFragment) target;
                AdResultBean bean = (AdResultBean) payload;
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when this runs.
                FragmentActivity activity = fragment.requireActivity();
                FrameLayout contentLayout = ((RecyclerBinding) fragment.getBinding()).contentLayout;
                // The callback given to the renderer is an AdInitLambda, which requests fresh ad
                // data for the same fragment when invoked.
                AdInitLambda onAdClick = new AdInitLambda(fragment);
                fragment.nativeAd = AdDisplayKt.renderNativeAd(activity, contentLayout, bean, onAdClick);
                break;
            }
            case 1: {
                Map.Entry entry = (Map.Entry) target;
                Event event = (Event) payload;
                ((EventHandler) entry.getKey()).handle(event);
                break;
            }
            default:
        }
    }
}
