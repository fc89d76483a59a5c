/*
 * Hosts a pager with two fragments, UrlHowFragment and then WebHowFragment, bound to a PageState
 * view model held in the activity's own store. The constructor builds the page list and the view
 * model lazy. setupViews then binds the view model, attaches the adapter, and hands urlData
 * changes and icon clicks to helpers that receive the activity.
 */
package com.dornerio.vediophoto.ui;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewpager2.widget.ViewPager2;

import app.download.FragmentListAdapter;
import base.BaseActivity;
import app.binding.PagerLayoutBinding;
import ui.ClickHandler;
import ui.LiveDataObserver;
import ui.UrlHowFragment;
import ui.WebHowFragment;
import viewmodel.PageState;

import com.dornerio.vediophoto.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

/**
 * Two-page guide. Swiping is off, so pages change only through the view model's urlData.
 */
public final class HowToDownloadActivity extends BaseActivity {
    /**
     * Set in setupViews and wraps the pages list.
     */
    public FragmentListAdapter adapter;
    public final Lazy viewModel;
    public final List<Fragment> pages;

    @Override
    public ViewDataBinding createBinding() {
        return DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_how_to_download, null, false, null);
    }

    @Override
    public void setupViews() {
        ((PagerLayoutBinding) getBinding()).setViewModel(getViewModel());
        adapter = new FragmentListAdapter(this, pages);
        ((PagerLayoutBinding) getBinding()).viewPager.setUserInputEnabled(false);
        ViewPager2 pager = ((PagerLayoutBinding) getBinding()).viewPager;
        pager.setAdapter(adapter);
        // The activity is the lifecycle owner here, so updates stop reaching the observer once the
        // activity is destroyed.
        getViewModel().urlData.observe(this, new LiveDataObserver(this));
        ((PagerLayoutBinding) getBinding()).icon.setOnClickListener(new ClickHandler(this));
    }

    /**
     * Each activity instance creates its fragments once, here. Their list order is the pager
     * order: index 0 is the URL guide and index 1 is the web guide.
     */
    public HowToDownloadActivity() {
        HowToViewModelFactoryProvider factoryProvider = new HowToViewModelFactoryProvider(this);
        viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(PageState.class),
                new HowToViewModelStoreProvider(this), factoryProvider);
        List<Fragment> list = new ArrayList<>();
        list.add(new UrlHowFragment());
        list.add(new WebHowFragment());
        pages = list;
    }

    public final PageState getViewModel() {
        // The first call creates or fetches the PageState from the store. It needs the activity's
        // store, so it must not run before the activity is attached.
        return (PageState) viewModel.getValue();
    }
}
