/*
 * Binds each user menu entry's icon resource and title into one row.
 */
package com.evvibex.ui.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.baseAdapter.BaseQuickAdapter;
import com.aliyun.svideo.common.baseAdapter.BaseViewHolder;
import com.evvibex.R;
import com.evvibex.ui.user.entity.UserMenu;

import java.util.List;

public class AdapterUserMenu extends BaseQuickAdapter<UserMenu, AdapterUserMenu.Holder> {


    public AdapterUserMenu(List<UserMenu> data) {
        super(R.layout.adapter_user_menu,data);
    }

    @Override
    protected void convert(Holder holder, UserMenu item) {
        // The icon is set as the view's background, so it fills the view's bounds and is not
        // scaled as image content.
        holder.icon.setBackgroundResource(item.getIcon());
        holder.title.setText(item.getTitle());
    }

    class Holder extends BaseViewHolder{
        ImageView icon;
        TextView title;
        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
        }
    }
}
