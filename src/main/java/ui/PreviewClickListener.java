/*
 * Click listener for PreviewVideoActivity, with the action chosen at construction. Action 0 shows
 * an ad. Action 1 removes the download task named by the intent's "id" extra and then shows an ad.
 * Action 2 shares the file at the activity's url through a chooser, and reports a missing file or
 * any failure with a toast.
 */
package ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import app.ads2.DownloadManager;
import app.ads2.UtilsKt;

import com.dornerio.vediophoto.ui.PreviewVideoActivity;

import java.io.File;

public final class PreviewClickListener implements View.OnClickListener {
    public final int action;
    public final PreviewVideoActivity activity;

    public PreviewClickListener(PreviewVideoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                activity.showAd();
                break;
            }
            case 1: {
                // A missing extra gives 0, which is passed to removeTask unchanged.
                long taskId = activity.getIntent().getLongExtra("id", 0L);
                DownloadManager.INSTANCE.removeTask(taskId);
                activity.showAd();
                break;
            }
            // share
            case 2:
                File videoFile = new File(activity.url);
                // The file's existence is checked before any intent is built, so a missing file
                // only shows a toast.
                if (!videoFile.exists()) {
                    UtilsKt.showToast("Shared file does not exist");
                    return;
                }

                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        String authority = "com.dornerio.vediophoto" + ".fileProvider";
                        Uri uri = FileProvider.getUriForFile(activity, authority, videoFile);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
                    }
                    intent.setType("*/*");
                    // setFlags replaces every flag, including the read grant added above, so the
                    // next line adds it back.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(intent, "share files"));
                } catch (Throwable th) {
                    UtilsKt.showToast("shared error");
                }
                break;
        }
    }
}
