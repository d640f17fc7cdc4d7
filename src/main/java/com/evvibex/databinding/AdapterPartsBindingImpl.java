/*
 * Binds one Parts item to a list row, showing its name, price, quantity text and total-price text.
 * setParts registers the item in observable slot 0 and sets bit 0x1. Notifications for numberTxt
 * and totalPriceTxt set bits 0x2 and 0x4. executeBindings reads and clears the flags, then
 * refreshes only the views whose mask matches. Edits in the price EditText are not copied back,
 * because no text watcher is installed on it.
 */
package com.evvibex.databinding;

import com.evvibex.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evvibex.R;

public class AdapterPartsBindingImpl extends AdapterPartsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The two image views are found by id at slots 5 and 6. Slots 0 to 4 are filled from the
        // layout's binding tags.
        sViewsWithIds.put(R.id.edit, 5);
        sViewsWithIds.put(R.id.delete, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public AdapterPartsBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AdapterPartsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot for the Parts item. delete (slot 6) is passed before edit (slot 5)
        // to match the base constructor's parameter order.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);


        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x8 appears in every mask (0x9, 0xb and 0xd), so the first pass reads and writes
                // all four text views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false, and a non-Parts object makes the cast throw.
        if (BR.parts == variableId) {
            setParts((com.evvibex.ui.mvvm.entity.Parts) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setParts(@Nullable com.evvibex.ui.mvvm.entity.Parts Parts) {
        // Swaps the observed item in slot 0, which drops the listener on the previous item.
        updateRegistration(0, Parts);
        this.mParts = Parts;
        synchronized(this) {
            // Bit 0x1 is part of all three masks, so a new item refreshes every text view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.parts);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeParts((com.evvibex.ui.mvvm.entity.Parts) object, fieldId);
        }
        return false;
    }
    /**
     * Maps property ids to dirty bits. name and price have no branch, so their notifications
     * return false, and they refresh only with 0x1 or 0x8.
     */
    private boolean onChangeParts(com.evvibex.ui.mvvm.entity.Parts Parts, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // numberTxt
        else if (fieldId == BR.numberTxt) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // totalPriceTxt
        else if (fieldId == BR.totalPriceTxt) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock, so bits set during the pass are kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String partsTotalPriceTxt = null;
        java.lang.String partsPrice = null;
        com.evvibex.ui.mvvm.entity.Parts parts = mParts;
        java.lang.String partsName = null;
        java.lang.String partsNumberTxt = null;

        // The outer guard 0xf covers every defined bit. With none of them set, no getter is
        // called.
        if ((dirtyFlags & 0xfL) != 0) {

            // Example: a numberTxt notification sets only 0x2. Masks 0xd and 0x9 miss and 0xb
            // hits, so only getNumberTxt is read and only mboundView3 is rewritten.
            if ((dirtyFlags & 0xdL) != 0) {
                if (parts != null) {
                    // read parts.totalPriceTxt
                    partsTotalPriceTxt = parts.getTotalPriceTxt();
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (parts != null) {
                    // read parts.price
                    partsPrice = parts.getPrice();
                    // read parts.name
                    partsName = parts.getName();
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (parts != null) {
                    // read parts.numberTxt
                    partsNumberTxt = parts.getNumberTxt();
                }
            }
        }
        // With a null item both locals stay null, and null is passed to setText.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, partsName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, partsPrice);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, partsNumberTxt);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, partsTotalPriceTxt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: parts
        0x2L: parts.numberTxt
        0x4L: parts.totalPriceTxt
        0x8L: invalidateAll
    */
}
