/*
 * Declares the chainable setters callers use on a loading row model: ids, layout, span size and
 * the four lifecycle listeners. Each returns the builder, and there are no data setters.
 */
package norlenex.net.regiolibrary.gui.epoxy.models;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder interface to set attributes on a {@link LoadingModel_} instance.
 * <p>
 * Generated file. Do not modify! */
@EpoxyBuildScope
public interface LoadingModelBuilder {
  /**
   * The six id overloads take one number, two numbers, one string, several strings, a string with
   * a number, or any count of Numbers.
   */
  LoadingModelBuilder id(long id);

  LoadingModelBuilder id(long id1, long id2);

  LoadingModelBuilder id(CharSequence key);

  LoadingModelBuilder id(CharSequence key1, CharSequence... keys);

  LoadingModelBuilder id(CharSequence key, long id);

  LoadingModelBuilder id(Number... ids);

  LoadingModelBuilder layout(int layoutRes);

  LoadingModelBuilder onBind(OnModelBoundListener<LoadingModel_, RegioEpoxyHolder> listener);

  LoadingModelBuilder onUnbind(OnModelUnboundListener<LoadingModel_, RegioEpoxyHolder> listener);

  LoadingModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LoadingModel_, RegioEpoxyHolder> listener);

  LoadingModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<LoadingModel_, RegioEpoxyHolder> listener);

  LoadingModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
