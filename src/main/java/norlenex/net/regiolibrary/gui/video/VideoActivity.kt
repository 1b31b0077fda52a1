/*
 * Plays a single video whose URL arrives as an intent extra. The player is built once in onCreate
 * and released in onDestroy. Each resume attaches a listener, binds the view and prepares the
 * media again, and each pause stops playback and detaches that listener. Playback starts, and the
 * view is shown, only once the player reports it is ready; errors are logged and sent to
 * Crashlytics.
 */
package norlenex.net.regiolibrary.gui.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.android.synthetic.main.activity_video.*
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.extensions.visible

class VideoActivity : AppCompatActivity() {

    lateinit var player: ExoPlayer
    lateinit var videoUrl: String
    private lateinit var playerListener: Player.Listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        player = ExoPlayer.Builder(this).build()
        // The "videoUrl" key matches the one that newIntent writes.
        videoUrl = intent.extras?.getString("videoUrl")!!
    }

    override fun onResume() {
        super.onResume()
        // A new listener is added on every resume; onPause removes it again.
        playerListener = object : Player.Listener {

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    playerView.visible(true)
                    player.play()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                Log.e("Videolog", error.toString())
                FirebaseCrashlytics.getInstance().recordException(error)
            }
        }
        player.addListener(playerListener)
        playerView.player = player
        val media = MediaItem.fromUri(videoUrl)
        player.setAudioAttributes(AudioAttributes.DEFAULT, false)
        player.setMediaItem(media)
        // stop leaves the player idle, so prepare on each resume loads the media again.
        player.prepare()
        player.repeatMode = Player.REPEAT_MODE_OFF
    }

    override fun onPause() {
        // Stopping rather than pausing drops the loaded media, which onResume loads again.
        player.stop()
        player.removeListener(playerListener)
        super.onPause()
    }

    override fun onDestroy() {
        player.release()
        super.onDestroy()
    }

    companion object {
        /**
         * Builds the intent that VideoActivity reads its URL from.
         */
        fun newIntent(context: Context, videoUrl: String) = Intent(context, VideoActivity::class.java).apply {
            putExtra("videoUrl", videoUrl)
        }
    }
}
