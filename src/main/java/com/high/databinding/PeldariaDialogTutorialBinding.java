/*
 * Gives the tutorial dialog typed access to its pager, two dot indicators, next button and
 * native-ad containers, all looked up by id below a ConstraintLayout root. inflate creates the
 * layout and hands the root to bind. bind searches for seven views in a fixed order and either
 * builds the binding or throws for the first id it misses. Callers keep the returned binding and
 * reach the views through its public fields.
 */
package com.high.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.high.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * View binding for peldaria_dialog_tutorial. Every view is required; root is the layout's root
 * ConstraintLayout itself.
 */
public final class PeldariaDialogTutorialBinding implements ViewBinding {
    @NonNull
    public final LinearLayout bottomNative;
    @NonNull
    public final TextView btnNext;
    @NonNull
    public final DotsIndicator dots;
    @NonNull
    public final DotsIndicator dotsLarge;
    @NonNull
    public final FrameLayout layNative;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FrameLayout tutLay;
    @NonNull
    public final ViewPager tutPager;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so every binding comes from bind with all its views non-null; root takes no
     * parameter of its own and is filled from rootView.
     */
    private PeldariaDialogTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomNative, @NonNull TextView btnNext, @NonNull DotsIndicator dots, @NonNull DotsIndicator dotsLarge, @NonNull FrameLayout layNative, @NonNull FrameLayout tutLay, @NonNull ViewPager tutPager) {
        this.rootView = rootView;
        this.bottomNative = bottomNative;
        this.btnNext = btnNext;
        this.dots = dots;
        this.dotsLarge = dotsLarge;
        this.layNative = layNative;
        this.root = rootView;
        this.tutLay = tutLay;
        this.tutPager = tutPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PeldariaDialogTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeldariaDialogTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens below when attachToParent
        // is true, and bind gets the same root either way.
        View root = inflater.inflate(R.layout.peldaria_dialog_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeldariaDialogTutorialBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a failure names that view. The order is bottom_native,
        // btn_next, dots, dots_large, lay_native, tut_lay, tut_pager. If dots is missing, the
        // message gives the dots id and the later views are never searched.
        int id = R.id.bottom_native;
        LinearLayout bottomNative = ViewBindings.findChildViewById(rootView, R.id.bottom_native);
        if (bottomNative != null) {
            id = R.id.btn_next;
            TextView btnNext = ViewBindings.findChildViewById(rootView, R.id.btn_next);
            if (btnNext != null) {
                id = R.id.dots;
                DotsIndicator dots = ViewBindings.findChildViewById(rootView, R.id.dots);
                if (dots != null) {
                    id = R.id.dots_large;
                    DotsIndicator dotsLarge = ViewBindings.findChildViewById(rootView, R.id.dots_large);
                    if (dotsLarge != null) {
                        id = R.id.lay_native;
                        FrameLayout layNative = ViewBindings.findChildViewById(rootView, R.id.lay_native);
                        if (layNative != null) {
                            id = R.id.tut_lay;
                            FrameLayout tutLay = ViewBindings.findChildViewById(rootView, R.id.tut_lay);
                            if (tutLay != null) {
                                id = R.id.tut_pager;
                                ViewPager tutPager = ViewBindings.findChildViewById(rootView, R.id.tut_pager);
                                if (tutPager != null) {
                                    // The cast requires the layout's top view to be a
                                    // ConstraintLayout.
                                    return new PeldariaDialogTutorialBinding((ConstraintLayout) rootView, bottomNative, btnNext, dots, dotsLarge, layNative, tutLay, tutPager);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
