/*
 * Declares the chained setters of StandardItemModel_ for use inside a build scope.
 * StandardItemModel_ implements each one by storing the value on itself and returning itself, so a
 * row can be fully set up in one expression before it is added to a controller.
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
 * Builder view of StandardItemModel_ used inside Epoxy build scopes; each method returns the builder so calls
 * chain.
 */
@EpoxyBuildScope
public interface StandardItemModelBuilder {
  /**
   * The listener set here runs after each bind and receives the bound holder and the adapter
   * position.
   */
  StandardItemModelBuilder onBind(
      OnModelBoundListener<StandardItemModel_, RegioEpoxyHolder> listener);

  StandardItemModelBuilder onUnbind(
      OnModelUnboundListener<StandardItemModel_, RegioEpoxyHolder> listener);

  StandardItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<StandardItemModel_, RegioEpoxyHolder> listener);

  StandardItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<StandardItemModel_, RegioEpoxyHolder> listener);

  /**
   * A changed entryData counts as a model change during diffing.
   */
  StandardItemModelBuilder entryData(EntryData entryData);

  /**
   * Equality only checks whether a click listener is set, so replacing one listener with another
   * does not count as a change.
   */
  StandardItemModelBuilder itemClickListener(Function1<? super EntryData, Unit> clickListener);

  StandardItemModelBuilder id(Number... ids);

  StandardItemModelBuilder id(long id);

  /**
   * The base model merges both values into one id.
   */
  StandardItemModelBuilder id(long id1, long id2);

  StandardItemModelBuilder id(CharSequence key);

  StandardItemModelBuilder id(CharSequence key, CharSequence... otherKeys);

  StandardItemModelBuilder id(CharSequence key, long id);

  StandardItemModelBuilder layout(int layoutRes);

  StandardItemModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback callback);
}
