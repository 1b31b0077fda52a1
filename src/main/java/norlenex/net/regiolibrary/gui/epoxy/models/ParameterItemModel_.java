/*
 * Describes one parameter row for an Epoxy controller: it holds a RegioData, saved sort and select
 * positions, and callbacks for map clicks and for sort and select choices. It inflates
 * vg_parameter_layout into a RegioEpoxyHolder and passes bind, unbind and visibility events on to
 * optional listeners. Every property setter calls onMutation before writing, so Epoxy's debug
 * checks can reject changes made after the model was added. addTo records the model's hash, and
 * the two bind hooks compare against it, so equals and hashCode must cover every field a setter
 * can change.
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
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import norlenex.net.regioapp.R;
import norlenex.net.regiolibrary.entities.RegioData;

public class ParameterItemModel_ extends ParameterItemModel implements GeneratedModel<RegioEpoxyHolder>, ParameterItemModelBuilder {
  /**
   * Called after each bind, once set through onBind; equals and hashCode look only at whether it
   * is set.
   */
  private OnModelBoundListener<ParameterItemModel_, RegioEpoxyHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ParameterItemModel_, RegioEpoxyHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<ParameterItemModel_, RegioEpoxyHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ParameterItemModel_, RegioEpoxyHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The model is attached to the controller first; addWithDebugValidation then takes the hash
    // snapshot that the bind checks below compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final RegioEpoxyHolder object,
      final int position) {
    // Fails if a hashed field changed after addTo; for example, calling lastSortPosition(3) on an
    // added model that held 0 changes the hash and trips this check.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final RegioEpoxyHolder object, int position) {
    // The listener runs before the second check, so a listener that mutates the model during
    // binding is also caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ParameterItemModel_ onBind(
      OnModelBoundListener<ParameterItemModel_, RegioEpoxyHolder> listener)
       {
    // onMutation runs before the assignment, so an illegal change is rejected before the field is
    // touched.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(RegioEpoxyHolder object) {
    // The superclass unbind runs before the listener here, while the two visibility callbacks
    // below call their listener before the superclass.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ParameterItemModel_ onUnbind(
      OnModelUnboundListener<ParameterItemModel_, RegioEpoxyHolder> listener)
       {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RegioEpoxyHolder object) {
    // The listener sees the new state before the superclass handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ParameterItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ParameterItemModel_, RegioEpoxyHolder> listener) {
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
  public ParameterItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ParameterItemModel_, RegioEpoxyHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ParameterItemModel_ regioData(RegioData regioData) {
    onMutation();
    this.regioData = regioData;
    return this;
  }

  public RegioData regioData() {
    return regioData;
  }

  @Override
  public ParameterItemModel_ lastSortPosition(int lastSortPosition) {
    onMutation();
    // The value lives in the superclass, reached through its setter and getter rather than a field
    // in this class.
    super.setLastSortPosition(lastSortPosition);
    return this;
  }

  public int lastSortPosition() {
    return super.getLastSortPosition();
  }

  @Override
  public ParameterItemModel_ lastSelectPosition(int lastSelectPosition) {
    // Stored through the superclass setter like lastSortPosition; the value feeds both equals and
    // hashCode.
    onMutation();
    super.setLastSelectPosition(lastSelectPosition);
    return this;
  }

  public int lastSelectPosition() {
    return super.getLastSelectPosition();
  }

  /**
   * equals and hashCode only check whether a callback is present, so swapping one non-null lambda
   * for another leaves the model equal to its old version.
   */
  @Override
  public ParameterItemModel_ mapClickListener(
      Function0<Unit> mapClickListener) {
    onMutation();
    this.mapClickListener = mapClickListener;
    return this;
  }

  public Function0<Unit> mapClickListener() {
    return mapClickListener;
  }

  @Override
  public ParameterItemModel_ sortSelection(
      Function2<? super Integer, ? super String, Unit> sortSelection) {
    onMutation();
    this.sortSelection = sortSelection;
    return this;
  }

  public Function2<? super Integer, ? super String, Unit> sortSelection() {
    return sortSelection;
  }

  @Override
  public ParameterItemModel_ selectSelection(
      Function2<? super Integer, ? super String, Unit> selectSelection) {
    onMutation();
    this.selectSelection = selectSelection;
    return this;
  }

  public Function2<? super Integer, ? super String, Unit> selectSelection() {
    return selectSelection;
  }

  /**
   * The id overloads delegate to EpoxyModel and only narrow the return type so chained calls keep
   * this class.
   */
  @Override
  public ParameterItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ParameterItemModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ParameterItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ParameterItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ParameterItemModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ParameterItemModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * A layout set here takes the place of getDefaultLayout's vg_parameter_layout.
   */
  @Override
  public ParameterItemModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ParameterItemModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public ParameterItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ParameterItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ParameterItemModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Each new view gets its own empty holder; the holder is not shared between rows.
   */
  @Override
  protected RegioEpoxyHolder createNewHolder(ViewParent parent) {
    return new RegioEpoxyHolder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.vg_parameter_layout;
  }

  /**
   * Returns every field this class adds to its default (null references, positions 0), then lets
   * the superclass clear its own state.
   */
  @Override
  public ParameterItemModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.regioData = null;
    super.setLastSortPosition(0);
    super.setLastSelectPosition(0);
    this.mapClickListener = null;
    this.sortSelection = null;
    this.selectSelection = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Same instance short-cuts; then the type check, the base model's state, and each field in
    // declaration order.
    if (o == this) return true;
    if (!(o instanceof ParameterItemModel_)) return false;
    if (!super.equals(o)) return false;
    ParameterItemModel_ that = (ParameterItemModel_) o;
    // Listeners are compared only by presence, not identity, matching the 1 or 0 terms in
    // hashCode.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
    if (regioData != null ? !regioData.equals(that.regioData) : that.regioData != null) return false;
    // Positions compare by value, so models that differ only in a saved position are unequal.
    if (getLastSortPosition() != that.getLastSortPosition()) return false;
    if (getLastSelectPosition() != that.getLastSelectPosition()) return false;
    if ((mapClickListener == null) != (that.mapClickListener == null)) return false;
    if ((sortSelection == null) != (that.sortSelection == null)) return false;
    if ((selectSelection == null) != (that.selectSelection == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Each term folds in as result = 31 * result + term; with base hash h, only the bind listener
    // set and all else null or zero, the first two steps give 31h + 1, then 961h + 31.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (regioData != null ? regioData.hashCode() : 0);
    // The positions are added as plain ints, so lastSortPosition 2 adds 2 to 31 times the running
    // result.
    result = 31 * result + getLastSortPosition();
    result = 31 * result + getLastSelectPosition();
    result = 31 * result + (mapClickListener != null ? 1 : 0);
    result = 31 * result + (sortSelection != null ? 1 : 0);
    result = 31 * result + (selectSelection != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners and lambdas are left out; the superclass text is appended after the closing brace.
    return "ParameterItemModel_{" +
        "regioData=" + regioData +
        ", lastSortPosition=" + getLastSortPosition() +
        ", lastSelectPosition=" + getLastSelectPosition() +
        "}" + super.toString();
  }
}
