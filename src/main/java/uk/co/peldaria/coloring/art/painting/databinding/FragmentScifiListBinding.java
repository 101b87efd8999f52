/*
 * Holds typed references to the views of the fragment_scifi_list layout. inflate builds the layout
 * and hands its root to bind, which looks up the image, the included toolbar, the native_large
 * container and the RecyclerView. The lookup stops with an exception at the first view that is
 * absent. The included toolbar is wrapped in its own ScifiToolbarBinding.
 */
package uk.co.peldaria.coloring.art.painting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.peldaria.colouring.art.painting.R;

public final class FragmentScifiListBinding implements ViewBinding {
    @NonNull
    public final ImageView imageView2;
    /**
     * Wraps the included toolbar view, so its children are reached through this nested binding.
     */
    @NonNull
    public final ScifiToolbarBinding layoutToolbar;
    @NonNull
    public final LinearLayout nativeLarge;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    private final RelativeLayout rootView;

    private FragmentScifiListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView2, @NonNull ScifiToolbarBinding layoutToolbar, @NonNull LinearLayout nativeLarge, @NonNull RecyclerView rv) {
        this.rootView = rootView;
        this.imageView2 = imageView2;
        this.layoutToolbar = layoutToolbar;
        this.nativeLarge = nativeLarge;
        this.rv = rv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentScifiListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScifiListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false uses the parent only for layout parameters, and the
        // root is then added by hand. When attachToParent is true the parent must be non-null, or
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_scifi_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScifiListBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so when a lookup returns null the exception
        // names that first missing id and later views are not searched.
        int id = R.id.imageView2;
        ImageView imageView2 = ViewBindings.findChildViewById(rootView, R.id.imageView2);
        if (imageView2 != null) {
            id = R.id.layout_toolbar;
            View layoutToolbar = ViewBindings.findChildViewById(rootView, R.id.layout_toolbar);
            if (layoutToolbar != null) {
                ScifiToolbarBinding layoutToolbarBinding = ScifiToolbarBinding.bind(layoutToolbar);
                id = R.id.native_large;
                LinearLayout nativeLarge = ViewBindings.findChildViewById(rootView, R.id.native_large);
                if (nativeLarge != null) {
                    id = R.id.rv;
                    RecyclerView rv = ViewBindings.findChildViewById(rootView, R.id.rv);
                    if (rv != null) {
                        // The root is cast to RelativeLayout, so a view inflated from a layout
                        // with a different root type fails here with a ClassCastException.
                        return new FragmentScifiListBinding((RelativeLayout) rootView, imageView2, layoutToolbarBinding, nativeLarge, rv);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
