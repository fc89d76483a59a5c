package ui;

import androidx.lifecycle.Observer;

import androidx.databinding.ObservableInt;

import kotlin.jvm.internal.Intrinsics;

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
                Integer page = (Integer) data;
                Intrinsics.checkNotNull(activity, "");
                ObservableInt currentPage = activity.getViewModel().currentPage;
                Intrinsics.checkNotNullExpressionValue(page, "");
                currentPage.set(page);
                ((PagerLayoutBinding) activity.getBinding()).viewPager.setCurrentItem(page);
                break;
            }
            case 1: {
                MainActivity activity2 = (MainActivity) target;
                Integer page2 = (Integer) data;
                Intrinsics.checkNotNull(activity2, "");
                ObservableInt currentPage2 = activity2.getViewModel().currentPage;
                Intrinsics.checkNotNullExpressionValue(page2, "");
                currentPage2.set(page2);
                (((DrawerHomeBinding) activity2.getBinding())).viewPager.setCurrentItem(page2);

                Analytics appInstance;
                String category;
                if (page2.intValue() == 0) {
                    appInstance = Analytics.INSTANCE;
                    category = "";
                } else if (page2.intValue() != 2) {
                    break;
                } else {
                    appInstance = Analytics.INSTANCE;
                    category = "download_manage";
                }
                appInstance.logEvent(category);
                break;
            }
            case 2: {
                UrlFragment fragment = (UrlFragment) target;
                Integer p = (Integer) data;
                Intrinsics.checkNotNull(fragment, "");
                if (p == null || p.intValue() != 0 || fragment.getFirstVisit())
                    fragment.setFirstVisit(false);
                else
                    fragment.updateAd();
                break;
            }
        }
    }
}
