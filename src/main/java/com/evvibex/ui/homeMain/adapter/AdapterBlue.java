/*
 * Binds a list of Bluetooth devices to rows inflated from adapter_blue, one device per row. Each
 * row shows the device name, or its hardware address when the device reports no name.
 */
package com.evvibex.ui.homeMain.adapter;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvibex.R;

import java.util.List;

public class AdapterBlue extends BaseQuickAdapter<BluetoothDevice, AdapterBlue.Holder> {
    public AdapterBlue(List<BluetoothDevice> data) {
        super(R.layout.adapter_blue, data);
    }

    @Override
    protected void convert(Holder helper, BluetoothDevice item) {
        // getName() can return null when the device has not advertised a name, so the address
        // fills the label and no row is left blank.
        String name = item.getName();
        helper.name.setText(name == null ? item.getAddress() : name);
    }

    /**
     * The holder looks up the name view once, and convert() reuses that reference on every rebind.
     */
    class Holder extends BaseViewHolder {
        TextView name;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
        }
    }
}
