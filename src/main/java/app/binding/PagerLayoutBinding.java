/*
 * Holds the icon, top bar and ViewPager2 of a paged screen, and the PageState whose page index a
 * subclass reflects in its tabs.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import viewmodel.PageState;

public abstract class PagerLayoutBinding extends ViewDataBinding {

    /**
     * Set this through setViewModel so the subclass marks itself dirty and rebinds. A direct write
     * skips that.
     */
    public PageState viewModel;

    public final AppCompatImageView icon;

    public final View topBar;

    public final ViewPager2 viewPager;

    public PagerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView icon,
                              LinearLayout layoutContent, View topBar, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);

        this.icon = icon;
        this.topBar = topBar;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(PageState viewModel);

}
