/*
 * Row model for entries shown with the item_regio_standard layout. It holds an EntryData, a click
 * callback and four optional lifecycle listeners, and it gives the library a fresh
 * RegioEpoxyHolder for each new view. Every setter calls onMutation before it writes. addTo lets
 * the controller record the model's hash, and the pre- and post-bind hooks compare the current
 * hashCode with that record. equals and hashCode therefore decide two things: when a row is
 * rebound during diffing, and which late changes are reported as errors.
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
 * Model for item_regio_standard rows; every setter returns this, so calls chain inside a
 * controller build.
 */
public class StandardItemModel_ extends StandardItemModel implements GeneratedModel<RegioEpoxyHolder>, StandardItemModelBuilder {
  /**
   * Optional callbacks set through the builder methods below and cleared by reset; in equals and
   * hashCode only their presence counts.
   */
  private OnModelBoundListener<StandardItemModel_, RegioEpoxyHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<StandardItemModel_, RegioEpoxyHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<StandardItemModel_, RegioEpoxyHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<StandardItemModel_, RegioEpoxyHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the state that handlePreBind and handlePostBind later check, so a change made after
    // adding is reported with their messages.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, RegioEpoxyHolder holder,
                            final int position) {
    // This fails when the hash differs from the one recorded at add time; any field that feeds
    // hashCode, such as entryData, can cause it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final RegioEpoxyHolder holder, int position) {
    // The listener runs before the check below, so a listener that changes the model is reported
    // with the bind-call message.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public StandardItemModel_ onBind(
      OnModelBoundListener<StandardItemModel_, RegioEpoxyHolder> onModelBoundListener_epoxyGeneratedModel) {
    // onMutation comes before the write, so a model that was already added is flagged before its
    // field changes.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void unbind(RegioEpoxyHolder holder) {
    // The base unbind runs first, so its own cleanup is done before the listener sees the holder.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public StandardItemModel_ onUnbind(
      OnModelUnboundListener<StandardItemModel_, RegioEpoxyHolder> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RegioEpoxyHolder holder) {
    // The listener sees the new state before the base model handles it; the same order holds in
    // onVisibilityChanged below.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public StandardItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<StandardItemModel_, RegioEpoxyHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                  int visibleHeight, int visibleWidth, RegioEpoxyHolder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public StandardItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<StandardItemModel_, RegioEpoxyHolder> onModelVisibilityChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public StandardItemModel_ entryData(EntryData entryData) {
    // entryData feeds equals and hashCode, so the row is rebound after diffing unless
    // EntryData.equals reports the new value equal to the old one.
    onMutation();
    this.entryData = entryData;
    return this;
  }

  /**
   * A plain getter with no onMutation, since reading does not change the model.
   */
  public EntryData entryData() {
    return entryData;
  }

  @Override
  public StandardItemModel_ itemClickListener(Function1<? super EntryData, Unit> itemClickListener) {
    // The callback itself is never compared, only whether one is set, so swapping one non-null
    // callback for another does not by itself make the row differ.
    onMutation();
    this.itemClickListener = itemClickListener;
    return this;
  }

  public Function1<? super EntryData, Unit> itemClickListener() {
    return itemClickListener;
  }

  /**
   * Each id overload forwards to the base model and only narrows the return type, so a chain keeps
   * the StandardItemModel_ type.
   */
  @Override
  public StandardItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public StandardItemModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public StandardItemModel_ id(long id1, long id2) {
    // Two models given the same pair end up with the same id.
    super.id(id1, id2);
    return this;
  }

  @Override
  public StandardItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public StandardItemModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public StandardItemModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public StandardItemModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public StandardItemModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public StandardItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  @SuppressWarnings("unchecked")
  public StandardItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public StandardItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected RegioEpoxyHolder createNewHolder(ViewParent parent) {
    // Each new view gets its own holder; the parent argument is not used.
    return new RegioEpoxyHolder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used unless layout(int) sets another resource.
    return R.layout.item_regio_standard;
  }

  @Override
  public StandardItemModel_ reset() {
    // Clears every field this class owns before the base reset, so no listener or data survives
    // when the model is reused.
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
    // Only instances of this class can match, so a model of another type is unequal even when it
    // has the same id.
    if (!(o instanceof StandardItemModel_)) return false;
    // The base model's fields are compared first; a difference there ends the comparison.
    if (!super.equals(o)) return false;
    StandardItemModel_ that = (StandardItemModel_) o;
    // Listeners are compared only by whether they are set, so a fresh lambda each build does not
    // force a rebind.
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
    // entryData is compared with its own equals; two nulls count as equal.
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
    // Each listener adds 1 or 0, which mirrors equals. For example, with base hash h and only
    // onBind set, this line gives 31h+1, and the five later lines each multiply by 31 and add
    // their share; int overflow simply wraps.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // Relies on EntryData.hashCode agreeing with EntryData.equals, otherwise diffing and the hash
    // check disagree.
    result = 31 * result + (entryData != null ? entryData.hashCode() : 0);
    result = 31 * result + (itemClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only entryData, not the listeners, followed by the base model's own string.
    return "StandardItemModel_{" +
        "entryData=" + entryData +
        "}" + super.toString();
  }
}
