/*
 * Action 1 hands the pop's videoUrl to its resultCallback, if set, before dismissing; other
 * actions only dismiss.
 */
package listener

import android.view.View
import com.dornerio.vediophoto.popup.DownloadVideoPop

class PopClickListener(private val pop: DownloadVideoPop, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (action == 1) pop.resultCallback?.invoke(pop.videoUrl)
        pop.dismiss()
    }
}
