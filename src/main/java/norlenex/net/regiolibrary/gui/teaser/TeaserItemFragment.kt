/*
 * Shows one teaser page: an image that reports its pager position through a callback set by the
 * owner, plus a looping player for "video" items. The item and the callback live only in fields
 * set before the view is created. Setup runs in onViewCreated once the view exists, and the player
 * is released again in onDestroyView.
 */
package norlenex.net.regiolibrary.gui.teaser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.classes.ExoPlayerHelper
import norlenex.net.regiolibrary.entities.TeaserItem
import norlenex.net.regiolibrary.extensions.loadUrl

class TeaserItemFragment : Fragment() {

    private var teaserItemFragmentCallback: TeaserItemFragmentCallback? = null
    private var teaserItem: TeaserItem? = null

    companion object {
        /**
         * The item is kept for setup once the view exists. Only the position goes into the
         * arguments, so it survives fragment recreation; clicks report this position.
         */
        fun newInstance(item: TeaserItem, position: Int): TeaserItemFragment {
            val f = TeaserItemFragment()
            f.teaserItem = item
            val args = Bundle()
            args.putInt("position", position)
            f.arguments = args
            return f
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, R.layout.fragment_teaser_item, null)
    }
    private fun onItemClicked(position:Int){
        // With no callback set, the click is silently dropped.
        teaserItemFragmentCallback?.onTeaserItemClicked(position = position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val position = requireArguments().getInt("position")
        requireView().findViewById<ImageView>(R.id.ivTeaserItemImage).setOnClickListener {
            onItemClicked(position)
        }
        // With a null item nothing is loaded, and only the click listener is attached.
        teaserItem?.let { setup(it) }
    }

    override fun onDestroyView() {
        // The fragment keeps no player field, so the player is reached through the PlayerView.
        // Releasing it before super runs means the view still exists when it is looked up.
        view?.findViewById<PlayerView>(R.id.playerView)?.player?.release()
        super.onDestroyView()
    }

    private fun setup(teaserItem: TeaserItem) {
        requireView().findViewById<ImageView>(R.id.ivTeaserItemImage).apply {
            loadUrl(teaserItem.image)
        }
        if (teaserItem.type == "video") {
            // A "video" item must carry a non-null videoUrl, else the !! throws here.
            val player = ExoPlayerHelper.getExoplayerInstance(requireContext(), teaserItem.videoUrl!!)
            player.addListener(object :Player.Listener{
                override fun onPlaybackStateChanged(state: Int) {
                    // The player view is shown and playback starts only once the player reaches
                    // READY, so the image stays visible until then. The view? lookup tolerates the
                    // listener firing after the view is gone.
                    if (state == Player.STATE_READY) {
                        view?.findViewById<PlayerView>(R.id.playerView)?.visibility = View.VISIBLE
                        player.play()
                    }
                }
            })
            requireView().findViewById<PlayerView>(R.id.playerView).apply {
                this.player = player
                this.hideController()
            }
            // prepare starts loading the media, and REPEAT_MODE_ALL loops the clip with no end.
            player.prepare()
            player.repeatMode = Player.REPEAT_MODE_ALL
        }
    }

    /**
     * Call this before the page can be clicked; passing null turns clicks into no-ops.
     */
    fun setTeaserItemFragmentCallback(callback: TeaserItemFragmentCallback?) {
        this.teaserItemFragmentCallback = callback
    }

    interface TeaserItemFragmentCallback {
        fun onTeaserItemClicked(position: Int)
    }
}
