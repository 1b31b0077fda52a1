/*
 * Wraps SimpleItemModel as a chainable list-row model: each setter calls onMutation, stores its
 * value and returns this, while the id, layout, show, hide and span methods delegate to the base
 * class and return this. A controller adds the model through addTo, which also records its state
 * for debug validation. handlePreBind and handlePostBind then check that the state still matches
 * that record. The four optional listeners are held here and called from the matching bind, unbind
 * and visibility callbacks. equals and hashCode compare entryData by value but every listener only
 * by whether it is set, and that decides when a row counts as changed.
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
 * Model for one list row drawn with vg_simple_item_layout; every setter returns this so calls can be
 * chained inside a controller build.
 */
public class SimpleItemModel_ extends SimpleItemModel implements GeneratedModel<RegioEpoxyHolder>, SimpleItemModelBuilder {
  /**
   * Optional; null means no callback. Only whether it is set, not which listener it is, takes part
   * in equals and hashCode.
   */
  private OnModelBoundListener<SimpleItemModel_, RegioEpoxyHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<SimpleItemModel_, RegioEpoxyHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<SimpleItemModel_, RegioEpoxyHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<SimpleItemModel_, RegioEpoxyHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo, so the state recorded for validation is the one the controller now
    // holds; setter calls made later are reported through onMutation and the bind-time checks.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, RegioEpoxyHolder holder,
                            final int position) {
    // Fails if a setter changed the model after addTo, for example entryData swapped for a
    // different value between building and binding, because the recorded state would no longer
    // match.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final RegioEpoxyHolder holder, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    // Runs after the bound listener, so a change that the listener makes to the model is also
    // reported.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SimpleItemModel_ onBind(
      OnModelBoundListener<SimpleItemModel_, RegioEpoxyHolder> onModelBoundListener_epoxyGeneratedModel) {
    // Setting a listener counts as a mutation because its presence feeds equals and hashCode;
    // calling this after the model was added to a controller is reported.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void unbind(RegioEpoxyHolder holder) {
    super.unbind(holder);
    // Here the base class unbinds first and the listener runs second, the reverse of the order in
    // the visibility callbacks.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public SimpleItemModel_ onUnbind(
      OnModelUnboundListener<SimpleItemModel_, RegioEpoxyHolder> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RegioEpoxyHolder holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The listener runs before the base handling and takes the holder before the state, unlike
      // this method's own parameter order.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public SimpleItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SimpleItemModel_, RegioEpoxyHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                  int visibleHeight, int visibleWidth, RegioEpoxyHolder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // Forwards the four measurements unchanged, then lets the base class handle the same event.
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public SimpleItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SimpleItemModel_, RegioEpoxyHolder> onModelVisibilityChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public SimpleItemModel_ entryData(EntryData entryData) {
    // A null entryData is accepted and compares equal only to another null entryData.
    onMutation();
    this.entryData = entryData;
    return this;
  }

  /**
   * Plain getter; unlike the setter it does not call onMutation.
   */
  public EntryData entryData() {
    return entryData;
  }

  @Override
  public SimpleItemModel_ itemClickListener(Function1<? super EntryData, Unit> itemClickListener) {
    // Only whether a listener is set matters to equals, so replacing one lambda with another
    // leaves the model equal to its earlier build.
    onMutation();
    this.itemClickListener = itemClickListener;
    return this;
  }

  public Function1<? super EntryData, Unit> itemClickListener() {
    return itemClickListener;
  }

  @Override
  public SimpleItemModel_ id(long id) {
    // Each id overload only narrows the return type so a chain keeps SimpleItemModel_; the id
    // value itself is worked out by EpoxyModel.
    super.id(id);
    return this;
  }

  @Override
  public SimpleItemModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SimpleItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SimpleItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SimpleItemModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public SimpleItemModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SimpleItemModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SimpleItemModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SimpleItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  @SuppressWarnings("unchecked")
  public SimpleItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SimpleItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected RegioEpoxyHolder createNewHolder(ViewParent parent) {
    // parent is not used; every call returns a fresh holder.
    return new RegioEpoxyHolder();
  }

  @Override
  protected int getDefaultLayout() {
    // Layout used when layout(int) has not been called on this model.
    return R.layout.vg_simple_item_layout;
  }

  @Override
  public SimpleItemModel_ reset() {
    // Clears this class's fields first, then super.reset() clears the base state; the same object
    // is returned so a chain can continue.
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
    if (!(o instanceof SimpleItemModel_)) return false;
    if (!super.equals(o)) return false;
    SimpleItemModel_ that = (SimpleItemModel_) o;
    // Listeners are compared by null-ness only: two models with equal entryData and different
    // non-null click lambdas are equal, so a diff treats them as unchanged.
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
    // entryData uses its own equals; null on both sides counts as equal.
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
    // Each listener adds 1 or 0. With super.hashCode() of 0, entryData null and only the bound
    // listener set, the result is 31^5 = 28629151; with only itemClickListener set it is 1. Larger
    // values wrap on overflow, which does not matter for a hash.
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
    // Prints entryData only; listeners are left out.
    return "SimpleItemModel_{" +
        "entryData=" + entryData +
        "}" + super.toString();
  }
}
