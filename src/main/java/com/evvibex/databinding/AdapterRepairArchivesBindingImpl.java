/*
 * Binds one MaintenanceItem row using two dirty bits: 0x1 when setMaintenanceItem stores an item,
 * and 0x2 for a full rebind. The constructor maps ten slots, clears the bound views' tags and
 * calls invalidateAll. executeBindings copies the item's title, name, time and timePrice into four
 * views whenever either bit is set, and attaches text watchers only on a full rebind. Three
 * listeners then write edits back through the setters of whichever item is current.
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
 * Shows one MaintenanceItem's heading and binds its name, working hours and hourly fee fields two
 * ways.
 * MaintenanceItem is not observable, so a change made in code shows only when the row is bound
 * again; typed text is written straight back into the item.
 */
public class AdapterRepairArchivesBindingImpl extends AdapterRepairArchivesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1–4 are the bound views; the id'd views follow in layout order.
        sViewsWithIds.put(R.id.state, 5);
        sViewsWithIds.put(R.id.state_icon, 6);
        sViewsWithIds.put(R.id.open_view, 7);
        sViewsWithIds.put(R.id.parts_list, 8);
        sViewsWithIds.put(R.id.add_parts, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The four bound views are private; only the id'd views are exposed through the superclass.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.EditText mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;

    public AdapterRepairArchivesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count, slots 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AdapterRepairArchivesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields: MaintenanceItem is a plain object.
        super(bindingComponent, root, 0
            , (com.evvibex.widget.RippleView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Sets 0x2 so the first pass both fills the texts and attaches the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The dirty bits are read and written under this binding's own monitor.
        synchronized(this) {
                // 0x2 is the invalidateAll bit and is contained in every mask below.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 or 0x2, means a pass is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // True only when the id matches; a false result tells the caller this layout has no such
        // variable.
        boolean variableSet = true;
        // 21 is the maintenanceItem variable id. Other ids return false.
        if (BR.maintenanceItem == variableId) {
            // A value of any other type throws ClassCastException here.
            setMaintenanceItem((com.evvibex.ui.mvvm.entity.MaintenanceItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMaintenanceItem(@Nullable com.evvibex.ui.mvvm.entity.MaintenanceItem MaintenanceItem) {
        // The field is assigned outside the lock; the lock guards only the dirty bits.
        this.mMaintenanceItem = MaintenanceItem;
        synchronized(this) {
            // OR keeps a pending 0x2, so a full rebind requested earlier is not downgraded.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners on this binding that the maintenanceItem property changed.
        notifyPropertyChanged(BR.maintenanceItem);
        // Schedules executeBindings rather than running it now.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a setter that runs during this
            // pass sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String maintenanceItemTitle = null;
        java.lang.String maintenanceItemName = null;
        java.lang.String maintenanceItemTime = null;
        java.lang.String maintenanceItemTimePrice = null;
        // Read once, so all four strings come from the same item even if the field changes
        // meanwhile.
        com.evvibex.ui.mvvm.entity.MaintenanceItem maintenanceItem = mMaintenanceItem;

        // 0x3 covers either bit. After setMaintenanceItem alone, dirtyFlags is 0x1, so the texts
        // refresh but the watchers are left as they are; after invalidateAll it is 0x2 and both
        // happen.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no item every string stays null, and setText below clears the field.
                if (maintenanceItem != null) {
                    // read maintenanceItem.title
                    maintenanceItemTitle = maintenanceItem.getTitle();
                    // read maintenanceItem.name
                    maintenanceItemName = maintenanceItem.getName();
                    // read maintenanceItem.time
                    maintenanceItemTime = maintenanceItem.getTime();
                    // read maintenanceItem.timePrice
                    maintenanceItemTimePrice = maintenanceItem.getTimePrice();
                }
        }
        // Same mask as above, so texts are written only in a pass that just read the strings.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, maintenanceItemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, maintenanceItemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, maintenanceItemTime);
            // mboundView1 gets no watcher below, so the title is bound one way only.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, maintenanceItemTimePrice);
        }
        // Text watchers are attached only on a full rebind, normally once after construction.
        if ((dirtyFlags & 0x2L) != 0) {

            // The last argument is the listener called when the text changes, which feeds the
            // write-back below.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // getTextString reads the view's current text as a String.
        @Override
        public void onChange() {
            // Inverse of maintenanceItem.name
            //         is maintenanceItem.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // Read at callback time, so in a reused row the edits go to whichever item is bound at
            // that moment.
            com.evvibex.ui.mvvm.entity.MaintenanceItem maintenanceItem = mMaintenanceItem;
            // Typed text is dropped when no item is set.
            if ((maintenanceItem) != (null)) {
                maintenanceItem.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of maintenanceItem.time
            //         is maintenanceItem.setTime((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // Writes the hours text back with setTime, the same way the name listener uses
            // setName.
            com.evvibex.ui.mvvm.entity.MaintenanceItem maintenanceItem = mMaintenanceItem;
            if ((maintenanceItem) != (null)) {
                maintenanceItem.setTime(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of maintenanceItem.timePrice
            //         is maintenanceItem.setTimePrice((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // The same for the hourly fee, through setTimePrice.
            com.evvibex.ui.mvvm.entity.MaintenanceItem maintenanceItem = mMaintenanceItem;
            if ((maintenanceItem) != (null)) {
                maintenanceItem.setTimePrice(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: maintenanceItem
        0x2L: invalidateAll
    */
}
