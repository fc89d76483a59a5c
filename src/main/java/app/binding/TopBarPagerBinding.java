/*
 * Binds a top bar with two tabs, left and right, to the page index in a PageState's currentPage.
 * setViewModel and changes to the observed ObservableInt set bits in dirtyFlags and request a
 * rebind. executeBindings snapshots and clears those bits under the lock, then shows the selected
 * tab's divider and white title and dims the other tab. Taps on the tab layouts reach handleClick
 * through ClickAction ids 1 and 2 and call selectPage with 0 or 1.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.viewpager2.widget.ViewPager2;

import app.click.ClickAction;
import app.click.ClickAction.ClickCallback;
import viewmodel.PageState;

import com.dornerio.vediophoto.R;

public class TopBarPagerBinding extends PagerLayoutBinding implements ClickCallback {

    /**
     * Gives these four view ids fixed slots 7 to 10 in the 11-entry bindings array.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.top_bar, 7);
        VIEW_IDS.put(R.id.iv_left, 8);
        VIEW_IDS.put(R.id.layout_content, 9);
        VIEW_IDS.put(R.id.view_pager, 10);
    }

    public final View dividerLeft;
    public final View dividerRight;
    public final View.OnClickListener leftClick;
    public final LinearLayout layoutLeft;
    public final LinearLayout layoutRight;
    public final View.OnClickListener rightClick;
    public final AppCompatTextView titleLeft;
    public final AppCompatTextView titleRight;
    /**
     * The -1 holds only until the constructor body sets the first-binding bit.
     */
    public long dirtyFlags = -1;

    public TopBarPagerBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is the array size: slot 0 is the root, slots 1 to 6 the tab views, slots 7 to 10 the
        // ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, VIEW_IDS));
    }

    private TopBarPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 matches the single observed field, handled in onFieldChange as localFieldId 0.
        super(bindingComponent, root, 1, (AppCompatImageView) bindings[8],
                (LinearLayout) bindings[9], (View) bindings[7], (ViewPager2) bindings[10]);
        // Slots 1 to 3 hold the left layout, title and divider; slots 4 to 6 hold the right ones.
        this.dividerLeft = (View) bindings[3];
        this.dividerLeft.setTag(null);
        this.dividerRight = (View) bindings[6];
        this.dividerRight.setTag(null);
        this.layoutLeft = (LinearLayout) bindings[1];
        this.layoutLeft.setTag(null);
        this.layoutRight = (LinearLayout) bindings[4];
        this.layoutRight.setTag(null);
        this.titleLeft = (AppCompatTextView) bindings[2];
        this.titleLeft.setTag(null);
        this.titleRight = (AppCompatTextView) bindings[5];
        this.titleRight.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under R.id.dataBinding so it can be found from the view.
        root.setTag(R.id.dataBinding, this);
        // These ids come back as sourceId in handleClick: 1 selects page 0 and 2 selects page 1.
        this.leftClick = new ClickAction(this, 1);
        this.rightClick = new ClickAction(this, 2);
        synchronized (this) {
            // 0x4 marks the first binding, so the first executeBindings() pass also attaches the tab
            // click listeners.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits with 0x4, which reaches every branch of executeBindings.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 4, the view model, is accepted; other ids return false.
        if (variableId != 4) return false;
        setViewModel((PageState) variable);
        return true;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the currentPage observable registered in executeBindings.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelState((ObservableInt) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelState(ObservableInt ViewModelState, int fieldId) {
        // fieldId 0 is the whole-value change ObservableInt reports. Returning true lets the
        // library schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(PageState ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x2 makes the next executeBindings() re-read viewModel.currentPage.
            dirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that variable id 4 changed.
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear form one locked step, so bits set during the pass survive for the
            // next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final PageState viewModel = this.viewModel;

        ObservableInt localViewModelState = null;
        boolean rightSelected = false;
        boolean leftSelected = false;
        int titleRightColor = 0;
        int titleLeftColor = 0;
        int dividerRightVisibility = 0;
        int dividerLeftVisibility = 0;

        // 0x1: page observable changed, 0x2: view model replaced, 0x4: first binding
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    localViewModelState = viewModel.currentPage;
                }
                // Re-registering on each tab pass moves the listener to the current view model's
                // observable. A null value drops it.
                updateRegistration(0, localViewModelState);

                // With no view model or no currentPage, the index stays 0 and the left tab shows
                // as selected.
                int currentPosition = 0;
                if (localViewModelState != null) {
                    currentPosition = localViewModelState.get();
                }
                // Example: index 1 selects the right tab. Index 2 or higher selects neither, so
                // both dividers go INVISIBLE and both titles get white80.
                rightSelected = currentPosition == 1;
                leftSelected = currentPosition == 0;
                if ((dirtyFlags & 0x7L) != 0) {
                    if (rightSelected) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x7L) != 0) {
                    if (leftSelected) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    }
                }
            }


            // INVISIBLE rather than GONE keeps the divider's space, so the tabs don't shift.
            dividerRightVisibility = (rightSelected) ? View.VISIBLE : View.INVISIBLE;
            titleRightColor = (rightSelected) ? getColorFromResource(titleRight, R.color.white) : getColorFromResource(titleRight, R.color.white80);
            dividerLeftVisibility = (leftSelected) ? View.VISIBLE : View.INVISIBLE;
            titleLeftColor = (leftSelected) ? getColorFromResource(titleLeft, R.color.white) : getColorFromResource(titleLeft, R.color.white80);

        }
        // The tab listeners are final, so they are attached only on the first pass or after
        // invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.layoutLeft.setOnClickListener(leftClick);
            this.layoutRight.setOnClickListener(rightClick);
        }
        // Views are written only when the values above were computed, since the locals stay 0
        // otherwise.
        if ((dirtyFlags & 0x7L) != 0) {
            this.dividerLeft.setVisibility(dividerLeftVisibility);
            this.dividerRight.setVisibility(dividerRightVisibility);
            this.titleLeft.setTextColor(titleLeftColor);
            this.titleRight.setTextColor(titleRightColor);
        }
    }


    @Override
    public final void handleClick(int sourceId, View callerView) {
        boolean viewModelNotNull = false;


        // Taps with a null view model, or with any other sourceId, change nothing.
        switch (sourceId) {
            case 1: {
                final PageState viewModel = this.viewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.selectPage(0);
                }
                break;
            }
            case 2: {
                final PageState viewModel = this.viewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.selectPage(1);
                }
                break;
            }
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the first-binding 0x4, means a pass is pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
