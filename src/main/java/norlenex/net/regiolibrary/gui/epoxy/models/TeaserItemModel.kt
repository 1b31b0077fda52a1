/*
 * Shows a teaser as an image that forwards taps to itemClickListener. For teasers of type video,
 * it also plays the video in a looping player. The image box height is set when the view is
 * attached: from the display width for standalone teasers, or from the row's own layout width
 * otherwise. The player is obtained on attach and released on detach. The video frame stays hidden
 * until the player reports that it is ready.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import at.allaboutapps.a3utilities.A3Device

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.classes.ExoPlayerHelper
import norlenex.net.regiolibrary.entities.TeaserItem
import norlenex.net.regiolibrary.extensions.loadUrl

abstract class TeaserItemModel : EpoxyModelWithHolder<RegioEpoxyHolder>(){
    @EpoxyAttribute
    lateinit var teaserItem: TeaserItem

    @EpoxyAttribute
    var standalone = false

    @EpoxyAttribute
    lateinit var itemClickListener : (TeaserItem) -> Unit

    override fun bind(holder: RegioEpoxyHolder) {
        super.bind(holder)
        val containerView = holder.containerView
        containerView.findViewById<ImageView>(R.id.ivTeaserItemImage).setOnClickListener {
            itemClickListener.invoke(teaserItem)
        }
        setup(containerView)
    }

    private fun setup(containerView: View) {
        containerView.findViewById<ImageView>(R.id.ivTeaserItemImage).loadUrl(teaserItem.image)
    }

    override fun onViewAttachedToWindow(holder: RegioEpoxyHolder) {
        super.onViewAttachedToWindow(holder)

        if (standalone){
            // The height is the width divided by 2.7, then truncated. For example, a display 1080
            // px wide gives 400 px.
            holder.containerView.findViewById<RelativeLayout>(R.id.vgTeaserImage).layoutParams.height = (A3Device.getDisplayWidth(holder.containerView.context) / 2.7f).toInt()
        }else{
            holder.containerView.findViewById<RelativeLayout>(R.id.vgTeaserImage).layoutParams.height = (holder.containerView.layoutParams.width / 2.7f).toInt()
        }
        val containerView = holder.containerView
        // Only the exact type string "video" gets a player. videoUrl must then be non-null, or the
        // !! throws.
        if (teaserItem.type == "video") {

            val exoPlayer = ExoPlayerHelper.getExoplayerInstance(containerView.context, teaserItem.videoUrl!!)

            exoPlayer.addListener(object : Player.Listener{
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // Once the player is ready, the video frame is revealed and playback starts.
                    // The listener is added before prepare, so the READY transition is not missed.
                    if (playbackState == Player.STATE_READY){
                        containerView.findViewById<FrameLayout>(R.id.vgVideoPlayer)?.visibility = View.VISIBLE
                        exoPlayer.play()
                    }
                }
            })
            containerView.findViewById<PlayerView>(R.id.playerView).player = exoPlayer
            containerView.findViewById<PlayerView>(R.id.playerView).hideController()
            exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
            exoPlayer.prepare()
        }
    }
    override fun onViewDetachedFromWindow(holder: RegioEpoxyHolder) {
        // Releasing here frees the player obtained on attach. Hiding the frame means a later
        // attach shows video only after the new player is ready again.
        val player = holder.containerView.findViewById<PlayerView>(R.id.playerView).player
        player?.release()
        holder.containerView.findViewById<FrameLayout>(R.id.vgVideoPlayer).visibility = View.GONE
        super.onViewDetachedFromWindow(holder)
    }
}
