/*
 * Holds typed references to the three views of one tutorial page, found by id under a LinearLayout
 * root. inflate builds the layout and passes its root to bind. bind looks up each view in turn and
 * either returns a binding or throws, naming the first id it could not find.
 */
package com.high.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.high.R;

/**
 * View binding for item_tut, one tutorial page. Every view is required.
 */
public final class ItemTutBinding implements ViewBinding {
    @NonNull
    public final ImageView tutImg;
    @NonNull
    public final TextView txtDesc;
    @NonNull
    public final TextView txtTitle;
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private, so a binding exists only once bind has found every view.
     */
    private ItemTutBinding(@NonNull LinearLayout rootView, @NonNull ImageView tutImg, @NonNull TextView txtDesc, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.tutImg = tutImg;
        this.txtDesc = txtDesc;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemTutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends its layout params here; the root is attached below only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_tut, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTutBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so that a failure names the view that was missing: if
        // tut_img and txt_desc are found but txt_title is not, the message carries txt_title's
        // resource name.
        int id = R.id.tut_img;
        ImageView tutImg = ViewBindings.findChildViewById(rootView, R.id.tut_img);
        if (tutImg != null) {
            id = R.id.txt_desc;
            TextView txtDesc = ViewBindings.findChildViewById(rootView, R.id.txt_desc);
            if (txtDesc != null) {
                id = R.id.txt_title;
                TextView txtTitle = ViewBindings.findChildViewById(rootView, R.id.txt_title);
                if (txtTitle != null) {
                    // The cast requires the layout's root to be a LinearLayout.
                    return new ItemTutBinding((LinearLayout) rootView, tutImg, txtDesc, txtTitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
