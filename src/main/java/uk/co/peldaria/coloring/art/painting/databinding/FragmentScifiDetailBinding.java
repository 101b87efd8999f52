/*
 * Declares the typed views of the gun detail screen and two bindable variables, its fragment and
 * its view model, which the layout's expressions can read. The constructor takes views that have
 * already been found and passes the component, root and local field count to ViewDataBinding.
 * Subclasses implement the two setters. bind resolves the layout id to a concrete binding through
 * DataBindingUtil's default component.
 */
package uk.co.peldaria.coloring.art.painting.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import uk.co.peldaria.colouring.art.scifi.ui.detail.ScifiDetailFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import uk.co.peldaria.colouring.art.painting.R;
import uk.co.peldaria.colouring.art.scifi.ui.detail.ScifiDetailViewModel;

/**
 * Abstract data binding for fragment_scifi_detail, bound to the gun screen's fragment and view
 * model. bind returns the concrete binding that data binding maps to this layout id.
 */
public abstract class FragmentScifiDetailBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageBack;
    @NonNull
    public final ImageView imageFlash;
    @NonNull
    public final ImageView imageOpenBgFragment;
    @NonNull
    public final ImageView imageSound;
    @NonNull
    public final ImageView imageVibration;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final RelativeLayout layoutToolbar;
    @NonNull
    public final LottieAnimationView lottieAnimation;
    @NonNull
    public final RecyclerView rvBullet;
    @NonNull
    public final AppCompatTextView textBulletCount;
    @NonNull
    public final TextView textTitle;
    @Bindable
    protected ScifiDetailFragment mFragment;
    @Bindable
    protected ScifiDetailViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the layout watches, and it is passed on
     * to ViewDataBinding unchanged.
     */
    protected FragmentScifiDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageBack, ImageView imageFlash, ImageView imageOpenBgFragment, ImageView imageSound, ImageView imageVibration, ImageView imageView2, RelativeLayout layoutToolbar, LottieAnimationView lottieAnimation, RecyclerView rvBullet, AppCompatTextView textBulletCount, TextView textTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageBack = imageBack;
        this.imageFlash = imageFlash;
        this.imageOpenBgFragment = imageOpenBgFragment;
        this.imageSound = imageSound;
        this.imageVibration = imageVibration;
        this.imageView2 = imageView2;
        this.layoutToolbar = layoutToolbar;
        this.lottieAnimation = lottieAnimation;
        this.rvBullet = rvBullet;
        this.textBulletCount = textBulletCount;
        this.textTitle = textTitle;
    }

    /**
     * Both setters accept null.
     */
    public abstract void setFragment(@Nullable ScifiDetailFragment fragment);

    public abstract void setViewModel(@Nullable ScifiDetailViewModel viewModel);

    /**
     * view is expected to be the root of a fragment_scifi_detail layout.
     */
    public static FragmentScifiDetailBinding bind(@NonNull View view) {
        // getDefaultComponent supplies any app-wide binding component; the result is cast to this
        // abstract type, which holds because this layout id maps to one of its subclasses.
        return (FragmentScifiDetailBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_scifi_detail);
    }
}
