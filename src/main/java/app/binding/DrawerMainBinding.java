/*
 * Binds a drawer layout whose three tabs (left, middle, right) mirror the page index held in a
 * PageState's currentPage. Setters and the observed ObservableInt set bits in dirtyFlags and call
 * requestRebind. executeBindings then snapshots and clears those bits under the lock, reads
 * currentPage, shows the selected tab's divider and gives its title full white. Tab taps go
 * through ClickAction objects back into handleClick, which calls selectPage on the view model. Any
 * later change to currentPage comes back through onFieldChange as bit 0x1.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.click.ClickAction;
import app.click.ClickAction.ClickCallback;
import viewmodel.PageState;

import com.dornerio.vediophoto.R;

public class DrawerMainBinding extends DrawerHomeBinding implements ClickCallback {

    /**
     * Gives these five view ids fixed slots 14 to 18 in the 19-entry array built by mapBindings.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.top_bar, 14);
        VIEW_IDS.put(R.id.layout_content, 15);
        VIEW_IDS.put(R.id.view_pager, 16);
        VIEW_IDS.put(R.id.layout_set_content, 17);
        VIEW_IDS.put(R.id.iv_right, 18);
    }

    public final View leftDivider;
    public final LinearLayout leftLayout;
    public final AppCompatTextView leftTitle;
    public final View middleDivider;
    public final LinearLayout middleLayout;
    public final AppCompatTextView middleTitle;
    public final View rightDivider;
    public final LinearLayout rightLayout;
    public final AppCompatTextView rightTitle;
    public final View.OnClickListener leftClick;
    public final View.OnClickListener middleClick;
    public final View.OnClickListener rightClick;
    /**
     * The -1 (all bits set) holds only until the constructor body replaces it with 8.
     */
    public long dirtyFlags = -1;

    public DrawerMainBinding(DataBindingComponent bindingComponent, View root) {
        // 19 is the size of the bindings array: one slot per mapped view, 0 to 18.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, VIEW_IDS));
    }

    private DrawerMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the DrawerLayout, so the drawer is this layout's root. The 1 matches the
        // single observed field handled in onFieldChange.
        super(bindingComponent, root, 1,
                (ImageView) bindings[18], (AppCompatImageView) bindings[1], (LinearLayout) bindings[15],
                (DrawerLayout) bindings[0], (ConstraintLayout) bindings[17], (View) bindings[14],
                (TextView) bindings[13], (TextView) bindings[11], (TextView) bindings[12],
                (ViewPager2) bindings[16]);
        // Clearing the tags removes the markers mapBindings read, so they stay off the live views.
        this.ivLeft.setTag(null);
        this.drawer.setTag(null);
        this.rightDivider = (View) bindings[10];
        this.rightDivider.setTag(null);
        this.leftLayout = (LinearLayout) bindings[2];
        this.leftLayout.setTag(null);
        this.leftTitle = (AppCompatTextView) bindings[3];
        this.leftTitle.setTag(null);
        this.leftDivider = (View) bindings[4];
        this.leftDivider.setTag(null);
        this.middleLayout = (LinearLayout) bindings[5];
        this.middleLayout.setTag(null);
        this.middleTitle = (AppCompatTextView) bindings[6];
        this.middleTitle.setTag(null);
        this.middleDivider = (View) bindings[7];
        this.middleDivider.setTag(null);
        this.rightLayout = (LinearLayout) bindings[8];
        this.rightLayout.setTag(null);
        this.rightTitle = (AppCompatTextView) bindings[9];
        this.rightTitle.setTag(null);
        this.titleView.setTag(null);
        this.leftTitleView.setTag(null);
        this.rightTitleView.setTag(null);
        // Stores this binding on the root under R.id.dataBinding so it can be looked up from the
        // view later.
        root.setTag(R.id.dataBinding, this);
        // The ids 1, 2 and 3 come back as sourceId in handleClick, mapping left, middle and right
        // to pages 0, 1 and 2.
        this.middleClick = new ClickAction(this, 2);
        this.rightClick = new ClickAction(this, 3);
        this.leftClick = new ClickAction(this, 1);
        synchronized (this) {
            // 0x8 marks the first binding. It drives the tab state, the shared listener and the
            // per-tab listeners on the first executeBindings() pass.
            dirtyFlags = 8L;
        }
        // Schedules executeBindings rather than running it here, so the views are filled on the
        // next pass.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs the flags. 0x8 alone reaches every branch of executeBindings,
        // so no pending bit is lost.
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 2 and 4 select the click listener and the view model. Any other id returns false to
        // tell the caller the variable isn't held here.
        if (variableId == 2) setClickListener((View.OnClickListener) variable);
        else if (variableId == 4) setViewModel((PageState) variable);
        else return false;
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the ObservableInt registered by updateRegistration(0, ...) in
        // executeBindings.
        switch (localFieldId) {
            case 0: {
                return onChangeHomeStateViewModel((ObservableInt) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeHomeStateViewModel(ObservableInt HomeStateViewModel, int fieldId) {
        // fieldId 0 is the whole-value change ObservableInt reports. Returning true lets the
        // library schedule a rebind, and other field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding that variable id 2 changed before the rebind is
        // queued.
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setViewModel(PageState ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x2 makes the next executeBindings() re-read viewModel.currentPage and recolour the
            // tabs.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copy and reset happen together under the lock. A bit set by a setter after the reset
        // stays for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reading each field once keeps this pass consistent even if a setter swaps it meanwhile.
        final PageState viewModel = this.viewModel;
        final View.OnClickListener clickListener = this.clickListener;

        ObservableInt localViewModelState = null;
        boolean middleSelected = false;
        boolean rightSelected = false;
        boolean leftSelected = false;
        int leftDividerVisibility = 0;
        int middleDividerVisibility = 0;
        int rightDividerVisibility = 0;
        int leftTitleColor = 0;
        int middleTitleColor = 0;
        int rightTitleColor = 0;

        // 0x1: page observable changed, 0x2: view model replaced, 0x4: click listener replaced, 0x8: first binding
        if ((dirtyFlags & 0xbL) != 0) {


            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    localViewModelState = viewModel.currentPage;
                }
                // Re-registers slot 0 on each tab pass so listening follows the current view
                // model's currentPage. A null value drops the registration.
                updateRegistration(0, localViewModelState);

                // A null view model or null currentPage leaves the index at 0, so the left tab
                // shows as selected.
                int currentPosition = 0;
                if (localViewModelState != null) {
                    currentPosition = localViewModelState.get();
                }
                // Example: index 2 sets only rightSelected. An index outside 0 to 2, such as 5,
                // selects no tab, so all three dividers hide and all titles get white80.
                middleSelected = currentPosition == 1;
                rightSelected = currentPosition == 2;
                leftSelected = currentPosition == 0;
                if ((dirtyFlags & 0xbL) != 0) {
                    if (middleSelected) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0xbL) != 0) {
                    if (rightSelected) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xbL) != 0) {
                    if (leftSelected) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                    }
                }
            }


            // INVISIBLE keeps the divider's space in the layout, so the tabs don't shift when the
            // selection moves.
            middleDividerVisibility = (middleSelected) ? View.VISIBLE : View.INVISIBLE;
            // The selected title gets R.color.white and the others R.color.white80, each resolved
            // through its own view.
            middleTitleColor = (middleSelected) ? getColorFromResource(middleTitle, R.color.white) : getColorFromResource(middleTitle, R.color.white80);
            rightDividerVisibility = (rightSelected) ? View.VISIBLE : View.INVISIBLE;
            rightTitleColor = (rightSelected) ? getColorFromResource(rightTitle, R.color.white) : getColorFromResource(rightTitle, R.color.white80);
            leftDividerVisibility = (leftSelected) ? View.VISIBLE : View.INVISIBLE;
            leftTitleColor = (leftSelected) ? getColorFromResource(leftTitle, R.color.white) : getColorFromResource(leftTitle, R.color.white80);

        }
        // The shared listener is reapplied only when it was replaced (0x4) or on the first pass
        // (0x8). A null listener is applied as is.
        if ((dirtyFlags & 0xcL) != 0) {
            this.ivLeft.setOnClickListener(clickListener);
            this.titleView.setOnClickListener(clickListener);
            this.leftTitleView.setOnClickListener(clickListener);
            this.rightTitleView.setOnClickListener(clickListener);
        }
        // The tab views are written only on passes that computed the values above; otherwise the
        // locals would still hold 0.
        if ((dirtyFlags & 0xbL) != 0) {
            this.rightDivider.setVisibility(rightDividerVisibility);
            this.leftTitle.setTextColor(leftTitleColor);
            this.leftDivider.setVisibility(leftDividerVisibility);
            this.middleTitle.setTextColor(middleTitleColor);
            this.middleDivider.setVisibility(middleDividerVisibility);
            this.rightTitle.setTextColor(rightTitleColor);
        }
        // The per-tab ClickActions are final, so they are attached only on the first pass or after
        // invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            this.leftLayout.setOnClickListener(leftClick);
            this.middleLayout.setOnClickListener(middleClick);
            this.rightLayout.setOnClickListener(rightClick);
        }
    }


    @Override
    public final void handleClick(int sourceId, View callerView) {
        boolean viewModelNotNull = false;


        // A tap with no view model is dropped, and an unknown sourceId does nothing.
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
            case 3: {
                final PageState viewModel = this.viewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.selectPage(2);
                }
                break;
            }
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the constructor's 0x8 until the first
            // executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
