package norlenex.net.regiolibrary.gui.epoxy.models;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import norlenex.net.regiolibrary.entities.TeaserItem;

/**
 * Builder view of TeaserItemModel_ used inside Epoxy build scopes; each method returns the builder so calls
 * chain.
 */
@EpoxyBuildScope
public interface TeaserItemModelBuilder {
  /**
   * The listener setters accept null to clear. A set listener counts only by presence when models
   * are compared.
   */
  TeaserItemModelBuilder onBind(
      OnModelBoundListener<TeaserItemModel_, RegioEpoxyHolder> listener);

  TeaserItemModelBuilder onUnbind(
      OnModelUnboundListener<TeaserItemModel_, RegioEpoxyHolder> listener);

  TeaserItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TeaserItemModel_, RegioEpoxyHolder> listener);

  TeaserItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TeaserItemModel_, RegioEpoxyHolder> listener);

  /**
   * A changed teaserItem counts as a model change during diffing.
   */
  TeaserItemModelBuilder teaserItem(TeaserItem teaserItem);

  /**
   * True when the teaser is shown on its own rather than inside the slider; it then takes its
   * height from the display width.
   */
  TeaserItemModelBuilder standalone(boolean standalone);

  /**
   * The callback receives the TeaserItem of the clicked teaser.
   */
  TeaserItemModelBuilder itemClickListener(Function1<? super TeaserItem, Unit> clickListener);

  /**
   * The id gives a teaser its identity across builds, so diffing can tell a moved item from a new
   * one.
   */
  TeaserItemModelBuilder id(Number... ids);

  TeaserItemModelBuilder id(long id);

  TeaserItemModelBuilder id(long id1, long id2);

  TeaserItemModelBuilder id(CharSequence key);

  TeaserItemModelBuilder id(CharSequence key, CharSequence... otherKeys);

  TeaserItemModelBuilder id(CharSequence key, long id);

  /**
   * Overrides the default fragment_teaser_item layout for this model only.
   */
  TeaserItemModelBuilder layout(int layoutRes);

  TeaserItemModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback callback);
}
