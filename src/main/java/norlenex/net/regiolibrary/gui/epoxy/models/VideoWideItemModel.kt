/*
 * Shows one entry in the wide video preview layout of an Epoxy list, with the same binding and
 * playback flow as the slim video model. bind writes the distance, title, description, category
 * and info icons, each optional view hidden when its value is empty, and keeps the player view
 * hidden. Attaching the view requests a player for the entry's video URL, wires a listener that
 * reveals the view and plays once the media is ready, and prepares it with one-item looping.
 * Detaching releases the player and hides the view again. The only other difference is the log
 * text "wide" on errors.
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
import kotlinx.android.synthetic.main.epoxy_item_wide_preview_video.view.*
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.classes.ExoPlayerHelper
import norlenex.net.regiolibrary.entities.EntryData
import norlenex.net.regiolibrary.extensions.loadResource
import norlenex.net.regiolibrary.extensions.loadUrl
import norlenex.net.regiolibrary.extensions.visible

@EpoxyModelClass(layout = R.layout.epoxy_item_wide_preview_video)
abstract class VideoWideItemModel : EpoxyModelWithHolder<RegioEpoxyHolder>() {

    /**
     * Both values come from the generated model and must be set before binding; an unset lateinit
     * throws when bind or attach reads it.
     */
    @EpoxyAttribute lateinit var entryData: EntryData
    @EpoxyAttribute lateinit var itemClickListener: (EntryData) -> Unit

    override fun bind(holder: RegioEpoxyHolder) {
        super.bind(holder)
        val view = holder.containerView

        val imageUrl = entryData.companyIcon

        view.ivImage.loadUrl(imageUrl)
        view.progress.visibility = View.GONE

        // A null or "" distance hides the label, while a whitespace-only value passes this check
        // and is displayed.
        if(TextUtils.isEmpty(entryData.distance))
            view.tvDistance.visibility = View.GONE
        else {
            view.tvDistance.visibility = View.VISIBLE
            view.tvDistance.text = entryData.distance
        }

        view.tvDescription.text = entryData.description
        view.tvTitle.text = entryData.company

        // The player view is hidden on every bind, so a recycled view never shows a stale video
        // before the new player is ready.
        setupPlayer(view)

        val categoryIcon = entryData.categoryIcon
        // Every optional field below uses isNullOrBlank, so null, "" and "  " all hide the view,
        // and any other value resets it to visible, because the view may have been hidden for an
        // earlier entry.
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

        // Tapping anywhere on the item hands the bound entryData to the supplied listener.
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

        // The !! means an entry with a null videourl throws NullPointerException as soon as its
        // view is attached.
        val exoplayerInstance = ExoPlayerHelper.getExoplayerInstance(ctx, entryData.videourl!!)
        exoplayerInstance.addListener(object : Player.Listener {
            private var retried = false

            override fun onPlaybackStateChanged(state: Int) {
                // Playback starts only once the player reports STATE_READY, which is also the
                // moment the view becomes visible.
                if (state == Player.STATE_READY) {
                    holder.containerView.playerView.visible(true)
                    exoplayerInstance.play()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                Log.e("Videolog", "Loading error (wide): $entryData")
                FirebaseCrashlytics.getInstance().recordException(error)
                // The first playback error triggers prepare again on the same instance, which
                // retries the media once. Each failure is also logged and sent to Crashlytics.
                if (!retried) { retried = true; exoplayerInstance.prepare() }
            }
        })
        // The player is attached and its controls hidden before prepare; REPEAT_MODE_ONE replays
        // the item each time it ends.
        holder.containerView.playerView.player = exoplayerInstance
        holder.containerView.playerView.hideController()
        exoplayerInstance.repeatMode = Player.REPEAT_MODE_ONE
        exoplayerInstance.prepare()
    }

    override fun onViewDetachedFromWindow(holder: RegioEpoxyHolder) {
        // Releasing the view's player on detach frees it for an off-screen item; a released player
        // is not reused, since the next attach gets one from the helper again.
        holder.containerView.playerView.player?.let { player ->
            player.release()
        }
        // The view stays hidden after detach, so a reattach without a new bind keeps it hidden
        // until the next STATE_READY.
        holder.containerView.playerView.visible(false)
        super.onViewDetachedFromWindow(holder)
    }
}
