package norlenex.net.regiolibrary.gui.location

import android.content.Context
import android.location.Location
import android.os.Bundle

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices

import norlenex.net.regioapp.R

class LocationPresenter(val context: Context, val view: LocationContract.View) : LocationContract.Presenter, GoogleApiClient.ConnectionCallbacks, LocationListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set by setDoNoUpdateLocation; onLocationChanged clears it after the first update, so it
     * suppresses only one update.
     */
    var doNotUpdateLocation: Boolean = false

    var mGoogleApiClient: GoogleApiClient? = null

    /**
     * Must run before onStart, otherwise the client is null and connect, disconnect and location
     * requests do nothing.
     */
    override fun init() {
        mGoogleApiClient = GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build()
    }

    override fun onStart() {
        mGoogleApiClient?.connect()
    }

    override fun onStop() {
        stopLocationUpdate()
        mGoogleApiClient?.disconnect()
    }

    override fun setDoNoUpdateLocation() {
        doNotUpdateLocation = true
    }

    /**
     * Calls [LocationPresenter.onLocationChanged] and sets the update frequency
     * for continuous gps lookups and when they should occur.
     */
    override fun loadCurrentUserLocation() {
        val locationRequest = LocationRequest()
        // Updates are asked every 2000 ms, but may arrive as often as every 1000 ms, and only
        // after moving at least the reloadDistance resource in metres.
        locationRequest.interval = 2000
        locationRequest.smallestDisplacement = context.resources.getInteger(R.integer.reloadDistance).toFloat()
        locationRequest.fastestInterval = 1000
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        // Must only be called while the client is connected; it is called from onConnected for
        // that reason.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient!!, locationRequest, this)
    }

    /**
     * If the connection to google play services fails, the default location
     * of the shopping area is shown.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        showDefaultLocation()
    }

    /**
     * The gps position is determined depending on the doNotUpdateLocation flag
     * and if the connection to the google play service was successful.
     */
    override fun onConnected(bundle: Bundle?) {
        // May be null when no fix has been obtained yet, which leads to the default location.
        val lastKnownLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient!!)
        if (!doNotUpdateLocation) {
            if (lastKnownLocation == null) {
                showDefaultLocation()
            } else {
                view.showUserLocation(lastKnownLocation)
            }
        }
        // Continuous updates start even when the flag is set; the flag then swallows the first
        // update.
        loadCurrentUserLocation()
    }

    /**
     * Shows the default location taken from the resources.
     */
    override fun showDefaultLocation() {
        // The provider name is left empty because the location is built from resources, not
        // obtained from a provider.
        val defaultLocation = Location("")
        defaultLocation.latitude = context.getString(R.string.shoppingLatitude).toDouble()
        defaultLocation.longitude = context.getString(R.string.shoppingLongitude).toDouble()
        view.showUserLocation(defaultLocation)
    }

    /**
     * Falls back to the default location when the connection is suspended.
     */
    override fun onConnectionSuspended(i: Int) {
        showDefaultLocation()
    }

    /**
     * Passes the new location to the view, unless updates are suppressed once.
     */
    override fun onLocationChanged(userLocation: Location) {

        if (!doNotUpdateLocation) {
            view.showUserLocation(userLocation)
        }
        // Cleared on every update, so the suppression is used up by one update.
        doNotUpdateLocation = false
    }

    /**
     * Stops the periodically update of the gps position.
     */
    private fun stopLocationUpdate() {
        // The double-bang throws a NullPointerException if init was never called before onStop.
        if (mGoogleApiClient?.isConnected!!) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient!!, this)
        }
    }
}
