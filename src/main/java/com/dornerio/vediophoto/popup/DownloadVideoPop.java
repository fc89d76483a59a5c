/*
 * Popup for picking a video quality and starting a download, with room for a native ad. showForUrl
 * stores the URL, inflates pop_download_video and shows the window. onViewCreated then wires the
 * close button, a two-column quality grid, the ad container and the download button. onDismiss
 * releases any native ad held in nativeAd.
 */
package com.dornerio.vediophoto.popup;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.HdAdapter;

import com.dornerio.vediophoto.R;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import listener.AdResultCallback;
import listener.PopClickListener;

import razerdp.basepopup.BasePopupWindow;

import app.ads2.AdSource;
import app.ads2.AdUtils;
import app.ads2.UtilsKt;

public final class DownloadVideoPop extends BasePopupWindow {
    /**
     * Takes a String; not assigned anywhere in this class.
     */
    public Function1<? super String, Unit> resultCallback;
    public final Activity activity;
    public final List<String> qualities;
    public NativeAd nativeAd;
    public String videoUrl;

    public DownloadVideoPop(Activity activity) {
        super(activity);
        this.activity = activity;
        // Fixed single-entry list, so the grid shows the one quality 720P.
        this.qualities = CollectionsKt.listOf("720P");
        this.videoUrl = "";
    }

    @Override
    public void onViewCreated(View contentView) {
        // Close button
        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        // Both buttons share PopClickListener and are told apart by the second argument: 0 for
        // this close button, 1 for download.
        ivClose.setOnClickListener(new PopClickListener(this, 0));

        // RecyclerView for quality selection
        RecyclerView rcView = contentView.findViewById(R.id.rc_view);
        HdAdapter adapter = new HdAdapter(contentView.getContext(), qualities);
        rcView.setLayoutManager(new GridLayoutManager(contentView.getContext(), 2));
        rcView.setAdapter(adapter);

        // Ad Layout
        FrameLayout adLayout = contentView.findViewById(R.id.layout_content);
        // The callback receives this popup and the FrameLayout meant for the ad result.
        AdUtils.INSTANCE.getResultData(AdSource.fbdPqf, new AdResultCallback(this, adLayout));

        // Download button
        TextView tvDownload = contentView.findViewById(R.id.tv_download);
        UtilsKt.applyRoundCorners(tvDownload, 24.0F);
        tvDownload.setOnClickListener(new PopClickListener(this, 1));
    }

    @Override
    public void onDismiss() {
        NativeAd ad = nativeAd;
        // Null when no ad was stored, in which case nothing is released.
        if (ad != null) {
            ad.destroy();
        }
    }

    public final void showForUrl(String url) {
        // Stored before the content is inflated and shown, so it is already set when the view
        // callbacks run.
        videoUrl = url;

        // Inflate the popup content
        setContentView(R.layout.pop_download_video);
        showPopupWindow();
    }
}
