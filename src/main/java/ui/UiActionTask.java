/*
 * A Runnable whose constructor picks one of three jobs. Type 0 opens a download's preview only
 * while the host MainActivity is resumed. Type 1 renders a native ad into a WebFragment's
 * layoutContent and keeps the handle in adBanner, with a WebAdRequester as the callback. Type 2
 * records a Provider in a TrackedSets under the lock of that TrackedSets.
 */
package ui;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.ads2.AdDisplayKt;

import app.binding.WebPageBinding;

import com.dornerio.vediophoto.bean.AdResultBean;
import com.dornerio.vediophoto.bean.DownloadBean;
import com.dornerio.vediophoto.ui.DownloadFragment;
import com.dornerio.vediophoto.ui.MainActivity;

import component.TrackedSets;

import java.util.Set;

import com.google.firebase.inject.Provider;

public final class UiActionTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public UiActionTask(DownloadFragment fragment, DownloadBean bean) {
        type = 0; target = fragment; payload = bean;
    }

    public UiActionTask(WebFragment fragment, AdResultBean bean) {
        type = 1; target = fragment; payload = bean;
    }

    public UiActionTask(TrackedSets sets, Provider ref) {
        type = 2; target = sets; payload = ref;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                DownloadFragment fragment = (DownloadFragment) target;
                DownloadBean bean = (DownloadBean) payload;
                // The host activity is cast to MainActivity, so another host throws
                // ClassCastException. If the activity is not resumed, the preview is skipped
                // without retrying.
                boolean resumed = ((MainActivity) fragment.requireActivity()).isResumed();
                if (resumed) {
                    DownloadFragment.openPreview(fragment, bean);
                }
                break;
            }
            case 1: {
                WebFragment fragment = (WebFragment) target;
                AdResultBean bean = (AdResultBean) payload;
                FragmentActivity activity = fragment.requireActivity();
                FrameLayout contentLayout = ((WebPageBinding) fragment.getBinding()).layoutContent;
                WebAdRequester onAdClick = new WebAdRequester(fragment);
                fragment.adBanner = AdDisplayKt.renderNativeAd(activity, contentLayout, bean, onAdClick);
                break;
            }
            case 2: {
                TrackedSets trackedSets = (TrackedSets) target;
                Provider ref = (Provider) payload;
                Object value = ref;
                // Locking the TrackedSets instance keeps the null check and the add atomic with
                // respect to other code that locks the same instance.
                synchronized (trackedSets) {
                    Set activeSet;
                    // While activeEntries is null, the Provider itself is queued in
                    // pendingEntries. Otherwise ref.get() is resolved inside the lock, and its
                    // value goes into activeEntries.
                    if (trackedSets.activeEntries == null) {
                        activeSet = trackedSets.pendingEntries;
                    } else {
                        activeSet = trackedSets.activeEntries;
                        value = ref.get();
                    }
                    activeSet.add(value);
                }
                break;
            }
            default:
        }
    }
}
