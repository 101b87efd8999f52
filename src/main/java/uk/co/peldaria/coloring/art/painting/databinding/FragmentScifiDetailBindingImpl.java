/*
 * Binds the sci-fi detail screen to a ScifiDetailViewModel and a ScifiDetailFragment. It turns six
 * LiveData values into four button drawables, a single/auto toggle with its label, and a
 * bullet-count text, and routes five clicks back to those two objects. Setters and LiveData change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the object's lock, recomputes only the values whose masks overlap them,
 * and writes only the matching views. Click listeners are built once in the constructor and
 * attached on the first full pass, and they look up the current fragment or view model at click
 * time.
 */
package uk.co.peldaria.coloring.art.painting.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import callback.ClickListener;

import uk.co.peldaria.colouring.art.painting.R;
import uk.co.peldaria.colouring.art.scifi.ui.detail.ScifiDetailFragment;
import uk.co.peldaria.colouring.art.scifi.ui.detail.ScifiDetailViewModel;

/**
 * Implementing ClickHandler lets each ClickListener built in the constructor call back into
 * _internalCallbackOnClick with the numeric id it was created with, so one method dispatches all
 * five clicks.
 */
public class FragmentScifiDetailBindingImpl extends FragmentScifiDetailBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives views that have an id, but no binding expression, fixed slots 10 to 16 in the bindings
     * array. mapBindings fills slots 0 to 9 from the views that carry bindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView2, 10);
        sViewsWithIds.put(R.id.layout_toolbar, 11);
        sViewsWithIds.put(R.id.image_back, 12);
        sViewsWithIds.put(R.id.text_title, 13);
        sViewsWithIds.put(R.id.image_open_bg_fragment, 14);
        sViewsWithIds.put(R.id.rv_bullet, 15);
        sViewsWithIds.put(R.id.lottie_animation, 16);
    }

    /**
     * Views that carry bindings but are not exposed as public fields on the base class; the number
     * in each name is the slot in the bindings array where mapBindings put the view.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final ImageView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final LinearLayout mboundView7;
    @NonNull
    private final ImageView mboundView8;
    /**
     * Each listener is a ClickListener whose id (1 to 5) selects a case in
     * _internalCallbackOnClick; the fields stay fixed for the binding's life.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Bits 1, 2, 4, 8, 16 and 32 track LiveData local fields 0 to 5 (sound, shake, vibration,
     * single, torch, bullet count), 64 the fragment, 128 the view model and 256 a full rebind.
     * Starting at -1 marks everything dirty until the constructor's invalidateAll replaces it with
     * 256.
     */
    private long mDirtyFlags = -1L;

    public FragmentScifiDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the array mapBindings fills, slots 0 to 16, matching the highest slot
        // 16 used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private FragmentScifiDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 passed to the base is the number of observable local fields, matching ids 0 to 5
        // handled in onFieldChange.
        super(bindingComponent, root, 6, (ImageView) bindings[12], (ImageView) bindings[2], (ImageView) bindings[14], (ImageView) bindings[3], (ImageView) bindings[1], (ImageView) bindings[10], (RelativeLayout) bindings[11], (LottieAnimationView) bindings[16], (RecyclerView) bindings[15], (AppCompatTextView) bindings[9], (TextView) bindings[13]);
        // Clearing each bound view's tag drops the marker mapBindings read to place it in the
        // array, so the tag is free for other use afterwards.
        this.imageFlash.setTag(null);
        this.imageSound.setTag(null);
        this.imageVibration.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.textBulletCount.setTag(null);
        // Stores this binding on the root view so it can later be found again from that view.
        setRootTag(root);
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback5 = new ClickListener(this, 5);
        this.mCallback1 = new ClickListener(this, 1);
        this.mCallback4 = new ClickListener(this, 4);
        this.mCallback3 = new ClickListener(this, 3);
        // Marks a full rebind, so the first executeBindings runs every section and attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing leaves only bit 256, which is part of every mask in
            // executeBindings, so all sections run.
            this.mDirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one whose view work is empty (such as 64 alone), counts as
            // pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration in executeBindings; returning
        // true tells the base class to schedule a rebind, false ignores the event.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsSoundEnabled((LiveData) object, fieldId);
            case 1:
                return onChangeViewModelIsShakeEnabled((LiveData) object, fieldId);
            case 2:
                return onChangeViewModelIsVibrationEnabled((LiveData) object, fieldId);
            case 3:
                return onChangeViewModelIsSingleEnabled((LiveData) object, fieldId);
            case 4:
                return onChangeViewModelIsTorchEnabled((LiveData) object, fieldId);
            case 5:
                return onChangeViewModelBulletCount((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelIsSoundEnabled(LiveData<Boolean> liveData, int fieldId) {
        // Only fieldId 0, the whole-value change a LiveData reports, marks anything dirty; any
        // other id returns false and no rebind follows.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 appears only in masks 447 and 385, so a sound change redraws imageSound alone.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelIsShakeEnabled(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 2 is in mask 386, which redraws mboundView8 only.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelIsVibrationEnabled(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 4 is in mask 388, which redraws imageVibration only.
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelIsSingleEnabled(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 8 is in mask 392, which redraws both mboundView5 and the label in mboundView6.
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeViewModelIsTorchEnabled(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 16 is in mask 400, which redraws imageFlash only.
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeViewModelBulletCount(LiveData<Integer> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 32 is in mask 416, which rewrites textBulletCount only.
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the fragment and 3 the view model; any other id returns false so the
        // caller knows it was not accepted.
        if (1 == variableId) {
            setFragment((ScifiDetailFragment) variable);
        } else if (3 != variableId) {
            variableSet = false;
        } else {
            setViewModel((ScifiDetailViewModel) variable);
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable ScifiDetailFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            // Bit 64 is in no mask used by executeBindings, so a new fragment redraws nothing; the
            // click handlers read mFragment when clicked, so the new value still takes effect.
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ScifiDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 128 is in every per-value mask, so a new view model re-reads all six LiveData
            // values and moves the observers onto them.
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String textBulletCountViewModelBulletCountToString = null;
        Drawable imageFlashAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageFlashContextBtnSfFlashInactiveLightViewModelIsTorchEnabled;
        String mboundView6AndroidStringSingleMboundView6AndroidStringAuto;
        Drawable imageSoundViewModelIsSoundEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageSoundContextBtnSfSoundActiveDarkAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageSoundContextBtnSfSoundInactiveDark;
        Drawable imageVibrationViewModelIsVibrationEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageVibrationContextBtnSfVibrateActiveDarkAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageVibrationContextBtnSfVibrateInactiveDark;
        Drawable mboundView5ViewModelIsSingleEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView5ContextBtnSwichShakeGunshotDarkOnAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView5ContextBtnSwichShakeGunshotDarkOff;
        Drawable mboundView8ViewModelIsShakeEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView8ContextBtnSwichShakeGunshotDarkOnAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView8ContextBtnSwichShakeGunshotDarkOff;
        long dirtyFlags;
        // Reading and clearing under the same lock the setters use means a change arriving while
        // bindings run sets fresh bits and causes another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ScifiDetailViewModel viewModel = this.mViewModel;
        // 447 is every bit but 64; when only the fragment changed, the else branch nulls the
        // locals, and every later check also fails, so no view is written.
        if ((447 & dirtyFlags) != 0) {
            // 385 is 256, 128 and 1 together. For example, after a sound change the flags are 1: 1
            // & 385 is nonzero, so this block runs, while 1 & 386, 388, 392, 400 and 416 are all
            // zero, so the other blocks are skipped.
            if ((385 & dirtyFlags) != 0) {
                LiveData<Boolean> isSoundEnabled = viewModel != null ? viewModel.isSoundEnabled() : null;
                // Observes the current LiveData under local field 0, replacing any earlier
                // registration; null (no view model) only drops the old one. LiveData is observed
                // only after a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, isSoundEnabled);
                // safeUnbox turns a null LiveData or a null value into false, so the inactive
                // drawable is shown until a real true arrives.
                boolean viewModelIsSoundEnabled = safeUnbox(isSoundEnabled != null ? isSoundEnabled.getValue() : null);
                if ((dirtyFlags & 385) != 0) {
                    if (viewModelIsSoundEnabled) {
                        dirtyFlags |= 65536;
                    } else {
                        dirtyFlags |= 32768;
                    }
                }
                if (viewModelIsSoundEnabled) {
                    imageSoundViewModelIsSoundEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageSoundContextBtnSfSoundActiveDarkAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageSoundContextBtnSfSoundInactiveDark = AppCompatResources.getDrawable(this.imageSound.getContext(), R.drawable.btn_sf_sound_active_dark);
                } else {
                    imageSoundViewModelIsSoundEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageSoundContextBtnSfSoundActiveDarkAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageSoundContextBtnSfSoundInactiveDark = AppCompatResources.getDrawable(this.imageSound.getContext(), R.drawable.btn_sf_sound_inactive_dark);
                }
            } else {
                imageSoundViewModelIsSoundEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageSoundContextBtnSfSoundActiveDarkAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageSoundContextBtnSfSoundInactiveDark = null;
            }
            if ((386 & dirtyFlags) != 0) {
                // Same pattern under local field 1; the result picks the on or off switch drawable
                // for mboundView8.
                LiveData<Boolean> isShakeEnabled = viewModel != null ? viewModel.isShakeEnabled() : null;
                updateLiveDataRegistration(1, isShakeEnabled);
                boolean viewModelIsShakeEnabled = safeUnbox(isShakeEnabled != null ? isShakeEnabled.getValue() : null);
                if ((dirtyFlags & 386) != 0) {
                    if (viewModelIsShakeEnabled) {
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 512;
                    }
                }
                if (viewModelIsShakeEnabled) {
                    mboundView8ViewModelIsShakeEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView8ContextBtnSwichShakeGunshotDarkOnAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView8ContextBtnSwichShakeGunshotDarkOff = AppCompatResources.getDrawable(this.mboundView8.getContext(), R.drawable.btn_swich_shake_gunshot_dark_on);
                } else {
                    mboundView8ViewModelIsShakeEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView8ContextBtnSwichShakeGunshotDarkOnAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView8ContextBtnSwichShakeGunshotDarkOff = AppCompatResources.getDrawable(this.mboundView8.getContext(), R.drawable.btn_swich_shake_gunshot_dark_off);
                }
            } else {
                mboundView8ViewModelIsShakeEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView8ContextBtnSwichShakeGunshotDarkOnAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView8ContextBtnSwichShakeGunshotDarkOff = null;
            }
            if ((388 & dirtyFlags) != 0) {
                // Local field 2; true shows the active vibrate drawable, false or null the
                // inactive one.
                LiveData<Boolean> isVibrationEnabled = viewModel != null ? viewModel.isVibrationEnabled() : null;
                updateLiveDataRegistration(2, isVibrationEnabled);
                boolean viewModelIsVibrationEnabled = safeUnbox(isVibrationEnabled != null ? isVibrationEnabled.getValue() : null);
                if ((dirtyFlags & 388) != 0) {
                    if (viewModelIsVibrationEnabled) {
                        dirtyFlags |= 4096;
                    } else {
                        dirtyFlags |= 2048;
                    }
                }
                if (viewModelIsVibrationEnabled) {
                    imageVibrationViewModelIsVibrationEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageVibrationContextBtnSfVibrateActiveDarkAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageVibrationContextBtnSfVibrateInactiveDark = AppCompatResources.getDrawable(this.imageVibration.getContext(), R.drawable.btn_sf_vibrate_active_dark);
                } else {
                    imageVibrationViewModelIsVibrationEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageVibrationContextBtnSfVibrateActiveDarkAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageVibrationContextBtnSfVibrateInactiveDark = AppCompatResources.getDrawable(this.imageVibration.getContext(), R.drawable.btn_sf_vibrate_inactive_dark);
                }
            } else {
                imageVibrationViewModelIsVibrationEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageVibrationContextBtnSfVibrateActiveDarkAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageVibrationContextBtnSfVibrateInactiveDark = null;
            }
            if ((392 & dirtyFlags) != 0) {
                // Local field 3; one value drives both the switch drawable in mboundView5 and the
                // label in mboundView6.
                LiveData<Boolean> isSingleEnabled = viewModel != null ? viewModel.isSingleEnabled() : null;
                updateLiveDataRegistration(3, isSingleEnabled);
                boolean viewModelIsSingleEnabled = safeUnbox(isSingleEnabled != null ? isSingleEnabled.getValue() : null);
                if ((dirtyFlags & 392) != 0) {
                    if (viewModelIsSingleEnabled) {
                        dirtyFlags |= 262144;
                        dirtyFlags |= 1048576;
                    } else {
                        dirtyFlags |= 131072;
                        dirtyFlags |= 524288;
                    }
                }
                if (viewModelIsSingleEnabled) {
                    mboundView5ViewModelIsSingleEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView5ContextBtnSwichShakeGunshotDarkOnAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView5ContextBtnSwichShakeGunshotDarkOff = AppCompatResources.getDrawable(this.mboundView5.getContext(), R.drawable.btn_swich_shake_gunshot_dark_on);
                } else {
                    mboundView5ViewModelIsSingleEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView5ContextBtnSwichShakeGunshotDarkOnAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView5ContextBtnSwichShakeGunshotDarkOff = AppCompatResources.getDrawable(this.mboundView5.getContext(), R.drawable.btn_swich_shake_gunshot_dark_off);
                }
                // true gives the R.string.single text, false or a missing value gives
                // R.string.auto.
                if (viewModelIsSingleEnabled) {
                    mboundView6AndroidStringSingleMboundView6AndroidStringAuto = this.mboundView6.getResources().getString(R.string.single);
                } else {
                    mboundView6AndroidStringSingleMboundView6AndroidStringAuto = this.mboundView6.getResources().getString(R.string.auto);
                }
            } else {
                mboundView5ViewModelIsSingleEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView5ContextBtnSwichShakeGunshotDarkOnAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView5ContextBtnSwichShakeGunshotDarkOff = null;
                mboundView6AndroidStringSingleMboundView6AndroidStringAuto = null;
            }
            if ((400 & dirtyFlags) != 0) {
                // Local field 4; the chosen drawable goes to imageFlash.
                LiveData<Boolean> isTorchEnabled = viewModel != null ? viewModel.isTorchEnabled() : null;
                updateLiveDataRegistration(4, isTorchEnabled);
                boolean viewModelIsTorchEnabled = safeUnbox(isTorchEnabled != null ? isTorchEnabled.getValue() : null);
                if ((dirtyFlags & 400) != 0) {
                    if (viewModelIsTorchEnabled) {
                        dirtyFlags |= 16384;
                    } else {
                        dirtyFlags |= 8192;
                    }
                }
                if (viewModelIsTorchEnabled) {
                    imageFlashAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageFlashContextBtnSfFlashInactiveLightViewModelIsTorchEnabled = AppCompatResources.getDrawable(this.imageFlash.getContext(), R.drawable.btn_sf_flash_active_dark);
                } else {
                    imageFlashAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageFlashContextBtnSfFlashInactiveLightViewModelIsTorchEnabled = AppCompatResources.getDrawable(this.imageFlash.getContext(), R.drawable.btn_sf_flash_inactive_light);
                }
            } else {
                imageFlashAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageFlashContextBtnSfFlashInactiveLightViewModelIsTorchEnabled = null;
            }
            if ((416 & dirtyFlags) != 0) {
                // Local field 5; an Integer such as 12 becomes the text "12".
                LiveData<Integer> bulletCount = viewModel != null ? viewModel.getBulletCount() : null;
                updateLiveDataRegistration(5, bulletCount);
                Integer num = bulletCount != null ? bulletCount.getValue() : null;
                // A missing count leaves the text null rather than "null" or "0".
                if (num != null) {
                    textBulletCountViewModelBulletCountToString = num.toString();
                }
            }
        } else {
            imageFlashAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageFlashContextBtnSfFlashInactiveLightViewModelIsTorchEnabled = null;
            mboundView6AndroidStringSingleMboundView6AndroidStringAuto = null;
            imageSoundViewModelIsSoundEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageSoundContextBtnSfSoundActiveDarkAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageSoundContextBtnSfSoundInactiveDark = null;
            imageVibrationViewModelIsVibrationEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageVibrationContextBtnSfVibrateActiveDarkAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageVibrationContextBtnSfVibrateInactiveDark = null;
            mboundView5ViewModelIsSingleEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView5ContextBtnSwichShakeGunshotDarkOnAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView5ContextBtnSwichShakeGunshotDarkOff = null;
            mboundView8ViewModelIsShakeEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView8ContextBtnSwichShakeGunshotDarkOnAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView8ContextBtnSwichShakeGunshotDarkOff = null;
        }
        // Bit 256 comes only from invalidateAll, so listeners are attached on the first pass and
        // on any later full invalidation, not on each value change.
        if ((dirtyFlags & 256) != 0) {
            this.imageFlash.setOnClickListener(this.mCallback2);
            this.imageSound.setOnClickListener(this.mCallback3);
            this.imageVibration.setOnClickListener(this.mCallback1);
            this.mboundView4.setOnClickListener(this.mCallback4);
            this.mboundView7.setOnClickListener(this.mCallback5);
        }
        // Each write reuses the mask of the block that computed its value, so a view is touched
        // only when its value was recomputed in this pass, never with a stale null.
        if ((dirtyFlags & 400) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageFlash, imageFlashAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageFlashContextBtnSfFlashInactiveLightViewModelIsTorchEnabled);
        }
        if ((dirtyFlags & 385) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageSound, imageSoundViewModelIsSoundEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageSoundContextBtnSfSoundActiveDarkAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageSoundContextBtnSfSoundInactiveDark);
        }
        if ((dirtyFlags & 388) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageVibration, imageVibrationViewModelIsVibrationEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageVibrationContextBtnSfVibrateActiveDarkAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableImageVibrationContextBtnSfVibrateInactiveDark);
        }
        if ((dirtyFlags & 392) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView5, mboundView5ViewModelIsSingleEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView5ContextBtnSwichShakeGunshotDarkOnAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView5ContextBtnSwichShakeGunshotDarkOff);
            TextViewBindingAdapter.setText(this.mboundView6, mboundView6AndroidStringSingleMboundView6AndroidStringAuto);
        }
        // mboundView8 is the second switch and shows the shake state computed under mask 386.
        if ((386 & dirtyFlags) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView8, mboundView8ViewModelIsShakeEnabledAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView8ContextBtnSwichShakeGunshotDarkOnAndroidComponentsViewsImageViewAppCompatResourcesGetDrawableMboundView8ContextBtnSwichShakeGunshotDarkOff);
        }
        // Written even when the computed text is null, so a missing count replaces the previous
        // number.
        if ((dirtyFlags & 416) != 0) {
            TextViewBindingAdapter.setText(this.textBulletCount, textBulletCountViewModelBulletCountToString);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Cases 1 to 3 go to the fragment (vibration, torch, sound) and cases 4 and 5 to the view
        // model (single, shake). A null target makes the click do nothing; an unknown id is
        // ignored.
        switch (sourceId) {
            case 1: {
                ScifiDetailFragment fragment = this.mFragment;
                if (fragment != null) {
                    fragment.changeVibrationStatus();
                }
                return;
            }
            case 2: {
                ScifiDetailFragment fragment = this.mFragment;
                if (fragment != null) {
                    fragment.changeTorchStatus();
                }
                return;
            }
            case 3: {
                ScifiDetailFragment fragment = this.mFragment;
                if (fragment != null) {
                    fragment.changeSoundStatus();
                }
                return;
            }
            case 4: {
                ScifiDetailViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.changeSingleStatus();
                }
                return;
            }
            case 5: {
                ScifiDetailViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.changeShakeStatus();
                }
                return;
            }
            default:
                return;
        }
    }
}
