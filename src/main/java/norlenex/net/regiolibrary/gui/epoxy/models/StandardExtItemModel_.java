/*
 * Wraps StandardExtItemModel as a chainable list-row model with the same shape as
 * SimpleItemModel_; it differs in its default layout and base class. Setters call onMutation,
 * store the value and return this, and addTo records the model's state so handlePreBind and
 * handlePostBind can detect later changes. The four optional listeners are held here and fired
 * from the bind, unbind and visibility callbacks. equals and hashCode use entryData by value and
 * each listener only by whether it is set.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import norlenex.net.regioapp.R;
import norlenex.net.regiolibrary.entities.EntryData;

/**
 * Model for one list row drawn with vg_standard_ext_item_layout; it mirrors SimpleItemModel_, and only
 * the layout and base class differ.
 */
public class StandardExtItemModel_ extends StandardExtItemModel implements GeneratedModel<RegioEpoxyHolder>, StandardExtItemModelBuilder {
  /**
   * Optional; null means no callback. Its presence, not its identity, feeds equals and hashCode.
   */
  private OnModelBoundListener<StandardExtItemModel_, RegioEpoxyHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<StandardExtItemModel_, RegioEpoxyHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<StandardExtItemModel_, RegioEpoxyHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<StandardExtItemModel_, RegioEpoxyHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Must follow super.addTo so the recorded state is the one the controller holds; changes made
    // after this are reported at bind time.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, RegioEpoxyHolder holder,
                            final int position) {
    // Fails if the model changed between addTo and binding, for example a click listener set on a
    // model that had none, since that alters hashCode.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final RegioEpoxyHolder holder, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    // Checked after the bound listener runs, so a mutation made inside that listener is also
    // reported.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public StandardExtItemModel_ onBind(
      OnModelBoundListener<StandardExtItemModel_, RegioEpoxyHolder> onModelBoundListener_epoxyGeneratedModel) {
    // Counts as a mutation because listener presence is part of equals and hashCode.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void unbind(RegioEpoxyHolder holder) {
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      // The base unbind runs first and the listener after it, while the visibility callbacks below
      // call their listener first.
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public StandardExtItemModel_ onUnbind(
      OnModelUnboundListener<StandardExtItemModel_, RegioEpoxyHolder> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RegioEpoxyHolder holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The listener is called before the base class and takes the holder ahead of the state
      // value.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public StandardExtItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<StandardExtItemModel_, RegioEpoxyHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                  int visibleHeight, int visibleWidth, RegioEpoxyHolder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // The four measurements are passed through unchanged before the base class sees them.
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public StandardExtItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<StandardExtItemModel_, RegioEpoxyHolder> onModelVisibilityChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public StandardExtItemModel_ entryData(EntryData entryData) {
    // null is accepted; two models with null entryData are equal on this field.
    onMutation();
    this.entryData = entryData;
    return this;
  }

  /**
   * Getter without onMutation, so reading the value never triggers the change checks.
   */
  public EntryData entryData() {
    return entryData;
  }

  @Override
  public StandardExtItemModel_ itemClickListener(
      Function1<? super EntryData, Unit> itemClickListener) {
    // Swapping one non-null lambda for another leaves equals and hashCode the same; only setting
    // or clearing it changes them.
    onMutation();
    this.itemClickListener = itemClickListener;
    return this;
  }

  public Function1<? super EntryData, Unit> itemClickListener() {
    return itemClickListener;
  }

  @Override
  public StandardExtItemModel_ id(long id) {
    // The id overloads only narrow the return type to StandardExtItemModel_; EpoxyModel computes
    // the id.
    super.id(id);
    return this;
  }

  @Override
  public StandardExtItemModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public StandardExtItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public StandardExtItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public StandardExtItemModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public StandardExtItemModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public StandardExtItemModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public StandardExtItemModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public StandardExtItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  @SuppressWarnings("unchecked")
  public StandardExtItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public StandardExtItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected RegioEpoxyHolder createNewHolder(ViewParent parent) {
    // parent is ignored and a new holder is made on every call.
    return new RegioEpoxyHolder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used unless layout(int) was called with another resource.
    return R.layout.vg_standard_ext_item_layout;
  }

  @Override
  public StandardExtItemModel_ reset() {
    // Clears this class's fields before super.reset() clears the base state; returns this so
    // chaining can go on.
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
    if (o == this) return true;
    if (!(o instanceof StandardExtItemModel_)) return false;
    if (!super.equals(o)) return false;
    StandardExtItemModel_ that = (StandardExtItemModel_) o;
    // Null-ness only: a model with a bound listener never equals one without, but any two non-null
    // listeners match.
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
    // entryData is compared with its own equals; null matches only null.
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
    // Mirrors equals: a listener adds 1 when set and 0 otherwise. With super.hashCode() of 0 and
    // only itemClickListener set the result is 1; with only entryData set it is 31 times
    // entryData.hashCode(). Overflow wraps, which a hash tolerates.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (entryData != null ? entryData.hashCode() : 0);
    result = 31 * result + (itemClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only entryData is printed; listeners are omitted.
    return "StandardExtItemModel_{" +
        "entryData=" + entryData +
        "}" + super.toString();
  }
}
