/*
 * Keeps the input-car-archives screen and an OrderInfo in step in both directions, and routes
 * three click targets to a ClickPresenter. Setters and property-change callbacks set bits in
 * mDirtyFlags and ask for a rebind. executeBindings then takes and clears those bits and updates
 * only the views whose mask matches. Edits typed into six text fields flow back into the current
 * OrderInfo through the InverseBindingListener fields, whose watchers are attached only on a full
 * rebind. Every read and write of mDirtyFlags happens inside synchronized(this), so bits set from
 * different callers are combined rather than overwritten, except where invalidateAll deliberately
 * replaces them.
 */
package com.evvibex.databinding;

import com.evvibex.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evvibex.R;
import com.evvibex.ui.mvvm.entity.OrderInfo;

public class ActivityInputCarArchivesBindingImpl extends ActivityInputCarArchivesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings has no include slots to fill.
        sIncludes = null;
        // Fixes slots 12 to 16 of the bindings array for the views found by id. The constructor
        // reads those slots together with slots 0 to 11 by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scoll, 12);
        sViewsWithIds.put(R.id.car_num, 13);
        sViewsWithIds.put(R.id.confirm, 14);
        sViewsWithIds.put(R.id.confirm_txt, 15);
        sViewsWithIds.put(R.id.keyboard_wrapper_id, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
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
     * Like the field above, these listener caches start null and are filled lazily in
     * executeBindings. Keeping them means a rebound presenter only swaps the value inside an
     * existing listener instead of allocating a new one.
     */
    private OnClickListenerImpl1 mClickPresenterOnSelectCarModelAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mClickPresenterOnDrivingLicenseAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener carPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the current text of carPhone into the bound OrderInfo. When no OrderInfo is
            // set, the edit is not stored anywhere.
            String text = TextViewBindingAdapter.getTextString(carPhone);
            // Copying the field to a local means one read of mOrderInfo serves both the null check
            // and the setter call.
            OrderInfo orderInfo = mOrderInfo;
            if (orderInfo != null) {
                orderInfo.setCarPhone(text);
            }
        }
    };
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // This is the reverse of the 0x405 branch in executeBindings: text typed into
            // mboundView1 becomes orderInfo.name.
            String text = TextViewBindingAdapter.getTextString(mboundView1);
            OrderInfo orderInfo = mOrderInfo;
            if (orderInfo != null) {
                orderInfo.setName(text);
            }
        }
    };
    private InverseBindingListener mboundView10androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // This is the reverse of the 0x501 branch: mboundView10 feeds orderInfo.engineNum.
            String text = TextViewBindingAdapter.getTextString(mboundView10);
            OrderInfo orderInfo = mOrderInfo;
            if (orderInfo != null) {
                orderInfo.setEngineNum(text);
            }
        }
    };
    private InverseBindingListener mboundView11androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // This is the reverse of the 0x601 branch: mboundView11 feeds
            // orderInfo.vehicleIdentificationCode.
            String text = TextViewBindingAdapter.getTextString(mboundView11);
            OrderInfo orderInfo = mOrderInfo;
            if (orderInfo != null) {
                orderInfo.setVehicleIdentificationCode(text);
            }
        }
    };
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // This is the reverse of the 0x409 branch: mboundView2 feeds orderInfo.phone.
            String text = TextViewBindingAdapter.getTextString(mboundView2);
            OrderInfo orderInfo = mOrderInfo;
            if (orderInfo != null) {
                orderInfo.setPhone(text);
            }
        }
    };
    private InverseBindingListener mboundView7androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // This is the reverse of the 0x441 branch: mboundView7 feeds orderInfo.km.
            String text = TextViewBindingAdapter.getTextString(mboundView7);
            OrderInfo orderInfo = mOrderInfo;
            if (orderInfo != null) {
                orderInfo.setKm(text);
            }
        }
    };

    public ActivityInputCarArchivesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the total number of view slots (indices 0 to 16). mapBindings fills an array of
        // that size, which the private constructor then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityInputCarArchivesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots. Slot 0 holds OrderInfo, matching
        // updateRegistration(0, ...) in setOrderInfo and case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.parkingwang.keyboard.view.InputView) bindings[13]
            , (android.widget.EditText) bindings[9]
            , (com.evvibex.widget.RippleView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
            , (com.parkingwang.keyboard.view.KeyboardView) bindings[16]
            , (com.evvibex.widget.MyScollView) bindings[12]
            );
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
        // Associates this binding object with the root view.
        setRootTag(root);
        // Schedules the first full bind. invalidateAll sets only flag 10, which every branch mask
        // in executeBindings contains, so every view is filled and the text watchers are attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: any pending bits are replaced by the
                // full-rebind flag, which already selects every branch.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set by a property change after the last executeBindings,
            // means the views are out of date.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than clickPresenter and OrderInfo, so the caller
        // can tell the id was not handled here.
        boolean variableSet = true;
        if (BR.clickPresenter == variableId) {
            setClickPresenter((com.evvibex.ui.home.activity.ActivityInputCarArchives.ClickPresenter) variable);
        }
        else if (BR.OrderInfo == variableId) {
            setOrderInfo((com.evvibex.ui.mvvm.entity.OrderInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickPresenter(@Nullable com.evvibex.ui.home.activity.ActivityInputCarArchives.ClickPresenter ClickPresenter) {
        // There is no updateRegistration here, so the presenter is not observed. Only a new
        // setClickPresenter call triggers the listener rebuild.
        this.mClickPresenter = ClickPresenter;
        synchronized(this) {
            // Flag 1 selects only the 0x402 branches, which rebuild and reattach the three click
            // listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickPresenter);
        super.requestRebind();
    }
    @Override
    public void setOrderInfo(@Nullable com.evvibex.ui.mvvm.entity.OrderInfo OrderInfo) {
        // Registers the object in observable slot 0 so that its property-change notifications
        // arrive through onFieldChange.
        updateRegistration(0, OrderInfo);
        this.mOrderInfo = OrderInfo;
        synchronized(this) {
            // Flag 0 is part of every OrderInfo mask (0x405, 0x409 and so on), so a new OrderInfo
            // causes all eight properties to be reread.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.OrderInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists. Any other id returns false, meaning no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeOrderInfo((com.evvibex.ui.mvvm.entity.OrderInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOrderInfo(com.evvibex.ui.mvvm.entity.OrderInfo OrderInfo, int fieldId) {
        // BR._all means any property may have changed, so it maps to flag 0, the same as replacing
        // the whole object.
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
            // Example: a km change sets 0x40. In executeBindings only the masks 0x7fd and 0x441
            // contain 0x40, so only getKm() is called and only mboundView7 receives new text.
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
        // Any property not listed above is ignored and does not cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock. Changes that arrive while the views are being updated
        // set fresh bits in mDirtyFlags and are handled by the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderInfoCarTypeTxt = null;
        java.lang.String orderInfoPhone = null;
        java.lang.String orderInfoCarPhone = null;
        java.lang.String orderInfoVehicleIdentificationCode = null;
        // Both variables are read once into locals, so one pass works against a single presenter
        // and a single OrderInfo even if a setter runs meanwhile.
        com.evvibex.ui.home.activity.ActivityInputCarArchives.ClickPresenter clickPresenter = mClickPresenter;
        java.lang.String orderInfoKm = null;
        com.evvibex.ui.mvvm.entity.OrderInfo orderInfo = mOrderInfo;
        java.lang.String orderInfoName = null;
        java.lang.String orderInfoEngineNum = null;
        java.lang.String orderInfoCarName = null;
        OnClickListenerImpl2 clickPresenterOnDrivingLicenseAndroidViewViewOnClickListener = null;
        OnClickListenerImpl clickPresenterOnSelectCarTypeAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 clickPresenterOnSelectCarModelAndroidViewViewOnClickListener = null;

        // 0x402 means the presenter was replaced or a full rebind is pending.
        if ((dirtyFlags & 0x402L) != 0) {



                // With a null presenter the three locals stay null, and the 0x402 branch below
                // passes null to setOnClickListener.
                if (clickPresenter != null) {
                    // read clickPresenter::onSelectCarType
                    clickPresenterOnSelectCarTypeAndroidViewViewOnClickListener = (((mClickPresenterOnSelectCarTypeAndroidViewViewOnClickListener == null) ? (mClickPresenterOnSelectCarTypeAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickPresenterOnSelectCarTypeAndroidViewViewOnClickListener).setValue(clickPresenter));
                    // read clickPresenter::onSelectCarModel
                    clickPresenterOnSelectCarModelAndroidViewViewOnClickListener = (((mClickPresenterOnSelectCarModelAndroidViewViewOnClickListener == null) ? (mClickPresenterOnSelectCarModelAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mClickPresenterOnSelectCarModelAndroidViewViewOnClickListener).setValue(clickPresenter));
                    // read clickPresenter::onDrivingLicense
                    clickPresenterOnDrivingLicenseAndroidViewViewOnClickListener = (((mClickPresenterOnDrivingLicenseAndroidViewViewOnClickListener == null) ? (mClickPresenterOnDrivingLicenseAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mClickPresenterOnDrivingLicenseAndroidViewViewOnClickListener).setValue(clickPresenter));
                }
        }
        // 0x7fd is every flag except the presenter's 0x2, so a presenter-only change skips all
        // OrderInfo reads.
        if ((dirtyFlags & 0x7fdL) != 0) {


                // If OrderInfo is null, every string stays null and null is what gets passed to
                // setText below.
                if (orderInfo != null) {
                    // Each getter runs only when its own property flag, flag 0 or flag 10 is set.
                    // For example, 0x411 is 0x400 | 0x10 | 0x1 for carTypeTxt.
                    if ((dirtyFlags & 0x411L) != 0) {
                        // read orderInfo.carTypeTxt
                        orderInfoCarTypeTxt = orderInfo.getCarTypeTxt();
                    }
                    if ((dirtyFlags & 0x409L) != 0) {
                        // read orderInfo.phone
                        orderInfoPhone = orderInfo.getPhone();
                    }
                    if ((dirtyFlags & 0x481L) != 0) {
                        // read orderInfo.carPhone
                        orderInfoCarPhone = orderInfo.getCarPhone();
                    }
                    if ((dirtyFlags & 0x601L) != 0) {
                        // read orderInfo.vehicleIdentificationCode
                        orderInfoVehicleIdentificationCode = orderInfo.getVehicleIdentificationCode();
                    }
                    if ((dirtyFlags & 0x441L) != 0) {
                        // read orderInfo.km
                        orderInfoKm = orderInfo.getKm();
                    }
                    if ((dirtyFlags & 0x405L) != 0) {
                        // read orderInfo.name
                        orderInfoName = orderInfo.getName();
                    }
                    if ((dirtyFlags & 0x501L) != 0) {
                        // read orderInfo.engineNum
                        orderInfoEngineNum = orderInfo.getEngineNum();
                    }
                    if ((dirtyFlags & 0x421L) != 0) {
                        // read orderInfo.carName
                        orderInfoCarName = orderInfo.getCarName();
                    }
                }
        }
        // Each write uses the same mask as its read above, so a view is written only in a pass
        // where its value was just read.
        if ((dirtyFlags & 0x481L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.carPhone, orderInfoCarPhone);
        }
        // Watchers are attached only when flag 10 is set, which invalidateAll does. Other passes
        // leave the existing watchers in place.
        if ((dirtyFlags & 0x400L) != 0) {

            // Passing null for the before, on and after callbacks leaves only the
            // InverseBindingListener active, and it copies each edit back into OrderInfo.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.carPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, carPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView10, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView10androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView11, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView11androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView7androidTextAttrChanged);
        }
        // These are the listeners from the 0x402 branch above. With no presenter they are null, so
        // clicks on these three views no longer reach any presenter.
        if ((dirtyFlags & 0x402L) != 0) {

            // drivingLicense goes to onDrivingLicense, mboundView3 to onSelectCarType and
            // mboundView5 to onSelectCarModel.
            this.drivingLicense.setOnClickListener(clickPresenterOnDrivingLicenseAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(clickPresenterOnSelectCarTypeAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(clickPresenterOnSelectCarModelAndroidViewViewOnClickListener);
        }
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
        // mboundView4 and mboundView6 have no inverse listener, so carTypeTxt and carName flow
        // only from OrderInfo to the screen.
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
        flag 10 (0x400L): null
    flag mapping end*/

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * This is the presenter that onClick calls. executeBindings only calls setValue with a
         * non-null presenter.
         */
        private com.evvibex.ui.home.activity.ActivityInputCarArchives.ClickPresenter value;
        public OnClickListenerImpl setValue(com.evvibex.ui.home.activity.ActivityInputCarArchives.ClickPresenter value) {
            this.value = value;
            // Returning null for a null presenter lets a caller hand the result straight to
            // setOnClickListener instead of a listener whose presenter is null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the presenter's onSelectCarType.
            this.value.onSelectCarType(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to onSelectCarModel.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.evvibex.ui.home.activity.ActivityInputCarArchives.ClickPresenter value;
        public OnClickListenerImpl1 setValue(com.evvibex.ui.home.activity.ActivityInputCarArchives.ClickPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSelectCarModel(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to onDrivingLicense.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.evvibex.ui.home.activity.ActivityInputCarArchives.ClickPresenter value;
        public OnClickListenerImpl2 setValue(com.evvibex.ui.home.activity.ActivityInputCarArchives.ClickPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDrivingLicense(arg0); 
        }
    }
}
