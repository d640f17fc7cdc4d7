/*
 * Shows one evaluation in detail: its rating, text, time and images in a three-column grid. The
 * evaluation id arrives as an intent extra and is appended to the detail path. Without that extra
 * no request is made. The reply fills the text views directly and adds image URLs to mList, which
 * backs the grid adapter. The layout comes from getLayout, and no presenter is supplied.
 */
package com.evvibex.ui.user;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.R;
import com.evvibex.basemvp.BasePresenter;
import com.evvibex.baseui.ActivityBase;
import com.evvibex.ui.support.adapter.AdapterCaseImage;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivityEvaluateInfo extends ActivityBase {

    TextView phone;
    AppCompatRatingBar rating;
    TextView content;
    TextView time;

    AdapterCaseImage adapterCaseImage;

    List<String> mList = new ArrayList<>();


    RecyclerView recy;



    @Override
    protected void initView() {
        titleTxt = "车主评价";

         phone = (TextView) findViewById(R.id.phone);
         rating = (AppCompatRatingBar) findViewById(R.id.rating);
         content = (TextView) findViewById(R.id.content);
         time = (TextView) findViewById(R.id.time);
         recy= (RecyclerView) findViewById(R.id.recy);

    }

    @Override
    protected void setView() {

        // Both the intent and its id extra are checked, so opening the screen without an id shows
        // only the empty layout.
        if (getIntent()!=null&&getIntent().hasExtra("id")){
            getInfo(getIntent().getStringExtra("id"));
        }

        adapterCaseImage = new AdapterCaseImage(this,mList);
        // The grid has three columns, so five images fill one full row and two cells of a second.
        recy.setLayoutManager(new GridLayoutManager(this,3));
        recy.setItemAnimator(new DefaultItemAnimator());
        recy.setAdapter(adapterCaseImage);

    }

    private void getInfo(String id){
        // Clearing before the request means a repeated call starts from an empty image list
        // instead of adding duplicate URLs.
        mList.clear();
        String url = "https://api.store.example/api/api/sorder/evaluate/";
        // The id is appended directly to the path, so id 42 requests the path ending in
        // evaluate/42.
        RequestParams params = new RequestParams(url+id);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String data) {

                try {
                    JSONObject json = new JSONObject(data);
                    JSONObject object = json.optJSONObject("data");
                    // optDouble returns NaN when score is missing. The double is narrowed to float
                    // for the rating bar, so a score of 4.0 sets a rating of 4.0.
                    rating.setRating((float)object.optDouble("score"));
                    content.setText(object.optString("content"));
                    time.setText(object.optString("createTime"));

                    JSONArray arr =object.optJSONArray("imgUrls");
                    // The null check in the loop condition means a missing imgUrls array leaves
                    // the grid empty.
                    for (int i=0; arr != null && i < arr.length();i++){

                        mList.add(arr.optString(i));
                    }

                    adapterCaseImage.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },url,this);
    }

    @Override
    public BasePresenter getPresenter() {
        // Returning null means this screen runs without a presenter.
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_evaluate_info;
    }
}
