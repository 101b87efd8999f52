/*
 * Binds the scifi_item_bullet layout, whose only view is its root. bind casts the given view and
 * stores the same object as both the root and imageBullet. There are no child lookups, so bind can
 * fail only on the cast, when the view is not an ImageView.
 */
package uk.co.peldaria.coloring.art.painting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.peldaria.colouring.art.painting.R;

/**
 * View binding for scifi_item_bullet, whose root is the bullet image itself.
 */
public final class ScifiItemBulletBinding implements ViewBinding {
    @NonNull
    public final ImageView imageBullet;
    @NonNull
    private final ImageView rootView;

    private ScifiItemBulletBinding(@NonNull ImageView rootView, @NonNull ImageView imageBullet) {
        this.rootView = rootView;
        this.imageBullet = imageBullet;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ScifiItemBulletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // As with the other item bindings, the parent supplies layout params only and is attached
        // by hand when asked.
        View root = inflater.inflate(R.layout.scifi_item_bullet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScifiItemBulletBinding bind(@NonNull View rootView) {
        return new ScifiItemBulletBinding((ImageView) rootView, (ImageView) rootView);
    }
}
