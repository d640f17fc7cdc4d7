/*
 * Keeps the popup's views in step with one observable Parts object through a set of dirty-flag
 * bits. setParts and property notifications from Parts only set bits and request a rebind.
 * executeBindings later takes the bits, reads only the properties they call for, and writes those
 * into the views. Typing in the name, price or subtotal field runs the matching inverse listener,
 * which writes the text back into the current Parts.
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
 * Binds the popup's name, unit price and subtotal fields two ways to one Parts item, and shows its
 * count. A typed unit price goes through Parts.setPrice, which recomputes the subtotal; the add and
 * reduce buttons change the count through Parts.setNumber.
 */
public class PopAddPartsBindingImpl extends PopAddPartsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // reduce, add and confirm take slots 5 to 7 of 8. Slots 1–4 are the bound views.
        sViewsWithIds.put(R.id.reduce, 5);
        sViewsWithIds.put(R.id.add, 6);
        sViewsWithIds.put(R.id.confirm, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bound views by slot: 1 is the name and 2 the price, both taking input; 3 shows the count; 4
     * is the subtotal field. None of them is in sViewsWithIds, so mapBindings finds them by their
     * binding tags.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;

    public PopAddPartsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 8 slots: the root at 0, the bound views at 1 to 4, and the id'd buttons at 5
        // to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PopAddPartsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, slot 0, where setParts registers the Parts object. The buttons
        // go to the superclass in its parameter order: add, confirm, reduce.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (com.evvibex.widget.RippleView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings, which also attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: it replaces the all-ones initial value with only the
                // invalidateAll bit, and that bit alone makes every read and write in
                // executeBindings run.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.parts is accepted; any other id returns false and changes nothing.
        boolean variableSet = true;
        if (BR.parts == variableId) {
            setParts((com.evvibex.ui.mvvm.entity.Parts) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setParts(@Nullable com.evvibex.ui.mvvm.entity.Parts Parts) {
        // Moves the slot-0 observer from the old Parts to the new one, or drops it for null, so
        // later notifications from the old object no longer mark this binding dirty.
        updateRegistration(0, Parts);
        this.mParts = Parts;
        synchronized(this) {
            // Bit 0x1 is in every mask of executeBindings, so it makes all four properties be read
            // again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.parts);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true marks the binding dirty, and the base class then schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeParts((com.evvibex.ui.mvvm.entity.Parts) object, fieldId);
        }
        return false;
    }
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
        // totalPrice
        else if (fieldId == BR.totalPrice) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Notifications for other properties, such as name or price, are ignored, so on their own
        // they leave the views as they are.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are taken under the lock, so a change that arrives during the writes sets fresh
        // bits and gets its own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String partsTotalPrice = null;
        java.lang.String partsPrice = null;
        // mParts is read once. A null Parts leaves all four strings null, so the fields are set to
        // empty text.
        com.evvibex.ui.mvvm.entity.Parts parts = mParts;
        java.lang.String partsName = null;
        java.lang.String partsNumberTxt = null;

        // 0x9 covers name and price, 0xb adds numberTxt 0x2, and 0xd adds totalPrice 0x4.
        if ((dirtyFlags & 0xfL) != 0) {

            // Example: after a totalPrice notification the bits are 0x4, so only this block and
            // the write to mboundView4 run, since 0x4 & 0x9 and 0x4 & 0xb are both zero.
            if ((dirtyFlags & 0xdL) != 0) {
                if (parts != null) {
                    // read parts.totalPrice
                    partsTotalPrice = parts.getTotalPrice();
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
        // Name and price are written only for a new Parts or a full rebind, so a change to the
        // count or subtotal does not overwrite text being typed there.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, partsName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, partsPrice);
        }
        // Text watchers are attached only on a full rebind, normally once after construction.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, partsNumberTxt);
        }
        // If the subtotal was just typed in mboundView4 and Parts then notifies totalPrice,
        // TextViewBindingAdapter.setText finds the same text and skips the write, so the cursor
        // stays put.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, partsTotalPrice);
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of parts.name
            //         is parts.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // mParts is read when the text changes, so text typed after a new setParts goes to the
            // new Parts.
            com.evvibex.ui.mvvm.entity.Parts parts = mParts;
            // Typed text is dropped when no Parts is set.
            if ((parts) != (null)) {
                parts.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of parts.price
            //         is parts.setPrice((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            com.evvibex.ui.mvvm.entity.Parts parts = mParts;
            if ((parts) != (null)) {
                parts.setPrice(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of parts.totalPrice
            //         is parts.setTotalPrice((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            com.evvibex.ui.mvvm.entity.Parts parts = mParts;
            // A typed subtotal is stored as given; nothing here recomputes the price or the count
            // from it.
            if ((parts) != (null)) {
                parts.setTotalPrice(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: parts
        0x2L: parts.numberTxt
        0x4L: parts.totalPrice
        0x8L: invalidateAll
    */
}
