/*
 * Declares the chainable setters a caller uses to configure an error model. Every setter returns
 * the builder for chaining, and the listener types name ErrorModel_ and RegioEpoxyHolder so
 * callbacks get the concrete model and holder.
 */
package norlenex.net.regiolibrary.gui.epoxy.models;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

@EpoxyBuildScope
public interface ErrorModelBuilder {

	/**
	 * All six id overloads set one model id from different inputs; Epoxy matches models between
	 * rebuilds by it, so it must stay stable and unique within a controller.
	 */
	ErrorModelBuilder id(long id);

	ErrorModelBuilder id(long id1, long id2);

	ErrorModelBuilder id(CharSequence key);

	ErrorModelBuilder id(CharSequence key, long id);

	ErrorModelBuilder id(CharSequence key, CharSequence... keys);

	ErrorModelBuilder id(Number... ids);

	ErrorModelBuilder layout(int layoutRes);

	ErrorModelBuilder onBind(OnModelBoundListener<ErrorModel_, RegioEpoxyHolder> listener);

	ErrorModelBuilder onUnbind(OnModelUnboundListener<ErrorModel_, RegioEpoxyHolder> listener);

	ErrorModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ErrorModel_, RegioEpoxyHolder> listener);

	ErrorModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ErrorModel_, RegioEpoxyHolder> listener);

	ErrorModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
