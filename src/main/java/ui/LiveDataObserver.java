/*
 * One LiveData observer for three screens, chosen by kind. Kinds 0 and 1 copy the observed page
 * index into the view model's currentPage and move the pager to it. Kind 1 also logs an analytics
 * event for pages 0 and 2. Kind 2 uses the page to decide whether UrlFragment refreshes its ad or
 * only clears its first-visit flag.
 */
package ui;

import androidx.lifecycle.Observer;

import app.ads2.Analytics;

import app.binding.DrawerHomeBinding;
import app.binding.PagerLayoutBinding;

import com.dornerio.vediophoto.ui.HowToDownloadActivity;
import com.dornerio.vediophoto.ui.MainActivity;
import com.dornerio.vediophoto.ui.UrlFragment;

public final class LiveDataObserver implements Observer {
    public final int kind;
    public final Object target;

    public LiveDataObserver(HowToDownloadActivity activity) {
        kind = 0; target = activity;
    }

    public LiveDataObserver(MainActivity activity) {
        kind = 1; target = activity;
    }

    public LiveDataObserver(UrlFragment fragment) {
        kind = 2; target = fragment;
    }

    @Override
    public final void onChanged(Object data) {
        switch (kind) {
            case 0: {
                HowToDownloadActivity activity = (HowToDownloadActivity) target;
                // Kinds 0 and 1 assume a non-null page, because unboxing null for setCurrentItem
                // throws NullPointerException.
                Integer page = (Integer) data;
                activity.getViewModel().currentPage.set(page);
                ((PagerLayoutBinding) activity.getBinding()).viewPager.setCurrentItem(page);
                break;
            }
            case 1: {
                MainActivity activity = (MainActivity) target;
                Integer page = (Integer) data;
                activity.getViewModel().currentPage.set(page);
                ((DrawerHomeBinding) activity.getBinding()).viewPager.setCurrentItem(page);

                String category;
                // Page 0 logs with an empty category and page 2 logs "download_manage". Any other
                // page, e.g. 1, breaks before logging.
                if (page.intValue() == 0) {
                    category = "";
                } else if (page.intValue() != 2) {
                    break;
                } else {
                    category = "download_manage";
                }
                Analytics.logEvent(category);
                break;
            }
            case 2: {
                UrlFragment fragment = (UrlFragment) target;
                Integer page = (Integer) data;
                // A null or non-zero page clears firstVisit, and so does page 0 on a first visit.
                // Page 0 with the flag already cleared calls updateAd. For example, pages 0, 1, 0
                // clear the flag twice and then refresh the ad.
                if (page == null || page.intValue() != 0 || fragment.getFirstVisit())
                    fragment.setFirstVisit(false);
                else
                    fragment.updateAd();
                break;
            }
        }
    }
}
