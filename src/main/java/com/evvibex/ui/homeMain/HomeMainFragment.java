/*
 * Builds the home screen: a clickable image banner, a college carousel, a non-scrolling news list
 * and shortcut tiles that open other screens. onCreateView finds the views, then setView wires the
 * click handlers and starts the one-time college load; onResume reloads the banner and news each
 * time the fragment returns. The server replies are parsed into the three list fields, which back
 * the banner, the carousel and the news adapter by position. Tiles that need an account check
 * login first; if the stored token is empty they go through getAuditStatus and onGetToken, which
 * then re-dispatch the original action by a numeric tab code.
 */
package com.evvibex.ui.homeMain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.ActivityWeb;
import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.base.BaseFragment;
import com.evvibex.entity.Banner;
import com.evvibex.entity.College;
import com.evvibex.ui.college.activity.ActivityCollegeTypeOneInfo;
import com.evvibex.ui.college.activity.ActivityCollegeVideoInfo;
import com.evvibex.ui.college.activity.ActivityImageTextInfo;
import com.evvibex.ui.home.activity.ActivityCurrencyQuery;
import com.evvibex.ui.homeMain.adapter.AdapterHomeCollege;
import com.evvibex.ui.news.ActivityNews;
import com.evvibex.ui.news.ActivityNewsInfo;
import com.evvibex.ui.news.adapter.AdapterNews;
import com.evvibex.ui.news.entity.News;
import com.evvibex.ui.support.ActivityCaseInfo;
import com.evvibex.ui.support.ActivityCaseList;
import com.evvibex.ui.support.activity.car.ActivityInputCarInfo;
import com.evvibex.ui.support.activity.diseselEngined.ActivityDieselEnginedCar;
import com.evvibex.ui.user.ActivityHelpInfo;
import com.evvibex.ui.user.ActivitySubmitStoreResult;
import com.evvibex.ui.user.login.ActivityLogin;
import com.evvibex.util.AppUtil;
import com.evvibex.util.LogUtil;
import com.evvibex.util.UserData;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Holds references to the inflated views and the lists that feed them; the lists are filled
 * asynchronously by request callbacks and read by click handlers.
 */
public class HomeMainFragment extends BaseFragment {

    /**
     * The first four layouts are tiles; car1 and car2 share one handler that branches on the view
     * id.
     */
    LinearLayout huishou;
    LinearLayout car1;
    LinearLayout car2;
    LinearLayout news;
    LinearLayout moreCollege;
    TextView caseList;
    TextView queryCase;
    RecyclerView recy;
    MZBannerView banner;
    MZBannerView college;

    /**
     * Created once in setView over newsList and refreshed in place, so newsList must be mutated,
     * never reassigned.
     */
    AdapterNews adapterNews;

    /**
     * Index-aligned with the banner pages: the banner click handler reads mList.get(i) for page i,
     * so mList must be the list last passed to banner.setPages.
     */
    List<Banner> mList = new ArrayList<>();
    /**
     * May hold repeated entries after getData pads it, so its size can exceed the number of
     * courses the server returned.
     */
    List<College> collegeList = new ArrayList<>();
    List<News> newsList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View inflate = inflater.inflate(R.layout.fragment_home_main,container,false);
        // initView must run before setView, which dereferences every view field it assigns.
        initView(inflate);
        setView();
        return inflate;
    }

    /**
     * Only assigns fields; each id must exist in fragment_home_main or the later
     * setOnClickListener calls in setView throw a NullPointerException.
     */
    @Override
    protected void initView(View inflate) {
        banner = inflate.findViewById(R.id.banner);
        college = inflate.findViewById(R.id.college);
        recy = inflate.findViewById(R.id.recy);
        huishou = inflate.findViewById(R.id.huishou);
        car1 = inflate.findViewById(R.id.car_1);
        car2 = inflate.findViewById(R.id.car_2);
        news = inflate.findViewById(R.id.news);
        moreCollege = inflate.findViewById(R.id.moreCollege);
        caseList = inflate.findViewById(R.id.case_list);
        queryCase = inflate.findViewById(R.id.query_case);
    }

    /**
     * Wires every listener, configures the news list, then starts the college request; because it
     * runs from onCreateView, the college list loads once per view creation while banner and news
     * reload on every resume.
     */
    @Override
    protected void setView() {
        huishou.setOnClickListener(this::onHuiShou);
        car1.setOnClickListener(this::onCarType);
        car2.setOnClickListener(this::onCarType);
        news.setOnClickListener(this::onNews);
        moreCollege.setOnClickListener(this::onCollege);
        caseList.setOnClickListener(this::onCase);
        // The query tile opens its screen with no login check, unlike the car and recycling tiles.
        queryCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),ActivityCurrencyQuery.class));
            }
        });
        // Hides the page indicator on the college carousel only; the top banner keeps its default.
        college.setIndicatorVisible(false);

        adapterNews = new AdapterNews(newsList);
        // Overriding canScrollVertically to false stops the RecyclerView from scrolling vertically
        // on its own.
        recy.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recy.setItemAnimator(new DefaultItemAnimator());
        recy.setAdapter(adapterNews);
        // Chooses the destination from the banner's linkType: 1 opens the web screen with the link
        // as "url", 2, 4 and 5 open the news, case or help detail with the link as "id", and 3
        // only stores a preference.
        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                LogUtil.d("TAG","点击="+i);
                Banner entity = mList.get(i);
                Context context = HomeMainFragment.this.getActivity();
                Intent intent=null;
                // Any linkType outside 1 to 5 leaves intent null, so the tap is ignored.
                switch (entity.getLinkType()){
                    // Stores "menuType" = "case" in UserData and starts no screen; whatever reads
                    // that key reacts to it.
                    case 3:
                        new UserData(context).storeData("menuType","case");
                        break;
                    case 1:
                        // A type 1 banner with an empty link leaves intent null, so the tap does
                        // nothing.
                        if (!AppUtil.isNull(entity.getLinkId())){
                            intent = new Intent(context,ActivityWeb.class).putExtra("url",entity.getLinkId());
                        }
                        break;
                    case 2:
                        intent = new Intent(context, ActivityNewsInfo.class).putExtra("id",entity.getLinkId());
                        break;
                    case 4:
                        intent = new Intent(context, ActivityCaseInfo.class).putExtra("id",entity.getLinkId());
                        break;
                    case 5:
                        intent = new Intent(context, ActivityHelpInfo.class).putExtra("id",entity.getLinkId());
                        break;
                }
                // Types 3, unknown types and an empty type 1 link all reach here with a null
                // intent and open nothing.
                if (intent!=null){
                    context.startActivity(intent);
                }
            }
        });
        // A carousel tap needs login; after that getAuditStatus with tab 4 either opens the course
        // directly or first resolves the account token.
        college.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                if (!new UserData(getActivity()).getIsLogin()){
                    startActivity(new Intent(getActivity(), ActivityLogin.class));
                    return;
                }
                // Any page index past the end of collegeList falls back to the first course; with
                // three entries, index 3 maps to item 0.
                if (i>collegeList.size()-1){
                    getAuditStatus(4,collegeList.get(0));
                }else {
                    getAuditStatus(4,collegeList.get(i));
                }
            }
        });
        // Only onPageSelected is used; the other two callbacks are required by the interface and
        // left empty.
        college.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Pauses the carousel each time a page is selected, so it does not keep turning
                // after a swipe.
                college.pause();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The list is cleared inside getCollegeList before the request, so a recreated view does
        // not append to old entries.
        getCollegeList();
    }

    /**
     * Reloads banner and news every time the fragment resumes; each callback clears its list
     * before adding, so repeated resumes replace the content instead of duplicating it.
     */
    @Override
    public void onResume() {
        super.onResume();
        getBanner();
        getNewsData();
    }

    /**
     * Creates one banner page view; createView must run before onBind on the same holder because
     * onBind uses the image field it sets.
     */
    class BannerViewHolder implements MZViewHolder<Banner> {
        private SimpleDraweeView image;

        @Override
        public View createView(Context context) {
            // Inflated with a null parent, so layout params from the root of adapter_banner_image
            // are not applied against a container.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_banner_image, null);
            image = view.findViewById(R.id.image);
            return view;
        }

        @Override
        public void onBind(Context context, int i, Banner banner) {
            // Loads the page image from the banner's image string, which getBanner filled from
            // "imgLink".
            image.setImageURI(banner.getImage());
        }
    }

    /**
     * Delegates to the hosting activity, so this cast fails if the fragment is hosted by anything
     * other than MainActivity.
     */
    private void onCollege(View view){
        ((MainActivity)getActivity()).tab4();
    }
    /**
     * Opens the case list with no login check.
     */
    private void onCase(View view){
        startActivity(new Intent(getActivity(), ActivityCaseList.class));
    }
    /**
     * Fetches the home banners and rebuilds mList from the "data" array; a reply without that
     * array makes jsonArray null and the loop throws.
     */
    private void getBanner(){
        RequestParams params = new RequestParams("http://api.sample-service.example/api/api/banner/home");
        Model model = new Model();
        model.sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    // Clears only after the reply parses as JSON, so a malformed reply keeps the
                    // previous banners.
                    mList.clear();
                    for (int i = 0;i<jsonArray.length();i++){
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        Banner banner = new Banner();
                        // Missing keys become 0 or an empty string through optInt and optString;
                        // linkType 0 matches no case in the click handler.
                        banner.setLinkType(jsonObject1.optInt("linkType"));
                        banner.setLinkId(jsonObject1.optString("link"));
                        banner.setImage(jsonObject1.optString("imgLink"));
                        mList.add(banner);
                    }
                    // Passes mList itself, which keeps page positions equal to mList indices for
                    // the click handler.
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
        },"http://api.sample-service.example/api/api/banner/home",false,new UserData(getActivity()).getToken());

    }

    /**
     * Builds the college carousel from collegeList and pauses it; an empty list returns early and
     * leaves the carousel unset.
     */
    private void getData(){
        // Pad the list to at least three pages by repeating the first item
        if (collegeList.size()<1){
            return;
        }else if (collegeList.size()<2){
            collegeList.add(collegeList.get(0));
            collegeList.add(collegeList.get(0));
        }else if (collegeList.size()<3){
            collegeList.add(collegeList.get(0));
        }
        college.setPages(collegeList, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new AdapterHomeCollege();
            }
        });
        // Pauses the carousel right after its pages are set.
        college.pause();
    }

    /**
     * Requests the home course list with an empty JSON body and maps each entry into a College
     * before building the carousel.
     */
    private void getCollegeList(){
        collegeList.clear();
        JSONObject jsonObject = new JSONObject();
        Model model = new Model();
        model.send(jsonObject.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    JSONArray jsonArray = jsonObject1.optJSONArray("data");
                    // Each field falls back to empty, 0 or false when its key is absent; "type"
                    // later selects the detail screen in collegeInfo.
                    for (int i = 0;i<jsonArray.length();i++){
                        College college = new College();
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        college.setId(jsonObject2.optString("id"));
                        college.setImageLink(jsonObject2.optString("coverUrl"));
                        college.setTitle(jsonObject2.optString("name"));
                        college.setTime(jsonObject2.optString("putOnDate"));
                        college.setViewVolume(jsonObject2.optInt("viewVolume"));
                        college.setWatch(jsonObject2.optInt("watch"));
                        college.setType(jsonObject2.optInt("type"));
                        college.setHot(jsonObject2.optBoolean("homeFlag"));
                        collegeList.add(college);
                    }
                    // Runs only after every entry is added, so the padding in getData sees the
                    // full server list.
                    getData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.sample-service.example/api/course/home/list",getActivity());
    }

    /**
     * Loads the first page of home news and replaces newsList with its records.
     */
    private void getNewsData(){
        RequestParams params = new RequestParams("http://api.sample-service.example/api/api/news/home/information");
        // Only page 1 is ever requested here; the full list is reached through the news tile.
        params.addQueryStringParameter("pageNum",1);
        Model model = new Model();
        model.sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                    JSONArray jsonArray = jsonObject1.optJSONArray("records");
                    // Cleared after the reply parses, so a malformed reply keeps the previous news
                    // on screen.
                    newsList.clear();
                    for (int i = 0;i<jsonArray.length();i++){
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        News news = new News();
                        news.setId(jsonObject2.optString("id"));
                        news.setTitle(jsonObject2.optString("name"));
                        news.setImageLink(jsonObject2.optString("coverImg"));
                        news.setNum(jsonObject2.optInt("num"));
                        news.setTime(jsonObject2.optString("publishTime"));
                        newsList.add(news);
                    }
                    // A full refresh is needed because the list is replaced wholesale rather than
                    // changed item by item.
                    adapterNews.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"http://api.sample-service.example/api/api/news/home/information",false,new UserData(getActivity()).getToken());
    }

    /**
     * Maps a course type to its detail screen: 1 type-one info, 2 video, 3 image and text; any
     * other type opens nothing.
     */
    private void collegeInfo(College entity){
        Intent intent = null;
        switch (entity.getType()){
            case 1:
                intent = new Intent(getActivity(), ActivityCollegeTypeOneInfo.class);
                break;
            case 2:
                intent = new Intent(getActivity(), ActivityCollegeVideoInfo.class);
                break;
            case 3:
                intent = new Intent(getActivity(), ActivityImageTextInfo.class);
                break;
        }
        // The id extra is added here once, after the switch, for whichever screen was chosen.
        if (intent!=null){
            intent.putExtra("id",entity.getId());
            startActivity(intent);
        }
    }


    /**
     * Opens the recycling screen for a logged-in user: reads the store profile, has the server
     * encrypt a payload built from it, and opens ActivityRecovery with a URL carrying the
     * encrypted result.
     */
    private void onHuiShou(View view){
        if (!new UserData(getActivity()).getIsLogin()){
            startActivity(new Intent(getActivity(), ActivityLogin.class));
            return;
        }
        // Without a token the flow goes through getAuditStatus with tab 1, which calls back into
        // this method once a token is stored.
        if (AppUtil.isNull(new UserData(getActivity()).getToken())){
            getAuditStatus(1,null);
            return;
        }
        LogUtil.d("TAG","点击");
        RequestParams params = new RequestParams("https://api.sample-service.example/api/api/smine/store");
        Model model = new Model();
        model.sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                // Built outside the try so each put below fills it; a store reply with no "data"
                // object makes jsonObject2 null and the first put throws.
                JSONObject jsonObject1 = new JSONObject();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject jsonObject2 = jsonObject.optJSONObject("data");

                    jsonObject1.put("uName",jsonObject2.optString("name"));
                    jsonObject1.put("uPhone",jsonObject2.optString("contactsNum"));
                    // Joins the store id and contact number with an underscore, so id "7" and
                    // number "555" give "7_555".
                    jsonObject1.put("rname",jsonObject2.optString("id") + "_" +jsonObject2.optString("contactsNum"));
                    jsonObject1.put("recyclebinName",jsonObject2.optString("name"));
                    jsonObject1.put("recyclebinAddr",jsonObject2.optString("positionAddress"));
                    jsonObject1.put("province",jsonObject2.optString("provinceName"));
                    jsonObject1.put("city",jsonObject2.optString("cityName"));
                    jsonObject1.put("district",jsonObject2.optString("regionName"));
                    // "uType" is sent as the string "1" while "appId" is sent as the number 1.
                    jsonObject1.put("uType","1");
                    jsonObject1.put("appId",1);
                    // Seconds since the epoch by integer division; 12345678 ms becomes 12345.
                    jsonObject1.put("utStramp",System.currentTimeMillis()/1000);

                    // The whole payload is sent as one string under "content", not as nested JSON.
                    JSONObject jsonObject3 = new JSONObject();
                    jsonObject3.put("content",jsonObject1.toString());
                    Model model = new Model();
                    // The second request starts only inside the first callback, because the
                    // payload depends on the store reply.
                    model.send(jsonObject3.toString(), new OnRequestCallBack() {
                        @Override
                        public void onResult(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // The encrypted value from the reply's "data" field is appended as
                                // the "sign" query parameter without URL encoding.
                                String s = "http://203.0.113.10:8062/#/pages/login/login" + "?sign=" + jsonObject.optString("data");
                                startActivity(new Intent(getActivity(), ActivityRecovery.class).putExtra("url",s));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {

                        }
                    },"https://api.sample-service.example/api/api/detection/rsa/encryption",getActivity());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"https://api.sample-service.example/api/api/smine/store",getActivity());
    }


    /**
     * Handles both car tiles by view id: car_1 opens car info entry and car_2 the diesel screen,
     * each behind the same login and token checks.
     */
    private void onCarType(View view){
        switch (view.getId()){
            case R.id.car_1:
                if (new UserData(getActivity()).getIsLogin()){
                    // Tab 2 and tab 3 tell getAuditStatus which of the two screens to open once a
                    // token exists.
                    if (AppUtil.isNull(new UserData(getActivity()).getToken())){
                        getAuditStatus(2,null);
                        return;
                    }
                    startActivity(new Intent(getActivity(), ActivityInputCarInfo.class));
                }else{
                    startActivity(new Intent(getActivity(), ActivityLogin.class));
                }
                break;
            case R.id.car_2:
                if (new UserData(getActivity()).getIsLogin()){
                    if (AppUtil.isNull(new UserData(getActivity()).getToken())){
                        getAuditStatus(3,null);
                        return;
                    }
                    startActivity(new Intent(getActivity(), ActivityDieselEnginedCar.class));
                }else{
                    startActivity(new Intent(getActivity(), ActivityLogin.class));
                }
                break;
        }
    }

    private void onNews(View view){
        startActivity(new Intent(getActivity(), ActivityNews.class));
    }

    /**
     * With a token it opens the screen for the tab code (1 recycling, 2 car info, 3 diesel, 4
     * course detail); without one it checks the stored identification's audit status first;
     * college is used only for tab 4.
     */
    private void getAuditStatus(int tab,College college){
        // Both token checks in the callers read UserData again here, so a token stored by
        // onGetToken switches this method to the dispatch branch.
        if (AppUtil.isNull(new UserData(getActivity()).getToken())){
            // The stored identification is appended to the path; it is the same key onGetToken
            // later resets.
            String id = new UserData(getActivity()).getStoreData("identification");
            RequestParams params = new RequestParams("http://api.sample-service.example/api/api/account/auditStatus/" + id);
            Model model = new Model();
            model.sendGet(params, new OnRequestCallBack() {
                @Override
                public void onResult(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        // Status 0 opens the submission result screen as type 1 with the submit
                        // time.
                        if (jsonObject1.optInt("auditStatus")==0){
                            startActivity(new Intent(getActivity(),ActivitySubmitStoreResult.class).putExtra("id",id).putExtra("time",jsonObject1.optString("submitTime")).putExtra("type",1));
                        }else if (jsonObject1.optInt("auditStatus")==1){
                            // Status 1 fetches a token, then onGetToken calls this method again
                            // with the same tab and course.
                            onGetToken(tab,college);
                        }else if (jsonObject1.optInt("auditStatus")==2){
                            // Status 2 opens the result screen as type 2 and adds the audit
                            // reason; any other status does nothing.
                            startActivity(new Intent(getActivity(),ActivitySubmitStoreResult.class).putExtra("id",id).putExtra("time",jsonObject1.optString("submitTime")).putExtra("auditReason",jsonObject1.optString("auditReason")).putExtra("type",2));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {

                }
            },"http://api.sample-service.example/api/api/account/auditStatus/",getActivity());
        }else {
            // Tab 1 re-enters onHuiShou, which now passes its token check and proceeds to the
            // store request.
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
                case 4:
                    collegeInfo(college);
                    break;
                default:
            }
        }
    }


    /**
     * Fetches a token for the stored identification, saves it, and resumes the pending action
     * through getAuditStatus.
     */
    private void onGetToken(int tab,College college){
        RequestParams params = new RequestParams("http://api.sample-service.example/api/api/account/getToken/" + new UserData(getActivity()).getStoreData("identification"));
        Model model = new Model();
        model.sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                    // A reply without "data" stops here, leaving the token and identification
                    // unchanged.
                    if (jsonObject1 == null) {
                        return;
                    }
                    // The identification is reset before the token is saved, so the follow-up call
                    // uses the token path.
                    new UserData(getActivity()).storeData("identification","");
                    new UserData(getActivity()).setToken(jsonObject1.optString("token"));
                    // Loops back only once per reply; with a non-empty token getAuditStatus
                    // dispatches the tab instead of requesting again.
                    getAuditStatus(tab,college);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"http://api.sample-service.example/api/api/account/getToken/",getActivity());
    }
}
