/*
 * Plays a downloaded video from the url passed in the intent, with share, delete and back buttons.
 * Share and delete pass to PreviewClickListener with modes 2 and 1. Both the back button and the
 * system back key go through showAd. showAd shows the fbdLcm ad and leaves closing to
 * PreviewAdCallback, or finishes at once when no ad is loaded. Playback is released in onPause, so
 * the video does not keep playing after the screen leaves the foreground.
 */
package com.dornerio.vediophoto.ui

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import cn.jzvd.JZDataSource
import cn.jzvd.JZMediaSystem
import cn.jzvd.Jzvd
import com.bumptech.glide.Glide
import com.dornerio.vediophoto.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import base.BaseActivity
import app.binding.PreviewBinding
import app.ads2.AdSource
import app.ads2.AdStore
import app.ads2.showAd
import ui.PreviewClickListener

class PreviewVideoActivity : BaseActivity() {
    @JvmField var url = ""
    override fun createBinding(): ViewDataBinding {
        return DataBindingUtil.inflate(layoutInflater, R.layout.activity_preview_video, null, false)
    }

    override fun setupViews() {
        // A missing extra becomes an empty url, which is still passed to the player and to Glide.
        url = this.intent.getStringExtra("url") ?: ""
        (binding as PreviewBinding).preView.setUp(JZDataSource(url, ""), Jzvd.SCREEN_NORMAL, JZMediaSystem::class.java)
        Glide.with(this).load(url).into((binding as PreviewBinding).preView.posterImageView)
        (binding as PreviewBinding).ivShare.setOnClickListener(this.OnShare())
        (binding as PreviewBinding).ivLeft.setOnClickListener(this.OnBack())
        (binding as PreviewBinding).ivDelete.setOnClickListener(this.OnDelete())


    }

    inner class OnShare : (View) -> Unit {
        override fun invoke(v: View) {
            PreviewClickListener(this@PreviewVideoActivity, 2).onClick(v)
        }

    }

    inner class OnBack : (View) -> Unit {
        override fun invoke(v: View) {
            showAd()
        }
    }

    inner class OnDelete : (View) -> Unit {
        override fun invoke(v: View) {
            PreviewClickListener(this@PreviewVideoActivity, 1).onClick(v)
        }

    }


    /**
     * super is not called, so back never closes the screen directly; finish comes from showAd or
     * PreviewAdCallback.
     */
    override fun onBackPressed() {
        showAd()
    }

    /**
     * make sure to stop playing the video
     */
    override fun onPause() {
        super.onPause()
        Jzvd.releaseAllVideos()
    }

    /**
     * display ad
     */
    fun showAd() {
        // Runs in lifecycleScope, so the lookup and the delay are cancelled if the activity is
        // destroyed.
        lifecycleScope.launch {
            val adInter = AdStore.findAd(AdSource.fbdLcm)
            if (adInter != null) {
                // ad data is ready
                delay(50)
                // Checked after the 50 ms pause, so a screen that was paused meanwhile does not
                // get the ad.
                if (this@PreviewVideoActivity.isResumed)
                    showAd(this@PreviewVideoActivity, adInter, PreviewAdCallback(this@PreviewVideoActivity))
            } else {
                // ad is not loaded
                finish()
            }
        }
    }


}
