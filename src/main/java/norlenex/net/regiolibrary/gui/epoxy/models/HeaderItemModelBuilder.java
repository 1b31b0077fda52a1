/*
 * Declares the chainable setters for a header row model. Besides the id, layout, listener and
 * span-size setters it shares with the empty and error builders, it takes a RegioData value and
 * two callback objects. Each setter returns the builder so calls can be chained, and the listener
 * types name HeaderItemModel_ and RegioEpoxyHolder.
 */
package norlenex.net.regiolibrary.gui.epoxy.models;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import norlenex.net.regiolibrary.entities.RegioData;
import norlenex.net.regiolibrary.gui.header.HeaderView;
import norlenex.net.regiolibrary.gui.start.adapter.HeaderParameterCallback;

@EpoxyBuildScope
public interface HeaderItemModelBuilder {

	/**
	 * The two callback setters accept a HeaderParameterCallback and a
	 * HeaderView.HeaderViewCallback; each is set independently of the other.
	 */
	HeaderItemModelBuilder headerParameterCallback(HeaderParameterCallback headerParameterCallback);

	HeaderItemModelBuilder headerViewCallback(HeaderView.HeaderViewCallback headerViewCallback);

	HeaderItemModelBuilder id(long id);

	HeaderItemModelBuilder id(long id1, long id2);

	HeaderItemModelBuilder id(CharSequence key);

	HeaderItemModelBuilder id(CharSequence key, long id);

	HeaderItemModelBuilder id(CharSequence key, CharSequence... keys);

	HeaderItemModelBuilder id(Number... ids);

	HeaderItemModelBuilder layout(int layoutRes);

	/**
	 * Because the listener types name HeaderItemModel_, a bound listener receives the concrete
	 * header model along with its RegioEpoxyHolder.
	 */
	HeaderItemModelBuilder onBind(OnModelBoundListener<HeaderItemModel_, RegioEpoxyHolder> listener);

	HeaderItemModelBuilder onUnbind(OnModelUnboundListener<HeaderItemModel_, RegioEpoxyHolder> listener);

	HeaderItemModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<HeaderItemModel_, RegioEpoxyHolder> listener);

	HeaderItemModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<HeaderItemModel_, RegioEpoxyHolder> listener);

	/**
	 * The only setter here that takes a data entity; the others set identity, layout, callbacks,
	 * listeners or span size.
	 */
	HeaderItemModelBuilder regioData(RegioData regioData);

	HeaderItemModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
