package app.download;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import app.ads.qp0;

public final class FragmentListAdapter extends FragmentStateAdapter {
    public final List<Fragment> fragments;

    public FragmentListAdapter(FragmentActivity activity, List<Fragment> list) {
        super(activity);
        qp0.h(list, "list");
        this.fragments = list;
    }

    /**
     * The page count is the size of the list given to the constructor. That list is held by
     * reference, so later changes to it change the count.
     */
    @Override
    public int c() {
        return this.fragments.size();
    }

}
