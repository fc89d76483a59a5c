/*
 * Hosts a three-page pager with a PageState view model in the activity's store. DownloadFragment
 * also reaches that same PageState through its activity-scoped providers. setupViews binds the
 * view model, attaches the adapter, and widens the root to the screen width. It then hands urlData
 * changes and clicks to helpers that receive the activity.
 */
package com.dornerio.vediophoto.ui;

import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewpager2.widget.ViewPager2;

import app.download.FragmentListAdapter;
import base.BaseActivity;
import app.binding.DrawerHomeBinding;
import ui.ClickHandler;
import ui.LiveDataObserver;
import ui.WebFragment;
import viewmodel.PageState;

import com.dornerio.vediophoto.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

/**
 * Three-page home screen. Swiping is disabled, so urlData alone decides which page shows.
 */
public final class MainActivity extends BaseActivity {
    public FragmentListAdapter adapter;
    public final Lazy viewModel;
    public final List<Fragment> pages;

    @Override
    public ViewDataBinding createBinding() {
        return DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_main, null, false, null);
    }

    @Override
    public void setupViews() {
        ((DrawerHomeBinding) getBinding()).setViewModel(getViewModel());
        // Set in setupViews and wraps the pages list built in the constructor.
        adapter = new FragmentListAdapter(this, pages);
        ViewPager2 pager = ((DrawerHomeBinding) getBinding()).viewPager;
        pager.setAdapter(adapter);
        // Stretch the view to the full screen width
        ViewGroup.LayoutParams layoutParams = ((DrawerHomeBinding) getBinding()).root.getLayoutParams();
        // The width is read once here, so it is fixed at the display width seen during setupViews.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        ((DrawerHomeBinding) getBinding()).root.setLayoutParams(layoutParams);
        ((DrawerHomeBinding) getBinding()).viewPager.setUserInputEnabled(false);
        // The activity is the lifecycle owner, so the observer only gets updates while the
        // activity is alive.
        getViewModel().urlData.observe(this, new LiveDataObserver(this));
        ((DrawerHomeBinding) getBinding()).setClickListener(new ClickHandler(this));
    }

    /**
     * Pages are built in the constructor, and their list order is the pager's page order: 0 is
     * UrlFragment, 1 is WebFragment and 2 is DownloadFragment.
     */
    public MainActivity() {
        MainViewModelFactoryProvider factoryProvider = new MainViewModelFactoryProvider(this);
        viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(PageState.class),
                new MainViewModelStoreProvider(this), factoryProvider);
        List<Fragment> list = new ArrayList<>();
        list.add(new UrlFragment());
        list.add(new WebFragment());
        list.add(new DownloadFragment());
        pages = list;
    }

    public final PageState getViewModel() {
        // The first read creates or fetches PageState from the activity's store, so it must not
        // run before the activity is attached.
        return (PageState) viewModel.getValue();
    }
}
