/*
 * Creates a new ExoPlayer for one video URL. The video's bytes are read through the shared
 * VideoCache, and cache misses fall back to the network.
 */
package norlenex.net.regiolibrary.classes

import android.content.Context

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

object ExoPlayerHelper {

    fun getExoplayerInstance(context: Context, videoUrl: String): ExoPlayer {
        val player = ExoPlayer.Builder(context).build()
        val cache = VideoCache.getInstance(context)

        val mediaItem = MediaItem.fromUri(videoUrl)

        // Cross-protocol redirects are allowed, so an http URL that redirects to https, or the
        // other way round, still loads.
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)

        val dataSourceFactory = DefaultDataSource.Factory(context, httpDataSourceFactory)

        val cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(dataSourceFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

        val mediaSource = ProgressiveMediaSource
            .Factory(cacheDataSourceFactory)
            .createMediaSource(mediaItem)

        // true resets playback to the start; the player is not prepared here, so preparing and
        // releasing it are left to the caller.
        player.setMediaSource(mediaSource, true)

        return player
    }
}
