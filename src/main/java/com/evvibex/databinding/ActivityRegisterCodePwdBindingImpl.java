/*
 * Binds an InputCodePwd model to the register layout in both directions: phone is shown in the
 * phone TextView, code and pwd fill two EditTexts, and edits to those EditTexts flow back into the
 * model through two InverseBindingListener objects. Changes are recorded as bits in mDirtyFlags
 * under a lock, 0x1 for a new or wholly changed model, 0x2 for phone and 0x4 for a full
 * invalidate, and executeBindings applies and clears them in one pass. The base class
 * ActivityRegisterCodePwdBinding holds the public views and the mInputCodePwd field this class
 * reads and writes.
 */
package com.evvibex.databinding;

import com.evvibex.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evvibex.R;
import com.evvibex.ui.user.entity.InputCodePwd;

public class ActivityRegisterCodePwdBindingImpl extends ActivityRegisterCodePwdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 4 to 8 serve views that only need an id; indices 0 to 3 are taken by views that
        // carry binding expressions.
        sViewsWithIds.put(R.id.back, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.help, 6);
        sViewsWithIds.put(R.id.submit, 7);
        sViewsWithIds.put(R.id.submit_button, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    /**
     * Attached as the watcher callback of mboundView1; pulls the field's current text and stores
     * it via setCode, skipping the write when mInputCodePwd is null.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of inputCodePwd.code
            //         is inputCodePwd.setCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // inputCodePwd
            InputCodePwd inputCodePwd = mInputCodePwd;
            // inputCodePwd != null
            boolean inputCodePwdJavaLangObjectNull = false;



            inputCodePwdJavaLangObjectNull = (inputCodePwd) != (null);
            if (inputCodePwdJavaLangObjectNull) {




                inputCodePwd.setCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Counterpart for mboundView2, storing into setPwd.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of inputCodePwd.pwd
            //         is inputCodePwd.setPwd((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // inputCodePwd
            InputCodePwd inputCodePwd = mInputCodePwd;
            // inputCodePwd != null
            boolean inputCodePwdJavaLangObjectNull = false;



            inputCodePwdJavaLangObjectNull = (inputCodePwd) != (null);
            if (inputCodePwdJavaLangObjectNull) {




                inputCodePwd.setPwd(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Starts fully dirty; invalidateAll in the constructor then sets it to exactly 0x4.
     */
    private long mDirtyFlags = -1;

    public ActivityRegisterCodePwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the size of the bindings array, one slot per captured view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterCodePwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (com.evvibex.widget.RippleView) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each captured view's binding tag is cleared so the tag no longer marks it for lookup.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.phone.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask outright, so earlier 0x1 or 0x2 bits are absorbed into the
                // full-refresh bit.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // 8: inputCodePwd variable id
        if (BR.inputCodePwd == variableId) {
            setInputCodePwd((InputCodePwd) variable);
        }
        else {
            // False tells the caller that variableId names no variable of this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setInputCodePwd(@Nullable InputCodePwd InputCodePwd) {
        // Registering before storing the field swaps the slot-0 listener to the new model; setting
        // bit 0x1 then makes the next pass re-read code, pwd and phone.
        updateRegistration(0, InputCodePwd);
        this.mInputCodePwd = InputCodePwd;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.inputCodePwd);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 exists, so every other localFieldId reports no change.
                return onChangeInputCodePwd((InputCodePwd) object, fieldId);
        }
        return false;
    }
    /**
     * A phone notice sets 0x2 and refreshes only the phone view; a BR._all notice sets 0x1 and
     * rewrites all three views. Any other field id returns false.
     */
    private boolean onChangeInputCodePwd(InputCodePwd InputCodePwd, int fieldId) {
        // 0: whole object changed, 24: phone changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.phone) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing together means a change flagged while the views are being written is
        // not wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // inputCodePwd
        InputCodePwd inputCodePwd = mInputCodePwd;
        // inputCodePwd.code
        java.lang.String inputCodePwdCode = null;
        // inputCodePwd.pwd
        java.lang.String inputCodePwdPwd = null;
        // inputCodePwd.phone
        java.lang.String inputCodePwdPhone = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // With dirtyFlags 0x4 (the first bind), 0x4 & 0x5 is nonzero, so code and pwd are
                // read, and later both edit fields are set and their watchers attached.
                if ((dirtyFlags & 0x5L) != 0) {
                    if (inputCodePwd != null) {
                        // read inputCodePwd.code
                        inputCodePwdCode = inputCodePwd.getCode();
                        // read inputCodePwd.pwd
                        inputCodePwdPwd = inputCodePwd.getPwd();
                    }
                }
                // The phone read sits under the outer 0x7 test only, so any change refreshes it.
                if (inputCodePwd != null) {
                    // read inputCodePwd.phone
                    inputCodePwdPhone = inputCodePwd.getPhone();
                }
        }
        // A null model leaves both values null before they are passed to setText.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, inputCodePwdCode);
            TextViewBindingAdapter.setText(this.mboundView2, inputCodePwdPwd);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The trailing argument is the inverse listener, called on each text change.
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.phone, inputCodePwdPhone);
        }
    }
}
