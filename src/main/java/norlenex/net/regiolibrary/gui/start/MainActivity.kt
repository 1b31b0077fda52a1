/*
 * Runs the start screen: a drawer with category navigation, an entry list with teasers drawn by
 * ItemListController, a search box and an overlay ad web view. onCreate registers listeners first,
 * then setup creates the location, data and category presenters and asks UdidPresenter for the id;
 * showUdidLoaded then gives both presenters the id and URL and loads the first categories. User
 * actions such as drawer taps, header sort or select, search, reload and location fixes set
 * parameters on mPresenter and then call startItemsLoading, which sends the category label
 * currently shown. The presenters answer through the show* callbacks, which update
 * itemListController.regioData, the drawer adapter or the ad overlay.
 */
package norlenex.net.regiolibrary.gui.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager

import at.allaboutapps.a3utilities.A3Intent
import at.allaboutapps.recyclerview.decorations.A3SeparatorDecoration
import at.allaboutapps.web.webview.A3WebActivity
import at.allaboutapps.web.webview.WebViewSettings

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quinny898.library.persistentsearch.SearchBox

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_main.*

import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.RegioApp
import norlenex.net.regiolibrary.classes.GCMPreferences
import norlenex.net.regiolibrary.classes.PermissionUtil
import norlenex.net.regiolibrary.classes.Resource
import norlenex.net.regiolibrary.classes.SoftInput
import norlenex.net.regiolibrary.classes.gcm.MyFcmListener
import norlenex.net.regiolibrary.entities.AdEntry
import norlenex.net.regiolibrary.entities.EntryData
import norlenex.net.regiolibrary.entities.PoweredByItem
import norlenex.net.regiolibrary.entities.RegioCategory
import norlenex.net.regiolibrary.entities.RegioData
import norlenex.net.regiolibrary.entities.TeaserItem
import norlenex.net.regiolibrary.gui.detail.DetailActivity
import norlenex.net.regiolibrary.gui.dialog.WebviewDialogFragment
import norlenex.net.regiolibrary.gui.epoxy.ItemListController
import norlenex.net.regiolibrary.gui.header.HeaderView
import norlenex.net.regiolibrary.gui.location.LocationContract
import norlenex.net.regiolibrary.gui.location.LocationPresenter
import norlenex.net.regiolibrary.gui.map.MapActivity
import norlenex.net.regiolibrary.gui.start.adapter.HeaderParameterCallback
import norlenex.net.regiolibrary.gui.start.adapter.NavigationItemsAdapter
import norlenex.net.regiolibrary.gui.teaser.TeaserDataContract
import norlenex.net.regiolibrary.gui.teaser.TeaserDataPresenter
import norlenex.net.regiolibrary.gui.udid.UdidContract
import norlenex.net.regiolibrary.gui.udid.UdidPresenter
import norlenex.net.regiolibrary.gui.video.VideoActivity

/**
 * Acts as the view for five presenter contracts; the presenter fields are lateinit and are
 * assigned only in setup, after the init steps have registered the listeners that use them.
 */
class MainActivity : AppCompatActivity(), RegioDataContract.View, CategoriesContract.View, UdidContract.View,
    LocationContract.View, TeaserDataContract.View {

    lateinit var mNavigationItemsAdapter: NavigationItemsAdapter
    lateinit var mPresenter: RegioDataContract.Presenter
    lateinit var mCategoryPresenter: CategoriesContract.Presenter
    /**
     * Set to every drawer category tapped, before any branch of onNavigationItemClicked runs.
     */
    private var mLastCategory: RegioCategory? = null
    lateinit var mLocationPresenter: LocationContract.Presenter
    private var userIsInteracting = false
    /**
     * Built with the activity itself when the instance is created; it receives teaser taps through
     * handleTeaserItemClick.
     */
    private val teaserDataPresenter = TeaserDataPresenter(this)

    private lateinit var itemListController: ItemListController

    /**
     * Shared by the header, onMapClicked and showTeaserListItem, so all three paths behave the
     * same.
     */
    private val headerViewCallback = object : HeaderView.HeaderViewCallback {
        override fun onTeaserListItemClicked(teaserListData: String) {
            // The parent category is cleared so the load uses the teaser list data instead of a
            // category tree.
            mPresenter.setParentCategoryID("")
            mPresenter.setTeaserList(teaserListData)
            startItemsLoading()
        }

        override fun onOpenMapClicked() {
            // Location updates are stopped before the map opens; onResume starts them again only
            // if permission is held.
            mLocationPresenter.setDoNoUpdateLocation()
            startActivity(MapActivity.newIntent(this@MainActivity))
        }
    }

    /**
     * Each choice from the list header stores its id on the presenter and reloads the items for
     * the category label on screen.
     */
    val headerParameterCallback = object : HeaderParameterCallback {
        override fun onSortSelected(id: String) {
            mPresenter.setSortOrderID(id)
            startItemsLoading()
        }

        override fun onSelectSelected(id: String) {
            mPresenter.setSelectID(id)
            startItemsLoading()
        }
    }

    /**
     * The init steps only wire views and listeners; presenter calls happen in setup, and the push
     * token is resent last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        initDrawer()
        initToolbar()
        initList()
        initSearch()
        initHome()

        setup()

        checkFcm()
    }

    /**
     * The token is sent again on every creation, and only when one is stored.
     */
    private fun checkFcm() {
        if (GCMPreferences.getToken(this) != null) {
            MyFcmListener.sendRegistrationToServer(this, GCMPreferences.getToken(this))
        }
    }

    override fun onStart() {
        super.onStart()
        // The grant handler is empty, so a grant changes nothing here; onResume is what starts
        // location updates.
        PermissionUtil.checkPermission(this, this::handleStartGranted)
    }

    /**
     * Permission is denied
     *
     * @param shouldShowRationale Whether the permission dialog should be shown
     */
    internal fun handleStartDenied(shouldShowRationale: Boolean) {
        // The settings dialog appears only when the rationale flag is true, but the default
        // location is shown whenever permission is denied.
        if (shouldShowRationale) {
            showPermissionDialog()
        }
        // fall back to the default location
        mLocationPresenter.showDefaultLocation()
    }

    /**
     * Permission is granted
     */
    internal fun handleStartGranted() {
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // PermissionUtil reads grantResults and calls either the granted or the denied handler.
        PermissionUtil.onPermissionResult(
                this,
                grantResults,
                this::handleStartGranted,
                this::handleStartDenied)
    }

    /**
     * UdidPresenter is not kept in a field; it answers through showUdidLoaded, which completes the
     * presenter setup and starts the first category load.
     */
    private fun setup() {
        mLocationPresenter = LocationPresenter(this, this)
        mLocationPresenter.init()
        val api = (application as RegioApp).apiService
        mPresenter = RegioDataPresenter(this, api)
        mCategoryPresenter = CategoriesPresenter(this, api)

        UdidPresenter(this, api, this).checkAndLoadUdid()
    }

    private fun initList() {

        // The label is set before the click is handled because startItemsLoading reads
        // tvCurrentCategory as the category name.
        mNavigationItemsAdapter = NavigationItemsAdapter(this, {
            findViewById<TextView>(R.id.tvCurrentCategory).text = it.description
            onNavigationItemClicked(it)
        })
        navList.adapter = mNavigationItemsAdapter
        navList.layoutManager = LinearLayoutManager(this)
        val navSeparatorDecoration = A3SeparatorDecoration(this.resources, ContextCompat.getColor(this, R.color.NavigationListDividerColor))
        navSeparatorDecoration.setPadding(16, 0)
        navList.addItemDecoration(navSeparatorDecoration)

        // The teaser scroll duration comes from resources, and the three lambdas send entry,
        // teaser and map taps back to this activity.
        val teaserAnimationDurationInSeconds = resources.getInteger(R.integer.TEASER_SCROLL_DURATION_IN_SECONDS)
        itemListController = ItemListController(teaserAnimationDurationInSeconds,
            { onItemClicked(it) },
            { handleTeaserItemClick(it) },
            { onMapClicked() },
            headerParameterCallback
        )
        itemListController.teaserIndicatorColorSelected = resources.getColor(R.color.TEASER_INDICATOR_COLOR_SELECTED)
        itemListController.teaserIndicatorColorUnSelected = resources.getColor(R.color.TEASER_INDICATOR_COLOR_UNSELECTED)
        val separatorDecoration = A3SeparatorDecoration(this.resources, ContextCompat.getColor(this, R.color.ITEM_LIST_DIVIDER))
        listEntries.addItemDecoration(separatorDecoration)
        listEntries.setControllerAndBuildModels(itemListController)
        listEntries.layoutManager = LinearLayoutManager(this)
        // Nested scrolling is turned off for the entry list.
        ViewCompat.setNestedScrollingEnabled(listEntries, false)
    }

    private fun onMapClicked() {
        headerViewCallback.onOpenMapClicked()
    }

    /**
     * Home and the home button both reset the presenter to home, while the back button only
     * reloads. Only the drawer's home button closes the drawer. All three reset the label to
     * nav_title and reload the top-level categories with no parent id.
     */
    private fun initHome() {
        btMenuHome.setOnClickListener {
            mPresenter.setHome()
            tvCurrentCategory.text = getString(R.string.nav_title)
            mPresenter.resetAndLoadData(tvCurrentCategory.text.toString())
            startCategoryLoading()
            drawerLayout.closeDrawers()
        }

        btMenuBack.setOnClickListener {
            tvCurrentCategory.text = getString(R.string.nav_title)
            mPresenter.resetAndLoadData(tvCurrentCategory.text.toString())
            startCategoryLoading()
        }

        vgHomeButton.setOnClickListener {
            mPresenter.setHome()
            tvCurrentCategory.text = getString(R.string.nav_title)
            mPresenter.resetAndLoadData(tvCurrentCategory.text.toString())
            startCategoryLoading()
        }
    }

    private fun initSearch() {
        searchbox.enableVoiceRecognition(this)
        searchbox.setSearchListener(mOnSearchListener)
        searchbox.setMenuListener(mSearchMenuListener)
        searchbox.setDrawerLogo(null)
        searchbox.setLogoText(getString(R.string.MainTitle))
    }

    /**
     * Only a successful result with request code 1234 is used; the first string in the results
     * list fills the search box, and an empty or missing list is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            val results = data?.getStringArrayListExtra("android.speech.extra.RESULTS")
            if (results != null && !results.isEmpty()) {
                searchbox.setSearchString(results[0])
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The checks run in a fixed order: a URL opens a web dialog, then an external link, then an
     * internal link, and each of these returns early. Only a plain category reaches the loading
     * code.
     */
    private fun onNavigationItemClicked(item: RegioCategory) {
        mLastCategory = item

        if (item.hasUrl()) {
            WebviewDialogFragment
                    .getInstance(item.url)
                    .show(fragmentManager, "dialog_web")
            return
        }

        if (!TextUtils.isEmpty(item.externalUrl)) {
            openExternalLink(item.externalUrl)
            return
        }

        if (!TextUtils.isEmpty(item.internalUrl)) {
            openInternalLink(item.internalUrl)
            return
        }

        // A drilldown of exactly 0 marks a leaf and just closes the drawer. A null or non-zero
        // drilldown sets the category as parent and loads its children. Both paths then load the
        // category's entries.
        if (item.drilldown != null && item.drilldown == 0) {
            drawerLayout.closeDrawers()
        } else {
            mPresenter.setParentCategoryID(item.categoryID)
            startCategoryLoading(item.categoryID)
        }

        mPresenter.setCategoryID(item.categoryID)
        startItemsLoading()
    }

    private fun openExternalLink(url: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // The chooser is shown with an empty title.
        startActivity(Intent.createChooser(browserIntent, ""))
    }

    private fun openInternalLink(url: String) {
        startActivity(DetailActivity.newIntentForUrl(this, url))
    }

    /**
     * Entries with showDetails 0 ignore taps. A template in videoTemplates with a non-empty
     * fullVideoUrl opens the video player. Everything else, including a video template with a null
     * or empty URL, opens the detail screen for articleUrl.
     */
    internal fun onItemClicked(item: EntryData) {
        if (item.showDetails == 0) {
            return
        }
        // Location updates stop before leaving, as in the map path.
        mLocationPresenter.setDoNoUpdateLocation()
        val videoTemplates = listOf("video", "videowide", "center") // openVideo

        if (videoTemplates.contains(item.template)) {
            item.fullVideoUrl?.let {
                if (!it.isEmpty()) {
                    openVideo(it)
                    return
                }
            }
        }
        startActivity(DetailActivity.newIntent(this, item.articleUrl))
    }

    /**
     * Location updates run only while the activity is resumed and permission is held; onPause
     * stops them.
     */
    override fun onResume() {
        super.onResume()
        if (PermissionUtil.hasPermission(this)) {
            mLocationPresenter.onStart()
        }
    }

    override fun onPause() {
        mLocationPresenter.onStop()
        super.onPause()
    }

    /**
     * The id and base URL must be set before the first category load; entries are loaded later,
     * for example by showUserLocation.
     */
    override fun showUdidLoaded(udid: String) {
        mPresenter.setUdid(udid)
        mPresenter.initUrl(getString(R.string.MasterPHP))
        mCategoryPresenter.setUdid(udid)

        startCategoryLoading()
        setupPush()
    }

    private fun setupPush() {
        checkPlayServices()
    }

    /**
     * When the status is not SUCCESS, a recoverable error shows the system dialog and an
     * unrecoverable one finishes the activity; either way the result is false.
     */
    private fun checkPlayServices(): Boolean {
        val resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, 2000)?.show()
            } else {
                Toast.makeText(this, "This device is not supported.", Toast.LENGTH_SHORT).show()
                finish()
            }
            return false
        }
        return true
    }

    /**
     * The label text is sent as the category name, so callers update tvCurrentCategory before
     * calling this.
     */
    private fun startItemsLoading() {
        mPresenter.loadData(tvCurrentCategory.text.toString())
    }

    /**
     * If no parent id is given, the presenter receives null.
     */
    private fun startCategoryLoading(parentId: String? = null) {
        mCategoryPresenter.loadNavigationItems(getString(R.string.FilterPHP), parentId)
    }

    /**
     * Reloads the drawer for the category the presenter returned to when going back.
     */
    override fun showCategoryChangedOnBack(newCat: String?) {
        startCategoryLoading(newCat)
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
    }

    /**
     * Goes back through the presenter's history first; the quit dialog appears only when there is
     * nothing left to go back to.
     */
    override fun onBackPressed() {
        if (mPresenter.canGoBack()) {
            mPresenter.goBack()
        } else {
            showQuitDialog()
        }
    }

    override fun showCategoryName(catName: String) {
        // An empty name falls back to the nav_title string, the same label the home buttons set.
        val newCategoryName = if (catName.isEmpty()) getString(R.string.nav_title) else catName
        tvCurrentCategory.text = newCategoryName
    }

    private fun showQuitDialog() {
        MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                .setTitle(R.string.quit_dialog_title)
                .setMessage(R.string.quit_dialog_message)
                .setPositiveButton(R.string.yes) { _, _ -> finish() }
                .setNegativeButton(R.string.no, null)
                .show()
    }

    private fun showPermissionDialog() {
        MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
            .setTitle(R.string.dialog_permission_title)
            .setMessage(R.string.dialog_permission_text)
            .setPositiveButton(R.string.dialog_permission_action) { _, _ -> PermissionUtil.openAppSettings(this) }
            .show()
    }

    private fun initDrawer() {
        // The toggle links the toolbar button to the drawer; syncState sets the icon to the
        // drawer's current state.
        val drawerToggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawerLayout.addDrawerListener(drawerToggle)
        drawerToggle.syncState()

        // A resource flag decides whether the drawer opens when the screen is created.
        if (resources.getBoolean(R.bool.NavigationOpenAtStart)) {
            drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuSearch) {
            searchbox.revealFromMenuItem(R.id.menuSearch, this)
            return true
        } else if (item.itemId == R.id.menuReload) {
            // Reload reloads the categories under the last loaded category and the entries for the
            // label shown.
            mPresenter.setReload()
            startCategoryLoading(mCategoryPresenter.getLastLoadedCategory())
            startItemsLoading()
            return true
        } else if (item.itemId == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun showLoadingStart() {
        // The previous data is kept while loading, so the list can keep showing it. The progress
        // overlay appears only when such data exists, so the first load shows none.
        itemListController.regioData = Resource.loading(itemListController.regioData.value)
        if (itemListController.regioData.value != null) {
            vgProgress.visibility = View.VISIBLE
        }
    }

    override fun showRegioData(regioData: RegioData) {
        // New data replaces the list contents and scrolls back to the top.
        itemListController.regioData = Resource.success(regioData)
        listEntries.scrollToPosition(0)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        this.userIsInteracting = true
    }

    /**
     * Entries go to the application's regioStorage and are not shown here.
     */
    override fun showEntries(entryData: List<EntryData>) {
        (application as RegioApp).regioStorage.regioEntries = entryData
    }

    /**
     * Hides the progress overlay and puts the controller into an error state that holds no data.
     */
    override fun showError() {
        vgProgress.visibility = View.GONE
        itemListController.regioData = Resource.error(null)
    }

    override fun showNavigationItems(navItems: List<RegioCategory>) {
        mNavigationItemsAdapter.setDataset(navItems)
    }

    override fun showLoadingComplete() {
        vgProgress.visibility = View.GONE
    }

    /**
     * Both presenters get the new coordinates, but only the entries are reloaded here; categories
     * are not.
     */
    override fun showUserLocation(location: Location) {
        mPresenter.setCoordinates(location.latitude, location.longitude)
        mCategoryPresenter.setCoordinates(location.latitude, location.longitude)
        startItemsLoading()
    }

    /**
     * Clears the stored entries with an empty list and shows the controller's empty state.
     */
    override fun showNoEntries() {
        (application as RegioApp).regioStorage.regioEntries = ArrayList()
        itemListController.regioData = Resource.empty()
    }

    /**
     * Terms of three or more characters are sent, and shorter ones clear the search. For example,
     * "ab" loads with "" and "abc" loads with "abc". The keyboard is hidden after the load starts.
     */
    private fun setSearchTermAndStartLoading(text: String) {
        if (text.length > 2) {
            mPresenter.setSearchTerm(text)
        } else {
            mPresenter.setSearchTerm("")
        }
        startItemsLoading()
        SoftInput.hide(this)
    }

    /**
     * Only closing the search starts a load here, with an empty term; submitted text comes through
     * onSoftSearchClick in mSearchMenuListener.
     */
    private val mOnSearchListener = object : SearchBox.SearchListener {

        override fun onSearchOpened() {
        }

        override fun onSearchClosed() {
            setSearchTermAndStartLoading("")
        }

        override fun onSearchTermChanged() {}

        override fun onSearch(text: String) {
        }

        override fun onSearchCleared() {}
    }

    private val mSearchMenuListener = object : SearchBox.MenuListener {
        // Clears the text and hides the box; no load is started here.
        override fun onMenuClick() {
            searchbox.setSearchString("")
            searchbox.hideCircularly(this@MainActivity)
        }

        override fun onSoftSearchClick() {
            val text = searchbox.getSearchText()
            setSearchTermAndStartLoading(text)
        }
    }

    /**
     * For the back key, an open search is closed first, then an open drawer, then a visible ad.
     * Each of these returns true without calling super, so the key is handled here before it
     * reaches onBackPressed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchbox.isSearchOpen) {
                searchbox.setSearchString("")
                searchbox.toggleSearch()
                searchbox.hideCircularly(this)
                return true
            } else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawers()
                return true
            } else if (vgAd.visibility == View.VISIBLE) {
                closeAd()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A new ad is ignored while one is already visible.
     */
    override fun showAd(adEntry: AdEntry) {
        if (vgAd.visibility == View.VISIBLE) {
            return
        }

        setAdSize(adEntry)

        // The web view stays hidden behind the progress indicator until onPageFinished shows it.
        webAd.visibility = View.GONE
        progressAd.visibility = View.VISIBLE
        vgAd.visibility = View.VISIBLE

        webAd.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Only the exact ad URL loads inside the view; the comparison is case-sensitive.
                // Any other URL opens in the browser, and the ad is closed.
                if (url.equals(adEntry.url, ignoreCase = false)) {
                    return false
                }
                // links leaving the ad open in the browser and close the ad
                A3Intent.openBrowserActivity(this@MainActivity, url)

                closeAd()
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                webAd.visibility = View.VISIBLE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }
        })

        webAd.loadUrl(adEntry.url)
        // The close button is wired again for each ad shown.
        btCloseAd.setOnClickListener { closeAd() }

    }

    /**
     * Sizes come from vgMainContent's current size, not from the display. If that view has not
     * been laid out yet, its width and height are 0, and so are all the computed sizes.
     */
    private fun setAdSize(adEntry: AdEntry) {
        // Diese Schritte machen wir hier:
        // 1) Bildschirmbreite und -hoehe auslesen
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        var width = 0
        var height = 0
        val margin: Int
        var scrWidth = vgMainContent.width
        var scrHeight = vgMainContent.height

        // 2) Setzen der PixelGroessen wenn korrespondierende Flags gesetzt sind
        if (adEntry.size == "center") {
            // nur "center" KB ist implementiert, diese wird mit einem margin, 0.85 * Bildschirmbreite
            // und ergibt somit seitlich einen margin u. somit ist der Groessen-Wert, also |size|, auto.
            width = (scrWidth / 100) * 85
            // Integer division truncates at each step. For example, with a content width of 1080:
            // 1080/100 = 10, times 85 = 850; then 850/3 = 283, times 4 = 1132. The ad is therefore
            // 850 by 1132.
            height = (width / 3) * 4
            // 16dp is converted to pixels with the display density.
            margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        } else {
            // Any size other than "center" fills the whole content area with no margin.
            margin = 0
            width = scrWidth
            height = scrHeight
        }

        // 3) letztendliches Setzen der entsprechenden Dimmensionen im Layouter
        vgAdAll.layoutParams.width = width + margin
        // Only the outer container gets the margin added; the inner container keeps the exact ad
        // size.
        vgAdAll.layoutParams.height = height + margin

        vgAdContainer.layoutParams.width = width
        vgAdContainer.layoutParams.height = height
    }


    /**
     * Only hides the overlay. The loaded page stays in webAd until the next showAd sets a new
     * client and loads a new URL.
     */
    internal fun closeAd() {
        vgAd.visibility = View.GONE
    }

    override fun showPoweredByItem(poweredByItem: PoweredByItem) {
        // A powered-by item in the drawer is shown here; hidePoweredByItem removes it by passing
        // null.
        mNavigationItemsAdapter.setPoweredByItem(poweredByItem)
    }

    override fun hidePoweredByItem() {
        mNavigationItemsAdapter.setPoweredByItem(null)
    }

    internal fun handleTeaserItemClick(teaserItem: TeaserItem) {
        // The teaser presenter decides what the tap does and calls back into this activity.
        teaserDataPresenter.onTeaserItemClicked(teaserItem)
    }

    override fun showUrlExtern(url: String) {
        A3Intent.openBrowserActivity(this, url)
    }

    override fun openVideo(videoUrl: String) {
        startActivity(VideoActivity.newIntent(this, videoUrl))
    }

    /**
     * Opens the URL in an in-app web activity with JavaScript enabled, up navigation and the main
     * title.
     */
    override fun showUrlIntern(url: String) {
        val settings = WebViewSettings.loadUrl(url)
            .enableJavaScript()
        startActivity(A3WebActivity.with(this, settings)
            .enableHomeAsUp()
            .setTitle(R.string.MainTitle)
            .build())
    }

    /**
     * Goes through the header callback, so it clears the parent category and reloads exactly like
     * a teaser tap in the header.
     */
    override fun showTeaserListItem(teaserListData: String) {
        headerViewCallback.onTeaserListItemClicked(teaserListData)
    }
}
