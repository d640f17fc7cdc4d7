/*
 * Shows one category's news in pages, inside a pull-to-refresh layout. getData sends the category
 * id from the arguments, the current page number and a page size of 10 to the list endpoint. Each
 * record in data.records becomes a News appended to mList, the list the adapter displays. onResume
 * and pull-down refresh both clear the list and restart at page 1, while pull-up advances pageNum
 * and appends the next page. A failed or unparsable response steps pageNum back, so the next load
 * asks for the same page again.
 */
package com.evvibex.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.R;
import com.evvibex.base.BaseFragment;
import com.evvibex.ui.news.adapter.AdapterNews;
import com.evvibex.ui.news.entity.News;
import com.evvibex.util.AppUtil;
import com.evvibex.util.LogUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.xiaosu.pulllayout.PullLayout;
import com.xiaosu.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class NewsListFragment extends BaseFragment {
    RecyclerView recyLeft;
    PullLayout pull;
    /**
     * The same list instance is handed to AdapterNews, so each change here is followed by
     * notifyDataSetChanged.
     */
    List<News> mList=new ArrayList<>();
    AdapterNews adapterNews;
    String typeId="";
    /**
     * 1-based number of the page last requested. The rollback in getData never takes it below 1.
     */
    int pageNum=1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_news_list,container,false);
        initView(view);
        setView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("TAG","是否可见="+getUserVisibleHint());
        // Each resume reloads from page 1 and discards the pages that earlier pulls loaded.
        mList.clear();
        // adapterNews already exists here, because setView runs in onCreateView, which comes
        // before onResume.
        adapterNews.notifyDataSetChanged();
        pageNum=1;
        getData();
    }

    @Override
    protected void initView(View view) {
        recyLeft=view.findViewById(R.id.recy_left);
        pull=view.findViewById(R.id.pull);
        if (getArguments()!=null){
            typeId=getArguments().getString("id");
            // A null or empty id is replaced by an empty string, so the typeId query parameter is
            // never null.
            if (AppUtil.isNull(typeId)){
                typeId="";
            }
        }
    }

    @Override
    protected void setView() {
        adapterNews=new AdapterNews(mList);
        // The layout manager reports that it cannot scroll vertically, so the RecyclerView does
        // not scroll by itself.
        recyLeft.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyLeft.setItemAnimator(new DefaultItemAnimator());
        recyLeft.setAdapter(adapterNews);
        pull.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                mList.clear();
                adapterNews.notifyDataSetChanged();
                pageNum=1;
                getData();
            }

            @Override
            public void onLoad() {
                // The counter moves forward before the request, and getData steps it back if that
                // page fails.
                pageNum++;
                getData();
            }
        });
    }
    private void getData(){
        RequestParams params =new RequestParams("http://api.newsportal.example/api/api/news/list");

        params.addQueryStringParameter("typeId",typeId);
        params.addQueryStringParameter("pageNum",pageNum);
        // The page size is fixed at 10 for every request, both on refresh and on load.
        params.addQueryStringParameter("pageSize",10);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                // The pull indicator is finished before parsing, so it stops even when the body is
                // not valid JSON.
                pull.finishPull();
                try {
                    // getJSONObject and getJSONArray throw when data or records is missing, which
                    // reaches the catch below and undoes the page advance.
                    JSONArray mArray=new JSONObject(result).getJSONObject("data").getJSONArray("records");
                    for (int i=0;i<mArray.length();i++){
                        JSONObject jsonObject=mArray.getJSONObject(i);
                        News news=new News();
                        news.setId(jsonObject.optString("id"));
                        news.setTitle(jsonObject.optString("name"));
                        news.setImageLink(jsonObject.optString("coverImg"));
                        news.setNum(jsonObject.optInt("num"));
                        news.setTime(jsonObject.optString("publishTime"));
                        // Records are appended rather than replacing the list, so after a refresh
                        // the list grows one page at a time.
                        mList.add(news);
                    }
                    adapterNews.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // This keeps pageNum on the last good page. For example, a failed load of page
                    // 3 sets it back to 2, so the next pull asks for page 3 again.
                    if (pageNum>1) pageNum--;
                }
            }

            @Override
            public void onFailure() {
                pull.finishPull();
                // Same rollback as the parse failure, so a network error does not skip a page.
                if (pageNum>1) pageNum--;
            }
        }, "http://api.newsportal.example/api/api/news/list",getActivity());
    }
}
