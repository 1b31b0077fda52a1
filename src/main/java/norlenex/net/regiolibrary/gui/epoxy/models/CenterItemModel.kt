/*
 * Renders one centered entry: binding loads the entry's background image, attaches a looping video
 * player for its video URL and sends clicks to the supplied listener. The video card stays hidden
 * until the player reports it is ready. Then the card is shown and playback starts, while load
 * errors are logged and reported. Unbinding releases whatever player the view holds, so every bind
 * builds its player setup again.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.classes.ExoPlayerHelper
import norlenex.net.regiolibrary.entities.EntryData
import norlenex.net.regiolibrary.extensions.loadUrl

@EpoxyModelClass(layout = R.layout.center_template_view)
abstract class CenterItemModel : EpoxyModelWithHolder<RegioEpoxyHolder>() {
    /**
     * Must be set before bind, with cellBG and videourl non-null, because bind asserts both with
     * !! and throws otherwise.
     */
    @EpoxyAttribute
    lateinit var entryData: EntryData

    /**
     * Called with the bound entry when any part of the item view is clicked.
     */
    @EpoxyAttribute
    lateinit var itemClickListener: ((EntryData) -> Unit)

    override fun bind(holder: RegioEpoxyHolder) {
        super.bind(holder)
        val itemView = holder.containerView
        itemView.findViewById<ImageView>(R.id.ivImage).loadUrl(entryData.cellBG!!)
        setupPlayer(itemView)
        // Replacing the listener on each bind keeps a recycled view from reporting an earlier
        // entry.
        itemView.setOnClickListener { itemClickListener(entryData) }
    }

    private fun setupPlayer(itemView: View) {
        // Reset to hidden first so a recycled view shows no video card until the new player
        // reaches STATE_READY.
        itemView.findViewById<FrameLayout>(R.id.videoCard).visibility = View.GONE
        // Clips the video surface to the view's outline.
        itemView.findViewById<PlayerView>(R.id.playerView).clipToOutline = true

        val exoplayerInstance = ExoPlayerHelper.getExoplayerInstance(itemView.context, entryData.videourl!!)
        exoplayerInstance.addListener(object : Player.Listener {
            // Held per listener, so each bind's player gets its own single retry.
            private var retried = false

            override fun onPlayerError(error: PlaybackException) {
                Log.e("Videolog", "Loading error (center): $entryData")
                FirebaseCrashlytics.getInstance().recordException(error)
                // Preparing again after an error retries the same media once; a source that
                // fails again stays stopped.
                if (!retried) { retried = true; exoplayerInstance.prepare() }
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    itemView.findViewById<FrameLayout>(R.id.videoCard).visibility = View.VISIBLE
                    exoplayerInstance.play()
                }
            }
        })
        itemView.findViewById<PlayerView>(R.id.playerView).player = exoplayerInstance
        itemView.findViewById<PlayerView>(R.id.playerView).hideController()
        // REPEAT_MODE_ONE loops the current media item without end.
        exoplayerInstance.repeatMode = Player.REPEAT_MODE_ONE
        // The listener is registered above before prepare, so it receives the state changes that
        // loading causes.
        exoplayerInstance.prepare()
    }

    override fun unbind(holder: RegioEpoxyHolder) {
        super.unbind(holder)
        // The player property is nullable, so a view that never received a player is skipped.
        holder.containerView.findViewById<PlayerView>(R.id.playerView).player?.release()
    }
}
