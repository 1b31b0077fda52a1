/*
 * Implements the error row's Epoxy model. Builder setters delegate to ErrorModel and return this,
 * and four optional listeners stored here are fired from the bind, unbind and visibility hooks.
 * After addTo records the model for debug validation, the bind hooks check that it has not changed
 * since, so each listener setter calls onMutation before assigning. reset clears these listeners
 * and then the base state.
 */
package norlenex.net.regiolibrary.gui.epoxy.models;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import norlenex.net.regioapp.R;

/**
 * Epoxy model for the error row, inflating error_template_view unless layout() sets another resource.
 * Listeners are stored here and are compared only by whether they are set, so swapping one
 * listener for another does not count as a model change.
 */
public class ErrorModel_ extends ErrorModel
		implements GeneratedModel<RegioEpoxyHolder>, ErrorModelBuilder {
	/**
	 * A null listener means the matching hook only does the base work.
	 */
	private OnModelBoundListener<ErrorModel_, RegioEpoxyHolder> onModelBoundListener_epoxyGeneratedModel;
	private OnModelUnboundListener<ErrorModel_, RegioEpoxyHolder> onModelUnboundListener_epoxyGeneratedModel;
	private OnModelVisibilityStateChangedListener<ErrorModel_, RegioEpoxyHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
	private OnModelVisibilityChangedListener<ErrorModel_, RegioEpoxyHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

	@Override
	public void addTo(EpoxyController controller) {
		// The debug record is taken after the base add, giving handlePreBind and handlePostBind a
		// state to compare against.
		super.addTo(controller);
		addWithDebugValidation(controller);
	}

	@Override
	public void handlePreBind(EpoxyViewHolder holder, RegioEpoxyHolder object, int position) {
		// Nothing is bound here; the model is only checked against its state when added and fails
		// with this message if it differs.
		validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
	}

	@Override
	public void handlePostBind(RegioEpoxyHolder object, int position) {
		// The listener fires after the base bind; the following check fails if it changed this
		// model.
		if (onModelBoundListener_epoxyGeneratedModel != null) {
			onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
		}
		validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
	}

	@Override
	public ErrorModel_ onBind(
			OnModelBoundListener<ErrorModel_, RegioEpoxyHolder> listener) {
		// Calling onMutation before the assignment lets Epoxy's mutation check react to a change
		// on a model already added to a controller.
		onMutation();
		this.onModelBoundListener_epoxyGeneratedModel = listener;
		return this;
	}

	@Override
	public void unbind(RegioEpoxyHolder object) {
		// Base unbind first, listener second; the visibility hooks below use the opposite order.
		super.unbind(object);
		if (onModelUnboundListener_epoxyGeneratedModel != null) {
			onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
		}
	}

	@Override
	public ErrorModel_ onUnbind(
			OnModelUnboundListener<ErrorModel_, RegioEpoxyHolder> listener) {
		onMutation();
		this.onModelUnboundListener_epoxyGeneratedModel = listener;
		return this;
	}

	@Override
	public void onVisibilityStateChanged(int visibilityState,
			RegioEpoxyHolder object) {
		// The listener hears of the new visibility state before ErrorModel's own handling runs.
		if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
			onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
		}
		super.onVisibilityStateChanged(visibilityState, object);
	}

	@Override
	public ErrorModel_ onVisibilityStateChanged(
			OnModelVisibilityStateChangedListener<ErrorModel_, RegioEpoxyHolder> listener) {
		onMutation();
		this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
		return this;
	}

	@Override
	public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
			int visibleHeight, int visibleWidth, RegioEpoxyHolder object) {
		if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
			onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
		}
		super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
	}

	@Override
	public ErrorModel_ onVisibilityChanged(
			OnModelVisibilityChangedListener<ErrorModel_, RegioEpoxyHolder> listener) {
		onMutation();
		this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
		return this;
	}

	@Override
	public ErrorModel_ id(long id) {
		// The id, layout, span-size, show and hide overrides only call the base setter and narrow
		// the return type to ErrorModel_ for chaining.
		super.id(id);
		return this;
	}

	@Override
	public ErrorModel_ id(Number... ids) {
		super.id(ids);
		return this;
	}

	@Override
	public ErrorModel_ id(long id1, long id2) {
		super.id(id1, id2);
		return this;
	}

	@Override
	public ErrorModel_ id(CharSequence key) {
		super.id(key);
		return this;
	}

	@Override
	public ErrorModel_ id(CharSequence key, CharSequence... keys) {
		super.id(key, keys);
		return this;
	}

	@Override
	public ErrorModel_ id(CharSequence key, long id) {
		super.id(key, id);
		return this;
	}

	@Override
	public ErrorModel_ layout(int layoutRes) {
		// Replaces the default from getDefaultLayout for this model.
		super.layout(layoutRes);
		return this;
	}

	@Override
	public ErrorModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
		super.spanSizeOverride(spanSizeOverride);
		return this;
	}

	@Override
	public ErrorModel_ show() {
		super.show();
		return this;
	}

	@Override
	public ErrorModel_ show(boolean show) {
		super.show(show);
		return this;
	}

	@Override
	public ErrorModel_ hide() {
		super.hide();
		return this;
	}

	@Override
	protected RegioEpoxyHolder createNewHolder(ViewParent parent) {
		// A new holder per call; the parent argument plays no part.
		return new RegioEpoxyHolder();
	}

	@Override
	public ErrorModel_ reset() {
		// These fields belong to this class alone, so they are cleared before the base reset runs.
		onModelBoundListener_epoxyGeneratedModel = null;
		onModelUnboundListener_epoxyGeneratedModel = null;
		onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
		onModelVisibilityChangedListener_epoxyGeneratedModel = null;
		super.reset();
		return this;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ErrorModel_)) return false;
		// The base comparison comes first, so the listener checks run only on models whose base
		// fields match.
		if (!super.equals(o)) return false;

		ErrorModel_ that = (ErrorModel_) o;

		// Only presence counts: swapping one non-null listener for another keeps the models equal.
		if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
		if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
		if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
		if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		// Same presence-only scheme as equals; for example, super.hashCode() of 0 with only the
		// unbound listener set gives 0, 1, 31 and then 961.
		result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		// Nothing of this class's own is printed between the braces; the base description is
		// appended.
		return "ErrorModel_{"
				+ "}"
				+ super.toString();
	}

	@Override
	protected int getDefaultLayout() {
		// Applies only when layout() has not set a resource.
		return R.layout.error_template_view;
	}
}
