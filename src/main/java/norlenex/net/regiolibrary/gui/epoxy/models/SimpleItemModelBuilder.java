/*
 * Declares the chainable setup calls for a simple list item model: bind, unbind and visibility
 * listeners, the EntryData it shows, a click callback that receives that EntryData, and the id,
 * layout and span-size options. Each method returns the builder, so calls can be chained in one
 * expression.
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
 * Marks a builder scope, so Kotlin build lambdas cannot implicitly call an outer builder's
 * methods.
 */
@EpoxyBuildScope
public interface SimpleItemModelBuilder {
  SimpleItemModelBuilder onBind(
      OnModelBoundListener<SimpleItemModel_, RegioEpoxyHolder> listener);

  SimpleItemModelBuilder onUnbind(
      OnModelUnboundListener<SimpleItemModel_, RegioEpoxyHolder> listener);

  SimpleItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SimpleItemModel_, RegioEpoxyHolder> listener);

  SimpleItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SimpleItemModel_, RegioEpoxyHolder> listener);

  SimpleItemModelBuilder entryData(EntryData entryData);

  /**
   * The callback receives an EntryData; no return value is used.
   */
  SimpleItemModelBuilder itemClickListener(Function1<? super EntryData, Unit> clickListener);

  /**
   * Several numbers or keys combine into one model id.
   */
  SimpleItemModelBuilder id(Number... ids);

  SimpleItemModelBuilder id(long id);

  SimpleItemModelBuilder id(long id1, long id2);

  SimpleItemModelBuilder id(CharSequence key);

  SimpleItemModelBuilder id(CharSequence key, CharSequence... otherKeys);

  SimpleItemModelBuilder id(CharSequence key, long id);

  SimpleItemModelBuilder layout(int layoutRes);

  SimpleItemModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback callback);
}
