package app.ads2

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

// Clips the view to a rounded outline; radius in dp
fun applyRoundCorners(view: View, radius: Float) {
    val px = radius * view.resources.displayMetrics.density
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(v: View, outline: Outline) {
            outline.setRoundRect(0, 0, v.width, v.height, px)
        }
    }
    view.clipToOutline = true
}
