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
 * Builder methods each return the builder, so calls can be chained. p0 and p1 are kept as the
 * parameter names.
 */
@EpoxyBuildScope
public interface CenterItemModelBuilder {

    CenterItemModelBuilder id(long p0);

    CenterItemModelBuilder id(long p0, long p1);

    CenterItemModelBuilder id(@NonNull CharSequence p0);

    CenterItemModelBuilder id(@NonNull CharSequence p0, long p1);

    CenterItemModelBuilder id(@NonNull CharSequence p0, @NonNull CharSequence... p1);

    CenterItemModelBuilder id(@NonNull Number... p0);

    CenterItemModelBuilder entryData(EntryData p0);

    /**
     * Receives the bound EntryData when an item is clicked. It must not be null.
     */
    CenterItemModelBuilder itemClickListener(@NonNull Function1<? super EntryData, Unit> p0);

    CenterItemModelBuilder layout(@LayoutRes int p0);

    CenterItemModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback p0);

    CenterItemModelBuilder onBind(OnModelBoundListener<CenterItemModel_, RegioEpoxyHolder> p0);

    CenterItemModelBuilder onUnbind(OnModelUnboundListener<CenterItemModel_, RegioEpoxyHolder> p0);

    CenterItemModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CenterItemModel_, RegioEpoxyHolder> p0);

    CenterItemModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<CenterItemModel_, RegioEpoxyHolder> p0);
}
