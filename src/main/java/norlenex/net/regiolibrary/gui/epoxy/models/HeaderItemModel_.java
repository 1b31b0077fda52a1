/*
 * Extends HeaderItemModel into a full Epoxy list model for the header row. It holds four optional
 * lifecycle listeners, offers chainable setters for regioData, headerParameterCallback and
 * headerViewCallback, and supplies the default layout and a new RegioEpoxyHolder for each view.
 * Each setter calls onMutation before writing a field. addTo, handlePreBind and handlePostBind
 * check that the hash code taken when the model was added still holds, so fields must be set
 * before the model is added to a controller and left alone through binding. equals and hashCode
 * count listeners only by whether they are set, while the three data fields are compared by value.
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
public class HeaderItemModel_ extends norlenex.net.regiolibrary.gui.epoxy.models.HeaderItemModel implements GeneratedModel<RegioEpoxyHolder>, HeaderItemModelBuilder {
  /**
   * These hooks are set through onBind, onUnbind, onVisibilityStateChanged and
   * onVisibilityChanged. Each stays null until set and is cleared again by reset, and a null hook
   * is skipped when its event fires.
   */
  private OnModelBoundListener<HeaderItemModel_, RegioEpoxyHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<HeaderItemModel_, RegioEpoxyHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<HeaderItemModel_, RegioEpoxyHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<HeaderItemModel_, RegioEpoxyHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Adds the model through the base class, then registers it for debug validation, which records
   * the hash code later checked in handlePreBind and handlePostBind. A change to any field that
   * hashCode reads between these points fails those checks.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Runs just before binding: a model whose state changed after addTo fails here, with a message
   * naming this phase and the adapter position.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, RegioEpoxyHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the second validation, so a listener that changes what hashCode
   * reads is reported as a change during the bind call.
   */
  @Override
  public void handlePostBind(RegioEpoxyHolder object, int position) {
    if(onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation comes first, so replacing a listener on a model already added to a controller is
   * rejected when Epoxy's validation is on. Passing null removes the hook, and returning this
   * keeps the chain going.
   */
  @Override
  public HeaderItemModel_ onBind(
      OnModelBoundListener<HeaderItemModel_, RegioEpoxyHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The base unbind runs first and the unbound listener is told afterwards, the reverse of the
   * order used by the visibility hooks below.
   */
  @Override
  public void unbind(RegioEpoxyHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public HeaderItemModel_ onUnbind(
      OnModelUnboundListener<HeaderItemModel_, RegioEpoxyHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener hears about the new visibility state before the base class handles it.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, RegioEpoxyHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public HeaderItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<HeaderItemModel_, RegioEpoxyHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Passes the visible percentages and pixel sizes to the listener first, then to the base class.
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
  public HeaderItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<HeaderItemModel_, RegioEpoxyHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Like the other data setters here, this calls onMutation before writing, so regioData must be
   * set before the model is added. The value then takes part in equals and hashCode.
   */
  @Override
  public HeaderItemModel_ regioData(norlenex.net.regiolibrary.entities.RegioData regioData) {
    onMutation();
    this.regioData = regioData;
    return this;
  }

  public norlenex.net.regiolibrary.entities.RegioData regioData() {
    return regioData;
  }

  /**
   * The callback enters equals and hashCode through its own equals. If that type compares by
   * identity, passing a new callback instance makes an otherwise identical model unequal.
   */
  @Override
  public HeaderItemModel_ headerParameterCallback(
      norlenex.net.regiolibrary.gui.start.adapter.HeaderParameterCallback headerParameterCallback) {
    onMutation();
    this.headerParameterCallback = headerParameterCallback;
    return this;
  }

  public norlenex.net.regiolibrary.gui.start.adapter.HeaderParameterCallback headerParameterCallback(
      ) {
    return headerParameterCallback;
  }

  @Override
  public HeaderItemModel_ headerViewCallback(
      norlenex.net.regiolibrary.gui.header.HeaderView.HeaderViewCallback headerViewCallback) {
    onMutation();
    this.headerViewCallback = headerViewCallback;
    return this;
  }

  public norlenex.net.regiolibrary.gui.header.HeaderView.HeaderViewCallback headerViewCallback() {
    return headerViewCallback;
  }

  /**
   * The id, layout, spanSizeOverride, show and hide overrides only delegate to the base class and
   * return this typed as HeaderItemModel_. Builder chains therefore keep access to the setters
   * declared in this class.
   */
  @Override
  public HeaderItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HeaderItemModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HeaderItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public HeaderItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HeaderItemModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public HeaderItemModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public HeaderItemModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public HeaderItemModel_ spanSizeOverride(
      com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public HeaderItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HeaderItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HeaderItemModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Used when layout() was never called; a value passed to layout replaces it.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.header_template_view;
  }

  /**
   * Each call returns a new empty holder; parent is not used.
   */
  @Override
  protected RegioEpoxyHolder createNewHolder(ViewParent parent) {
    return new RegioEpoxyHolder();
  }

  /**
   * Clears all four listeners and the three data fields before the base reset, so a reused model
   * starts with no hooks and null data.
   */
  @Override
  public HeaderItemModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.regioData = null;
    this.headerParameterCallback = null;
    this.headerViewCallback = null;
    super.reset();
    return this;
  }

  /**
   * Listeners are compared only by whether each is set. Two models with the same data, each with
   * some bound listener, are equal even if the listeners differ, so swapping a listener alone is
   * not seen as a change by Epoxy's diff. The data fields use a null-safe equals in which two
   * nulls match.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof HeaderItemModel_)) return false;
    if (!super.equals(o)) return false;

    HeaderItemModel_ that = (HeaderItemModel_) o;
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
    if (regioData != null ? !regioData.equals(that.regioData) : that.regioData != null) {
      return false;
    }
    if (headerParameterCallback != null ? !headerParameterCallback.equals(that.headerParameterCallback) : that.headerParameterCallback != null) {
      return false;
    }
    if (headerViewCallback != null ? !headerViewCallback.equals(that.headerViewCallback) : that.headerViewCallback != null) {
      return false;
    }

    return true;
  }

  /**
   * Mirrors equals: each listener adds 1 or 0 and each data field adds its own hash or 0, folded
   * with the factor 31. With a base hash of 0, only the bound listener set and all data null, the
   * result is 1 after the first term and 31^6 = 887503681 at the end.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (regioData != null ? regioData.hashCode() : 0);
    result = 31 * result + (headerParameterCallback != null ? headerParameterCallback.hashCode() : 0);
    result = 31 * result + (headerViewCallback != null ? headerViewCallback.hashCode() : 0);
    return result;
  }

  /**
   * Lists the three data fields but leaves out the listeners, then appends the base class's own
   * text.
   */
  @Override
  public String toString() {
    return "HeaderItemModel_{" +
        "regioData=" + regioData +
        ", headerParameterCallback=" + headerParameterCallback +
        ", headerViewCallback=" + headerViewCallback +
        "}" + super.toString();
  }
}
