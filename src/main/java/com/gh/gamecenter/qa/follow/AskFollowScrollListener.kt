package com.gh.gamecenter.qa.follow

import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco

/**
 * Holds back the feed's images while it flings and loads them once it settles.
 */
class AskFollowScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Images pause only during a fling. Both idle and dragging resume loading.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Fresco.getImagePipeline().pause()
        } else {
            Fresco.getImagePipeline().resume()
        }
    }
}
