/*
 * Binds the order-creation layout to an OrderInfo entity and a ClickPresenter through the AndroidX
 * Data Binding library. The setters and the OrderInfo property callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes those bits, calls only the
 * OrderInfo getters whose bits are set, and pushes the results into the text views. Six EditTexts
 * are two-way: their InverseBindingListeners copy typed text back into the current OrderInfo.
 * Three cached click listeners forward taps on drivingLicense, mboundView3 and mboundView5 to the
 * presenter's onDrivingLicense, onSelectCarType and onSelectCarModel.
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
 * The base class holds the id-bearing views and the mOrderInfo and mClickPresenter variables. This
 * subclass adds the untagged bound views, the dirty-flag bookkeeping and the listeners.
 */
public class ActivityCreateOrderBindingImpl extends ActivityCreateOrderBinding {

    /**
     * Null because the layout has no included layouts whose bindings must be built here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 12 to 15 of the 16-slot bindings array. mapBindings fills slots 0
        // to 11 from the bound views' tags and these four from their ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scoll, 12);
        sViewsWithIds.put(R.id.car_num, 13);
        sViewsWithIds.put(R.id.create, 14);
        sViewsWithIds.put(R.id.keyboard_wrapper_id, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The views from slots 0 to 11 that have no id of their own. Each is kept as a field so that
     * executeBindings can set its text or click listener.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView10;
    @NonNull
    private final android.widget.EditText mboundView11;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.EditText mboundView7;
    // variables
    private OnClickListenerImpl mClickPresenterOnSelectCarTypeAndroidViewViewOnClickListener;
    /**
     * Listener objects are created lazily on the first rebind that has a presenter, then reused.
     * Later rebinds only swap the presenter inside them.
     */
    private OnClickListenerImpl1 mClickPresenterOnSelectCarModelAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mClickPresenterOnDrivingLicenseAndroidViewViewOnClickListener;

    /**
     * Walks the inflated hierarchy under root into a 16-slot array and hands it to the private
     * constructor. The slot count must cover the highest slot index used, which is 15.
     */
    public ActivityCreateOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to super is the number of observed local fields; only slot 0 is used, for
     * OrderInfo. Field initializers, including the inverse listeners, run after super and before
     * this body.
     */
    private ActivityCreateOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.parkingwang.keyboard.view.InputView) bindings[13]
            , (android.widget.EditText) bindings[9]
            , (com.evvibex.widget.RippleView) bindings[14]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
            , (com.parkingwang.keyboard.view.KeyboardView) bindings[15]
            , (com.evvibex.widget.MyScollView) bindings[12]
            );
        // The tags were used only to locate the bound views during mapBindings. They are cleared
        // so that the views carry no leftover binding markers.
        this.carPhone.setTag(null);
        this.drivingLicense.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.EditText) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.EditText) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.EditText) bindings[7];
        this.mboundView7.setTag(null);
        // Attaches this binding to the root view so that a later bind on the same view can find
        // it.
        setRootTag(root);
        // Schedules the first full bind. This replaces the all-ones initial value of mDirtyFlags
        // with flag 10 alone.
        invalidateAll();
    }

    /**
     * Sets flag 10 (0x400). Every mask in executeBindings includes 0x400, so the next pass rereads
     * every getter, reinstalls the text watchers and rebinds the click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, meaning a pass is still owed. The check runs under
     * the same lock that the setters and executeBindings use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets generic code set a variable by its BR id. Returns false for any id other than
     * clickPresenter or OrderInfo, and the binding is then unchanged. A mismatched object type
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clickPresenter == variableId) {
            setClickPresenter((com.evvibex.ui.mvvm.view.ActivityCreateOrder.ClickPresenter) variable);
        }
        else if (BR.OrderInfo == variableId) {
            setOrderInfo((com.evvibex.ui.mvvm.entity.OrderInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 1 only. The presenter is not observed, so changes made inside the presenter object
     * never trigger a rebind; pass a new presenter instead.
     */
    public void setClickPresenter(@Nullable com.evvibex.ui.mvvm.view.ActivityCreateOrder.ClickPresenter ClickPresenter) {
        this.mClickPresenter = ClickPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickPresenter);
        super.requestRebind();
    }
    /**
     * Sets flag 0, which is part of every OrderInfo mask, so the next pass rereads all eight
     * fields. Passing null empties those text views.
     */
    public void setOrderInfo(@Nullable com.evvibex.ui.mvvm.entity.OrderInfo OrderInfo) {
        // Moves the change observer from the previous OrderInfo, if any, to this one under local
        // field id 0. Later property changes on it then arrive in onFieldChange with that id.
        updateRegistration(0, OrderInfo);
        this.mOrderInfo = OrderInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.OrderInfo);
        super.requestRebind();
    }

    /**
     * Dispatches observed-field changes by local field id. Only id 0 (OrderInfo) is registered, so
     * any other id is ignored and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOrderInfo((com.evvibex.ui.mvvm.entity.OrderInfo) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a changed property id into one dirty bit. Returning true tells the base class that a
     * rebind is needed. For example, a BR.km change sets 0x40, and the next pass reruns only the
     * km read and the mboundView7 update.
     */
    private boolean onChangeOrderInfo(com.evvibex.ui.mvvm.entity.OrderInfo OrderInfo, int fieldId) {
        // A BR._all notification sets the whole-object bit 0x1, which refreshes every
        // OrderInfo-backed view rather than a single field.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.phone) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.carTypeTxt) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.carName) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.km) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.carPhone) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.engineNum) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.vehicleIdentificationCode) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // Properties that no view here displays are ignored and cause no rebind.
        return false;
    }

    /**
     * Runs one binding pass over the changes collected since the last pass. Every read and view
     * update is guarded by a mask made of its own field bit, the whole-object bit 0x1 and the
     * full-rebind bit 0x400.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock. Any change that arrives
        // during this pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderInfoVehicleIdentificationCode = null;
        android.view.View.OnClickListener clickPresenterOnSelectCarTypeAndroidViewViewOnClickListener = null;
        java.lang.String orderInfoPhone = null;
        java.lang.String orderInfoCarName = null;
        android.view.View.OnClickListener clickPresenterOnSelectCarModelAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener clickPresenterOnDrivingLicenseAndroidViewViewOnClickListener = null;
        java.lang.String orderInfoCarPhone = null;
        java.lang.String orderInfoEngineNum = null;
        // The variables are copied once into locals so the whole pass works on one object. The
        // string locals stay null when orderInfo is null, and the setText calls then clear the
        // views.
        com.evvibex.ui.mvvm.entity.OrderInfo orderInfo = mOrderInfo;
        java.lang.String orderInfoKm = null;
        com.evvibex.ui.mvvm.view.ActivityCreateOrder.ClickPresenter clickPresenter = mClickPresenter;
        java.lang.String orderInfoCarTypeTxt = null;
        java.lang.String orderInfoName = null;

        // 0x7fd is every bit except 0x2, so a pass caused only by a presenter change skips all
        // OrderInfo getters.
        if ((dirtyFlags & 0x7fdL) != 0) {
                    // Each mask is field bit, 0x1 and 0x400. Here it is 0x200 | 0x1 | 0x400 =
                    // 0x601, so the getter runs on a vehicleIdentificationCode change, a new
                    // OrderInfo or a full rebind.
                    if((dirtyFlags & 0x601L) != 0) {
                        if(orderInfo != null) {
                            // read orderInfo.vehicleIdentificationCode
                            orderInfoVehicleIdentificationCode = orderInfo.getVehicleIdentificationCode();
                        }
                    }
                    if((dirtyFlags & 0x409L) != 0) {
                        if(orderInfo != null) {
                            // read orderInfo.phone
                            orderInfoPhone = orderInfo.getPhone();
                        }
                    }
                    if((dirtyFlags & 0x421L) != 0) {
                        if(orderInfo != null) {
                            // read orderInfo.carName
                            orderInfoCarName = orderInfo.getCarName();
                        }
                    }
                    if((dirtyFlags & 0x405L) != 0) {
                        if(orderInfo != null) {
                            // read orderInfo.name
                            orderInfoName = orderInfo.getName();
                        }
                    }
                    if((dirtyFlags & 0x501L) != 0) {
                        if(orderInfo != null) {
                            // read orderInfo.engineNum
                            orderInfoEngineNum = orderInfo.getEngineNum();
                        }
                    }
                    if((dirtyFlags & 0x481L) != 0) {
                        if(orderInfo != null) {
                            // read orderInfo.carPhone
                            orderInfoCarPhone = orderInfo.getCarPhone();
                        }
                    }
                    if((dirtyFlags & 0x441L) != 0) {
                        if(orderInfo != null) {
                            // read orderInfo.km
                            orderInfoKm = orderInfo.getKm();
                        }
                    }
                    if((dirtyFlags & 0x411L) != 0) {
                        if(orderInfo != null) {
                            // read orderInfo.carTypeTxt
                            orderInfoCarTypeTxt = orderInfo.getCarTypeTxt();
                        }
                    }
        }
        // 0x402 means a new presenter or a full rebind. When the presenter is null, the three
        // locals stay null and the views' click listeners are cleared further down.
        if ((dirtyFlags & 0x402L) != 0) {
            if (clickPresenter != null) {
                if (mClickPresenterOnSelectCarTypeAndroidViewViewOnClickListener == null) {
                    mClickPresenterOnSelectCarTypeAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue re-points the cached listener at the current presenter and returns the
                // listener itself, since the presenter is non-null here.
                clickPresenterOnSelectCarTypeAndroidViewViewOnClickListener = mClickPresenterOnSelectCarTypeAndroidViewViewOnClickListener.setValue(clickPresenter);
                if (mClickPresenterOnSelectCarModelAndroidViewViewOnClickListener == null) {
                    mClickPresenterOnSelectCarModelAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                clickPresenterOnSelectCarModelAndroidViewViewOnClickListener = mClickPresenterOnSelectCarModelAndroidViewViewOnClickListener.setValue(clickPresenter);
                if (mClickPresenterOnDrivingLicenseAndroidViewViewOnClickListener == null) {
                    mClickPresenterOnDrivingLicenseAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                }
                clickPresenterOnDrivingLicenseAndroidViewViewOnClickListener = mClickPresenterOnDrivingLicenseAndroidViewViewOnClickListener.setValue(clickPresenter);
            }
        }
        // carPhone is the base-class EditText. Its text is refreshed on a carPhone change (0x80),
        // a new OrderInfo or a full rebind.
        if ((dirtyFlags & 0x481L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.carPhone, orderInfoCarPhone);
        }
        // The text watchers are fixed objects, so they are attached only on a full rebind. After
        // that they stay in place and report each edit to the matching inverse listener.
        if ((dirtyFlags & 0x400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.carPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, carPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView10, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView10androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView11, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView11androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView7androidTextAttrChanged);
        }
        // Listeners are applied only after all three have been resolved. A null presenter
        // therefore clears all three click handlers together.
        if ((dirtyFlags & 0x402L) != 0) {
            this.drivingLicense.setOnClickListener(clickPresenterOnDrivingLicenseAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(clickPresenterOnSelectCarTypeAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(clickPresenterOnSelectCarModelAndroidViewViewOnClickListener);
        }
        // Worked case: after only a name change the flags are 0x4. 0x4 & 0x405 is non-zero, so
        // mboundView1 is updated. 0x4 & 0x409, 0x4 & 0x411 and the other masks are zero, so those
        // views are skipped.
        if ((dirtyFlags & 0x405L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, orderInfoName);
        }
        if ((dirtyFlags & 0x501L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, orderInfoEngineNum);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, orderInfoVehicleIdentificationCode);
        }
        if ((dirtyFlags & 0x409L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, orderInfoPhone);
        }
        if ((dirtyFlags & 0x411L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, orderInfoCarTypeTxt);
        }
        if ((dirtyFlags & 0x421L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, orderInfoCarName);
        }
        if ((dirtyFlags & 0x441L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, orderInfoKm);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Click adapter for mboundView3. It holds the presenter it forwards to, and
         * executeBindings replaces that presenter on each rebind.
         */
        private com.evvibex.ui.mvvm.view.ActivityCreateOrder.ClickPresenter value;
        /**
         * Returns null for a null presenter, so the caller installs no listener instead of one
         * that would have nothing to call.
         */
        public OnClickListenerImpl setValue(com.evvibex.ui.mvvm.view.ActivityCreateOrder.ClickPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the presenter's onSelectCarType.
            this.value.onSelectCarType(arg0); 
        }
    }
    /**
     * Click adapter for mboundView5 that forwards to the presenter's onSelectCarModel. setValue
     * follows the same null-to-null rule as the one above.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.evvibex.ui.mvvm.view.ActivityCreateOrder.ClickPresenter value;
        public OnClickListenerImpl1 setValue(com.evvibex.ui.mvvm.view.ActivityCreateOrder.ClickPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSelectCarModel(arg0); 
        }
    }
    /**
     * Click adapter for drivingLicense that forwards to the presenter's onDrivingLicense, with the
     * same setValue contract.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.evvibex.ui.mvvm.view.ActivityCreateOrder.ClickPresenter value;
        public OnClickListenerImpl2 setValue(com.evvibex.ui.mvvm.view.ActivityCreateOrder.ClickPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDrivingLicense(arg0); 
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener carPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after each edit in carPhone. It reads the view's current text as a String and
        // stores it in the current OrderInfo, so the entity follows what the user types.
        @Override
        public void onChange() {
            // Inverse of orderInfo.carPhone
            //         is orderInfo.setCarPhone((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(carPhone);
            // orderInfo != null
            boolean orderInfoJavaLangObjectNull = false;
            // orderInfo
            com.evvibex.ui.mvvm.entity.OrderInfo orderInfo = mOrderInfo;

            // With no OrderInfo set, the typed text is not stored anywhere; the view keeps the
            // text, but nothing is written back.
            orderInfoJavaLangObjectNull = (orderInfo) != (null);
            if (orderInfoJavaLangObjectNull) {
                orderInfo.setCarPhone(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Two-way write-back for mboundView1: each edit is stored through OrderInfo.setName when an
     * OrderInfo is present.
     */
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of orderInfo.name
            //         is orderInfo.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // orderInfo != null
            boolean orderInfoJavaLangObjectNull = false;
            // orderInfo
            com.evvibex.ui.mvvm.entity.OrderInfo orderInfo = mOrderInfo;

            orderInfoJavaLangObjectNull = (orderInfo) != (null);
            if (orderInfoJavaLangObjectNull) {
                orderInfo.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Two-way write-back for mboundView10 into OrderInfo.setEngineNum. Edits are dropped while
     * mOrderInfo is null.
     */
    private androidx.databinding.InverseBindingListener mboundView10androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of orderInfo.engineNum
            //         is orderInfo.setEngineNum((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView10);
            // orderInfo
            com.evvibex.ui.mvvm.entity.OrderInfo orderInfo = mOrderInfo;
            // orderInfo != null
            boolean orderInfoJavaLangObjectNull = false;

            orderInfoJavaLangObjectNull = (orderInfo) != (null);
            if (orderInfoJavaLangObjectNull) {
                orderInfo.setEngineNum(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Two-way write-back for mboundView11 into OrderInfo.setVehicleIdentificationCode. Edits are
     * dropped while mOrderInfo is null.
     */
    private androidx.databinding.InverseBindingListener mboundView11androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of orderInfo.vehicleIdentificationCode
            //         is orderInfo.setVehicleIdentificationCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView11);
            // orderInfo != null
            boolean orderInfoJavaLangObjectNull = false;
            // orderInfo
            com.evvibex.ui.mvvm.entity.OrderInfo orderInfo = mOrderInfo;

            orderInfoJavaLangObjectNull = (orderInfo) != (null);
            if (orderInfoJavaLangObjectNull) {
                orderInfo.setVehicleIdentificationCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Two-way write-back for mboundView2 into OrderInfo.setPhone. Edits are dropped while
     * mOrderInfo is null.
     */
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of orderInfo.phone
            //         is orderInfo.setPhone((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // orderInfo != null
            boolean orderInfoJavaLangObjectNull = false;
            // orderInfo
            com.evvibex.ui.mvvm.entity.OrderInfo orderInfo = mOrderInfo;

            orderInfoJavaLangObjectNull = (orderInfo) != (null);
            if (orderInfoJavaLangObjectNull) {
                orderInfo.setPhone(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Two-way write-back for mboundView7 into OrderInfo.setKm. The value is stored as a String,
     * exactly as typed, with no numeric parsing here.
     */
    private androidx.databinding.InverseBindingListener mboundView7androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of orderInfo.km
            //         is orderInfo.setKm((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            // orderInfo
            com.evvibex.ui.mvvm.entity.OrderInfo orderInfo = mOrderInfo;
            // orderInfo != null
            boolean orderInfoJavaLangObjectNull = false;

            orderInfoJavaLangObjectNull = (orderInfo) != (null);
            if (orderInfoJavaLangObjectNull) {
                orderInfo.setKm(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): orderInfo
        flag 1 (0x2L): clickPresenter
        flag 2 (0x4L): orderInfo.name
        flag 3 (0x8L): orderInfo.phone
        flag 4 (0x10L): orderInfo.carTypeTxt
        flag 5 (0x20L): orderInfo.carName
        flag 6 (0x40L): orderInfo.km
        flag 7 (0x80L): orderInfo.carPhone
        flag 8 (0x100L): orderInfo.engineNum
        flag 9 (0x200L): orderInfo.vehicleIdentificationCode
        flag 10 (0x400L): all bindings
    flag mapping end*/
}
