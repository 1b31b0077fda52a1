/*
 * Turns the current Resource<RegioData?> into a list of Epoxy rows. When data is present, the list
 * is an optional teaser header (a single card or an auto-cycling slider), then a parameter row
 * with map, sort and select controls, then one row per entry chosen by its template string.
 * Otherwise the list shows an error placeholder or nothing. Assigning regioData triggers the
 * rebuild. buildModels also reads the remembered sort and select positions and the indicator
 * colors, so changes to those apply only from the next rebuild. Clicks and selections are
 * forwarded to the constructor callbacks.
 */
package norlenex.net.regiolibrary.gui.epoxy

import android.graphics.Color
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.selrelin.slider.SliderModel_
import norlenex.net.regiolibrary.classes.Resource
import norlenex.net.regiolibrary.entities.EntryData
import norlenex.net.regiolibrary.entities.RegioData
import norlenex.net.regiolibrary.entities.TeaserItem
import norlenex.net.regiolibrary.gui.epoxy.models.CenterItemModel_
import norlenex.net.regiolibrary.gui.epoxy.models.EmptyModel_
import norlenex.net.regiolibrary.gui.epoxy.models.ErrorModel_
import norlenex.net.regiolibrary.gui.epoxy.models.ParameterItemModel_
import norlenex.net.regiolibrary.gui.epoxy.models.SimpleItemModel_
import norlenex.net.regiolibrary.gui.epoxy.models.StandardExtItemModel_
import norlenex.net.regiolibrary.gui.epoxy.models.StandardItemModel_
import norlenex.net.regiolibrary.gui.epoxy.models.StandardWebItemModel_
import norlenex.net.regiolibrary.gui.epoxy.models.TeaserItemModel_
import norlenex.net.regiolibrary.gui.epoxy.models.VideoItemModel_
import norlenex.net.regiolibrary.gui.epoxy.models.VideoWideItemModel_
import norlenex.net.regiolibrary.gui.start.adapter.HeaderParameterCallback

/**
 * teaserDelay is multiplied by 1000 before it reaches the slider's cycleDelay, so 5 becomes 5000.
 */
class ItemListController(
    private val teaserDelay: Int,
    private val onItemClick: (EntryData) -> Unit,
    private val teaserItemClick: (TeaserItem) -> Unit,
    private val onMapClick: () -> Unit,
    private val hpCallback: HeaderParameterCallback
) : EpoxyController() {

    /**
     * Starts as loading with no value, so the first build adds no models. Each assignment calls
     * requestModelBuild, so the list always follows the latest resource.
     */
    var regioData: Resource<RegioData?> = Resource.loading(null)
        set(value) {
            field = value
            requestModelBuild()
        }

    /**
     * Written by the parameter row's spinner callbacks and fed back into that row on every build,
     * so the chosen positions survive rebuilds. Writing them does not itself request a rebuild.
     */
    var lastSelectPosition = 0
    var lastSortPosition = 0

    /**
     * Read only when the slider is built, which needs two or more teasers.
     */
    var teaserIndicatorColorSelected: Int = Color.BLACK

    var teaserIndicatorColorUnSelected: Int = Color.GRAY

    override fun buildModels() {
        // Loading with no value shows an empty list. Loading with an earlier value falls through
        // and keeps showing that value.
        if (regioData.isLoading() && regioData.value == null) return
        // Error is checked before the value, so it wins even when stale data is still held.
        if (regioData.isError()) {
            ErrorModel_().id("loading-error").addTo(this)
            return
        }
        if ((regioData.isSuccess() || regioData.isLoading()) && regioData.value != null) {
            val data = regioData.value!!
            data.teaserObject.teaserData?.let { teaserList ->
                if (teaserList.isNotEmpty()) {
                    // A single teaser becomes a standalone card with no slider or indicator.
                    if (teaserList.count() == 1) {
                        val item = teaserList.first()
                        TeaserItemModel_()
                            .id("headeritem", item.id)
                            .itemClickListener {
                                teaserItemClick(item)
                            }
                            .teaserItem(item)
                            .standalone(true)
                            .addTo(this)
                    } else {
                        // Each inner model's id includes its index, so two teasers sharing an id
                        // stay distinct: ids 7 and 7 at positions 0 and 1 give
                        // ("headeritem",7,"0") and ("headeritem",7,"1").
                        val slider = SliderModel_()
                            .id("headeritem")
                            .cycleDelay(teaserDelay.toLong() * 1000)
                            .models(
                                teaserList.mapIndexed { i, item ->
                                    TeaserItemModel_().id("headeritem", item.id, i.toString())
                                        .itemClickListener {
                                            // The click hands over the listener's argument rather
                                            // than the captured item.
                                            teaserItemClick(it)
                                        }.teaserItem(item)
                                }
                            )
                            .indicatorVisible(true)
                            .indicatorSelectedDotColor(teaserIndicatorColorSelected)
                            .indicatorDotColor(teaserIndicatorColorUnSelected)
                            .infinite(true)
                            .copier { teaserItemModel: EpoxyModel<*> ->
                                val model_ =
                                    teaserItemModel as TeaserItemModel_
                                // Copies a model with the same id, listener and teaser for the
                                // infinite slider. The cast holds because the slider is only given
                                // TeaserItemModel_ instances.
                                TeaserItemModel_()
                                    .id(model_.id().toString())
                                    .itemClickListener(model_.itemClickListener())
                                    .teaserItem(model_.teaserItem)
                            }
                        slider.addTo(this)
                    }
                }
            }

            // The parameter row is added whenever data is present, even when the entry list is
            // empty.
            val newParams = ParameterItemModel_()
                .id("parameter")
                .regioData(data)
                .mapClickListener {
                    onMapClick()
                }
                .sortSelection { sortPosition, sortDirection ->
                    lastSortPosition = sortPosition
                    // The position is stored before the callback runs, so a later rebuild restores
                    // it.
                    hpCallback.onSortSelected(sortDirection)
                }
                .selectSelection { selectPosition, selectSortDirection ->
                    lastSelectPosition = selectPosition
                    hpCallback.onSelectSelected(selectSortDirection)
                }
                .lastSelectPosition(lastSelectPosition)
                .lastSortPosition(lastSortPosition)
            add(newParams)

            // An entry whose template matches none of the branches below produces no row and is
            // skipped silently.
            if (data.regioData.isNotEmpty()) {
                data.regioData.forEach { entry ->
                    when (entry.template) {
                        "center" -> {
                            CenterItemModel_().id(entry.id).entryData(entry).itemClickListener {
                                onItemClick(it)
                            }.addTo(this)
                        }
                        "standardext" -> {
                            StandardExtItemModel_().id(entry.id).entryData(entry).itemClickListener {
                                onItemClick(it)
                            }.addTo(this)
                        }
                        "standardweb" -> {
                            StandardWebItemModel_().id(entry.id).entryData(entry).itemClickListener {
                                onItemClick(it)
                            }.addTo(this)
                        }
                        "simple" -> {
                            SimpleItemModel_().id(entry.id).entryData(entry).itemClickListener {
                                onItemClick(it)
                            }.addTo(this)
                        }
                        "video" -> {
                            VideoItemModel_().id(entry.id).entryData(entry).itemClickListener {
                                onItemClick(it)
                            }.addTo(this)
                        }
                        "standard" -> {
                            StandardItemModel_().id(entry.id).entryData(entry).itemClickListener {
                                onItemClick(it)
                            }.addTo(this)
                        }
                        "videowide" -> {
                            VideoWideItemModel_().id(entry.id).entryData(entry).itemClickListener {
                                onItemClick(it)
                            }.addTo(this)
                        }
                    }
                }
            } else {
                // Shown only for an empty entry list. A non-empty list where no template matches
                // leaves just the header rows.
                EmptyModel_().id("empty-no-data").addTo(this)
            }
        }

    }
}
