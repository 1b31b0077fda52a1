/*
 * Declares the chainable configuration surface for a slider item in an Epoxy list: identity, span
 * size, lifecycle listeners and the slider's own attributes. Each method returns the builder so
 * calls can be strung together, and SliderModel_ implements every one of them by storing the value
 * and marking it as assigned. Values reach a Slider view only when the model is later bound.
 */
package com.selrelin.slider;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Builder interface for {@link SliderModel_}, the Epoxy model that binds a {@link Slider}.
 */
public interface SliderModelBuilder {

    SliderModelBuilder id(long id);

    SliderModelBuilder id(long id, long secondaryId);

    SliderModelBuilder id(Number... ids);

    SliderModelBuilder id(CharSequence id);

    SliderModelBuilder id(CharSequence key, long id);

    SliderModelBuilder id(CharSequence key, CharSequence... otherKeys);

    SliderModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    //region OnBind
    SliderModelBuilder onBind(OnModelBoundListener<SliderModel_, Slider> listener);

    SliderModelBuilder onUnbind(OnModelUnboundListener<SliderModel_, Slider> listener);

    SliderModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<SliderModel_, Slider> listener);

    SliderModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<SliderModel_, Slider> listener);
    //endregion

    /**
     * Attribute indicatorDotColor.
     */
    SliderModelBuilder indicatorDotColor(@SuppressWarnings("unused") int indicatorDotColor);

    /**
     * Attribute indicatorSelectedDotColor.
     */
    SliderModelBuilder indicatorSelectedDotColor(@SuppressWarnings("unused") int indicatorSelectedDotColor);

    /**
     * Attribute controller.
     */
    SliderModelBuilder controller(@SuppressWarnings("unused") final AsyncSimpleController controller);

    /**
     * Attribute cycleDelay.
     */
    SliderModelBuilder cycleDelay(@SuppressWarnings("unused") final long cycleDelay);

    /**
     * Unlike the other attributes, the implementation requires this one: a null list is rejected
     * at once, and adding the model to a controller without ever calling this throws.
     */
    SliderModelBuilder models(List<? extends EpoxyModel<?>> models);

    /**
     * Attribute infinite.
     */
    SliderModelBuilder infinite(@SuppressWarnings("unused") final boolean infinite);

    SliderModelBuilder indicatorVisible(boolean visible);

    /**
     * The function given here is passed to the slider on bind and cleared from it again on unbind.
     */
    SliderModelBuilder copier(@SuppressWarnings("unused") Function1<? super EpoxyModel<?>, ? extends EpoxyModel<?>> copier);

}
