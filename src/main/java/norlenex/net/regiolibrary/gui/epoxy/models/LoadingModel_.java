/*
 * Turns LoadingModel into a usable Epoxy model for the loading row, adding four optional lifecycle
 * listeners, the loading_template_view default layout and a new RegioEpoxyHolder for each view. It
 * adds no data fields, so its equality and hash depend only on the base class and on which
 * listeners are present. Listener setters call onMutation first. addTo and the pre- and post-bind
 * hooks check that the hash code taken at add time still holds during binding.
 */
package norlenex.net.regiolibrary.gui.epoxy.models;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import norlenex.net.regioapp.R;

/**
 * Generated file. Do not modify! */
public class LoadingModel_ extends norlenex.net.regiolibrary.gui.epoxy.models.LoadingModel implements GeneratedModel<RegioEpoxyHolder>, LoadingModelBuilder {
  /**
   * Each listener is optional and skipped when null; reset sets all four back to null.
   */
  private OnModelBoundListener<LoadingModel_, RegioEpoxyHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LoadingModel_, RegioEpoxyHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<LoadingModel_, RegioEpoxyHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<LoadingModel_, RegioEpoxyHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Registers the model for debug validation after the base add, which fixes the hash code that
   * handlePreBind and handlePostBind compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Fails with a message naming the pre-bind phase and the position if the model changed after
   * being added.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, RegioEpoxyHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Calls the bound listener before validating again, so a listener that changes the model in a
   * way hashCode sees is reported as a change during the bind call.
   */
  @Override
  public void handlePostBind(RegioEpoxyHolder object, int position) {
    if(onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation runs before the write and rejects the change once the model has been added while
   * validation is on. Null clears the hook.
   */
  @Override
  public LoadingModel_ onBind(
      OnModelBoundListener<LoadingModel_, RegioEpoxyHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Base unbind first, then the unbound listener, so the listener is told only after the base
   * class has processed the holder.
   */
  @Override
  public void unbind(RegioEpoxyHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public LoadingModel_ onUnbind(
      OnModelUnboundListener<LoadingModel_, RegioEpoxyHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Listener first, base class second.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, RegioEpoxyHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public LoadingModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LoadingModel_, RegioEpoxyHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Forwards the same percentages and pixel sizes to the listener, then to the base class.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RegioEpoxyHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public LoadingModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<LoadingModel_, RegioEpoxyHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * All id, layout, span, show and hide overrides forward to the base class and return this as
   * LoadingModel_ so chained calls keep this type.
   */
  @Override
  public LoadingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LoadingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LoadingModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LoadingModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LoadingModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public LoadingModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public LoadingModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LoadingModel_ spanSizeOverride(
      com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public LoadingModel_ show() {
    super.show();
    return this;
  }

  @Override
  public LoadingModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LoadingModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Default layout, replaced by any value given to layout().
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.loading_template_view;
  }

  /**
   * Returns a new holder for every created view; parent is ignored.
   */
  @Override
  protected RegioEpoxyHolder createNewHolder(ViewParent parent) {
    return new RegioEpoxyHolder();
  }

  /**
   * Only the listeners are cleared, since this class holds no other fields, and then the base
   * reset runs.
   */
  @Override
  public LoadingModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  /**
   * After the base comparison, listeners count only by presence. Two loading models with different
   * non-null bound listeners compare equal, while one with a listener and one without do not.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LoadingModel_)) return false;
    if (!super.equals(o)) return false;

    LoadingModel_ that = (LoadingModel_) o;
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

    return true;
  }

  /**
   * Starts from the base hash and adds one 0-or-1 term per listener with factor 31. For a base
   * hash of 1 with only the unbound listener set, the steps give 31, 962, 29822 and 924482.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  /**
   * Adds no fields of its own to the text, only an empty brace pair followed by the base text.
   */
  @Override
  public String toString() {
    return "LoadingModel_{" +
        "}" + super.toString();
  }
}
