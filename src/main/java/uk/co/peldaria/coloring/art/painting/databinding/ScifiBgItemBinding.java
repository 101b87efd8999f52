/*
 * Wraps an inflated scifi_bg_item layout so callers reach its frame root and two image views as
 * typed fields instead of looking them up. inflate builds the view and hands it to bind. bind
 * looks up both children by id and creates a binding only when both are found; otherwise it
 * throws, naming the first id that was not found.
 */
package uk.co.peldaria.coloring.art.painting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.peldaria.colouring.art.painting.R;

/**
 * View binding for scifi_bg_item: a background thumbnail and its selection mark.
 */
public final class ScifiBgItemBinding implements ViewBinding {
    @NonNull
    public final ImageView imageBg;
    @NonNull
    public final ImageView imageSelected;
    @NonNull
    private final FrameLayout rootView;

    private ScifiBgItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageBg, @NonNull ImageView imageSelected) {
        this.rootView = rootView;
        this.imageBg = imageBg;
        this.imageSelected = imageSelected;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ScifiBgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so its layout params apply, while the call
        // still returns the item's own root. The view is then added by hand. With attachToParent
        // true, parent must not be null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.scifi_bg_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScifiBgItemBinding bind(@NonNull View rootView) {
        // id is moved forward before each lookup, so the exception below names the view whose
        // lookup returned null.
        int id = R.id.image_bg;
        ImageView imageBg = ViewBindings.findChildViewById(rootView, R.id.image_bg);
        if (imageBg != null) {
            id = R.id.image_selected;
            ImageView imageSelected = ViewBindings.findChildViewById(rootView, R.id.image_selected);
            if (imageSelected != null) {
                return new ScifiBgItemBinding((FrameLayout) rootView, imageBg, imageSelected);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
