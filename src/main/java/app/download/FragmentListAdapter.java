/*
 * Feeds a ViewPager2 from a given list of fragment instances. The page count is the list size, and
 * each position returns the stored instance.
 */
package app.download;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentListAdapter extends FragmentStateAdapter {
    public final List<Fragment> fragments;

    public FragmentListAdapter(FragmentActivity activity, List<Fragment> list) {
        super(activity);
        Intrinsics.checkNotNullParameter(list, "list");
        this.fragments = list;
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance, so no fragment is built here. A position outside the list
        // throws IndexOutOfBoundsException.
        return this.fragments.get(position);
    }

}
