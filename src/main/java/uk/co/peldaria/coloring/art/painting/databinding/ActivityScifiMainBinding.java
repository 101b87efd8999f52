/*
 * Binds the three banner containers of the main screen layout under a LinearLayout root, for code
 * that places banners there. inflate builds the layout without a parent and passes it to bind.
 * bind finds the containers in order and throws for the first one that is missing.
 */
package uk.co.peldaria.coloring.art.painting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.peldaria.colouring.art.painting.R;

/**
 * View binding for activity_scifi_main: the banner containers around the navigation host.
 */
public final class ActivityScifiMainBinding implements ViewBinding {
    @NonNull
    public final LinearLayout bannerBottom;
    @NonNull
    public final LinearLayout bannerBottomContainer;
    @NonNull
    public final LinearLayout bannerTopContainer;
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private; only bind creates a binding, and only after all three containers are found.
     */
    private ActivityScifiMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bannerBottom, @NonNull LinearLayout bannerBottomContainer, @NonNull LinearLayout bannerTopContainer) {
        this.rootView = rootView;
        this.bannerBottom = bannerBottom;
        this.bannerBottomContainer = bannerBottomContainer;
        this.bannerTopContainer = bannerTopContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityScifiMainBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no parent layout params and is not attached; the
        // caller must add it to a window or view.
        return bind(inflater.inflate(R.layout.activity_scifi_main, null, false));
    }

    @NonNull
    public static ActivityScifiMainBinding bind(@NonNull View rootView) {
        // id moves ahead of each lookup so the exception names the container that failed: if
        // banner_bottom is found but banner_bottom_container is not, that id's resource name is in
        // the message and banner_top_container is never searched.
        int id = R.id.banner_bottom;
        LinearLayout bannerBottom = ViewBindings.findChildViewById(rootView, R.id.banner_bottom);
        if (bannerBottom != null) {
            id = R.id.banner_bottom_container;
            LinearLayout bannerBottomContainer = ViewBindings.findChildViewById(rootView, R.id.banner_bottom_container);
            if (bannerBottomContainer != null) {
                id = R.id.banner_top_container;
                LinearLayout bannerTopContainer = ViewBindings.findChildViewById(rootView, R.id.banner_top_container);
                if (bannerTopContainer != null) {
                    // The cast requires the layout's root to be a LinearLayout.
                    return new ActivityScifiMainBinding((LinearLayout) rootView, bannerBottom, bannerBottomContainer, bannerTopContainer);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
