/*
 * Fills a scifi_item row from its ScifiModel. Setting the model marks a dirty bit and requests a
 * rebind; executeBindings later reads and clears the bits under the lock and pushes the model's
 * thumbnail and title into the views. The constructor maps the layout's three views, clears their
 * tags and invalidates everything, so the first pass binds even before any model is set.
 */
package uk.co.peldaria.coloring.art.painting.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import uk.co.peldaria.colouring.art.scifi.model.ScifiModel;
import uk.co.peldaria.colouring.art.scifi.ui.list.ScifiThumbBindingAdapter;

/**
 * Binds scifi_item to a ScifiModel: the thumbnail through ScifiThumbBindingAdapter and the title.
 * Variable id 2 is scifiModel.
 */
public class ScifiItemBindingImpl extends ScifiItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 1 tracks scifiModel and bit 2 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ScifiItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ScifiItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // mapBindings returns the views in layout order: index 0 is the LinearLayout root, 1 the
        // thumbnail and 2 the title.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        this.imageThumb.setTag(null);
        this.textTitle.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 sets only the full-rebind bit. executeBindings tests flags & 3, so
            // either this bit or a model change (bit 1) triggers the view update.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, telling the caller that this layout has no such variable.
        if (2 == variableId) {
            setScifiModel((ScifiModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setScifiModel(@Nullable ScifiModel ScifiModel) {
        this.mScifiModel = ScifiModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and zeroed in one locked step. A model set while bindings run therefore
        // marks fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ScifiModel scifiModel = this.mScifiModel;
        String scifiModelTitle = null;
        if ((dirtyFlags & 3) != 0) {
            // A null model still reaches the adapter and sets a null title, so a reused row does
            // not keep the previous item's text.
            if (scifiModel != null) {
                scifiModelTitle = scifiModel.getTitle();
            }
            ScifiThumbBindingAdapter.setThumbImage(this.imageThumb, scifiModel);
            TextViewBindingAdapter.setText(this.textTitle, scifiModelTitle);
        }
    }
}
