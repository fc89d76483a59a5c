package ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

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
                PreviewVideoActivity activity = this.activity;
                Intrinsics.checkNotNull(activity, "");
                activity.showAd();
                break;
            }
            case 1: {
                PreviewVideoActivity activity = this.activity;
                Intrinsics.checkNotNull(activity, "");
                DownloadManager appInstance = DownloadManager.INSTANCE;
                long taskId = activity.getIntent().getLongExtra("id", 0L);
                appInstance.removeTask(taskId);
                activity.showAd();
                break;
            }
            // share
            case 2:
                PreviewVideoActivity activity3 = this.activity;
                Intrinsics.checkNotNull(activity3, "");
                File videoFile = new File(activity3.url);
                if (!videoFile.exists()) {
                    UtilsKt.showToast("Shared file does not exist");
                    return;
                }

                String toastMsg = "shared error";
                Object result;
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        PreviewVideoActivity context = activity3;
                        String authority = "com.dornerio.vediophoto" + ".fileProvider";
                        Uri uri = FileProvider.getUriForFile(context, authority, videoFile);
                        Intrinsics.checkNotNullExpressionValue(uri, "getUriForFile(\n                        this,\n                        \"${BuildConfig.APPLICATION_ID}.fileProvider\",\n                        file\n                    )");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
                    }
                    intent.setType("*/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity3.startActivity(Intent.createChooser(intent, "share files"));

                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
                Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                if (exception != null) {
                    UtilsKt.showToast(toastMsg);
                }
                break;
        }
    }
}
