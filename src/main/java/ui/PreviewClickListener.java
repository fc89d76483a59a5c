package ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import app.ads.Preconditions;

import app.ads2.DownloadManager;
import app.ads2.UtilsKt;

import com.dornerio.vediophoto.ui.PreviewVideoActivity;

import extensions.ResultUtils;

import java.io.File;

import xa.ResultHelper;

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
                int requestCode = PreviewVideoActivity.REQUEST_CODE;
                Preconditions.checkNotNull(activity, "");
                activity.showAd();
                break;
            }
            case 1: {
                PreviewVideoActivity activity = this.activity;
                int requestCode2 = PreviewVideoActivity.REQUEST_CODE;
                Preconditions.checkNotNull(activity, "");
                DownloadManager appInstance = DownloadManager.INSTANCE;
                long taskId = activity.getIntent().getLongExtra("", 0L);
                appInstance.removeTask(taskId);
                activity.showAd();
                break;
            }
            // share
            case 2:
                PreviewVideoActivity activity3 = this.activity;
                int requestCode3 = PreviewVideoActivity.REQUEST_CODE;
                Preconditions.checkNotNull(activity3, "");
                File videoFile = new File(activity3.url);
                if (!videoFile.exists()) {
                    UtilsKt.showToast("Shared file does not exist");
                    return;
                }

                String toastMsg = "shared error";
                Object result;
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    if (Build.VERSION.SDK_INT >= 24) {
                        PreviewVideoActivity context = activity3;
                        String authority = "com.dornerio.vediophoto" + ".fileProvider";
                        Uri uri = FileProvider.a(context, authority).b(videoFile);
                        Preconditions.checkNotNullExpressionValue(uri, "getUriForFile(\n                        this,\n                        \"${BuildConfig.APPLICATION_ID}.fileProvider\",\n                        file\n                    )");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.addFlags(1);
                    } else {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
                    }
                    intent.setType("*/*");
                    intent.setFlags(0x10000000);
                    intent.addFlags(1);
                    activity3.startActivity(Intent.createChooser(intent, "share files"));

                    result = xa.l_2.a;
                } catch (Throwable th) {
                    result = ResultUtils.createFailure(th);
                }
                Throwable exception = ResultHelper.exceptionOrNull(result);
                if (exception != null) {
                    UtilsKt.showToast(toastMsg);
                }
                break;
        }
    }
}
