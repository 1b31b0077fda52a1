package norlenex.net.regiolibrary

import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzt as MarkerDelegate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import java.lang.reflect.Proxy

/**
 * Stand-in for Play services' map renderer, which the Robolectric device lacks, so the maps library
 * (play-services-maps) never hands SupportMapFragment a map. Gives a GoogleMap, CameraUpdateFactory
 * and BitmapDescriptorFactory recording delegates: each call is kept as (method name, arguments),
 * object results are wrapped argument lists, markers answer their options' title.
 */
class MapStandIn {
    /**
     * Calls of all delegates, markers' included, in the order they happened.
     */
    val calls = mutableListOf<Pair<String, List<Any?>>>()
    val markers = mutableListOf<MarkerDelegate>()
    val map: GoogleMap

    init {
        CameraUpdateFactory.zza(of(ICameraUpdateFactoryDelegate::class.java))
        BitmapDescriptorFactory.zza(of(com.google.android.gms.internal.maps.zze::class.java))
        map = GoogleMap(of(IGoogleMapDelegate::class.java))
    }

    /**
     * First argument of the latest call with that name; throws NoSuchElementException if there was
     * none.
     */
    fun arg(name: String) = calls.last { it.first == name }.second[0]

    fun argsOf(name: String) = calls.filter { it.first == name }.map { it.second }

    /**
     * One handler serves every delegate interface; options is set only for marker proxies.
     */
    private fun <T> of(type: Class<T>, options: MarkerOptions? = null): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            val args = a?.toList() ?: emptyList()
            calls += m.name to args
            when {
                // Each added marker gets its own proxy holding its options, so getTitle answers
                // the title given to addMarker.
                m.name == "addMarker" -> of(MarkerDelegate::class.java, args[0] as MarkerOptions).also { markers += it }
                m.name == "getTitle" -> options?.title
                // Object results wrap the call's own argument list, so a test can unwrap what went
                // in.
                m.returnType == IObjectWrapper::class.java -> ObjectWrapper.wrap(args)
                // Any boolean method answers as identity equals and any int method as the identity
                // hash, whatever its name.
                m.returnType == Boolean::class.javaPrimitiveType -> self === args.firstOrNull()   // equals
                m.returnType == Int::class.javaPrimitiveType -> System.identityHashCode(self)     // hashCode
                else -> null
            }
        })
}
