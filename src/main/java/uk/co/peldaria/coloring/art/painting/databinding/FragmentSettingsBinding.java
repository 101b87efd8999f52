/*
 * Declares the data-binding holder for the fragment_settings layout, exposing the notification
 * checkbox, four icons, four labels and the included toolbar as final fields. The static inflate
 * and bind methods never call the constructor. They go through ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_settings and cast the instance returned for that
 * layout. The overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package uk.co.peldaria.coloring.art.painting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.co.peldaria.colouring.art.painting.R;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox checkboxNotification;
    @NonNull
    public final AppCompatImageView ivAd;
    @NonNull
    public final AppCompatImageView ivNotif;
    @NonNull
    public final AppCompatImageView ivRate;
    @NonNull
    public final AppCompatImageView ivShare;
    @NonNull
    public final ScifiToolbarBinding layoutToolbar;
    @NonNull
    public final AppCompatTextView tvAd;
    @NonNull
    public final AppCompatTextView tvNotif;
    @NonNull
    public final AppCompatTextView tvRate;
    @NonNull
    public final AppCompatTextView tvShare;

    /**
     * A subclass supplies the views already found in the inflated layout; _localFieldCount sizes
     * the base class's table of observed fields.
     */
    protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatCheckBox checkboxNotification, AppCompatImageView ivAd, AppCompatImageView ivNotif, AppCompatImageView ivRate, AppCompatImageView ivShare, ScifiToolbarBinding layoutToolbar, AppCompatTextView tvAd, AppCompatTextView tvNotif, AppCompatTextView tvRate, AppCompatTextView tvShare) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkboxNotification = checkboxNotification;
        this.ivAd = ivAd;
        this.ivNotif = ivNotif;
        this.ivRate = ivRate;
        this.ivShare = ivShare;
        this.layoutToolbar = layoutToolbar;
        this.tvAd = tvAd;
        this.tvNotif = tvNotif;
        this.tvRate = tvRate;
        this.tvShare = tvShare;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the overload that takes an explicit component, using the default one
        // registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot is passed through to the inflater, so when it is true the new layout is
        // added to root.
        return (FragmentSettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the result is returned unattached for the caller to place.
        return (FragmentSettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
    }

    public static FragmentSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view already inflated from fragment_settings; the cast relies on the binding
        // registered for that layout id being of this type.
        return (FragmentSettingsBinding) ViewDataBinding.bind(component, view, R.layout.fragment_settings);
    }
}
