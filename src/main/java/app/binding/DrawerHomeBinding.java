/*
 * Holds the views of a drawer screen with a title bar and a ViewPager2, plus a click listener and
 * a PageState that concrete bindings push into those views. Subclasses map the views and implement
 * the two setters so that a change marks the binding dirty and schedules a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import viewmodel.PageState;

public abstract class DrawerHomeBinding extends ViewDataBinding {

    /**
     * Set this through setClickListener. In DrawerMainBinding a direct write skips the dirty bit,
     * so the views keep the old listener until a later pass reapplies it.
     */
    public View.OnClickListener clickListener;

    public final AppCompatImageView ivLeft;

    public final DrawerLayout drawer;

    /**
     * Receives the rootView ConstraintLayout argument, not the _root view handed to the
     * superclass.
     */
    public final ConstraintLayout root;

    public final View topBarView;

    public final TextView titleView, leftTitleView, rightTitleView;

    public final ViewPager2 viewPager;

    /**
     * Set this through setViewModel so the subclass can re-read currentPage. A direct write is not
     * seen until a later rebind.
     */
    public PageState viewModel;

    public DrawerHomeBinding(Object _bindingComponent,
                             View _root,
                             int _localFieldCount,
                             ImageView ivRight,
                             AppCompatImageView ivLeft,
                             LinearLayout layoutContent,
                             DrawerLayout drawer,
                             ConstraintLayout rootView,
                             View topBarView,
                             TextView title,
                             TextView leftTitle,
                             TextView rightTitle,
                             ViewPager2 viewPager) {

        super(_bindingComponent, _root, _localFieldCount);

        this.ivLeft = ivLeft;
        this.drawer = drawer;
        root = rootView;
        this.topBarView = topBarView;
        titleView = title;
        leftTitleView = leftTitle;
        rightTitleView = rightTitle;
        this.viewPager = viewPager;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setViewModel(PageState viewModel);
}
