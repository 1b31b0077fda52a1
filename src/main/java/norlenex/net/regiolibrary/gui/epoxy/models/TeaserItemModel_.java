/*
 * Holds the data for one teaser row (a TeaserItem, a standalone flag and a click callback) plus
 * four optional lifecycle listeners, and connects them to Epoxy's model cycle. A controller build
 * fills the fields through the chaining setters, and each setter calls onMutation first. addTo
 * then records the model's state, and the bind hooks check that this state has not moved on.
 * equals and hashCode decide both whether diffing rebinds a row and what that check compares, so
 * every field that affects the view appears in them. reset returns every field to its default so
 * the instance can be filled again.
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
import norlenex.net.regiolibrary.entities.TeaserItem;

/**
 * Model for fragment_teaser_item teasers; every setter returns this, so calls chain inside a
 * controller build.
 */
public class TeaserItemModel_ extends TeaserItemModel implements GeneratedModel<RegioEpoxyHolder>, TeaserItemModelBuilder {
  /**
   * Optional callback after each bind, and null means none. Like the other three listeners, it
   * counts in equals only by being set or not.
   */
  private OnModelBoundListener<TeaserItemModel_, RegioEpoxyHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<TeaserItemModel_, RegioEpoxyHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<TeaserItemModel_, RegioEpoxyHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<TeaserItemModel_, RegioEpoxyHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * After the base adds the model, addWithDebugValidation notes the current hashCode when Epoxy's
   * debug validation is on. The two validate calls made during binding compare against that value.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Runs before the view is bound. If a setter was called after addTo, the hash no longer matches
   * and the first message is reported.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, RegioEpoxyHolder holder,
                            final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the check, so a listener that mutates the model triggers the
   * second message for this position.
   */
  @Override
  public void handlePostBind(final RegioEpoxyHolder holder, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public TeaserItemModel_ onBind(
      OnModelBoundListener<TeaserItemModel_, RegioEpoxyHolder> onModelBoundListener_epoxyGeneratedModel) {
    // Each setter calls onMutation before writing, which gives Epoxy the chance to object to a
    // change made once the model has been added.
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
  public TeaserItemModel_ onUnbind(
      OnModelUnboundListener<TeaserItemModel_, RegioEpoxyHolder> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RegioEpoxyHolder holder) {
    // Here the listener runs before the base handler, the reverse of the order used in unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public TeaserItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TeaserItemModel_, RegioEpoxyHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                  int visibleHeight, int visibleWidth, RegioEpoxyHolder holder) {
    // The four visibility values go to the listener unchanged, and then to the base.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public TeaserItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TeaserItemModel_, RegioEpoxyHolder> onModelVisibilityChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public TeaserItemModel_ teaserItem(TeaserItem teaserItem) {
    onMutation();
    this.teaserItem = teaserItem;
    return this;
  }

  /**
   * Getter with the setter's name and no argument; Java tells the two apart by their parameter
   * lists.
   */
  public TeaserItem teaserItem() {
    return teaserItem;
  }

  @Override
  public TeaserItemModel_ standalone(boolean standalone) {
    onMutation();
    // standalone is a plain Kotlin var, so its field is private and goes through the accessors.
    super.setStandalone(standalone);
    return this;
  }

  public boolean standalone() {
    // Reads through the Kotlin getter, matching how the setter writes.
    return super.getStandalone();
  }

  @Override
  public TeaserItemModel_ itemClickListener(Function1<? super TeaserItem, Unit> itemClickListener) {
    onMutation();
    this.itemClickListener = itemClickListener;
    return this;
  }

  public Function1<? super TeaserItem, Unit> itemClickListener() {
    return itemClickListener;
  }

  /**
   * The id, layout, span, show and hide overrides only call the base and return this. The narrower
   * return type lets a chain keep access to the teaser setters.
   */
  @Override
  public TeaserItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TeaserItemModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TeaserItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TeaserItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TeaserItemModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public TeaserItemModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public TeaserItemModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TeaserItemModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public TeaserItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  @SuppressWarnings("unchecked")
  public TeaserItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TeaserItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected RegioEpoxyHolder createNewHolder(ViewParent parent) {
    // Each new view gets its own empty RegioEpoxyHolder, and parent is not used here.
    return new RegioEpoxyHolder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used unless layout() has set another resource.
    return R.layout.fragment_teaser_item;
  }

  @Override
  public TeaserItemModel_ reset() {
    // Listeners, data and the click callback go back to null and standalone to false, and then the
    // base reset clears its own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    teaserItem = null;
    super.setStandalone(false);
    itemClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TeaserItemModel_)) return false;
    // The base model's own state must match first, and only then are this class's fields compared.
    if (!super.equals(o)) return false;
    TeaserItemModel_ that = (TeaserItemModel_) o;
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
    // Null-safe: two null items are equal, while one null and one set are not. Otherwise
    // TeaserItem.equals decides, so its definition controls whether a teaser rebinds.
    if (teaserItem != null ? !teaserItem.equals(that.teaserItem) : that.teaserItem != null) {
      return false;
    }
    if (getStandalone() != that.getStandalone()) {
      return false;
    }
    // The click callback follows the listener rule: only set versus unset counts, so swapping one
    // callback for another is not seen as a change.
    if ((itemClickListener == null) != (that.itemClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals field for field, so equal models hash alike, and presence-only fields add 1
    // or 0. Example: with a base hash of 0 and only standalone true, the first five steps keep 0,
    // standalone gives 31*0+1 = 1, and the click step gives 31*1+0 = 31.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (teaserItem != null ? teaserItem.hashCode() : 0);
    result = 31 * result + (getStandalone() ? 1 : 0);
    result = 31 * result + (itemClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only teaserItem and standalone ahead of the base text; the listeners and click
    // callback are left out.
    return "TeaserItemModel_{" +
        "teaserItem=" + teaserItem +
        ", standalone=" + getStandalone() +
        "}" + super.toString();
  }
}
