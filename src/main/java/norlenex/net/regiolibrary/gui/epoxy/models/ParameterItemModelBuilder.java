/*
 * Declares the chainable setters for a parameter row model. Besides the usual id, layout, span and
 * listener setters, it takes regioData, a no-argument map click callback, two Kotlin callbacks
 * taking an Integer and a String, and two int positions. Every method returns the builder so all
 * settings fit in one chained expression.
 */
package norlenex.net.regiolibrary.gui.epoxy.models;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * A builder interface to set attributes on a {@link ParameterItemModel_} instance.
 * <p>
 * Generated file. Do not modify! */
@EpoxyBuildScope
public interface ParameterItemModelBuilder {
  ParameterItemModelBuilder id(long id);

  ParameterItemModelBuilder id(long id1, long id2);

  ParameterItemModelBuilder id(CharSequence key);

  ParameterItemModelBuilder id(CharSequence key1, CharSequence... keys);

  ParameterItemModelBuilder id(CharSequence key, long id);

  ParameterItemModelBuilder id(Number... ids);

  ParameterItemModelBuilder layout(int layoutRes);

  ParameterItemModelBuilder onBind(
      OnModelBoundListener<ParameterItemModel_, RegioEpoxyHolder> listener);

  ParameterItemModelBuilder onUnbind(
      OnModelUnboundListener<ParameterItemModel_, RegioEpoxyHolder> listener);

  ParameterItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ParameterItemModel_, RegioEpoxyHolder> listener);

  ParameterItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ParameterItemModel_, RegioEpoxyHolder> listener);

  ParameterItemModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  ParameterItemModelBuilder regioData(norlenex.net.regiolibrary.entities.RegioData regioData);

  /**
   * Function0<Unit> is a Kotlin lambda with no arguments and no result, so a Java caller's lambda
   * must return Unit.INSTANCE.
   */
  ParameterItemModelBuilder mapClickListener(Function0<Unit> mapClickListener);

  /**
   * The ? super bounds let a lambda declared over wider types, such as Number or Object, be
   * passed. The callback receives an Integer and a String and returns Unit.
   */
  ParameterItemModelBuilder sortSelection(Function2<? super Integer, ? super String, Unit> sortSelection);

  ParameterItemModelBuilder lastSortPosition(int lastSortPosition);

  ParameterItemModelBuilder selectSelection(Function2<? super Integer, ? super String, Unit> selectSelection);

  ParameterItemModelBuilder lastSelectPosition(int lastSelectPosition);
}
