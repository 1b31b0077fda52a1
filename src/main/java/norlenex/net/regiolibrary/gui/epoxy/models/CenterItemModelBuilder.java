/*
 * Describes a chainable builder for configuring a center item Epoxy model. It covers an identity,
 * the EntryData to display, a click callback that receives that EntryData, optional layout and
 * span settings, and lifecycle listeners. CenterItemModel_ implements it, returning itself from
 * every call, so the generated model and the builder are one object.
 */
package norlenex.net.regiolibrary.gui.epoxy.models;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
 * Builder methods each return the builder, so calls can be chained.
 */
@EpoxyBuildScope
public interface CenterItemModelBuilder {

    /**
     * Each id overload folds numbers or strings into one model id; models with the same id are
     * treated as the same item when Epoxy diffs a new list against the old one.
     */
    CenterItemModelBuilder id(long id);

    CenterItemModelBuilder id(long id1, long id2);

    CenterItemModelBuilder id(@NonNull CharSequence key);

    CenterItemModelBuilder id(@NonNull CharSequence key, long id);

    CenterItemModelBuilder id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys);

    CenterItemModelBuilder id(@NonNull Number... ids);

    CenterItemModelBuilder entryData(EntryData entryData);

    /**
     * This is a Kotlin function type taking the item's EntryData and returning Unit, so a Java
     * lambda passed here must return Unit.INSTANCE.
     */
    CenterItemModelBuilder itemClickListener(@NonNull Function1<? super EntryData, Unit> clickListener);

    CenterItemModelBuilder layout(@LayoutRes int layoutRes);

    CenterItemModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback);

    /**
     * Each lifecycle listener receives the model together with its RegioEpoxyHolder; registering
     * one is optional, since the model checks for null before calling it.
     */
    CenterItemModelBuilder onBind(OnModelBoundListener<CenterItemModel_, RegioEpoxyHolder> listener);

    CenterItemModelBuilder onUnbind(OnModelUnboundListener<CenterItemModel_, RegioEpoxyHolder> listener);

    CenterItemModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CenterItemModel_, RegioEpoxyHolder> listener);

    CenterItemModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<CenterItemModel_, RegioEpoxyHolder> listener);
}
