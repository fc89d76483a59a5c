/*
 * JzvdStd player whose replay text gets a ClickHandler, and whose startPlayback starts the video
 * at playbackPosition.
 */
package com.dornerio.vediophoto.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import ui.ClickHandler;

/**
 * The preview player; its replay control starts the video again from playbackPosition.
 */
public class PreView extends JzvdStd {
    public long playbackPosition;

    public PreView(Context context) {
        super(context);
    }

    public PreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        replayTextView.setOnClickListener(new ClickHandler(this));
    }

    public void startPlayback() {
        // seekToInAdvance is set before startVideo so the new start picks the position up.
        seekToInAdvance = playbackPosition;
        startVideo();
    }
}
