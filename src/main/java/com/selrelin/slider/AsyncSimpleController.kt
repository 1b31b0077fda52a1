package com.selrelin.slider

import com.airbnb.epoxy.AsyncEpoxyController
import com.airbnb.epoxy.EpoxyModel

/**
 * Controller that shows a ready-made list of models; models are built and diffed off the main
 * thread, so the list handed over must not change afterwards.
 */
class AsyncSimpleController : AsyncEpoxyController() {

    /**
     * Written by setModels on the caller's thread and read in buildModels, which runs off the main
     * thread.
     */
    @Volatile
    private var currentModels: List<EpoxyModel<*>> = emptyList()

    /**
     * Every model instance may appear only once in the list, and each needs an id.
     */
    fun setModels(models: List<EpoxyModel<*>>) {
        currentModels = models
        requestModelBuild()
    }

    override fun buildModels() {
        // Adds the list as handed over; duplicates or models without an id are not filtered out
        // here.
        add(currentModels)
    }
}
