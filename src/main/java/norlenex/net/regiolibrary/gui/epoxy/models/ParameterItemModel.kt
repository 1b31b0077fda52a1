/*
 * Binds a parameter row with a map button and two spinners, one for a select filter and one for a
 * sort order, and passes each choice back through the lambda attributes. On every bind,
 * setupSpinner first creates new adapters. Then the select and sort menus from
 * regioData.menuObject are loaded and preselected, and only after that are the selection listeners
 * attached. Each stored position does two jobs: it is the index to preselect, and it is the index
 * a listener ignores. So a spinner that reports the already stored position does not trigger a
 * callback.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.Spinner
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.entities.MenuData
import norlenex.net.regiolibrary.entities.MenuItem
import norlenex.net.regiolibrary.entities.RegioData
import norlenex.net.regiolibrary.gui.start.adapter.MenuItemAdapter

@EpoxyModelClass(layout = R.layout.vg_parameter_layout)
abstract class ParameterItemModel : EpoxyModelWithHolder<RegioEpoxyHolder>() {

    /**
     * Assigned only from outside this class. It is the select index to preselect and the position
     * the select listener skips.
     */
    var lastSelectPosition = 0
    var lastSortPosition = 0

    @EpoxyAttribute
    lateinit var mapClickListener: () -> Unit

    @EpoxyAttribute
    lateinit var regioData: RegioData

    @EpoxyAttribute
    lateinit var sortSelection: (Int, String) -> Unit

    @EpoxyAttribute
    lateinit var selectSelection: (Int, String) -> Unit

    private lateinit var mSelectAdapter: MenuItemAdapter

    private lateinit var mSortAdapter: MenuItemAdapter

    override fun bind(holder: RegioEpoxyHolder) {
        super.bind(holder)
        Log.d("Parameter", "bind")
        val view = holder.containerView

        // Must run before showSelectEntries and showSortEntries, because they use the lateinit
        // adapters assigned here and would otherwise throw.
        setupSpinner(view)

        view.findViewById<FrameLayout>(R.id.vgMenuMap).setOnClickListener {
            mapClickListener.invoke()
        }

        // A null menu leaves its spinner untouched, so the spinner keeps whatever visibility the
        // layout or an earlier bind gave it.
        regioData.menuObject.selectData?.let {
            showSelectEntries(view, it)
        }

        regioData.menuObject.sortData?.let {
            showSortEntries(view, it)
        }

        view.findViewById<Spinner>(R.id.spinnerSelect)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                pos: Int,
                l: Long
            ) {

                // Ignores the event for the stored position, such as one Spinner delivers for a
                // position set in code, so only a real change reaches the callback.
                if (pos == lastSelectPosition) { return }

                // The callback gets both the index and the id of the MenuItem at that index.
                var id = (parent.getItemAtPosition(pos) as MenuItem).id

                selectSelection.invoke(pos, id)
            }
        }

        view.findViewById<Spinner>(R.id.spinnerSort)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                pos: Int,
                l: Long
            ) {

                if (pos == lastSortPosition) { return }

                var id = (parent.getItemAtPosition(pos) as MenuItem).id

                sortSelection.invoke(pos, id)
            }
        }
    }

    private fun showSortEntries(rootView: View, menuData: MenuData) {

        rootView.findViewById<Spinner>(R.id.spinnerSort).visibility = View.VISIBLE

        mSortAdapter.updateData(menuData.menuItems)

        // With a stored 0 and three items, index 0 is selected. With a stored 5 and active flags
        // 0, 1, 1, the loop selects index 1. An empty list with a stored 0 selects nothing, and so
        // does a list with no active item.
        if (lastSortPosition < menuData.menuItems.size) {
            rootView.findViewById<Spinner>(R.id.spinnerSort).setSelection(lastSortPosition, false)
        } else {

            // no stored position: select the first active item
            menuData.menuItems.forEachIndexed { index, menuItem ->
                if (menuItem.active == 1) {
                    rootView.findViewById<Spinner>(R.id.spinnerSort).setSelection(index, false)
                    return@showSortEntries
                }
            }
        }
    }

    private fun showSelectEntries(rootView: View, menuData: MenuData) {

        rootView.findViewById<Spinner>(R.id.spinnerSelect).visibility = View.VISIBLE

        mSelectAdapter.updateData(menuData.menuItems)

        if (lastSelectPosition < menuData.menuItems.size) {
            rootView.findViewById<Spinner>(R.id.spinnerSelect).setSelection(lastSelectPosition, false)
        } else {

            menuData.menuItems.forEachIndexed { index, menuItem ->
                if (menuItem.active == 1) {
                    rootView.findViewById<Spinner>(R.id.spinnerSelect).setSelection(index, false)
                    return@showSelectEntries
                }
            }
        }
    }

    private fun setupSpinner(containerView: View) {
        // Each bind replaces the adapters from any earlier bind with new ones.
        mSelectAdapter = MenuItemAdapter(containerView.context)
        containerView.findViewById<Spinner>(R.id.spinnerSelect).adapter = mSelectAdapter

        mSortAdapter = MenuItemAdapter(containerView.context)
        containerView.findViewById<Spinner>(R.id.spinnerSort).adapter = mSortAdapter
    }

    override fun unbind(holder: RegioEpoxyHolder) {
        Log.d("Parameter", "unbind")
        super.unbind(holder)
    }
}
