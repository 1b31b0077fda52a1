/*
 * Lazily creates one 10 MB SimpleCache in the app cache directory, which evicts the least recently
 * used content, and returns that same instance on every later call.
 */
package norlenex.net.regiolibrary.classes

import android.content.Context

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache

object VideoCache {
    private var simpleCache: SimpleCache? = null
    private const val MAX_CACHE_SIZE = 10 * 1024 * 1024 // 10 MB

    fun getInstance(context: Context): SimpleCache {
        val evictor = LeastRecentlyUsedCacheEvictor(MAX_CACHE_SIZE.toLong())

        // ExoPlayer allows only one SimpleCache per directory, so the instance is kept and not
        // rebuilt.
        if (simpleCache == null)
            simpleCache = SimpleCache(context.cacheDir, evictor, StandaloneDatabaseProvider(context))
        return simpleCache!!
    }
}
