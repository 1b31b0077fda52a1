/*
 * Binds one entry to the slim video preview layout in an Epoxy list and runs a looping video
 * preview for it. bind fills the text and icon views from entryData, hides each optional view
 * whose value is missing, and hides the player view. When the item view is attached to the window,
 * a player is obtained for entryData.videourl, given to the player view and prepared. Its listener
 * shows the player view and starts playback once the player is ready. On detach the player the
 * view holds is released and the view is hidden again, so every attach starts from a hidden player
 * view.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import android.text.TextUtils
import android.util.Log
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.android.synthetic.main.epoxy_item_slim_preview_video.view.*
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.classes.ExoPlayerHelper
import norlenex.net.regiolibrary.entities.EntryData
import norlenex.net.regiolibrary.extensions.loadResource
import norlenex.net.regiolibrary.extensions.loadUrl
import norlenex.net.regiolibrary.extensions.visible

@EpoxyModelClass(layout = R.layout.epoxy_item_slim_preview_video)
abstract class VideoItemModel : EpoxyModelWithHolder<RegioEpoxyHolder>() {

    /**
     * Both attributes are lateinit, so they must be set on the model before bind or attach runs;
     * reading either one unset throws UninitializedPropertyAccessException.
     */
    @EpoxyAttribute lateinit var entryData: EntryData
    @EpoxyAttribute lateinit var itemClickListener: (EntryData) -> Unit

    override fun bind(holder: RegioEpoxyHolder) {
        super.bind(holder)
        val view = holder.containerView

        val imageUrl = entryData.companyIcon

        view.ivImage.loadUrl(imageUrl)
        view.progress.visibility = View.GONE

        // TextUtils.isEmpty treats both null and "" as empty, but unlike the isNullOrBlank checks
        // below, a distance of only spaces, such as "  ", is still shown.
        if(TextUtils.isEmpty(entryData.distance))
            view.tvDistance.visibility = View.GONE
        else {
            view.tvDistance.visibility = View.VISIBLE
            view.tvDistance.text = entryData.distance
        }

        view.tvDescription.text = entryData.description
        view.tvTitle.text = entryData.company

        val categoryIcon = entryData.categoryIcon
        // Each optional field follows the same rule: a null or blank value hides its view and a
        // non-blank one sets it visible again, because a recycled view can still carry the
        // visibility left by a previous entry.
        if (categoryIcon.isNullOrBlank())
            view.ivCategoryIcon.visibility = View.GONE
        else {
            view.ivCategoryIcon.visibility = View.VISIBLE
            view.ivCategoryIcon.loadResource(categoryIcon)
        }
        val categoryName = entryData.categoryName
        if (categoryName.isNullOrBlank())
            view.tvCategoryName.visibility = View.GONE
        else {
            view.tvCategoryName.visibility = View.VISIBLE
            view.tvCategoryName.text = categoryName
        }
        val infoIcon1 = entryData.infoIcon1
        if (infoIcon1.isNullOrBlank())
            view.ivInfoIcon1.visibility = View.GONE
        else {
            view.ivInfoIcon1.visibility = View.VISIBLE
            view.ivInfoIcon1.loadResource(infoIcon1)
        }
        val infoIcon2 = entryData.infoIcon2
        if (infoIcon2.isNullOrBlank())
            view.ivInfoIcon2.visibility = View.GONE
        else {
            view.ivInfoIcon2.visibility = View.VISIBLE
            view.ivInfoIcon2.loadResource(infoIcon2)
        }
        val infoIcon3 = entryData.infoIcon3
        if (infoIcon3.isNullOrBlank())
            view.ivInfoIcon3.visibility = View.GONE
        else {
            view.ivInfoIcon3.visibility = View.VISIBLE
            view.ivInfoIcon3.loadResource(infoIcon3)
        }

        // The player view starts hidden on every bind and is shown only from the player listener
        // after attach.
        setupPlayer(view)

        // The click handler covers the whole item root and passes the bound entryData to the
        // callback.
        view.setOnClickListener {
            itemClickListener.invoke(entryData)
        }
    }

    private fun setupPlayer(view: View) {
        view.playerView.visibility = View.GONE
    }

    override fun onViewAttachedToWindow(holder: RegioEpoxyHolder) {
        super.onViewAttachedToWindow(holder)

        val ctx = holder.containerView.context

        // videourl is forced non-null here, so an entry without a URL throws NullPointerException
        // when its view is attached.
        val exoplayerInstance = ExoPlayerHelper.getExoplayerInstance(ctx, entryData.videourl!!)
        exoplayerInstance.addListener(object : Player.Listener {
            private var retried = false

            override fun onPlaybackStateChanged(state: Int) {
                // Showing the view only at STATE_READY keeps it hidden while the media is still
                // loading, and play is issued only after a prepare has succeeded.
                if (state == Player.STATE_READY) {
                    holder.containerView.playerView.visibility = View.VISIBLE
                    exoplayerInstance.play()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                Log.e("Videolog", "Loading error (video): $entryData")
                FirebaseCrashlytics.getInstance().recordException(error)
                // Calling prepare again retries the same media once after an error; a second
                // failure leaves the player stopped. Every failure is logged and recorded.
                if (!retried) { retried = true; exoplayerInstance.prepare() }
            }
        })
        // The view gets the player and its controller is hidden before prepare starts loading;
        // REPEAT_MODE_ONE restarts the item whenever it ends, so the preview loops.
        holder.containerView.playerView.player = exoplayerInstance
        holder.containerView.playerView.hideController()
        exoplayerInstance.repeatMode = Player.REPEAT_MODE_ONE
        exoplayerInstance.prepare()
    }

    override fun onViewDetachedFromWindow(holder: RegioEpoxyHolder) {
        // Whatever player the view holds is released, so an item that has scrolled away stops
        // playing; a released player cannot be used again, and the next attach asks the helper for
        // a player anew.
        holder.containerView.playerView.player?.let { player ->
            player.release()
        }
        // Hiding the view here as well as in bind means a view that is reattached without being
        // bound again stays hidden until its new player reaches STATE_READY.
        holder.containerView.playerView.visible(false)
        super.onViewDetachedFromWindow(holder)
    }
}
