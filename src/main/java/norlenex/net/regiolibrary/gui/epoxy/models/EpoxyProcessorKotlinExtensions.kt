/*
 * Builder-style helpers for adding each Epoxy model type by name inside a model-building block.
 * Each one creates the model's generated subclass, whose name ends in an underscore. It then
 * applies the caller's initializer through that model's builder interface and adds the result to
 * the collector. Because they are inline, the lambda is inlined at the call site and allocates no
 * function object.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import com.airbnb.epoxy.ModelCollector

/**
 * The initializer must set entryData and itemClickListener, since both are lateinit and bind reads
 * them.
 */
public inline fun ModelCollector.centerItem(modelInitializer: CenterItemModelBuilder.() -> Unit) {
    add(CenterItemModel_().apply(modelInitializer))
}

public inline fun ModelCollector.empty(modelInitializer: EmptyModelBuilder.() -> Unit) {
    add(EmptyModel_().apply(modelInitializer))
}

public inline fun ModelCollector.error(modelInitializer: ErrorModelBuilder.() -> Unit) {
    add(ErrorModel_().apply(modelInitializer))
}

/**
 * The initializer must set regioData and both callbacks before the model is bound.
 */
public inline fun ModelCollector.headerItem(modelInitializer: HeaderItemModelBuilder.() -> Unit) {
    add(HeaderItemModel_().apply(modelInitializer))
}

public inline fun ModelCollector.loading(modelInitializer: LoadingModelBuilder.() -> Unit) {
    add(LoadingModel_().apply(modelInitializer))
}

public inline fun ModelCollector.parameterItem(modelInitializer: ParameterItemModelBuilder.() -> Unit) {
    add(ParameterItemModel_().apply(modelInitializer))
}

public inline fun ModelCollector.simpleItem(modelInitializer: SimpleItemModelBuilder.() -> Unit) {
    add(SimpleItemModel_().apply(modelInitializer))
}

public inline fun ModelCollector.standardExtItem(modelInitializer: StandardExtItemModelBuilder.() -> Unit) {
    add(StandardExtItemModel_().apply(modelInitializer))
}

public inline fun ModelCollector.standardItem(modelInitializer: StandardItemModelBuilder.() -> Unit) {
    add(StandardItemModel_().apply(modelInitializer))
}

public inline fun ModelCollector.standardWebItem(modelInitializer: StandardWebItemModelBuilder.() -> Unit) {
    add(StandardWebItemModel_().apply(modelInitializer))
}

public inline fun ModelCollector.teaserItem(modelInitializer: TeaserItemModelBuilder.() -> Unit) {
    add(TeaserItemModel_().apply(modelInitializer))
}

public inline fun ModelCollector.videoItem(modelInitializer: VideoItemModelBuilder.() -> Unit) {
    add(VideoItemModel_().apply(modelInitializer))
}

public inline fun ModelCollector.videoWideItem(modelInitializer: VideoWideItemModelBuilder.() -> Unit) {
    add(VideoWideItemModel_().apply(modelInitializer))
}
