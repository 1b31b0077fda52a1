/*
 * Lists the chaining setters that controller build code uses for a slim video row, each returning
 * the builder. They cover lifecycle and visibility listeners, the EntryData, a click callback, and
 * the base id, layout and span options.
 */
package norlenex.net.regiolibrary.gui.epoxy.models;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import norlenex.net.regiolibrary.entities.EntryData;

/**
 * Builder view of VideoItemModel_ used inside Epoxy build scopes; each method returns the builder so calls
 * chain.
 */
@EpoxyBuildScope
public interface VideoItemModelBuilder {
  /**
   * Listeners receive the concrete VideoItemModel_ and its RegioEpoxyHolder.
   */
  VideoItemModelBuilder onBind(
      OnModelBoundListener<VideoItemModel_, RegioEpoxyHolder> listener);

  VideoItemModelBuilder onUnbind(
      OnModelUnboundListener<VideoItemModel_, RegioEpoxyHolder> listener);

  VideoItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<VideoItemModel_, RegioEpoxyHolder> listener);

  VideoItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<VideoItemModel_, RegioEpoxyHolder> listener);

  /**
   * A changed entryData counts as a model change during diffing.
   */
  VideoItemModelBuilder entryData(EntryData entryData);

  /**
   * Takes a function of EntryData, and diffing notices only whether one is set.
   */
  VideoItemModelBuilder itemClickListener(Function1<? super EntryData, Unit> clickListener);

  /**
   * Epoxy matches rows between builds by the id that these overloads produce from numbers, strings
   * or both.
   */
  VideoItemModelBuilder id(Number... ids);

  VideoItemModelBuilder id(long id);

  VideoItemModelBuilder id(long id1, long id2);

  VideoItemModelBuilder id(CharSequence key);

  VideoItemModelBuilder id(CharSequence key, CharSequence... otherKeys);

  VideoItemModelBuilder id(CharSequence key, long id);

  /**
   * Replaces the model's default layout resource.
   */
  VideoItemModelBuilder layout(int layoutRes);

  VideoItemModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback callback);
}
