/*
 * Binds a repair-archive record and a click presenter to a form layout, and keeps view text and
 * the record in sync in both directions. Setters store a variable and set a bit in mDirtyFlags,
 * and change notifications from the record set a finer bit for each property. executeBindings then
 * takes and clears the flags under the lock and rewrites only the views whose mask overlaps them.
 * Four EditTexts carry inverse listeners that copy typed text back into the record through its
 * setters. The constructor ends with invalidateAll, so the first pass writes every view and
 * installs those listeners.
 */
package com.evvibex.databinding;

import com.evvibex.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evvibex.R;

/**
 * Concrete binding: sViewsWithIds fixes the slot of each view found only by id in a 17-slot array,
 * and the private constructor hands the slots to the base class and to the mboundView fields.
 */
public class ActivityRepairArchivesBindingImpl extends ActivityRepairArchivesBinding  {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 11 to 16 hold views found by id. Slots 0 to 10 are not listed, so mapBindings
        // fills them from the views' binding tags; slot 10 is the km EditText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scoll, 11);
        sViewsWithIds.put(R.id.km_view, 12);
        sViewsWithIds.put(R.id.recy, 13);
        sViewsWithIds.put(R.id.add_maintenance, 14);
        sViewsWithIds.put(R.id.image_list, 15);
        sViewsWithIds.put(R.id.confirm, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.EditText mboundView7;
    @NonNull
    private final android.widget.EditText mboundView8;
    @NonNull
    private final android.widget.EditText mboundView9;
    // listeners
    private OnClickListenerImpl mClickPresenterOnSelectDateAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener kmandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write km back to repairArchives.km
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(km);
            // The record is read once into a local. If none is bound, the edited text is dropped
            // and stored nowhere.
            com.evvibex.ui.mvvm.entity.RepairArchives repairArchives = mRepairArchives;
            if (repairArchives != null) {
                repairArchives.setKm(text);
            }
        }
    };
    /**
     * This and the other three inverse listeners are attached only on a pass that has the 0x80 bit
     * set.
     */
    private androidx.databinding.InverseBindingListener mboundView7androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write mboundView7 back to repairArchives.faultDesc
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            com.evvibex.ui.mvvm.entity.RepairArchives repairArchives = mRepairArchives;
            if (repairArchives != null) {
                repairArchives.setFaultDesc(text);
            }
        }
    };
    /**
     * Text typed into slot 8 reaches the record only through this listener, because the EditText's
     * text is never read anywhere else.
     */
    private androidx.databinding.InverseBindingListener mboundView8androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write mboundView8 back to repairArchives.inspector
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView8);
            com.evvibex.ui.mvvm.entity.RepairArchives repairArchives = mRepairArchives;
            if (repairArchives != null) {
                repairArchives.setInspector(text);
            }
        }
    };
    /**
     * pickName is written into slot 9 only when the whole record is dirty (0x1) or after
     * invalidateAll (0x80), never for its own property change.
     */
    private androidx.databinding.InverseBindingListener mboundView9androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write mboundView9 back to repairArchives.pickName
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView9);
            com.evvibex.ui.mvvm.entity.RepairArchives repairArchives = mRepairArchives;
            if (repairArchives != null) {
                repairArchives.setPickName(text);
            }
        }
    };

    /**
     * Public entry point: mapBindings walks the inflated root and returns 17 view slots, which the
     * private constructor unpacks.
     */
    public ActivityRepairArchivesBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityRepairArchivesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which updateRegistration(0, ...) uses for the
        // record. The view casts follow the super constructor's parameter order, not slot order.
        super(bindingComponent, root, 1
            , (com.evvibex.widget.RippleView) bindings[14]
            , (com.evvibex.widget.RippleView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.EditText) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.evvibex.widget.MyScollView) bindings[11]
            );
        // Clears the tag mapBindings used to find each bound view. setRootTag then marks the root
        // so the binding can later be looked up from it.
        this.km.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.EditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.EditText) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.EditText) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);


        // Sets only the 0x80 bit, which every mask in executeBindings includes. The first pass
        // therefore reads every property, writes every view and installs the text watchers.
        invalidateAll();
    }

    /**
     * Assigns instead of ORing, because 0x80 alone already selects every branch and any earlier
     * bits add nothing.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * True while any flag bit is set, that is, between a setter or field change and the next
     * executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its BR id to the typed setter. A wrong object type makes the cast throw
     * ClassCastException, and an unknown id changes nothing and returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clickPresenter == variableId) {
            setClickPresenter((com.evvibex.ui.mvvm.view.ActivityRepairArchives.ClickPresenter) variable);
        }
        else if (BR.repairArchives == variableId) {
            setRepairArchives((com.evvibex.ui.mvvm.entity.RepairArchives) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets only bit 0x2, so the next pass refreshes only the click listener on slot 5 (mask 0x82)
     * and no text.
     */
    public void setClickPresenter(@Nullable com.evvibex.ui.mvvm.view.ActivityRepairArchives.ClickPresenter ClickPresenter) {
        this.mClickPresenter = ClickPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickPresenter);
        super.requestRebind();
    }
    public void setRepairArchives(@Nullable com.evvibex.ui.mvvm.entity.RepairArchives RepairArchives) {
        // Moves observable slot 0 onto the new record, which drops the listener on the old one.
        // Passing null just unregisters it.
        updateRegistration(0, RepairArchives);
        this.mRepairArchives = RepairArchives;
        // Bit 0x1 is part of every record mask, so a new record rewrites all nine record-driven
        // views.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.repairArchives);
        super.requestRebind();
    }

    /**
     * Called when an observed slot reports a change. Slot 0, the record, is the only one, and
     * returning true makes the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRepairArchives((com.evvibex.ui.mvvm.entity.RepairArchives) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id into its dirty bit, and BR._all marks the whole record with 0x1. km,
     * faultDesc, inspector and pickName have no branch, so their notifications return false and
     * schedule no rebind.
     */
    private boolean onChangeRepairArchives(com.evvibex.ui.mvvm.entity.RepairArchives RepairArchives, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // licensePlateNumber
        else if (fieldId == BR.licensePlateNumber) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // sendRepairDate
        else if (fieldId == BR.sendRepairDate) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // sendRepairKm
        else if (fieldId == BR.sendRepairKm) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // identificationCode
        else if (fieldId == BR.identificationCode) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // date
        else if (fieldId == BR.date) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on a rebind. The flags are copied and zeroed under the lock, so bits set during the
     * pass survive for the next one. Only properties whose mask matches are read, and only the
     * matching views are written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String repairArchivesIdentificationCode = null;
        com.evvibex.ui.mvvm.view.ActivityRepairArchives.ClickPresenter clickPresenter = mClickPresenter;
        java.lang.String repairArchivesDate = null;
        java.lang.String repairArchivesFaultDesc = null;
        com.evvibex.ui.mvvm.entity.RepairArchives repairArchives = mRepairArchives;
        java.lang.String repairArchivesLicensePlateNumber = null;
        java.lang.String repairArchivesSendRepairDate = null;
        java.lang.String repairArchivesSendRepairKm = null;
        java.lang.String repairArchivesKm = null;
        java.lang.String repairArchivesPickName = null;
        java.lang.String repairArchivesInspector = null;
        OnClickListenerImpl clickPresenterOnSelectDateAndroidViewViewOnClickListener = null;

        // Mask 0x82 means the presenter changed or everything was invalidated. With a null
        // presenter the local stays null, so slot 5 loses its click listener.
        if ((dirtyFlags & 0x82L) != 0) {
                if (clickPresenter != null) {
                    // reuse one listener and point it at the current presenter
                    if (mClickPresenterOnSelectDateAndroidViewViewOnClickListener == null) {
                        mClickPresenterOnSelectDateAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    clickPresenterOnSelectDateAndroidViewViewOnClickListener = mClickPresenterOnSelectDateAndroidViewViewOnClickListener.setValue(clickPresenter);
                }
        }
        // Mask 0x81 covers the whole record or an invalidate, because these four fields have no
        // bit of their own.
        if ((dirtyFlags & 0x81L) != 0) {
                if (repairArchives != null) {
                    // read repairArchives.pickName
                    repairArchivesPickName = repairArchives.getPickName();
                    // read repairArchives.km
                    repairArchivesKm = repairArchives.getKm();
                    // read repairArchives.faultDesc
                    repairArchivesFaultDesc = repairArchives.getFaultDesc();
                    // read repairArchives.inspector
                    repairArchivesInspector = repairArchives.getInspector();
                }
        }
        if ((dirtyFlags & 0x85L) != 0) {
                if (repairArchives != null) {
                    // read repairArchives.licensePlateNumber
                    repairArchivesLicensePlateNumber = repairArchives.getLicensePlateNumber();
                }
        }
        // Example: a sendRepairDate notification sets only 0x8. Mask 0x81 misses and 0x89 hits, so
        // only getSendRepairDate is read and only mboundView2 is rewritten.
        if ((dirtyFlags & 0x89L) != 0) {
                if (repairArchives != null) {
                    // read repairArchives.sendRepairDate
                    repairArchivesSendRepairDate = repairArchives.getSendRepairDate();
                }
        }
        if ((dirtyFlags & 0x91L) != 0) {
                if (repairArchives != null) {
                    // read repairArchives.sendRepairKm
                    repairArchivesSendRepairKm = repairArchives.getSendRepairKm();
                }
        }
        if ((dirtyFlags & 0xa1L) != 0) {
                if (repairArchives != null) {
                    // read repairArchives.identificationCode
                    repairArchivesIdentificationCode = repairArchives.getIdentificationCode();
                }
        }
        if ((dirtyFlags & 0xc1L) != 0) {
                if (repairArchives != null) {
                    // read repairArchives.date
                    repairArchivesDate = repairArchives.getDate();
                }
        }
        // With a null record every local stays null, and null is passed to setText for each view.
        if ((dirtyFlags & 0x81L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.km, repairArchivesKm);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, repairArchivesFaultDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, repairArchivesInspector);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, repairArchivesPickName);
        }
        // Watchers are attached only when 0x80 is set, that is, on invalidateAll, not on every
        // record change.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.km, null, null, null, kmandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, null, null, null, mboundView7androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView8, null, null, null, mboundView8androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView9, null, null, null, mboundView9androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, repairArchivesLicensePlateNumber);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, repairArchivesSendRepairDate);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, repairArchivesSendRepairKm);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, repairArchivesIdentificationCode);
        }
        // Uses the listener chosen above, which is null when no presenter is bound.
        if ((dirtyFlags & 0x82L) != 0) {

            this.mboundView5.setOnClickListener(clickPresenterOnSelectDateAndroidViewViewOnClickListener);
        }
        // Mask 0xc1 is the date bit 0x40 plus the record and invalidate bits.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, repairArchivesDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: repairArchives
        0x2L: clickPresenter
        0x4L: repairArchives.licensePlateNumber
        0x8L: repairArchives.sendRepairDate
        0x10L: repairArchives.sendRepairKm
        0x20L: repairArchives.identificationCode
        0x40L: repairArchives.date
        0x80L: invalidateAll
    */

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The current presenter. One instance is reused across rebinds, and only its target
         * changes.
         */
        private com.evvibex.ui.mvvm.view.ActivityRepairArchives.ClickPresenter value;
        /**
         * Retargets the shared listener. It returns itself, or null for a null presenter so that
         * no listener gets installed.
         */
        public OnClickListenerImpl setValue(com.evvibex.ui.mvvm.view.ActivityRepairArchives.ClickPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onSelectDate of the presenter last set.
            this.value.onSelectDate(arg0); 
        }
    }
}
