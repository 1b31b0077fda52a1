/*
 * Declares the chainable setters used to configure a StandardExtItemModel_ row, each returning the
 * builder so calls can be strung together. StandardExtItemModel_ implements it, so every call
 * lands on that model and returns it.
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
 * EpoxyBuildScope marks this as a Kotlin DSL scope, so inside nested builder lambdas members of an
 * outer builder are not picked up implicitly.
 */
@EpoxyBuildScope
public interface StandardExtItemModelBuilder {
  StandardExtItemModelBuilder id(long id);

  StandardExtItemModelBuilder id(Number... ids);

  StandardExtItemModelBuilder id(long id1, long id2);

  StandardExtItemModelBuilder id(CharSequence key);

  StandardExtItemModelBuilder id(CharSequence key1, CharSequence... keys);

  StandardExtItemModelBuilder id(CharSequence key, long id);

  StandardExtItemModelBuilder layout(int layoutRes);

  /**
   * The listener types name StandardExtItemModel_, so callbacks receive the concrete model rather
   * than this interface.
   */
  StandardExtItemModelBuilder onBind(
      OnModelBoundListener<StandardExtItemModel_, RegioEpoxyHolder> listener);

  StandardExtItemModelBuilder onUnbind(
      OnModelUnboundListener<StandardExtItemModel_, RegioEpoxyHolder> listener);

  StandardExtItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<StandardExtItemModel_, RegioEpoxyHolder> listener);

  StandardExtItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<StandardExtItemModel_, RegioEpoxyHolder> listener);

  StandardExtItemModelBuilder entryData(EntryData entryData);

  StandardExtItemModelBuilder itemClickListener(
      Function1<? super EntryData, Unit> itemClickListener);

  StandardExtItemModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
