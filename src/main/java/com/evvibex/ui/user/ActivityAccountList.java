/*
 * Lists the store accounts returned by the account list endpoint and opens ActivityAddAccount from
 * the add button. setView attaches the adapter over mList, and onResume calls getData each time
 * the screen comes back to the front, so an account added on the next screen appears on return.
 * getData empties mList and refreshes the adapter before the request, then fills it from
 * data.records when the reply arrives.
 */
package com.evvibex.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.ui.user.adapter.AdapterAccountItem;
import com.evvibex.ui.user.entity.Account;
import com.evvibex.util.AppUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivityAccountList extends BaseActivty {

    RecyclerView recyclerView;
    RippleView add;
    AdapterAccountItem adapterAccountItem;

    List<Account> mList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);
        initView();
        setView();
    }

    @Override
    protected void initView() {
        titleTxt = "门店账号";
        recyclerView = findViewById(R.id.recy);
        add = findViewById(R.id.add);

    }

    @Override
    protected void setView() {

        adapterAccountItem = new AdapterAccountItem(mList);


        // The RecyclerView never scrolls vertically on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterAccountItem);

        add.setOnRippleCompleteListener(view -> onAdd(view));


    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        // Clearing first keeps a repeated onResume from listing every account twice.
        mList.clear();
        adapterAccountItem.notifyDataSetChanged();
        String url = "http://api.service.example/api/api/smine/account/list";
        RequestParams requestParams = new RequestParams(url);
        Model m = new Model();
        m.sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject json = jsonObject.optJSONObject("data");
                    JSONArray jsonArray = json.optJSONArray("records");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Account account = new Account();
                        JSONObject item = jsonArray.getJSONObject(i);
                        account.setId(item.optString("id"));
                        account.setName(item.optString("name"));
                        // The login account is stored as the phone; when AppUtil.isNull reports
                        // lastLoginTime empty, the time is shown as not logged in, and mainFlag
                        // marks the main account.
                        account.setPhone(item.optString("account"));
                        if (AppUtil.isNull(item.optString("lastLoginTime"))) {
                            account.setTime("未登录");
                        } else {
                            account.setTime(item.optString("lastLoginTime"));
                        }
                        account.setMain(item.optBoolean("mainFlag"));
                        mList.add(account);


                    }
                    // One refresh after the loop redraws all parsed rows together.
                    adapterAccountItem.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, url, this);

    }

    private void onAdd(View view) {
        startActivity(new Intent(this, ActivityAddAccount.class));
    }
}
