/*
 * Declares the typed views and the bindable scifiModel variable of the scifi_item layout, leaving
 * the work of pushing values into views to ScifiItemBindingImpl. inflate goes through the
 * data-binding runtime, which creates the binding class for this layout, and the result is cast to
 * this type.
 */
package uk.co.peldaria.coloring.art.painting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.co.peldaria.colouring.art.painting.R;
import uk.co.peldaria.colouring.art.scifi.model.ScifiModel;

/**
 * Abstract data binding for scifi_item, one row of the gun list bound to the variable scifiModel.
 */
public abstract class ScifiItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageThumb;
    @NonNull
    public final TextView textTitle;
    @Bindable
    protected ScifiModel mScifiModel;

    protected ScifiItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageThumb, TextView textTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageThumb = imageThumb;
        this.textTitle = textTitle;
    }

    /**
     * The implementation stores the model, marks it dirty and requests a rebind. The getter below
     * only returns the last value set, which may be null.
     */
    public abstract void setScifiModel(@Nullable ScifiModel scifiModel);

    @Nullable
    public ScifiModel getScifiModel() {
        return this.mScifiModel;
    }

    @NonNull
    public static ScifiItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The component passed on is whatever DataBindingUtil holds as its default, which may be
        // null.
        return (ScifiItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.scifi_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
