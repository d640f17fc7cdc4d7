/*
 * Renders each Account row with one of two looks: a fixed main-account look, or an editable and
 * deletable look. For non-main rows, it also runs the edit and delete flows. convert binds a row,
 * and its click listeners call onEdit or onDelete. Each of those shows a dialog and sends a
 * request through Model. On success it changes the adapter's own data and redraws the whole list.
 * The listeners capture the Account passed to convert, so later changes apply to that object
 * rather than to a list position.
 */
package com.evvibex.ui.user.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvibex.R;
import com.evvibex.ui.user.entity.Account;
import com.evvibex.util.AppUtil;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.TotalDialog;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterAccountItem extends BaseQuickAdapter<Account, AdapterAccountItem.Holder> {
    public AdapterAccountItem(List<Account> data) {
        super(R.layout.adapter_account_item, data);
    }

    @Override
    protected void convert(AdapterAccountItem.Holder helper, Account item) {
        helper.name.setText(item.getName());
        helper.phone.setText(item.getPhone());
        helper.time.setText("最近登录："+item.getTime());
        // Both branches set every styled property of edit, phone and delete, because a recycled
        // holder keeps whatever the last bound row left. The main branch also clears the delete
        // listener, so a row reused from a non-main account no longer triggers onDelete.
        if(item.isMain()){
            helper.edit.setVisibility(View.GONE);
            helper.phone.setTextColor(getContext().getResources().getColor(R.color.main_color));
            helper.delete.setText("主账户");
            helper.delete.setBackground(getContext().getDrawable(R.drawable.main_r_bak));
            helper.delete.setTextColor(getContext().getResources().getColor(R.color.white));
            helper.delete.setOnClickListener(null);
        }else{
            helper.edit.setVisibility(View.VISIBLE);
            helper.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEdit(item);
                }
            });
            helper.phone.setTextColor(getContext().getResources().getColor(R.color.text_color_1));
            helper.delete.setText("删除");
            helper.delete.setBackground(getContext().getDrawable(R.drawable.gray_r_bak_whihe));
            helper.delete.setTextColor(getContext().getResources().getColor(R.color.text_color_3));
            helper.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDelete(item);
                }
            });
        }
    }

    /**
     * Asks for confirmation first, and only onConfirm sends the delete request, with the account
     * id appended to the request path. The row leaves the list only after a result arrives: the
     * same object is removed from getData() and every row is redrawn.
     */
    private void onDelete(Account item){
        TotalDialog totalDialog = new TotalDialog(getContext());
        totalDialog.setContent("是否确定删除账号？");
        totalDialog.setOnClickListener(new TotalDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                new Model().sendDelete("", new OnRequestCallBack() {
                    @Override
                    public void onResult(String result) {
                        getData().remove(item);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure() {

                    }
                }, "http://api.vendor.example/api/api/smine/account/delete/"+item.getId(),getContext());

            }
            @Override
            public void onColse() {
            }
        });
        totalDialog.show();
    }
    /**
     * Opens a rename dialog styled by MyDialogStyle. An entry that AppUtil.isNull rejects shows a
     * toast and leaves the dialog open. Otherwise the dialog closes and a JSON body holding the
     * account id and the new name is sent as a PUT.
     */
    private void onEdit(Account account) {
        Dialog dialog=new Dialog(getContext(), R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_alter_name);
        TextView colse = (TextView) dialog.findViewById(R.id.colse);
        TextView confirm = (TextView) dialog.findViewById(R.id.confirm);
        EditText content = (EditText) dialog.findViewById(R.id.content);

        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentValue = content.getText().toString();
                if(AppUtil.isNull(contentValue)){
                    ToastUtil.show(getContext(),"请输入员工姓名");
                }else{
                    dialog.dismiss();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // put can throw JSONException, which is only printed here, so the request
                        // is still sent with whatever fields were added.
                        jsonObject.put("id",account.getId());
                        jsonObject.put("name",content.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    new Model().sendPut(jsonObject.toString(), new OnRequestCallBack() {
                        @Override
                        public void onResult(String result) {
                            // The local name changes only after a result arrives, using the value
                            // read before the dialog closed; because convert reads getName, the
                            // redraw shows the new name.
                            account.setName(contentValue);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure() {

                        }
                    }, "http://api.vendor.example/api/api/smine/account/update",getContext());

                }
            }
        });
        dialog.show();
    }

    /**
     * Looks up the row views once per holder so convert can reuse them; it is the holder type
     * named in the adapter's type arguments.
     */
    class Holder extends BaseViewHolder {
        TextView name,phone,time;
        Button delete;
        ImageView edit;
        public Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            edit = (ImageView) view.findViewById(R.id.edit);
            phone = (TextView) view.findViewById(R.id.phone);
            time = (TextView) view.findViewById(R.id.time);
            delete = (Button) view.findViewById(R.id.delete);
        }
    }
}
