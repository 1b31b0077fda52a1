/*
 * Declares the chained setters of StandardWebItemModel_ used inside a build scope.
 * StandardWebItemModel_ implements each one by storing the value and returning itself, so a web
 * row can be set up in one expression and then added to a controller.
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
 * Builder view of StandardWebItemModel_ used inside Epoxy build scopes; each method returns the builder so calls
 * chain.
 */
@EpoxyBuildScope
public interface StandardWebItemModelBuilder {
  /**
   * The listener given here is called after every bind with the holder and the adapter position.
   */
  StandardWebItemModelBuilder onBind(
      OnModelBoundListener<StandardWebItemModel_, RegioEpoxyHolder> listener);

  StandardWebItemModelBuilder onUnbind(
      OnModelUnboundListener<StandardWebItemModel_, RegioEpoxyHolder> listener);

  StandardWebItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<StandardWebItemModel_, RegioEpoxyHolder> listener);

  StandardWebItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<StandardWebItemModel_, RegioEpoxyHolder> listener);

  /**
   * A changed entryData counts as a model change during diffing.
   */
  StandardWebItemModelBuilder entryData(EntryData entryData);

  /**
   * Only whether a click listener is present affects equality; a different callback alone does not
   * make two models differ.
   */
  StandardWebItemModelBuilder itemClickListener(Function1<? super EntryData, Unit> clickListener);

  StandardWebItemModelBuilder id(Number... ids);

  StandardWebItemModelBuilder id(long id);

  StandardWebItemModelBuilder id(long id1, long id2);

  StandardWebItemModelBuilder id(CharSequence key);

  StandardWebItemModelBuilder id(CharSequence key, CharSequence... otherKeys);

  StandardWebItemModelBuilder id(CharSequence key, long id);

  /**
   * Replaces the default item_regio_standardweb resource for this row.
   */
  StandardWebItemModelBuilder layout(int layoutRes);

  StandardWebItemModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback callback);
}
