/*
 * Splash screen that animates a progress bar while it waits for the fbdKakd ad, then either shows
 * that ad or goes to MainActivity. The wait runs in lifecycleScope. When it ends, the ad is shown
 * only if the activity is resumed, and SplashAdCallback navigates once the ad is closed. If
 * navigation is due while the activity is not resumed, pendingNavigate is set and onResume does it
 * later. navigateToMain starts MainActivity only when it is not already open, and it always
 * finishes the splash.
 */
package com.dornerio.vediophoto.ui

import android.animation.ValueAnimator
import android.content.Intent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.dornerio.vediophoto.App
import com.dornerio.vediophoto.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import base.BaseActivity
import app.binding.ProgressBinding
import app.ads2.AdSource
import app.ads2.AdStore
import app.ads2.AdUtils
import app.ads2.showAd

/**
 * splash interface
 */
class SplashActivity : BaseActivity() {
    companion object {
        const val DEFAULT_COMPLETE_PROGRESS = 100
        const val DEFAULT_COMPLETE_TIME = 1000L
    }

    /**
     * navigate to main page if it is not already open.
     */
    fun navigateToMain() {
        if (!App.isActivityOpen(MainActivity::class.java)) {
            this.startActivity(Intent(this, MainActivity::class.java))
        }
        this.finish()
    }

    /**
     * Set when navigation was due while the screen was not resumed; read in onResume.
     */
    var pendingNavigate = false
    override fun createBinding(): ViewDataBinding {
        return DataBindingUtil.inflate(layoutInflater, R.layout.activity_splash, null, false)

    }

    /**
     * Same steps as navigateToMain, run when the wait or the ad ended while the screen was in the
     * background.
     */
    override fun onResume() {
        super.onResume()
        if (pendingNavigate) {
            if (!App.isActivityOpen(MainActivity::class.java)) {
                this.startActivity(Intent(this, MainActivity::class.java))
            }
            this.finish()
        }
    }


    override fun setupViews() {
        val valueAnimator = ValueAnimator.ofInt(0, DEFAULT_COMPLETE_PROGRESS)
        // 1000 × 10 gives a 10000 ms sweep from 0 to 100.
        valueAnimator.duration = DEFAULT_COMPLETE_TIME * 10
        valueAnimator.addUpdateListener(this.OnSplashUpdate())
        valueAnimator.start()

        lifecycleScope.launch {
            val placement = AdSource.fbdKakd
            // Suspends until the job returned by AdUtils.waitAdJob, called with 10000 and 1000,
            // completes; the ad lookup happens only after that.
            AdUtils.waitAdJob(DEFAULT_COMPLETE_TIME * 10, DEFAULT_COMPLETE_TIME, placement).join()
            val ad = AdStore.findAd(placement)
            delay(50)
            // handle ad or navigate based on ad data.
            if (ad != null && this@SplashActivity.isResumed)
                // The ad is used only while the screen is resumed; without it, navigation happens
                // now or is deferred through pendingNavigate.
                showAd(this@SplashActivity, ad, SplashAdCallback(this@SplashActivity))
            else
                if (this@SplashActivity.isResumed) this@SplashActivity.navigateToMain()
                else this@SplashActivity.pendingNavigate = true
        }
    }

    inner class OnSplashUpdate : ValueAnimator.AnimatorUpdateListener {
        /**
         * Copies the animator's current Int, from 0 to 100, into the progress bar on each frame.
         */
        override fun onAnimationUpdate(animation: ValueAnimator) {
            (binding as ProgressBinding).progressBar.progress = animation.animatedValue as Int
        }
    }

}
