package norlenex.net.regiolibrary.gui.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.RegioApp
import norlenex.net.regiolibrary.entities.EntryData
import norlenex.net.regiolibrary.gui.detail.DetailActivity

class MapActivity : AppCompatActivity(), OnMapReadyCallback {

    companion object {

        fun newIntent(context: Context): Intent {
            return Intent(context, MapActivity::class.java)
        }
    }

    /**
     * Set in onCreate before the map is requested, so it is filled when the map callbacks run.
     */
    lateinit var mItemList: List<EntryData>
    /**
     * Lets the info window click find its entry, because a Marker has no link back to the entry
     * data.
     */
    val mMarkerToItemMap = mutableMapOf<Marker, EntryData>()


    // region LifeCycle ------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        mItemList = (application as RegioApp).regioStorage.regioEntries
        initMap()
    }

    // endregion

    // region Initialisations ------------------------------------------------------------------------

    private fun initMap() {
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    // endregion Initialisations -----------------------------------------------------------------------


    // region Map  ---------------------------------------------------------------------------------------------


    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Once the map is loaded, a marker is added for each entry and the camera is fitted to them;
     * clicking an info window opens the detail view of the entry.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        // Markers and bounds wait for the map to load, because newLatLngBounds needs the map to be
        // laid out first.
        googleMap.setOnMapLoadedCallback {

            val boundsBuilder = LatLngBounds.builder()

            for (data in mItemList) {
                val latLng = LatLng(data.latitude, data.longitude)
                // Every entry widens the bounds, so the camera frames all markers.
                boundsBuilder.include(latLng)
                val marker: Marker = googleMap.addMarker(MarkerOptions().position(latLng).title(data.company))
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker))
                mMarkerToItemMap.put(marker, data)
            }
            // 150 is the padding in pixels around the bounds. An empty entry list has no bounds to
            // build, so the camera stays where it is.
            if (mItemList.isNotEmpty())
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 150))
        }
        googleMap.setOnInfoWindowClickListener({
            // Every marker is added to the map together with its entry, so the lookup finds one
            // for every marker placed here.
            val data = mMarkerToItemMap.get(it)!!
            startActivity(DetailActivity.newIntent(this, data.articleUrl))
        })
    }


    // endregion Map -----------------------------------------------------------------------------------------

    // region Events -------------------------------------------------------------------------------------

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                // The up arrow closes this activity instead of going to a parent activity.
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    // endregion Events -----------------------------------------------------------------------------------------
}
