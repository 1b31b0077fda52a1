/*
 * Implements a header bar that fills two spinners from menu data, shows a teaser strip when teaser
 * items exist, and passes user actions outward. Construction inflates the layout, wires the
 * spinner adapters and listeners, and creates a TeaserDataPresenter. init must be called
 * afterwards to supply the fragment manager and callbacks, before data arrives or a click happens.
 * Spinner choices go to HeaderParameterCallback, while map clicks and teaser list items go to
 * HeaderViewCallback. lastSelectPosition and lastSortPosition are shared between the show methods
 * and the spinner listeners.
 */
package norlenex.net.regiolibrary.gui.header

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.fragment.app.FragmentManager
import at.allaboutapps.a3utilities.A3Intent
import at.allaboutapps.web.webview.A3WebActivity
import at.allaboutapps.web.webview.WebViewSettings
import kotlinx.android.synthetic.main.custom_header_view.view.*
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.entities.MenuData
import norlenex.net.regiolibrary.entities.MenuItem
import norlenex.net.regiolibrary.entities.RegioData
import norlenex.net.regiolibrary.entities.TeaserItem
import norlenex.net.regiolibrary.entities.TeaserObject
import norlenex.net.regiolibrary.gui.start.adapter.HeaderParameterCallback
import norlenex.net.regiolibrary.gui.start.adapter.MenuItemAdapter
import norlenex.net.regiolibrary.gui.teaser.TeaserDataContract
import norlenex.net.regiolibrary.gui.teaser.TeaserDataPresenter
import norlenex.net.regiolibrary.gui.teaser.TeaserItemFragment
import norlenex.net.regiolibrary.gui.teaser.TeaserView
import norlenex.net.regiolibrary.gui.video.VideoActivity

class HeaderView(context: Context, attrs: AttributeSet): LinearLayout(context, attrs), TeaserDataContract.View {

    private var mTeaserPresenter: TeaserDataContract.Presenter? = null

    /**
     * Set only by init, so openMap or showTeaserListItem throws
     * UninitializedPropertyAccessException if init has not been called.
     */
    lateinit var mHeaderViewCallback: HeaderViewCallback

    /**
     * Stays null until init, and showTeaserData dereferences it with !!, so teaser data set before
     * init throws.
     */
    private var supportFragmentManager: FragmentManager? = null

    private var mHeaderParameterCallback: HeaderParameterCallback? = null

    lateinit var mSelectAdapter: MenuItemAdapter
    lateinit var mSortAdapter: MenuItemAdapter

    /**
     * These are the indexes of the entries last chosen or marked active. The listeners compare
     * against them so that a reported position equal to the stored one triggers no callback.
     */
    var lastSelectPosition = 0
    var lastSortPosition = 0

    interface HeaderViewCallback {
        fun onOpenMapClicked()
        fun onTeaserListItemClicked(teaserListData: String)
    }

    init {
        // This runs during construction, so the layout and both adapters exist before init or any
        // data call.
        setup()
    }

    fun init(headerParameterCallback: HeaderParameterCallback, fragmentManager: FragmentManager, headerViewCallback:HeaderViewCallback) {
        supportFragmentManager = fragmentManager
        mHeaderParameterCallback = headerParameterCallback
        mHeaderViewCallback = headerViewCallback
    }

    private fun setup() {

        // The synthetic view references below look up children of this view, so they need the
        // inflated layout first.
        inflate(context, R.layout.custom_header_view, this)
        setupTeaserView()
        setupSpinner()

        vgMenuMap.setOnClickListener { openMap() }

        mTeaserPresenter = TeaserDataPresenter(this)
    }

    fun openMap() {
        mHeaderViewCallback.onOpenMapClicked()
    }

    fun setupTeaserView() {
        teaserView.setTeaserItemCallback(object : TeaserItemFragment.TeaserItemFragmentCallback {
            override fun onTeaserItemClicked(position: Int) {}
        })
    }

    fun setDataForHeaderView(regioData: RegioData?) {
        regioData?.let {
            it.menuObject?.selectData?.let { it1 -> showSelectEntries(it1) }
            it.menuObject?.sortData?.let { it2 -> showSortEntries(it2) }
        }

        // The strip is hidden first so it stays hidden when teaserObject is null or its list is
        // empty. Only showTeaserData makes it visible.
        teaserView.visibility = View.GONE

        regioData?.teaserObject?.let {
            // The == true comparison treats a null teaserData the same as an empty one.
            if(it.teaserData?.isNotEmpty() == true) {
                it.teaserData?.let { showTeaserData(it) }
            }
        }
    }

    fun showTeaserData(teaserList: List<TeaserItem>) {
        teaserView.visibility = View.VISIBLE
        teaserView.setupTeaserItems(supportFragmentManager!!, teaserList)
    }

    private fun showSortEntries(menuData: MenuData) {
        spinnerSort.visibility = View.VISIBLE

        mSortAdapter.updateData(menuData.menuItems)
        // The loop returns at the first active item. For example, with active items at indexes 1
        // and 3, the sort spinner ends on 1.
        for((i,item) in menuData.menuItems.withIndex()) {
            if(item.active == 1) {
                lastSortPosition = i
                // lastSortPosition is stored before this call, so if the listener reports this
                // programmatic selection, its equality check returns without calling
                // onSortSelected.
                spinnerSort.setSelection(i, false)
                return
            }
        }
    }

    private fun showSelectEntries(menuData: MenuData) {
        spinnerSelect.visibility = View.VISIBLE

        mSelectAdapter.updateData(menuData.menuItems)

        // Without a return, the last active item wins, so active items at 1 and 3 leave the
        // spinner on 3. With no active item, the old lastSelectPosition stays and the spinner is
        // not moved.
        for((i,item) in menuData.menuItems.withIndex()) {
            if(item.active == 1) {
                lastSelectPosition = i
                spinnerSelect.setSelection(i, false)
            }
        }
    }

    private fun setupSpinner() {
        mSelectAdapter = MenuItemAdapter(context)
        spinnerSelect.adapter = mSelectAdapter

        spinnerSelect.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>, view: View, pos: Int, id: Long) {

                // ignore re-selection of the current entry
                if(pos == lastSelectPosition) {
                    return
                }

                // This cast relies on the adapter holding MenuItem objects.
                val menuItem = parent.getItemAtPosition(pos) as MenuItem
                mHeaderParameterCallback?.onSelectSelected(menuItem.id)

                // The position is recorded even when no HeaderParameterCallback is set, so
                // reselecting it later stays silent.
                lastSelectPosition = pos
            }
        }

        mSortAdapter = MenuItemAdapter(context)
        spinnerSort.adapter = mSortAdapter

        spinnerSort.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>, view: View, pos: Int, id: Long) {

                // ignore re-selection of the current entry
                if(pos == lastSortPosition) {
                    return
                }

                val menuItem = parent.getItemAtPosition(pos) as MenuItem
                mHeaderParameterCallback?.onSortSelected(menuItem.id)

                lastSortPosition = pos
            }
        }
    }

    override fun showUrlIntern(url: String) {
        // Internal URLs open in A3WebActivity with JavaScript enabled, up navigation, and the
        // MainTitle string as the title.
        val settings = WebViewSettings.loadUrl(url).enableJavaScript()
        val intent = A3WebActivity.with(context, settings).enableHomeAsUp().setTitle(R.string.MainTitle).build()
        context.startActivity(intent)
    }

    override fun showUrlExtern(url: String) {
        // External URLs are handed to a browser activity instead of the in-app web view.
        A3Intent.openBrowserActivity(context, url)
    }

    override fun showTeaserListItem(teaserListData: String) {
        mHeaderViewCallback.onTeaserListItemClicked(teaserListData)
    }

    override fun openVideo(videoUrl: String) {
        context.startActivity(VideoActivity.newIntent(context, videoUrl))
    }
}
