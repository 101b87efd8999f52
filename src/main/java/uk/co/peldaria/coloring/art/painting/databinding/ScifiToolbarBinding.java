/*
 * Gives typed access to the back image and title text of an included scifi_toolbar over its
 * RelativeLayout root. With only bind offered, the toolbar is inflated as part of a larger screen
 * and its root view is passed in. bind finds the back image first, then the title, and throws
 * naming whichever is missing first.
 */
package uk.co.peldaria.coloring.art.painting.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.peldaria.colouring.art.painting.R;

/**
 * View binding for scifi_toolbar, the toolbar included by the list and settings screens.
 */
public final class ScifiToolbarBinding implements ViewBinding {
    @NonNull
    public final ImageView imageBack;
    @NonNull
    public final TextView textTitle;
    @NonNull
    private final RelativeLayout rootView;

    private ScifiToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageBack, @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.imageBack = imageBack;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ScifiToolbarBinding bind(@NonNull View rootView) {
        int id = R.id.image_back;
        ImageView imageBack = ViewBindings.findChildViewById(rootView, R.id.image_back);
        if (imageBack != null) {
            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, R.id.text_title);
            if (textTitle != null) {
                return new ScifiToolbarBinding((RelativeLayout) rootView, imageBack, textTitle);
            }
        }
        // The message carries the full resource name rather than the number. For example, a
        // missing title reports the name of text_title.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
