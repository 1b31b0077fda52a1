package com.selrelin.slider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelBuildFinishedListener
import kotlin.math.ceil

/**
 * Horizontal pager of Epoxy models with a dot indicator below it. Every page is exactly as wide as
 * the slider, and the pages advance by themselves every cycleDelay milliseconds while the slider is
 * on screen.
 *
 * When infinite, the models are laid out three times (copies made by the copier before and after
 * the originals) and the pager jumps back to the middle run whenever it comes to rest in an outer
 * one, so it can be swiped or cycled endlessly in both directions.
 */
class Slider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val pager = PagerRecyclerView(context)
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val snapHelper = PagerSnapHelper()
    private val indicator = DotIndicatorView(context)
    private val cycleHandler = Handler(Looper.getMainLooper())
    private val defaultController = AsyncSimpleController()

    private var currentController: AsyncSimpleController = defaultController
    private var sourceModels: List<EpoxyModel<*>> = emptyList()
    private var modelCopier: ((EpoxyModel<*>) -> EpoxyModel<*>)? = null
    private var infiniteEnabled = DEFAULT_INFINITE
    private var cycleDelayMs = DEFAULT_CYCLE_DELAY

    // What was last handed to a controller, so an unchanged rebind keeps the current page.
    private var pushedModels: List<EpoxyModel<*>>? = null
    private var pushedController: AsyncSimpleController? = null
    private var looping = false
    private var pageCount = 0
    /**
     * Adapter position to jump to once the next model build has finished; NO_POSITION when no jump
     * is pending.
     */
    private var pendingStartPosition = RecyclerView.NO_POSITION

    /**
     * Reposts itself through startCycling, so pages keep advancing every cycleDelayMs until
     * stopCycling removes it.
     */
    private val cycleRunnable = Runnable {
        showNextPage()
        startCycling()
    }

    /**
     * The build is asynchronous, so the adapter only holds the new pages here, not when setModels
     * returns. With 4 looping pages the jump goes to position 4, the first original.
     */
    private val buildListener = OnModelBuildFinishedListener {
        if (pendingStartPosition != RecyclerView.NO_POSITION) {
            layoutManager.scrollToPositionWithOffset(pendingStartPosition, 0)
            indicator.selectedIndex = 0
            pendingStartPosition = RecyclerView.NO_POSITION
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // A drag cancels the timer so an automatic step never fights the finger. At rest the
            // pager recenters first and the delay then counts from that moment.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                stopCycling()
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                recenter()
                startCycling()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val position = currentPosition()
            if (position != RecyclerView.NO_POSITION && pageCount > 0) {
                // Maps any run onto a dot: with 4 pages, position 9 lights dot 1.
                indicator.selectedIndex = position % pageCount
            }
        }
    }

    init {
        orientation = LinearLayout.VERTICAL
        pager.layoutManager = layoutManager
        pager.overScrollMode = View.OVER_SCROLL_NEVER
        pager.itemAnimator = null
        pager.addOnScrollListener(scrollListener)
        // Makes every fling or scroll settle on exactly one page.
        snapHelper.attachToRecyclerView(pager)
        addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        addView(indicator, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        // The listener lives on whichever controller currently feeds the pager; controller() moves
        // it.
        currentController.addModelBuildListener(buildListener)
        pager.adapter = currentController.adapter
    }

    /**
     * Controller that renders the pages; null or no argument means the slider's own one.
     */
    @JvmOverloads
    fun controller(controller: AsyncSimpleController? = null) {
        val newController = controller ?: defaultController
        // Returning here keeps the listener from being added twice to the same controller.
        if (newController === currentController) return
        currentController.removeModelBuildListener(buildListener)
        currentController = newController
        newController.addModelBuildListener(buildListener)
        // The old adapter's views are removed and recycled rather than reused by the new adapter.
        pager.swapAdapter(newController.adapter, true)
    }

    @JvmOverloads
    fun setInfinite(infinite: Boolean = DEFAULT_INFINITE) {
        // Only stored; it takes effect at the next setModelsToController.
        infiniteEnabled = infinite
    }

    /**
     * Milliseconds between two automatic page changes; 0 or less turns cycling off.
     */
    @JvmOverloads
    fun cycleDelay(cycleDelay: Long = DEFAULT_CYCLE_DELAY) {
        // An unchanged delay leaves the running timer alone instead of restarting it.
        if (cycleDelayMs == cycleDelay) return
        cycleDelayMs = cycleDelay
        startCycling()
    }

    @JvmOverloads
    fun indicatorDotColor(color: Int = DEFAULT_DOT_COLOR) {
        indicator.dotColor = color
    }

    @JvmOverloads
    fun indicatorSelectedDotColor(color: Int = DEFAULT_SELECTED_DOT_COLOR) {
        indicator.selectedDotColor = color
    }

    @JvmOverloads
    fun setIndicatorVisible(visible: Boolean = true) {
        indicator.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Makes a fresh model equal to the given one; without a copier the slider cannot be infinite.
     */
    fun setCopier(copier: ((EpoxyModel<*>) -> EpoxyModel<*>)?) {
        modelCopier = copier
    }

    /**
     * Only stored; setModelsToController hands them over once all attributes are set.
     */
    fun setModels(models: List<EpoxyModel<*>>) {
        sourceModels = models
    }

    /**
     * Pushes the models to the controller unless the same pages are already there, and starts on
     * the first page.
     */
    fun setModelsToController() {
        // Looping needs a copier and at least two pages.
        val wantsLoop = infiniteEnabled && modelCopier != null && sourceModels.size > 1
        // List equality compares the models with equals, so a new but equal list keeps the current
        // page.
        if (pushedController === currentController && wantsLoop == looping && sourceModels == pushedModels) {
            return
        }
        val loopPages = if (wantsLoop) buildLoopPages() else null
        pushedModels = sourceModels
        pushedController = currentController
        // Taken from the result, not wantsLoop, so a copier that hands back originals gives a
        // plain pager.
        looping = loopPages != null
        pageCount = sourceModels.size
        indicator.count = pageCount
        indicator.selectedIndex = 0
        // The middle run starts at pageCount: with 3 pages the pager opens at position 3.
        pendingStartPosition = if (looping) pageCount else 0
        // Always a list the controller can keep: either a fresh one or the caller's, which must
        // not change afterwards.
        currentController.setModels(loopPages ?: sourceModels)
        startCycling()
    }

    /**
     * Called when Epoxy recycles this view.
     */
    fun viewRecycled() {
        // Also stops a running fling, so a recycled slider does not keep moving under new data.
        stopCycling()
        pager.stopScroll()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startCycling()
    }

    override fun onDetachedFromWindow() {
        stopCycling()
        super.onDetachedFromWindow()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) startCycling() else stopCycling()
    }

    /**
     * Copies before and after the originals; each copy gets an id made from the original's id and
     * its run, so no id and no instance occurs twice. Returns null when the copier is missing or
     * hands back the original.
     */
    private fun buildLoopPages(): List<EpoxyModel<*>>? {
        val copier = modelCopier ?: return null
        val pages = ArrayList<EpoxyModel<*>>(sourceModels.size * LOOP_RUNS)
        for (run in 0 until LOOP_RUNS) {
            for (model in sourceModels) {
                if (run == MIDDLE_RUN) {
                    pages.add(model)
                } else {
                    val copy = copier(model)
                    if (copy === model) return null
                    // Only copies get new ids; the middle run keeps the ids the caller gave.
                    // Copies of id 7 get the ids made from (7, 0) and (7, 2).
                    copy.id(model.id(), run.toLong())
                    pages.add(copy)
                }
            }
        }
        return pages
    }

    private fun startCycling() {
        // Removing first keeps at most one pending post, however often this is called.
        stopCycling()
        if (cycleDelayMs > 0 && pageCount > 1 && isAttachedToWindow && windowVisibility == View.VISIBLE) {
            cycleHandler.postDelayed(cycleRunnable, cycleDelayMs)
        }
    }

    private fun stopCycling() {
        cycleHandler.removeCallbacks(cycleRunnable)
    }

    private fun showNextPage() {
        val itemCount = pager.adapter?.itemCount ?: 0
        // Skips a step while a drag or scroll is in progress; the idle state reschedules it.
        if (itemCount < 2 || pager.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
        val position = currentPosition()
        if (position == RecyclerView.NO_POSITION) return
        // Past the last position it goes back to position 0.
        pager.smoothScrollToPosition(if (position + 1 < itemCount) position + 1 else 0)
    }

    /**
     * In an infinite slider, moves from an outer run to the same page of the middle run.
     */
    private fun recenter() {
        // While a start jump is pending, positions still belong to the previous list.
        if (!looping || pageCount == 0 || pendingStartPosition != RecyclerView.NO_POSITION) return
        val position = currentPosition()
        val itemCount = pager.adapter?.itemCount ?: 0
        // Fewer or more items than three runs means the adapter does not hold the looped list yet.
        if (position == RecyclerView.NO_POSITION || itemCount != pageCount * LOOP_RUNS) return
        // With 4 pages, position 2 jumps to 6 and position 9 to 5; positions 4 to 7 stay.
        if (position < pageCount || position >= 2 * pageCount) {
            // An instant jump between equal pages, so the move is not seen.
            layoutManager.scrollToPositionWithOffset(pageCount + position % pageCount, 0)
        }
    }

    private fun currentPosition(): Int {
        // Null when no page is laid out yet.
        val view = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(view)
    }

    /**
     * Gives every page the pager's exact width before the page's model sees it attached, since
     * pages size their content from their layout width.
     */
    private class PagerRecyclerView(context: Context) : RecyclerView(context) {
        private var pageWidth = 0

        override fun onMeasure(widthSpec: Int, heightSpec: Int) {
            // An UNSPECIFIED spec carries no usable width.
            if (View.MeasureSpec.getMode(widthSpec) != View.MeasureSpec.UNSPECIFIED) {
                val width = View.MeasureSpec.getSize(widthSpec) - paddingLeft - paddingRight
                // Children are updated before super.onMeasure, so this same pass measures them at
                // the new width.
                if (width > 0 && width != pageWidth) {
                    pageWidth = width
                    for (i in 0 until childCount) {
                        getChildAt(i).layoutParams.width = width
                    }
                }
            }
            super.onMeasure(widthSpec, heightSpec)
        }

        override fun onChildAttachedToWindow(child: View) {
            super.onChildAttachedToWindow(child)
            // pageWidth stays 0 until the first measure with a real width; until then children
            // keep their own width.
            if (pageWidth > 0) {
                child.layoutParams.width = pageWidth
            }
        }
    }

    /**
     * One dot per page, centred, the current page's dot in the selected colour.
     */
    private class DotIndicatorView(context: Context) : View(context) {
        private val density = resources.displayMetrics.density
        private val radius = 3.5f * density
        private val gap = 8f * density
        private val verticalPadding = 6f * density
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        var count = 0
            set(value) {
                if (field == value) return
                field = value
                requestLayout()
                invalidate()
            }

        var selectedIndex = 0
            set(value) {
                if (field == value) return
                field = value
                invalidate()
            }

        var dotColor = DEFAULT_DOT_COLOR
            set(value) {
                field = value
                invalidate()
            }

        var selectedDotColor = DEFAULT_SELECTED_DOT_COLOR
            set(value) {
                field = value
                invalidate()
            }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val desiredWidth = rowWidth() + paddingLeft + paddingRight
            // Dot diameter plus vertical padding on both sides: at density 2 that is 2 * (7 + 12)
            // = 38 px, plus the view's padding.
            val desiredHeight = 2 * (radius + verticalPadding) + paddingTop + paddingBottom
            setMeasuredDimension(
                View.resolveSize(ceil(desiredWidth).toInt(), widthMeasureSpec),
                View.resolveSize(ceil(desiredHeight).toInt(), heightMeasureSpec)
            )
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            if (count <= 0) return
            val contentWidth = width - paddingLeft - paddingRight
            // Centres the row; the first dot's centre sits one radius inside the row's left edge.
            var cx = paddingLeft + (contentWidth - rowWidth()) / 2f + radius
            val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
            for (i in 0 until count) {
                paint.color = if (i == selectedIndex) selectedDotColor else dotColor
                canvas.drawCircle(cx, cy, radius, paint)
                cx += 2 * radius + gap
            }
        }

        private fun rowWidth(): Float {
            if (count <= 0) return 0f
            // At density 1, 3 dots need 3 * 7 + 2 * 8 = 37 px.
            return count * 2 * radius + (count - 1) * gap
        }
    }

    companion object {
        private const val DEFAULT_CYCLE_DELAY = 5000L
        private const val DEFAULT_INFINITE = false
        private const val DEFAULT_DOT_COLOR = Color.LTGRAY
        private const val DEFAULT_SELECTED_DOT_COLOR = Color.DKGRAY
        /**
         * The originals sit in run MIDDLE_RUN; runs 0 and 2 hold copies.
         */
        private const val LOOP_RUNS = 3
        private const val MIDDLE_RUN = 1
    }
}
