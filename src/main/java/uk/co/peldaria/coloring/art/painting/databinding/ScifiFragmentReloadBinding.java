/*
 * Binds the scifi_fragment_reload layout, exposing its close image, native-ad container and reload
 * text as typed fields over a RelativeLayout root. There is no inflate here, so the caller
 * inflates the layout elsewhere and passes its root in. bind resolves the three children in a
 * fixed order and stops at the first one that is not found.
 */
package uk.co.peldaria.coloring.art.painting.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.peldaria.colouring.art.painting.R;

/**
 * View binding for scifi_fragment_reload: close, reload and the native ad container.
 */
public final class ScifiFragmentReloadBinding implements ViewBinding {
    @NonNull
    public final ImageView imageClose;
    @NonNull
    public final LinearLayout layoutNative;
    @NonNull
    public final TextView textReload;
    @NonNull
    private final RelativeLayout rootView;

    private ScifiFragmentReloadBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageClose, @NonNull LinearLayout layoutNative, @NonNull TextView textReload) {
        this.rootView = rootView;
        this.imageClose = imageClose;
        this.layoutNative = layoutNative;
        this.textReload = textReload;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ScifiFragmentReloadBinding bind(@NonNull View rootView) {
        // id always holds the view currently being looked up, so a null result reports that view.
        // For example, a missing layout_native leaves id at R.id.layout_native, and the message
        // carries that resource's name.
        int id = R.id.image_close;
        ImageView imageClose = ViewBindings.findChildViewById(rootView, R.id.image_close);
        if (imageClose != null) {
            id = R.id.layout_native;
            LinearLayout layoutNative = ViewBindings.findChildViewById(rootView, R.id.layout_native);
            if (layoutNative != null) {
                id = R.id.text_reload;
                TextView textReload = ViewBindings.findChildViewById(rootView, R.id.text_reload);
                if (textReload != null) {
                    // The cast expects the given root to be the layout's RelativeLayout; any other
                    // view type throws ClassCastException here.
                    return new ScifiFragmentReloadBinding((RelativeLayout) rootView, imageClose, layoutNative, textReload);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
