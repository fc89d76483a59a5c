/*
 * One click listener shared by several screens, with the constructor choosing kind. Kind 0
 * finishes HowToDownloadActivity and kind 2 finishes WebActivity. Kind 1 routes MainActivity menu
 * clicks by view id: it opens the drawer, starts another activity, or offers an email chooser.
 * Kind 3 sets PreView's playbackPosition to 1 and starts playback.
 */
package ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import app.binding.DrawerHomeBinding;

import com.dornerio.vediophoto.App;
import com.dornerio.vediophoto.R;
import com.dornerio.vediophoto.ui.HowToDownloadActivity;
import com.dornerio.vediophoto.ui.MainActivity;
import com.dornerio.vediophoto.ui.WebActivity;
import com.dornerio.vediophoto.view.PreView;

import java.util.List;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Fixed by the constructor used. The cast of target in onClick depends on it.
     */
    public final int kind;
    public final Object target;

    public ClickHandler(HowToDownloadActivity activity) {
        kind = 0; target = activity;
    }

    public ClickHandler(MainActivity activity) {
        kind = 1; target = activity;
    }

    public ClickHandler(WebActivity activity) {
        kind = 2; target = activity;
    }

    public ClickHandler(PreView preView) {
        kind = 3; target = preView;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                HowToDownloadActivity activity = (HowToDownloadActivity) target;
                activity.finish();
                break;
            case 1: {
                MainActivity mainActivity = (MainActivity) target;
                int viewId = view.getId();
                Intent chooser = null;
                // Clicks on view ids not listed here return without doing anything.
                switch (viewId) {
                    case R.id.iv_set: {
                        DrawerLayout drawer = ((DrawerHomeBinding) mainActivity.getBinding()).drawer;
                        // Opens the drawer from the left edge and returns early, so no activity is
                        // started.
                        drawer.openDrawer(Gravity.LEFT);
                        return;
                    }
                    case R.id.tv_download:
                        // tv_download and tv_agreement only build the intent here. They fall
                        // through to the shared startActivity call after the switch.
                        chooser = new Intent(mainActivity, HowToDownloadActivity.class);
                        break;
                    case R.id.tv_us: {
                        // The mailto URI carries an empty address.
                        String mailTo = "mailto:" + "";
                        Uri uri = Uri.parse(mailTo);

                        PackageManager pm = App.getInstance().getPackageManager();
                        Intent query = new Intent(Intent.ACTION_SEND, uri);
                        // Lists the activities that handle ACTION_SEND for the URI. hasMailApp
                        // becomes true if any of them belongs to a package with a launch intent.
                        // The loop has no break, so it checks every entry.
                        List<ResolveInfo> resInfo = pm.queryIntentActivities(query, 0);
                        boolean hasMailApp = false;
                        for (ResolveInfo info : resInfo) {
                            String pkgName = info.activityInfo.packageName;
                            if (pm.getLaunchIntentForPackage(pkgName) != null) {
                                hasMailApp = true;
                            }
                        }
                        if (hasMailApp) {
                            Intent intent = new Intent(Intent.ACTION_SEND, uri);
                            intent.putExtra(Intent.EXTRA_CC, new String[]{});
                            intent.putExtra(Intent.EXTRA_SUBJECT, "");
                            intent.putExtra(Intent.EXTRA_TEXT, "");
                            chooser = Intent.createChooser(intent, "Contact us");
                            if (chooser != null) {
                                // The chooser is started from the application context rather than
                                // an activity, and Android requires FLAG_ACTIVITY_NEW_TASK for
                                // that.
                                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                App.getInstance().startActivity(chooser);
                                return;
                            }
                        }

                        // handle no email client
                        String text = "Contact us by email:" + "";
                        Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    case R.id.tv_agreement:
                        chooser = new Intent(mainActivity, WebActivity.class);
                        break;
                    default:
                        return;
                }
                mainActivity.startActivity(chooser);
                break;
            }
            case 2: {
                WebActivity activity2 = (WebActivity) target;
                activity2.finish();
                break;
            }
            case 3: {
                PreView preView = (PreView) target;
                // The position is set to 1 before startPlayback is called.
                preView.playbackPosition = 1L;
                preView.startPlayback();
                break;
            }
        }
    }
}
