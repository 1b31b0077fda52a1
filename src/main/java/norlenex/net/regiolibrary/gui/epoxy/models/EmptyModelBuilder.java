/*
 * Declares the chainable setters a caller uses to configure an empty-state model. Each one returns
 * the builder so calls can be strung together, and the listener types name EmptyModel_ and
 * RegioEpoxyHolder so callbacks receive the concrete model and its holder.
 */
package norlenex.net.regiolibrary.gui.epoxy.models;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

@EpoxyBuildScope
public interface EmptyModelBuilder {

	/**
	 * The id overloads all set the same model id from different inputs; Epoxy matches models
	 * across rebuilds by that id, so it must be stable and unique among the models in one
	 * controller.
	 */
	EmptyModelBuilder id(long id);

	EmptyModelBuilder id(long id1, long id2);

	EmptyModelBuilder id(CharSequence key);

	EmptyModelBuilder id(CharSequence key, long id);

	EmptyModelBuilder id(CharSequence key, CharSequence... keys);

	EmptyModelBuilder id(Number... ids);

	EmptyModelBuilder layout(int layoutRes);

	EmptyModelBuilder onBind(OnModelBoundListener<EmptyModel_, RegioEpoxyHolder> listener);

	EmptyModelBuilder onUnbind(OnModelUnboundListener<EmptyModel_, RegioEpoxyHolder> listener);

	EmptyModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<EmptyModel_, RegioEpoxyHolder> listener);

	EmptyModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<EmptyModel_, RegioEpoxyHolder> listener);

	EmptyModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
