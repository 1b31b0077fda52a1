/*
 * Custom layout hosting an auto-scrolling pager of teaser fragments, with a page indicator kept in
 * step. The pager height is fixed at construction from the display width. setupTeaserItems
 * replaces the list and builds a new adapter. Each fragment the adapter creates gets whatever
 * callback is set at that moment, so setTeaserItemCallback should come before setupTeaserItems.
 */
package norlenex.net.regiolibrary.gui.teaser

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import at.allaboutapps.a3utilities.A3Device

import com.github.demono.AutoScrollViewPager
import com.rd.PageIndicatorView

import kotlinx.android.synthetic.main.custom_teaser_view.view.*

import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.entities.TeaserItem

class TeaserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {
    var mTeaserList: List<TeaserItem> = mutableListOf()
    private var mTeaserItemCallback: TeaserItemFragment.TeaserItemFragmentCallback? = null

    init {
        setup()
    }

    private fun setup() {
        inflate(context, R.layout.custom_teaser_view, this)
        // For example, a display 1080 pixels wide gives 1080 / 2.7 = 400 pixels of pager height.
        val height = A3Device.getDisplayWidth(context) / 2.7
        val params = titlePager.layoutParams
        params.height = height.toInt()
        titlePager.layoutParams = params
    }

    fun setupTeaserItems(fragmentManager: FragmentManager, teaserList: List<TeaserItem>) {
        // An element-wise equal list returns early, which keeps the current page and any running
        // players. The list starts empty, so a first call with an empty list does nothing at all.
        if (teaserList.toTypedArray().contentEquals(mTeaserList.toTypedArray())) return
        mTeaserList = teaserList
        titlePager.adapter = ScreenSlidePagerAdapter(fragmentManager)
        pageIndicatorView.setViewPager(titlePager)
        pageIndicatorView.count = mTeaserList.size
        // The indicator is reset to the first page, and auto-scroll runs only while there are
        // items.
        pageIndicatorView.selection = 0
        if (teaserList.isNotEmpty()) {
            titlePager.startAutoScroll()
        } else {
            titlePager.stopAutoScroll()
        }
    }

    private inner class ScreenSlidePagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int = mTeaserList.size

        override fun getItem(position: Int): Fragment {
            // Each fragment receives its item and index, along with the callback in effect when it
            // is created.
            val fragment = TeaserItemFragment.newInstance(mTeaserList[position], position)
            fragment.setTeaserItemFragmentCallback(mTeaserItemCallback)
            return fragment
        }
    }

    fun setTeaserItemCallback(callback: TeaserItemFragment.TeaserItemFragmentCallback) {
        this.mTeaserItemCallback = callback
    }
}
