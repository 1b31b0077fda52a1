/*
 * Describes a full-width Epoxy list item whose view is a Slider built in code, and holds the
 * slider's settings until bind time. Setters store each value and mark its slot in a bit set, and
 * addTo insists that a model list was given. A full bind pushes stored values into the view, using
 * the slider's no-argument variants for unset ones, while the diffing bind sends only what changed
 * since the previous model. After binding, the bound listener runs, the state is checked as
 * unchanged and the slider hands its models to its controller; unbind clears the copier.
 */
package com.selrelin.slider;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class SliderModel_ extends EpoxyModel<Slider> implements GeneratedModel<Slider>, SliderModelBuilder {
  /**
   * One bit per attribute records whether its setter was called: 0 indicatorDotColor, 1
   * indicatorSelectedDotColor, 2 controller, 3 cycleDelay, 4 models, 5 infinite, 6
   * indicatorVisible, 7 copier. bind reads these to tell an explicit value from an untouched
   * default, so an explicitly set color of 0 is still passed to the slider as a value.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(8);

  /**
   * equals and hashCode look only at whether each listener is present, not at which instance it
   * is.
   */
  private OnModelBoundListener<SliderModel_, Slider> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<SliderModel_, Slider> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<SliderModel_, Slider> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<SliderModel_, Slider> onModelVisibilityChangedListener_epoxyGeneratedModel;

  private int indicatorDotColor_Int;

  private int indicatorSelectedDotColor_Int;

  /**
   * equals, hashCode and the diffing bind compare this field by nullness only.
   */
  private AsyncSimpleController controller_AsyncSimpleController;

  private long cycleDelay_Long;

  private List<? extends EpoxyModel<?>> models_List;

  private Function1<? super EpoxyModel<?>, ? extends EpoxyModel<?>> copier_Function1;

  private boolean infinite_Boolean;

  private boolean indicatorVisible_Boolean;

  @Override
  public void addTo(EpoxyController controller) {
    // The base addTo and debug validation run first and the required-attribute check only
    // afterwards, so a model with no models list throws at the moment it is added.
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Bit 4 is set only by models(List), which rejects null, so passing this check means a
    // non-null list was stored.
    if (!assignedAttributes_epoxyGeneratedModel.get(4)) {
      throw new IllegalStateException("A value is required for setModels");
    }

  }

  @Override
  public Slider buildView(ViewGroup parent) {
    Slider slider = new Slider(parent.getContext());
    // MarginLayoutParams let the list apply item margins; width fills the parent and height
    // follows the slider's own measurement.
    slider.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return slider;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, Slider slider, final int position) {
    // Runs before bind and compares against the state captured when the model was added, so a
    // setter call made after addTo is caught before stale data is shown.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public void bind(Slider slider) {
    super.bind(slider);
    // Each attribute follows one pattern: if its bit is set the stored value goes to the slider,
    // otherwise the slider's no-argument overload is called, so every attribute gets a call on a
    // full bind even when the model never set it.
    if (assignedAttributes_epoxyGeneratedModel.get(2)) {
      slider.controller(controller_AsyncSimpleController);
    } else {
      slider.controller();
    }
    if (assignedAttributes_epoxyGeneratedModel.get(5)) {
      slider.setInfinite(infinite_Boolean);
    } else {
      slider.setInfinite();
    }
    if (assignedAttributes_epoxyGeneratedModel.get(3)) {
      slider.cycleDelay(cycleDelay_Long);
    } else {
      slider.cycleDelay();
    }
    if (assignedAttributes_epoxyGeneratedModel.get(0)) {
      slider.indicatorDotColor(indicatorDotColor_Int);
    } else {
      slider.indicatorDotColor();
    }
    // The copier has no unset branch; whatever is stored, null included, goes straight to the
    // slider.
    slider.setCopier(copier_Function1);
    if (assignedAttributes_epoxyGeneratedModel.get(6)) {
      slider.setIndicatorVisible(indicatorVisible_Boolean);
    } else {
      slider.setIndicatorVisible();
    }
    // The list is applied after controller, looping, timing and visibility settings;
    // handlePostBind later passes these models on to the controller.
    slider.setModels(models_List);
    if (assignedAttributes_epoxyGeneratedModel.get(1)) {
      slider.indicatorSelectedDotColor(indicatorSelectedDotColor_Int);
    } else {
      slider.indicatorSelectedDotColor();
    }
  }

  @Override
  public void bind(Slider slider, EpoxyModel previousModel) {
    // A previous model of another type gives nothing to diff against, so every attribute is
    // applied as in a full bind.
    if (!(previousModel instanceof SliderModel_)) {
      bind(slider);
      return;
    }

    SliderModel_ that = (SliderModel_) previousModel;
    super.bind(slider);
    // For each attribute: set here and different from the previous model means the new value is
    // sent; set only in the previous model means the no-argument overload is called; unset in both
    // means no call. Example: cycleDelay 3000 here and 2000 before calls cycleDelay(3000), while
    // 3000 in both makes no call.
    if (assignedAttributes_epoxyGeneratedModel.get(2)) {
      // The controller is resent only when the previous model had not set it, or when exactly one
      // of the two controllers is null.
      if (!that.assignedAttributes_epoxyGeneratedModel.get(2) || (this.controller_AsyncSimpleController == null) != (that.controller_AsyncSimpleController == null)) {
        slider.controller(controller_AsyncSimpleController);
      }
    } else  if (that.assignedAttributes_epoxyGeneratedModel.get(2)) {
      slider.controller();
    }
    if (assignedAttributes_epoxyGeneratedModel.get(5)) {
      if (infinite_Boolean != that.infinite_Boolean) {
        slider.setInfinite(infinite_Boolean);
      }
    } else  if (that.assignedAttributes_epoxyGeneratedModel.get(5)) {
      slider.setInfinite();
    }
    if (assignedAttributes_epoxyGeneratedModel.get(3)) {
      if (cycleDelay_Long != that.cycleDelay_Long) {
        slider.cycleDelay(cycleDelay_Long);
      }
    } else  if (that.assignedAttributes_epoxyGeneratedModel.get(3)) {
      slider.cycleDelay();
    }
    if (assignedAttributes_epoxyGeneratedModel.get(0)) {
      if (indicatorDotColor_Int != that.indicatorDotColor_Int) {
        slider.indicatorDotColor(indicatorDotColor_Int);
      }
    } else  if (that.assignedAttributes_epoxyGeneratedModel.get(0)) {
      slider.indicatorDotColor();
    }
    // As with the controller, the copier is resent only when its nullness differs between the two
    // models.
    if ((this.copier_Function1 == null) != (that.copier_Function1 == null)) {
      slider.setCopier(copier_Function1);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(6)) {
      if (indicatorVisible_Boolean != that.indicatorVisible_Boolean) {
        slider.setIndicatorVisible(indicatorVisible_Boolean);
      }
    } else  if (that.assignedAttributes_epoxyGeneratedModel.get(6)) {
      slider.setIndicatorVisible();
    }
    // Null-safe list comparison: two null lists count as equal, otherwise the list's own equals
    // decides, so an equal but distinct list instance triggers no setModels call.
    if (models_List != null ? !models_List.equals(that.models_List) : that.models_List != null) {
      slider.setModels(models_List);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(1)) {
      if (indicatorSelectedDotColor_Int != that.indicatorSelectedDotColor_Int) {
        slider.indicatorSelectedDotColor(indicatorSelectedDotColor_Int);
      }
    } else  if (that.assignedAttributes_epoxyGeneratedModel.get(1)) {
      slider.indicatorSelectedDotColor();
    }
  }

  @Override
  public void handlePostBind(final Slider object, int position) {
    // The bound listener sees the view after every attribute has been applied, and the validation
    // that follows catches any model change made during bind or by the listener.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);

    // Hand the bound models over to the slider's controller.
    object.setModelsToController();
  }

  /**
   * Register a listener that will be called when this model is bound to a view.
   */
  @Override
  public SliderModel_ onBind(OnModelBoundListener<SliderModel_, Slider> listener) {
    // Each registration calls onMutation before the field changes, letting the base class catch
    // edits made after the model was added to a controller.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(Slider slider) {
    // After the unbound listener runs, the copier is cleared so the recycled Slider keeps no
    // reference to this model's function, and viewRecycled is then called on the slider.
    super.unbind(slider);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, slider);
    }
    slider.setCopier(null);
    slider.viewRecycled();
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   */
  @Override
  public SliderModel_ onUnbind(OnModelUnboundListener<SliderModel_, Slider> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Slider view) {
    // The registered listener is notified before the base class handles the same visibility
    // change.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  /**
   * Register a listener that will be called when the visibility state of this model's view changes.
   */
  @Override
  public SliderModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SliderModel_, Slider> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Slider view) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  /**
   * Register a listener that will be called when the visibility of this model's view changes.
   */
  @Override
  public SliderModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SliderModel_, Slider> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SliderModel_ indicatorDotColor(@SuppressWarnings("unused") int indicatorDotColor) {
    // Each attribute setter marks its bit, calls onMutation and then stores the value; the bit
    // decides whether bind sends this value or calls the no-argument variant.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.indicatorDotColor_Int = indicatorDotColor;
    return this;
  }

  @SuppressWarnings("WeakerAccess")
  public int indicatorDotColor() {
    return indicatorDotColor_Int;
  }

  @Override
  public SliderModel_ indicatorSelectedDotColor(
      @SuppressWarnings("unused") int indicatorSelectedDotColor) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.indicatorSelectedDotColor_Int = indicatorSelectedDotColor;
    return this;
  }

  @SuppressWarnings("WeakerAccess")
  public int indicatorSelectedDotColor() {
    return indicatorSelectedDotColor_Int;
  }

  @Override
  public SliderModel_ controller(@SuppressWarnings("unused") AsyncSimpleController controller) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.controller_AsyncSimpleController = controller;
    return this;
  }

  @SuppressWarnings("WeakerAccess")
  public AsyncSimpleController controller() {
    return controller_AsyncSimpleController;
  }

  @Override
  public SliderModel_ cycleDelay(@SuppressWarnings("unused") long cycleDelay) {
    assignedAttributes_epoxyGeneratedModel.set(3);
    onMutation();
    this.cycleDelay_Long = cycleDelay;
    return this;
  }

  @SuppressWarnings("WeakerAccess")
  public long cycleDelay() {
    return cycleDelay_Long;
  }

  @Override
  public SliderModel_ models(List<? extends EpoxyModel<?>> models) {
    // Null is refused before the bit is set or onMutation runs, so a failed call leaves the model
    // as it was.
    if (models == null) {
      throw new IllegalArgumentException("models cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(4);
    onMutation();
    this.models_List = models;
    return this;
  }

  @SuppressWarnings("WeakerAccess")
  public List<? extends EpoxyModel<?>> models() {
    return models_List;
  }

  @Override
  public SliderModel_ infinite(@SuppressWarnings("unused") boolean infinite) {
    assignedAttributes_epoxyGeneratedModel.set(5);
    onMutation();
    this.infinite_Boolean = infinite;
    return this;
  }

  @SuppressWarnings("WeakerAccess")
  public boolean infinite() {
    return infinite_Boolean;
  }

  @Override
  public SliderModel_ indicatorVisible(boolean visible) {
    assignedAttributes_epoxyGeneratedModel.set(6);
    onMutation();
    this.indicatorVisible_Boolean = visible;
    return this;
  }

  @SuppressWarnings("WeakerAccess")
  public boolean indicatorVisible() {
    return indicatorVisible_Boolean;
  }

  @Override
  public SliderModel_ copier(
      @SuppressWarnings("unused") Function1<? super EpoxyModel<?>, ? extends EpoxyModel<?>> copier) {
    assignedAttributes_epoxyGeneratedModel.set(7);
    onMutation();
    this.copier_Function1 = copier;
    return this;
  }

  @SuppressWarnings("WeakerAccess")
  public Function1<? super EpoxyModel<?>, ? extends EpoxyModel<?>> copier() {
    return copier_Function1;
  }

  @Override
  public SliderModel_ id(long id) {
    // The id overloads delegate to EpoxyModel and narrow the return type to SliderModel_, so a
    // chain can continue into slider attributes.
    super.id(id);
    return this;
  }

  @Override
  public SliderModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SliderModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SliderModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SliderModel_ id(CharSequence key1, long id1) {
    super.id(key1, id1);
    return this;
  }

  @Override
  public SliderModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SliderModel_ layout(int layoutRes) {
    // The view comes from buildView, so there is nothing to inflate and any layout resource is
    // refused.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public SliderModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public SliderModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SliderModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SliderModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public SliderModel_ reset() {
    // Listeners, assignment bits and values all return to field defaults, so a reused model binds
    // as if no setter had been called, with each bit-tracked attribute reaching the slider through
    // its no-argument overload. The models list is cleared too, so addTo fails until models is set
    // again.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.indicatorDotColor_Int = 0;
    this.indicatorSelectedDotColor_Int = 0;
    this.controller_AsyncSimpleController = null;
    this.cycleDelay_Long = 0L;
    this.models_List = null;
    this.infinite_Boolean = false;
    this.indicatorVisible_Boolean = false;
    this.copier_Function1 = null;
    super.reset();
    return this;
  }

  @Override
  public boolean shouldSaveViewState() {
    // Returning true makes Epoxy save the Slider's view state when the item is recycled and
    // restore it when the model is bound again.
    return true;
  }

  @Override
  public boolean equals(Object o) {
    // Mirrors what the diffing bind checks: listeners, controller and copier count by presence
    // only, the list by its own equals, and primitives by value; Epoxy relies on this to decide
    // whether an item needs rebinding.
    if (this == o) return true;
    if (!(o instanceof SliderModel_)) return false;
    if (!super.equals(o)) return false;

    SliderModel_ that = (SliderModel_) o;

    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
    if (indicatorDotColor_Int != that.indicatorDotColor_Int) return false;
    if (indicatorSelectedDotColor_Int != that.indicatorSelectedDotColor_Int) return false;
    if ((controller_AsyncSimpleController == null) != (that.controller_AsyncSimpleController == null)) return false;
    if (cycleDelay_Long != that.cycleDelay_Long) return false;
    if (models_List != null ? !models_List.equals(that.models_List) : that.models_List != null) return false;
    if (infinite_Boolean != that.infinite_Boolean) return false;
    if (indicatorVisible_Boolean != that.indicatorVisible_Boolean) return false;
    if ((copier_Function1 == null) != (that.copier_Function1 == null)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener contributes 1 when present and 0 otherwise, matching equals, which ignores
    // which instance is registered.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + indicatorDotColor_Int;
    result = 31 * result + indicatorSelectedDotColor_Int;
    result = 31 * result + (controller_AsyncSimpleController != null ? 1 : 0);
    // The long is folded into an int by XOR of its two halves; for a cycleDelay of 3000 the high
    // half is 0, so 3000 is added after the multiply by 31.
    result = 31 * result + (int) (cycleDelay_Long ^ (cycleDelay_Long >>> 32));
    result = 31 * result + (models_List != null ? models_List.hashCode() : 0);
    result = 31 * result + (infinite_Boolean ? 1 : 0);
    result = 31 * result + (indicatorVisible_Boolean ? 1 : 0);
    result = 31 * result + (copier_Function1 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners and the copier are left out; the base class's own description is appended after
    // the closing brace.
    return "SliderModel_{" +
        "indicatorDotColor_Int=" + indicatorDotColor_Int +
        ", indicatorSelectedDotColor_Int=" + indicatorSelectedDotColor_Int +
        ", controller_AsyncSimpleController=" + controller_AsyncSimpleController +
        ", cycleDelay_Long=" + cycleDelay_Long +
        ", models_List=" + models_List +
        ", infinite_Boolean=" + infinite_Boolean +
        ", indicatorVisible_Boolean=" + indicatorVisible_Boolean +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The item always spans the whole row: in a grid of 3 columns it takes all 3, whatever its
    // position or the item count.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // Zero is returned because this model has no layout id that could serve as its view type.
    return 0;
  }
}
