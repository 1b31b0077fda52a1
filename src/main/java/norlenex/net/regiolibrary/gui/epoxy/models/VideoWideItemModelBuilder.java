/*
 * Declares the chaining setters for a wide video row model. These are four lifecycle and
 * visibility listeners typed to VideoWideItemModel_ and RegioEpoxyHolder, the EntryData to show, a
 * click callback taking EntryData, and the base id, layout and span settings. Because it is marked
 * as an Epoxy build scope, it limits which outer receivers can be reached implicitly inside nested
 * build lambdas.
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
 * Builder view of VideoWideItemModel_ used inside Epoxy build scopes; each method returns the builder so calls
 * chain.
 */
@EpoxyBuildScope
public interface VideoWideItemModelBuilder {
  VideoWideItemModelBuilder onBind(
      OnModelBoundListener<VideoWideItemModel_, RegioEpoxyHolder> listener);

  VideoWideItemModelBuilder onUnbind(
      OnModelUnboundListener<VideoWideItemModel_, RegioEpoxyHolder> listener);

  VideoWideItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<VideoWideItemModel_, RegioEpoxyHolder> listener);

  VideoWideItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<VideoWideItemModel_, RegioEpoxyHolder> listener);

  /**
   * A changed entryData counts as a model change during diffing.
   */
  VideoWideItemModelBuilder entryData(EntryData entryData);

  VideoWideItemModelBuilder itemClickListener(Function1<? super EntryData, Unit> clickListener);

  /**
   * The id overloads accept numbers, strings or a mix of both, and rows are matched between builds
   * by the resulting id.
   */
  VideoWideItemModelBuilder id(Number... ids);

  VideoWideItemModelBuilder id(long id);

  VideoWideItemModelBuilder id(long id1, long id2);

  VideoWideItemModelBuilder id(CharSequence key);

  VideoWideItemModelBuilder id(CharSequence key, CharSequence... otherKeys);

  VideoWideItemModelBuilder id(CharSequence key, long id);

  VideoWideItemModelBuilder layout(int layoutRes);

  /**
   * The callback can give the row a different span count in a grid layout.
   */
  VideoWideItemModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback callback);
}
