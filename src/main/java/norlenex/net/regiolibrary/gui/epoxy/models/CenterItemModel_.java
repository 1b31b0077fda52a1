/*
 * Builds on CenterItemModel, whose entryData and itemClickListener fields it sets through
 * chainable setters, and adds listener storage and value equality. A controller adds the model via
 * addTo. Epoxy then runs handlePreBind, the bind itself and handlePostBind, with state checks on
 * both sides of binding. unbind and the two visibility callbacks forward to any registered
 * listener. equals and hashCode decide whether Epoxy rebinds a view, so they compare entryData by
 * value but listeners only by presence.
 */
package norlenex.net.regiolibrary.gui.epoxy.models;

import android.view.ViewParent;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import norlenex.net.regioapp.R;
import norlenex.net.regiolibrary.entities.EntryData;

/**
 * Epoxy model for center_template_view. Every setter calls onMutation first, so changing a model
 * after it has been added to a controller fails validation instead of silently showing stale data.
 */
public class CenterItemModel_ extends CenterItemModel
		implements GeneratedModel<RegioEpoxyHolder>, CenterItemModelBuilder {
	/**
	 * All four listener slots start null, and each hook checks before calling, so any of them may
	 * be left unset.
	 */
	private OnModelBoundListener<CenterItemModel_, RegioEpoxyHolder> onModelBoundListener_epoxyGeneratedModel;
	private OnModelUnboundListener<CenterItemModel_, RegioEpoxyHolder> onModelUnboundListener_epoxyGeneratedModel;
	private OnModelVisibilityStateChangedListener<CenterItemModel_, RegioEpoxyHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
	private OnModelVisibilityChangedListener<CenterItemModel_, RegioEpoxyHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

	public CenterItemModel_() {
	}

	@Override
	public void addTo(EpoxyController controller) {
		super.addTo(controller);
		// Registers the model for validation; the validateStateHasNotChangedSinceAdded calls in
		// the bind hooks check against the state it records at this point.
		addWithDebugValidation(controller);
	}

	@Override
	public void handlePreBind(final EpoxyViewHolder holder, RegioEpoxyHolder object, final int position) {
		// Runs before the view is bound and fails if any setter ran between addTo and now.
		validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
	}

	@Override
	public void handlePostBind(final RegioEpoxyHolder object, int position) {
		if (onModelBoundListener_epoxyGeneratedModel != null) {
			// The listener runs after the bind has filled the views, and the check that follows
			// catches a bind or listener that mutated the model.
			onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
		}
		validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
	}

	@Override
	public CenterItemModel_ onBind(
			OnModelBoundListener<CenterItemModel_, RegioEpoxyHolder> listener) {
		onMutation();
		this.onModelBoundListener_epoxyGeneratedModel = listener;
		return this;
	}

	@Override
	public void unbind(RegioEpoxyHolder object) {
		// The superclass unbind runs first, so the listener sees the holder after the model's own
		// unbinding.
		super.unbind(object);
		if (onModelUnboundListener_epoxyGeneratedModel != null) {
			onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
		}
	}

	@Override
	public CenterItemModel_ onUnbind(
			OnModelUnboundListener<CenterItemModel_, RegioEpoxyHolder> listener) {
		onMutation();
		this.onModelUnboundListener_epoxyGeneratedModel = listener;
		return this;
	}

	@Override
	public void onVisibilityStateChanged(int visibilityState, RegioEpoxyHolder object) {
		// Unlike unbind, here the listener is called before the superclass handler.
		if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
			onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
		}
		super.onVisibilityStateChanged(visibilityState, object);
	}

	@Override
	public CenterItemModel_ onVisibilityStateChanged(
			OnModelVisibilityStateChangedListener<CenterItemModel_, RegioEpoxyHolder> listener) {
		onMutation();
		this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
		return this;
	}

	@Override
	public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, RegioEpoxyHolder object) {
		if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) { onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth); }
		super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
	}

	@Override
	public CenterItemModel_ onVisibilityChanged(
			OnModelVisibilityChangedListener<CenterItemModel_, RegioEpoxyHolder> listener) {
		onMutation();
		this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
		return this;
	}

	@Override
	public CenterItemModel_ entryData(EntryData entryData) {
		onMutation();
		this.entryData = entryData;
		return this;
	}

	/**
	 * A plain read with no onMutation call, so it is allowed at any time, even after the model has
	 * been added.
	 */
	public EntryData entryData() {
		return entryData;
	}

	@Override
	public CenterItemModel_ itemClickListener(@NonNull Function1<? super EntryData, Unit> itemClickListener) {
		onMutation();
		this.itemClickListener = itemClickListener;
		return this;
	}

	@NonNull
	public Function1<? super EntryData, Unit> itemClickListener() {
		return itemClickListener;
	}

	@Override
	public CenterItemModel_ id(long id) {
		// The id, layout and span overloads delegate to EpoxyModel and only narrow the return type
		// to CenterItemModel_, so a chain keeps access to entryData and the listeners.
		super.id(id);
		return this;
	}

	@Override
	public CenterItemModel_ id(@NonNull Number... ids) {
		super.id(ids);
		return this;
	}

	@Override
	public CenterItemModel_ id(long id1, long id2) {
		super.id(id1, id2);
		return this;
	}

	@Override
	public CenterItemModel_ id(@NonNull CharSequence key) {
		super.id(key);
		return this;
	}

	@Override
	public CenterItemModel_ id(@NonNull CharSequence key1,
			@NonNull CharSequence ... key2Args) {
		super.id(key1, key2Args);
		return this;
	}

	@Override
	public CenterItemModel_ id(@NonNull CharSequence key1, long id2) {
		super.id(key1, id2);
		return this;
	}

	@Override
	public CenterItemModel_ layout(int layoutRes) {
		super.layout(layoutRes);
		return this;
	}

	@Override
	public CenterItemModel_ spanSizeOverride(
			@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
		super.spanSizeOverride(spanSizeOverride);
		return this;
	}

	@Override
	public CenterItemModel_ show() {
		super.show();
		return this;
	}

	@Override
	public CenterItemModel_ show(boolean show) {
		super.show(show);
		return this;
	}

	@Override
	public CenterItemModel_ hide() {
		super.hide();
		return this;
	}

	/**
	 * Each new view gets its own RegioEpoxyHolder; the parent is not needed to build it.
	 */
	@Override
	protected RegioEpoxyHolder createNewHolder(ViewParent parent) {
		return new RegioEpoxyHolder();
	}

	@Override
	@LayoutRes
	protected int getDefaultLayout() {
		// This layout is used unless layout(int) was called on this model.
		return R.layout.center_template_view;
	}

	@Override
	public CenterItemModel_ reset() {
		// Nulls the listeners and both data fields before super.reset restores the base model's
		// settings, so the same instance can be configured again from scratch.
		onModelBoundListener_epoxyGeneratedModel = null;
		onModelUnboundListener_epoxyGeneratedModel = null;
		onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
		onModelVisibilityChangedListener_epoxyGeneratedModel = null;
		entryData = null;
		itemClickListener = null;
		super.reset();
		return this;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof CenterItemModel_)) return false;
		// The base model's state, such as its id, is compared first; a difference there ends the
		// check before any field here is looked at.
		if (!super.equals(o)) return false;
		CenterItemModel_ that = (CenterItemModel_) o;
		// Listeners are compared only by whether they are null. Replacing one non-null lambda with
		// a fresh instance leaves the models equal, so recreating listeners on every build does
		// not force a rebind.
		if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
			return false;
		}
		if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
			return false;
		}
		if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
			return false;
		}
		if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
			return false;
		}
		// entryData is the only field compared by value, so EntryData.equals decides whether an
		// item with an unchanged id is redrawn.
		if (entryData != null ? !entryData.equals(that.entryData) : that.entryData != null) {
			return false;
		}
		if ((itemClickListener == null) != (that.itemClickListener == null)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		// Mirrors equals, so each listener adds 1 when set and 0 when not. For example, a base
		// hash of 7 with only onBind set gives 31*7+1 = 218 after this line.
		result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (entryData != null ? entryData.hashCode() : 0);
		result = 31 * result + (itemClickListener == null ? 0 : 1);
		return result;
	}

	@Override
	public String toString() {
		// Only entryData is printed, ahead of the base model's text; the listeners are left out.
		return "CenterItemModel_{"
				+ "entryData=" + entryData
				+ "}"
				+ super.toString();
	}
}
