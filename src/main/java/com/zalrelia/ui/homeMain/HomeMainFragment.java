/*
 * Builds the home screen: an image carousel filled from the server, a second carousel of
 * placeholder pages, a non-scrolling news list, and three tiles that lead to a recycling page or
 * one of two car screens. onCreateView finds the views and wires them once, while onResume reloads
 * the banners and the first page of news on every resume. Each tile first checks login, then
 * whether a token is stored. If no token is stored, getAuditStatus asks the server for the
 * account's review state and, once approved, onGetToken saves a token and calls getAuditStatus
 * again so the original tile's action runs. The recycling tile chains two requests, loading the
 * store's details and then getting them signed, before it opens a web page.
 */
package com.zalrelia.ui.homeMain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.R;
import com.zalrelia.ActivityWeb;
import com.zalrelia.base.BaseFragment;
import com.zalrelia.entity.Banner;
import com.zalrelia.entity.College;
import com.zalrelia.ui.news.ActivityNews;
import com.zalrelia.ui.news.ActivityNewsInfo;
import com.zalrelia.ui.news.adapter.AdapterNews;
import com.zalrelia.ui.news.entity.News;
import com.zalrelia.ui.support.ActivityCaseInfo;
import com.zalrelia.ui.support.activity.car.ActivityInputCarInfo;
import com.zalrelia.ui.support.activity.diseselEngined.ActivityDieselEnginedCar;
import com.zalrelia.ui.user.ActivityHelpInfo;
import com.zalrelia.ui.user.ActivitySubmitStoreResult;
import com.zalrelia.ui.user.login.ActivityLogin;
import com.zalrelia.util.AppUtil;
import com.zalrelia.util.LogUtil;
import com.zalrelia.util.UserData;
import com.zalrelia.util.httpUtil.Model;
import com.zalrelia.util.httpUtil.OnRequestCallBack;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class HomeMainFragment extends BaseFragment {

    MZBannerView banner;
    RecyclerView recy;
    LinearLayout huishou;
    LinearLayout car1;
    LinearLayout car2;
    LinearLayout news;
    /**
     * Banner models in the order they were handed to the carousel, so the click handler can look
     * one up by page index.
     */
    List<Banner> mList = new ArrayList<>();
    /**
     * Five empty placeholder entries made by getData; only their count matters, because each
     * college page shows the same fixed image.
     */
    List<College> collegeList = new ArrayList<>();
    List<News> newsList = new ArrayList<>();
    AdapterNews adapterNews;
    MZBannerView college;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before setView, because setView adds listeners and adapters to the
        // views that initView looks up.
        View view = inflater.inflate(R.layout.fragment_home_main, container, false);
        initView(view);
        setView();
        return view;
    }

    @Override
    protected void initView(View view) {
        banner = view.findViewById(R.id.banner);
        college = view.findViewById(R.id.college);
        recy = view.findViewById(R.id.recy);
        huishou = view.findViewById(R.id.huishou);
        car1 = view.findViewById(R.id.car_1);
        car2 = view.findViewById(R.id.car_2);
        news = view.findViewById(R.id.news);
    }

    @Override
    protected void setView() {
        // Runs before college.setPages below, so the college carousel starts with its five
        // entries.
        getData();

        huishou.setOnClickListener(view -> onHuiShou(view));
        car1.setOnClickListener(view -> onCarType(view));
        car2.setOnClickListener(view -> onCarType(view));
        news.setOnClickListener(view -> onNews(view));
        college.setIndicatorVisible(false);
        college.setPages(collegeList, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new MZViewHolder<College>() {
                    private SimpleDraweeView image;

                    @Override
                    public View createView(Context context) {
                        // Inflated with no parent, so the carousel itself decides where each page
                        // view is attached.
                        View view = LayoutInflater.from(context).inflate(R.layout.adapter_college_item, null);
                        image = view.findViewById(R.id.image);
                        return view;
                    }

                    @Override
                    public void onBind(Context context, int position, College data) {
                        // The bound College is ignored and every page loads this one fixed image.
                        image.setImageURI("https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=2626653714,97930641&fm=26&gp=0.jpg");
                    }
                };
            }
        });

        adapterNews = new AdapterNews(newsList);
        // Reporting no vertical scroll means the list never scrolls by itself.
        recy.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recy.setItemAnimator(new DefaultItemAnimator());
        recy.setAdapter(adapterNews);

        // Only banner pages set later in getBanner can be clicked, and the index i points into
        // mList.
        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                LogUtil.d("TAG","点击="+i);
                // This local Banner hides the banner view field inside the handler; i is assumed
                // to be a valid index into mList as last filled.
                Banner banner = mList.get(i);
                Intent intent = null;
                Context context = getActivity();
                switch (banner.getLinkType()){
                    case 1:
                        // A link-type 1 banner opens the web page only when its link is not empty
                        // in AppUtil's terms; otherwise the click does nothing.
                        if(!AppUtil.isNull(banner.getLinkId()))
                        intent = new Intent(context, ActivityWeb.class).putExtra("url",banner.getLinkId());
                        break;
                    case 2:
                        intent = new Intent(context, ActivityNewsInfo.class).putExtra("id",banner.getLinkId());
                        break;
                    // Type 3 only saves "support" under menuType and starts no screen, so intent
                    // stays null; any type other than 1 to 5 also does nothing.
                    case 3:
                        new UserData(context).storeData("menuType","support");
                        break;
                    case 4:
                        intent = new Intent(context, ActivityCaseInfo.class).putExtra("id",banner.getLinkId());
                        break;
                    case 5:
                        intent = new Intent(context, ActivityHelpInfo.class).putExtra("id",banner.getLinkId());
                        break;
                }
                if(intent!=null){
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both loads run on every resume, not just on the first, so the carousel and list are
        // refreshed when the user comes back to the screen.
        getBanner();
        getNewsData();
    }

    /**
     * 获取banner
     */
    private void getBanner(){
        String url = "http://api.appservice.example/api/api/banner/home";
        RequestParams params = new RequestParams(url);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray array = json.optJSONArray("data");
                    // Cleared only after the response has parsed into a JSON object, so a parse
                    // failure keeps the old banners.
                    mList.clear();
                    for(int i=0;i<array.length();i++){
                        JSONObject object = array.getJSONObject(i);
                        Banner banner = new Banner();
                        banner.setLinkType(object.optInt("linkType"));
                        banner.setLinkId(object.optString("link"));
                        banner.setImage(object.optString("imgLink"));
                        mList.add(banner);
                    }
                    // After the loop, banner again means the carousel field, because the loop's
                    // local of the same name is out of scope; the carousel gets the fresh list
                    // each time.
                    banner.setPages(mList, new MZHolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"http://api.appservice.example/api/api/banner/home",getActivity());
    }


    private void getData() {
        // mList is also emptied here, but setView only runs from onCreateView, before any banner
        // response has arrived.
        mList.clear();
        collegeList.clear();
        for (int i = 0; i < 5; i++) {
            College news = new College();
            collegeList.add(news);
        }
    }

    /**
     * 获取新闻
     */
    private void getNewsData(){
        String url = "http://api.appservice.example/api/api/news/home/information";
        RequestParams params = new RequestParams(url);
        // Only the first page of news is requested, and there is no paging beyond it.
        params.addQueryStringParameter("pageNum",1);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONObject data = json.optJSONObject("data");
                    JSONArray array = data.optJSONArray("records");
                    // The old items are cleared and refilled inside the callback, and the adapter
                    // is told of the change only after the whole array has been copied.
                    newsList.clear();
                    for (int i=0;i<array.length();i++){
                        JSONObject object = array.getJSONObject(i);
                        News news = new News();
                        news.setId(object.optString("id"));
                        news.setTitle(object.optString("name"));
                        news.setImageLink(object.optString("coverImg"));
                        news.setNum(object.optInt("num"));
                        news.setTime(object.optString("publishTime"));
                        newsList.add(news);
                    }
                    adapterNews.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"http://api.appservice.example/api/api/news/home/information",getActivity());
    }

    // 轮播图ViewHolder
    class BannerViewHolder implements MZViewHolder<Banner> {
        /**
         * Filled in createView and used again in onBind, so each holder serves exactly one page
         * view.
         */
        private SimpleDraweeView image;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_banner_image, null);
            image = view.findViewById(R.id.image);
            return view;
        }

        /**
         * The page image comes from the banner's imgLink value, which was stored through setImage.
         */
        @Override
        public void onBind(Context context, int position, Banner data) {
            // 数据绑定
            image.setImageURI(data.getImage());
        }
    }

    /**
     * Without a login this opens the login screen, and without a token it goes through
     * getAuditStatus(1). With a token it loads the store record, turns it into a flat JSON
     * payload, sends that payload to be signed, and opens ActivityRecovery on a URL that carries
     * the signature.
     */
    private void onHuiShou(View view) {

        if(!new UserData(getActivity()).getIsLogin()){
            startActivity(new Intent(getActivity(), ActivityLogin.class));
        }else{
            // Tab 1 tells getAuditStatus to come back to this method once a token has been saved.
            if(AppUtil.isNull(new UserData(getActivity()).getToken())){
                getAuditStatus(1);
            }else {
                //回收
                LogUtil.d("TAG", "点击");
                String url = "https://api.appservice.example/api/api/smine/store";
                RequestParams params = new RequestParams(url);
                new Model().sendGet(params, new OnRequestCallBack() {
                    @Override
                    public void onResult(String result) {
                        JSONObject json = new JSONObject();
                        try {
                            JSONObject object = new JSONObject(result);
                            JSONObject data = object.optJSONObject("data");
                            json.put("uName", data.optString("name"));
                            json.put("uPhone", data.optString("contactsNum"));
                            // Joins the store id and its contact number, so id "7" and number
                            // "555" give "7_555".
                            json.put("rname", data.optString("id") + "_" + data.optString("contactsNum"));
                            json.put("recyclebinName", data.optString("name"));
                            json.put("recyclebinAddr", data.optString("positionAddress"));
                            json.put("province", data.optString("provinceName"));
                            json.put("city", data.optString("cityName"));
                            json.put("district", data.optString("regionName"));
                            json.put("uType", "1");
                            json.put("appId", 1);
                            // Seconds since the epoch, made by integer division of milliseconds,
                            // so 12,345,678 ms becomes 12345.
                            json.put("utStramp", System.currentTimeMillis() / 1000);

                            JSONObject json2 = new JSONObject();
                            // The payload goes as one string under "content", not as nested JSON.
                            json2.put("content", json.toString());
                            new Model().send(json2.toString(), new OnRequestCallBack() {
                                @Override
                                public void onResult(String result) {
                                    try {
                                        JSONObject json3 = new JSONObject(result);
                                        // The response's "data" value becomes the sign query
                                        // parameter of the page URL that ActivityRecovery receives
                                        // as the "url" extra.
                                        String url = "http://203.0.113.10:8062/#/pages/login/login" + "?sign=" + json3.optString("data");
                                        startActivity(new Intent(getActivity(), ActivityRecovery.class).putExtra("url", url));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure() {

                                }
                            }, "https://api.appservice.example/api/api/detection/rsa/encryption", getActivity());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                }, "https://api.appservice.example/api/api/smine/store", getActivity());
            }
        }
    }

    private void onCarType(View view) {
        // Both car tiles share this listener and are told apart by view id. They follow the same
        // login, then token, then audit checks, and pass tabs 2 and 3 so that getAuditStatus opens
        // the matching screen later.
        switch (view.getId()){
            case R.id.car_1:
                if(!new UserData(getActivity()).getIsLogin()){
                    startActivity(new Intent(getActivity(), ActivityLogin.class));
                }else{
                    if(AppUtil.isNull(new UserData(getActivity()).getToken())){
                        getAuditStatus(2);
                    }else {
                        startActivity(new Intent(getActivity(), ActivityInputCarInfo.class));
                    }
                }
                break;
            case R.id.car_2:
                if(!new UserData(getActivity()).getIsLogin()){
                    startActivity(new Intent(getActivity(), ActivityLogin.class));
                }else{
                    if(AppUtil.isNull(new UserData(getActivity()).getToken())){
                        getAuditStatus(3);
                    }else {
                        startActivity(new Intent(getActivity(), ActivityDieselEnginedCar.class));
                    }
                }
                break;
        }
    }

    private void onNews(View view) {
        startActivity(new Intent(getActivity(), ActivityNews.class));
    }

    /*
      获取审核状态
     */
    private void getAuditStatus(int tab){
        // When a token is already stored, it acts on the tab at once: tab 1 re-enters onHuiShou,
        // which now takes the request path, and tabs 2 and 3 open their car screens. Any other tab
        // does nothing.
        if(!AppUtil.isNull(new UserData(getActivity()).getToken())){

            switch (tab){
                case 1:
                    onHuiShou(huishou);
                    break;
                case 2:
                    startActivity(new Intent(getActivity(), ActivityInputCarInfo.class));
                    break;
                case 3:
                    startActivity(new Intent(getActivity(), ActivityDieselEnginedCar.class));
                    break;
            }
        }else {
            // The stored "identification" value picks the account whose review state is checked;
            // onGetToken later blanks it.
            String id = new UserData(getActivity()).getStoreData("identification");
            String url = "http://api.appservice.example/api/api/account/auditStatus/" + id;
            RequestParams params = new RequestParams(url);
            new Model().sendGet(params, new OnRequestCallBack() {
                @Override
                public void onResult(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // The auditStatus values are handled as follows: 0 means under review, 1
                        // means approved and goes on to fetch a token, and 2 opens the result
                        // screen with the rejection reason. Any other value does nothing.
                        JSONObject data = json.optJSONObject("data");
                        //0-审核中
                        if(data.optInt("auditStatus")==0){
                            // The result screen gets type 1 for a pending review, along with the
                            // account id and the submit time.
                            startActivity(new Intent(getActivity(), ActivitySubmitStoreResult.class)
                                    .putExtra("id",id).putExtra("time",data.optString("submitTime")).putExtra("type",1));
                        }else if(data.optInt("auditStatus")==1){
                            // The tab is passed along so that the action the user first tapped
                            // runs once the token is saved.
                            onGetToken(tab);
                        }else if(data.optInt("auditStatus")==2){
                            // The result screen gets type 2 for a rejection and also receives
                            // auditReason.
                            startActivity(new Intent(getActivity(), ActivitySubmitStoreResult.class)
                                    .putExtra("id",id).putExtra("time",data.optString("submitTime")).putExtra("auditReason",data.optString("auditReason")).putExtra("type",2));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {

                }
            },"http://api.appservice.example/api/api/account/auditStatus/",getActivity());
        }
    }

    //获取token
    private void onGetToken(int tab){
        // The identification has to be read here, before the success callback blanks it.
        String url = "http://api.appservice.example/api/api/account/getToken/" + new UserData(getActivity()).getStoreData("identification");
        RequestParams params = new RequestParams(url);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONObject data = json.optJSONObject("data");

                    // The identification is blanked before the token is saved. After that,
                    // getAuditStatus finds the token, provided the response held a non-empty one,
                    // and acts on the tab instead of asking about the audit again.
                    new UserData(getActivity()).storeData("identification","");
                    new UserData(getActivity()).setToken(data.optString("token"));
                    //跳转到对应界面
                    getAuditStatus(tab);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"http://api.appservice.example/api/api/account/getToken/",getActivity());
    }
}
