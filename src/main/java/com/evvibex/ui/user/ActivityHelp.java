/*
 * Loads the help centre as a two-level list of categories, each with its articles. One GET fills
 * mList with a Help per category, using its typeName as the title and a HelpItem list built from
 * the category's articles. The adapter is then notified once. The request is made once, when the
 * view is set up, and a failed request leaves the list as it was.
 */
package com.evvibex.ui.user;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.ui.user.adapter.AdapterHelp;
import com.evvibex.ui.user.entity.Help;
import com.evvibex.ui.user.entity.HelpItem;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivityHelp extends BaseActivty {

    RecyclerView recyclerView;

    AdapterHelp adapterHelp;

    /**
     * This list is filled only by getData, and its rows appear only after the notify at the end of
     * a successful parse.
     */
    List<Help> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

        initView();

        setView();
    }

    @Override
    protected void initView() {
        titleTxt = "帮助中心";

        recyclerView = (RecyclerView) findViewById(R.id.recy);
        adapterHelp = new AdapterHelp(mList);
    }

    @Override
    protected void setView() {

        // Unlike the record screens, this list keeps the default scrolling LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterHelp);

        getData();

    }

    private void getData() {
        String url = "https://api.store.example/api/api/smine/helpCenter";
        RequestParams params = new RequestParams(url);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String data) {

                try {
                    JSONObject json = new JSONObject(data);
                    JSONArray arr = json.optJSONArray("data");
                    // Categories are appended to mList in server order without clearing, so each
                    // call adds to what is already shown.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject object = arr.optJSONObject(i);
                        Help help = new Help();
                        // Each category gets a fresh article list, so items from one category
                        // never leak into the next.
                        List<HelpItem> list = new ArrayList<>();
                        help.setTitle(object.optString("typeName"));

                        JSONArray arr1 = object.optJSONArray("articles");
                        // Each article keeps only its id and name, so a category with three
                        // articles yields a Help whose list holds three HelpItems.
                        for (int j = 0; j < arr1.length(); j++) {
                            JSONObject object1 = arr1.optJSONObject(j);
                            HelpItem item = new HelpItem();
                            item.setId(object1.optString("id"));
                            item.setName(object1.optString("name"));

                            list.add(item);

                        }

                        help.setList(list);

                        mList.add(help);

                    }


                    // The adapter is notified only once, after the whole tree is built, so it
                    // never sees a half-filled category.
                    adapterHelp.notifyDataSetChanged();


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure() {

            }
        }, url, this);
    }
}
