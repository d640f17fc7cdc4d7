/*
 * Lists maintenance items, each with a collapsible section that holds its own nested list of
 * parts. It also opens a bottom popup to add or edit a part. convert binds the item, builds an
 * AdapterParts over the item's parts list, and wires the expand toggles and the add button. The
 * add button and the nested edit callback both go through onAddParts with that same list and
 * adapter. While the popup is open, onAddParts dims the host window through setBackgroundAlpha and
 * restores it on dismiss.
 */
package com.evvibex.ui.mvvm.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aliyun.svideo.common.baseAdapter.BaseQuickAdapter;
import com.aliyun.svideo.common.baseAdapter.BaseViewHolder;
import com.evvibex.R;
import com.evvibex.databinding.AdapterRepairArchivesBinding;
import com.evvibex.databinding.PopAddPartsBinding;
import com.evvibex.ui.mvvm.entity.MaintenanceItem;
import com.evvibex.ui.mvvm.entity.Parts;
import com.evvibex.util.AppHelp;
import com.evvibex.util.AppUtil;
import com.evvibex.util.ToastUtil;
import com.evvibex.widget.RippleView;

import java.util.List;

public class AdapterRepairArchives extends BaseQuickAdapter<MaintenanceItem, AdapterRepairArchives.Holder> {

    public AdapterRepairArchives(List<MaintenanceItem> datas) {
        super(R.layout.adapter_repair_archives, datas);
    }

    @Override
    protected void convert(Holder helper, final MaintenanceItem item) {
        helper.binding.setMaintenanceItem(item);
        helper.binding.executePendingBindings();
        // A new nested adapter is made on each bind and captured by the listeners below, so edits
        // and additions reach the parts list of the item being bound.
        AdapterParts adapterParts = new AdapterParts(item.getPartsList());
        // Returning false from canScrollVertically stops the nested list from scrolling on its own
        // inside the outer list.
        helper.binding.partsList.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        helper.binding.partsList.setItemAnimator(new DefaultItemAnimator());
        helper.binding.partsList.setAdapter(adapterParts);
        adapterParts.setOnEditListener(new AdapterParts.OnEditListener() {
            @Override
            public void onEdit(Parts parts) {
                onAddParts(parts, adapterParts, item.getPartsList());
            }
        });
        helper.binding.state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping isOpen and refreshing the whole list makes convert run again and pick
                // the label, icon and visibility at the end of this method. The text label and the
                // icon toggle the same way.
                item.setOpen(!item.isOpen());
                notifyDataSetChanged();
            }
        });
        helper.binding.stateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setOpen(!item.isOpen());
                notifyDataSetChanged();
            }
        });
        helper.binding.addParts.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                AppHelp.keyboardHead(rippleView);
                // Passing null asks onAddParts for a new part rather than an edit of an existing
                // one.
                onAddParts(null, adapterParts, item.getPartsList());
            }
        });
        // The collapsed or expanded state lives on the item, so a recycled row gets it back from
        // the data on each bind.
        if (item.isOpen()) {
            helper.binding.state.setText("收起");
            helper.binding.stateIcon.setBackgroundResource(R.mipmap.icon_state_down);
            helper.binding.openView.setVisibility(View.VISIBLE);
        } else {
            helper.binding.state.setText("展开");
            helper.binding.stateIcon.setBackgroundResource(R.mipmap.icon_state_top);
            helper.binding.openView.setVisibility(View.GONE);
        }
    }

    /**
     * parts is the part to edit, or null to create one. adapterParts and partsList must be the
     * nested adapter and list shown for the same item, because a confirmed new part is appended to
     * partsList and then adapterParts is refreshed.
     */
    public void onAddParts(Parts parts, AdapterParts adapterParts, List<Parts> partsList) {
        PopAddPartsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.pop_add_parts, null, false);
        // a new part is only appended to the list on confirm; an edited one is already in it
        final boolean isNew = parts == null;
        if (parts == null) {
            parts = new Parts();
        }
        binding.setParts(parts);
        final Parts finalParts = parts;
        binding.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity changes on the part object itself, so for an existing part it takes
                // effect at once, before confirm. setNumber also recomputes the subtotal from the
                // price.
                finalParts.setNumber(finalParts.getNumber() + 1);
            }
        });
        binding.reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the quantity at 1 or more: at 1, a toast is shown instead of decrementing.
                if (finalParts.getNumber() <= 1) {
                    ToastUtil.show(mContext, "数量不能小于1");
                } else {
                    finalParts.setNumber(finalParts.getNumber() - 1);
                }
            }
        });
        final PopupWindow popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.confirm.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Checks run in the order name, price, subtotal. The first empty one shows a toast
                // and leaves the popup open; only when all are set is the popup dismissed and the
                // nested list refreshed.
                if (AppUtil.isNull(finalParts.getName())) {
                    ToastUtil.show(mContext, "请输入配件名称");
                } else if (AppUtil.isNull(finalParts.getPrice())) {
                    ToastUtil.show(mContext, "请输入配件单价");
                } else if (AppUtil.isNull(finalParts.getTotalPrice())) {
                    ToastUtil.show(mContext, "请输入小计价格");
                } else {
                    popupWindow.dismiss();
                    if (isNew) {
                        partsList.add(finalParts);
                    }
                    adapterParts.notifyDataSetChanged();
                }
            }
        });
        // Focusable lets the popup's input fields take the keyboard. A background drawable
        // together with outside-touchable lets a touch outside the popup dismiss it, which fires
        // the dismiss listener below.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, 0);
        // Dims the window to 0.3 alpha after showing; the dismiss listener sets it back to 1
        // however the popup closes.
        setBackgroundAlpha(0.3f);

    }

    public void setBackgroundAlpha(float alpha) {
        // Throws ClassCastException if mContext is not an Activity.
        Activity activity = (Activity) mContext;

        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    class Holder extends BaseViewHolder {
        private AdapterRepairArchivesBinding binding;

        public Holder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }
    }
}
