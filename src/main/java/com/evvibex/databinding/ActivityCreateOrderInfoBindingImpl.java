/*
 * Binds the order-info screen's layout: a static table gives each view id a slot, the constructor
 * collects the views into a 33-slot array and hands them to the superclass, and a dirty-flag word
 * records what needs rebinding. setVariable routes the orderInfo variable to its setter,
 * onFieldChange marks flag 0 when the observed OrderInfo reports field 0 changed, and
 * invalidateAll marks flag 1 and asks for a rebind. executeBindings takes and clears the flags
 * under the same lock the other methods use.
 */
package com.evvibex.databinding;

import com.evvibex.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvibex.R;

public class ActivityCreateOrderInfoBindingImpl extends ActivityCreateOrderInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so view mapping uses only the id table below.
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array; slots run 1 to 32 because
        // slot 0 holds the root layout, read in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.more, 3);
        sViewsWithIds.put(R.id.archives_key, 4);
        sViewsWithIds.put(R.id.archives_view, 5);
        sViewsWithIds.put(R.id.archives_name, 6);
        sViewsWithIds.put(R.id.archives_phone, 7);
        sViewsWithIds.put(R.id.archives_type, 8);
        sViewsWithIds.put(R.id.archives_model, 9);
        sViewsWithIds.put(R.id.archives_km, 10);
        sViewsWithIds.put(R.id.archives_repair_type, 11);
        sViewsWithIds.put(R.id.archives_car_num, 12);
        sViewsWithIds.put(R.id.archives_car_name, 13);
        sViewsWithIds.put(R.id.archives_engine_number, 14);
        sViewsWithIds.put(R.id.archives_vehicle_code, 15);
        sViewsWithIds.put(R.id.code, 16);
        sViewsWithIds.put(R.id.orderTime, 17);
        sViewsWithIds.put(R.id.close, 18);
        sViewsWithIds.put(R.id.closeTime, 19);
        sViewsWithIds.put(R.id.successTime, 20);
        sViewsWithIds.put(R.id.successTimeValue, 21);
        sViewsWithIds.put(R.id.state3, 22);
        sViewsWithIds.put(R.id.dieselEngined, 23);
        sViewsWithIds.put(R.id.support, 24);
        sViewsWithIds.put(R.id.myCase, 25);
        sViewsWithIds.put(R.id.success, 26);
        sViewsWithIds.put(R.id.state4, 27);
        sViewsWithIds.put(R.id.dieselEngined2, 28);
        sViewsWithIds.put(R.id.certificate, 29);
        sViewsWithIds.put(R.id.cost_detailed_list, 30);
        sViewsWithIds.put(R.id.updataCase, 31);
        sViewsWithIds.put(R.id.updataCaseTxt, 32);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityCreateOrderInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills an array indexed as in sViewsWithIds; the size
        // 33 must cover the highest slot, 32, plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityCreateOrderInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single observed object handled in onFieldChange
        // as local field 0. Each cast picks a view by slot, e.g. bindings[13] is
        // archives_car_name, and must match the widget type in the layout or a ClassCastException
        // is thrown.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[29]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[28]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[27]
            , (com.evvibex.widget.RippleView) bindings[26]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[2]
            , (com.evvibex.widget.RippleView) bindings[31]
            , (android.widget.TextView) bindings[32]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, then setRootTag records this binding on the root view so a
        // later lookup for that view finds it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass, so the views are bound
        // once before any variable changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) stands for a full rebind in the flag mapping; assigning rather than
                // OR-ing drops any pending bit 0.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still pending; the read is under the same lock that
            // writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for BR.orderInfo so the caller can tell the id belongs to this layout;
        // a value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (BR.orderInfo == variableId) {
            setOrderInfo((com.evvibex.ui.mvvm.entity.OrderInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOrderInfo(@Nullable com.evvibex.ui.mvvm.entity.OrderInfo OrderInfo) {
        // Only stores the reference; it sets no dirty flag and requests no rebind.
        this.mOrderInfo = OrderInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the only observed slot, matching the count passed to the
            // superclass.
            case 0 :
                return onChangeOrderInfo((com.evvibex.ui.mvvm.entity.OrderInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOrderInfo(com.evvibex.ui.mvvm.entity.OrderInfo OrderInfo, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0 and returns true, which tells the framework a rebind is
            // needed; any other field id returns false and changes nothing.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so changes arriving during this
        // pass set fresh bits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): orderInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
