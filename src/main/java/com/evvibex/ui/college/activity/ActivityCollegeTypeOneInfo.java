/*
 * Shows the detail page of one course series: it fetches the series by the id extra from the
 * launching intent, then fills a header and a list of member courses. onCreate must inflate the
 * layout before initView looks up views, and initView must run before setView wires listeners and
 * the list. The response callback writes the header fields directly and passes the courses array
 * to collegeList, which builds College objects into mList and refreshes the adapter. A scroll
 * listener cross-fades the top bar and the back button as the page moves.
 */
package com.evvibex.ui.college.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.entity.College;
import com.evvibex.ui.college.adapter.AdapterCollegeTypeOneInfo;
import com.evvibex.util.AppHelp;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.MyScollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivityCollegeTypeOneInfo extends BaseActivty {
    RelativeLayout topView;
    LinearLayout backW;
    MyScollView scoll;
    SimpleDraweeView image;
    TextView time;
    TextView name;
    TextView viewVolume;
    TextView watch;
    RecyclerView recy;
    AdapterCollegeTypeOneInfo adapterCollegeTypeOneInfo;
    /**
     * Handed to the adapter in setView while still empty; collegeList appends to it once the
     * response arrives.
     */
    List<College> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_type_one_info);
        // setView uses the fields that initView assigns, so swapping these two calls would throw a
        // NullPointerException.
        initView();
        setView();
    }

    @Override
    protected void initView() {
        topView = (RelativeLayout) findViewById(R.id.topView);
        backW = (LinearLayout) findViewById(R.id.backW);
        scoll = (MyScollView) findViewById(R.id.scoll);
        image = (SimpleDraweeView) findViewById(R.id.image);
        time = (TextView) findViewById(R.id.time);
        name = (TextView) findViewById(R.id.name);
        viewVolume = (TextView) findViewById(R.id.viewVolume);
        watch = (TextView) findViewById(R.id.watch);
        recy = (RecyclerView) findViewById(R.id.recy);
    }

    @Override
    protected void setView() {
        scoll.setOnScrollListener(new MyScollView.OnScrollListener() {
            @Override
            public void onScroll(int t) {
                // The fade ratio is the scroll offset over the bar's height. With a 200-pixel bar,
                // t = 50 gives 0.25, so the bar is a quarter opaque and the back button three
                // quarters; at t = 200 the bar is fully shown and the button fully faded.
                float mAlpHa = (float) t / (float) topView.getHeight();
                topView.setAlpha(mAlpHa);
                backW.setAlpha(1 - mAlpHa);
            }
        });
        backW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapterCollegeTypeOneInfo = new AdapterCollegeTypeOneInfo(mList);
        // Vertical scrolling is turned off, so the list does not scroll by itself; movement comes
        // from the enclosing scoll view, whose offsets drive the fade above.
        recy.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recy.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recy.setItemAnimator(new DefaultItemAnimator());
        recy.setAdapter(adapterCollegeTypeOneInfo);
        if (getIntent() != null) {
            // A missing extra yields null, which the concatenation in getData turns into the
            // literal text null at the end of the request path.
            String id = getIntent().getStringExtra("id");
            getData(id);
        }
    }

    private void getData(String id) {
        RequestParams params = new RequestParams("http://api.college.example/api/course/special/" + id);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    // getJSONObject and getJSONArray throw when data or courses is absent, which
                    // jumps to the catch below and leaves the rest of the views and the list
                    // unfilled; the opt calls instead fall back to an empty string or 0.
                    JSONObject object = new JSONObject(result);
                    JSONObject jsonObject = object.getJSONObject("data");
                    image.setImageURI(jsonObject.optString("coverUrl"));
                    time.setText(jsonObject.optString("putOnDate") + "上架");
                    // Eight U+3000 ideographic spaces indent the start of the title.
                    name.setText("\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000" + jsonObject.optString("name"));
                    viewVolume.setText(jsonObject.optInt("viewVolume") + "人看过");
                    int wi = jsonObject.optInt("watch");
                    watch.setText(AppHelp.watchTimeTxt(wi));

                    JSONArray jsonArray = jsonObject.getJSONArray("courses");
                    collegeList(jsonArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.college.example/api/course/special/", this);
    }

    private void collegeList(JSONArray jsonArray) {
        try {
            // Each array entry becomes one College; a non-object entry throws, ending the loop
            // with earlier entries already in mList.
            for (int i = 0; i < jsonArray.length(); i++) {
                College college = new College();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                college.setId(jsonObject.optString("id"));
                college.setImageLink(jsonObject.optString("coverUrl"));
                college.setTitle(jsonObject.optString("name"));
                college.setTime(jsonObject.optString("putOnDate"));
                college.setViewVolume(jsonObject.optInt("viewVolume"));
                int intW = jsonObject.optInt("watch");
                college.setWatch(intW);
                int type = jsonObject.optInt("type");
                college.setType(type);
                // optDouble gives NaN, not 0, when score is missing or not numeric.
                double sc = jsonObject.optDouble("score");
                college.setScore(sc);
                mList.add(college);
            }
            // A single refresh after the whole batch rather than one per item.
            adapterCollegeTypeOneInfo.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
