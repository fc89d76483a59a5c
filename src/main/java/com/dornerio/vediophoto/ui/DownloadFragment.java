/*
 * Shows a list of downloads whose contents come from AdStore.INSTANCE.getDownloadCopies(). That
 * list is resubmitted to the adapter's differ on setup, on each resume, and on each
 * DownloadEventBus event that arrives while the fragment is visible. setupViews registers with
 * EventBus and builds the adapter, and onDestroy undoes both, so setupViews must run before
 * anything calls getAdapter(). Tapping an item launches a lifecycle-scoped coroutine for that
 * bean, and openPreview starts PreviewVideoActivity for a bean.
 */
package com.dornerio.vediophoto.ui;

import android.content.Intent;

import androidx.annotation.Keep;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;

import app.download.DownloadAdapter;
import base.BaseFragment;
import app.ads2.AdStore;
import app.binding.RecyclerBinding;
import pages.DownloadLoadCoroutine;
import viewmodel.PageState;

import com.dornerio.vediophoto.bean.DownloadBean;
import com.dornerio.vediophoto.bean.DownloadEventBus;
import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class DownloadFragment extends BaseFragment {
    /**
     * Null until setupViews assigns it.
     */
    public DownloadAdapter adapter;
    public NativeAd nativeAd;
    /**
     * Zero counts as never loaded, and onResume then always launches a reload.
     */
    public long lastLoadTime;
    /**
     * The store and the factory both come from the host activity. This PageState is therefore the
     * one held in the activity's store and is shared with anything else that asks that store for
     * PageState.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(PageState.class), new ActivityViewModelStoreProvider(this),
            new ActivityViewModelFactoryProvider(this));

    public static final void openPreview(DownloadFragment fragment, DownloadBean bean) {
        // The extras are keyed "url" and "id", and the receiving activity must read those same
        // keys.
        fragment.startActivity(new Intent(fragment.requireActivity(), PreviewVideoActivity.class)
                .putExtra("url", bean.getLocalUrl())
                .putExtra("id", bean.getTaskId()));
    }

    /**
     * Destroys the native ad if one is shown, then unregisters from EventBus to undo the
     * registration made in setupViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        EventBus.getDefault().unregister(this);
        // The adapter, made in setupViews, lives as long as the page.
        if (adapter != null) {
            // The adapter is still null here if setupViews never ran.
            adapter.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload the download list at most every 30 seconds
        if (lastLoadTime == 0L || (System.currentTimeMillis() - lastLoadTime) / 1000 > 30L) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new DownloadLoadCoroutine(this, null));
        }
        // This runs on every resume, even when no reload was launched.
        getAdapter().differ.submitList(AdStore.INSTANCE.getDownloadCopies());
    }

    @Override
    public ViewDataBinding createBinding() {
        return DataBindingUtil.inflate(getLayoutInflater(), com.dornerio.vediophoto.R.layout.fragment_download, null,
                false, null);
    }

    @Override
    public void setupViews() {
        // This must come before any DownloadEventBus delivery is expected, and onDestroy pairs it
        // with unregister.
        EventBus.getDefault().register(this);
        // On each tap, starts downloadAdCoroutine for the clicked bean in the fragment's lifecycle
        // scope, so the work is cancelled once that lifecycle is destroyed.
        final class ItemClickListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object item) {
                // The adapter must pass DownloadBean items, or this cast throws
                // ClassCastException.
                DownloadBean bean = (DownloadBean) item;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(DownloadFragment.this), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, (scope, cont) -> DownloadAdCoroutineKt.downloadAdCoroutine(DownloadFragment.this, bean, cont));
                return Unit.INSTANCE;
            }

            public ItemClickListener() {
                super(1);
            }
        }
        // The adapter is assigned before the next line reads it through getAdapter().
        adapter = new DownloadAdapter(requireContext(), new ItemClickListener());
        getAdapter().differ.submitList(AdStore.INSTANCE.getDownloadCopies());
        ((RecyclerBinding) getBinding()).setAdapter(getAdapter());
    }

    /**
     * MAIN delivery means submitList runs on the main thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public final void getDownloadProgress(DownloadEventBus data) {
        // Events that arrive while the fragment is not visible are dropped. onResume() resubmits the list
        // anyway.
        if (visible) {
            getAdapter().differ.submitList(AdStore.INSTANCE.getDownloadCopies());
        }
    }

    public final DownloadAdapter getAdapter() {
        // Returns null before setupViews has run.
        return adapter;
    }
}
