/*
 * Lists app permissions, each with a title, an intro and a state label. For a permission already
 * open, the label reads "已开启" and a tap shows a TotalDialog with the permission's toast text;
 * confirming it opens this app's system settings page. For a permission not yet open, the label
 * reads "去设置" and a tap goes straight to that settings page. Both paths end in goSet.
 */
package com.evvibex.ui.user.adapter;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvibex.R;
import com.evvibex.ui.user.entity.UserPermissions;
import com.evvibex.util.TotalDialog;
import com.umeng.socialize.utils.ContextUtil;

import java.util.List;

public class AdapterPermissons extends BaseQuickAdapter<UserPermissions, AdapterPermissons.Holder> {
    @Override
    protected void convert(Holder holder, final UserPermissions userPermissions) {
        holder.title.setText(userPermissions.getTitle());
        holder.intro.setText(userPermissions.getIntro());

        // The click listener is replaced on every bind, so a recycled row acts on the permission
        // it currently shows.
        if (userPermissions.isOpen()) {
            holder.state.setText("已开启");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TotalDialog dialog = new TotalDialog(getContext());
                    dialog.setTilte(userPermissions.getTitle());
                    dialog.setContent(userPermissions.getToast());
                    dialog.setButtonText("确定", "取消");
                    dialog.setOnClickListener(new TotalDialog.OnDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            goSet();
                        }

                        @Override
                        public void onColse() {

                        }
                    });
                    dialog.show();
                }
            });
        } else {
            holder.state.setText("去设置");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goSet();
                }
            });

        }


    }


    private void goSet() {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the adapter's context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI with this app's package name, from ContextUtil, makes the
        // details-settings action open this app's own page.
        Uri uri = Uri.fromParts("package", ContextUtil.getPackageName(), null);
        intent.setData(uri);
        getContext().startActivity(intent);
    }

    public AdapterPermissons(List<UserPermissions> data) {
        super(R.layout.adapter_permissons, data);
    }

    class Holder extends BaseViewHolder {

        TextView title;
        TextView intro;
        TextView state;

        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            intro = itemView.findViewById(R.id.intro);
            state = itemView.findViewById(R.id.state);
        }
    }
}
