/*
 * Shows a screen with a banner carousel above three tabbed lists of courses, each filled from a
 * server response into a list the fragment owns. onCreateView inflates the layout, initView looks
 * up the views, and setView wires the tab clicks, the scroll listener and the three adapters
 * before getData starts the requests. The adapters must exist before any response arrives, because
 * each callback appends parsed items to its list and then notifies that list's adapter. The tab
 * bar exists twice, once inside the scrolling content and once pinned at the top, and onTypeChange
 * updates both copies and shows one list at a time.
 */
package com.evvibex.ui.college;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.R;
import com.evvibex.base.BaseFragment;
import com.evvibex.entity.Banner;
import com.evvibex.entity.College;
import com.evvibex.ui.college.adapter.AdapterCollegeImageText;
import com.evvibex.ui.college.adapter.AdaptetCollegeType;
import com.evvibex.ui.college.adapter.AdaptetCollegeVideo;
import com.evvibex.ui.college.entity.CollegeImageText;
import com.evvibex.ui.college.entity.CollegeVideo;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.MyScollView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class CollegeFragment extends BaseFragment {
    /**
     * Carousel filled by getBanner from bannerList through BannerViewHolder.
     */
    MZBannerView banner;
    List<Banner> bannerList = new ArrayList<>();
    LinearLayout typeMenu;

    /**
     * Backing list for the first tab, shared by reference with adaptetCollegeType, so it must be
     * changed in place and never reassigned.
     */
    List<College> mList = new ArrayList<>();
    AdaptetCollegeType adaptetCollegeType;
    RecyclerView recy;

    /**
     * Backing list for the second tab, shared with adaptetCollegeVideo and filled by getVideoList.
     */
    List<CollegeVideo> videoList = new ArrayList<>();
    AdaptetCollegeVideo adaptetCollegeVideo;
    RecyclerView recyVideo;

    /**
     * Backing list for the third tab, shared with adapterCollegeImageText and filled by
     * getImageTextList.
     */
    List<CollegeImageText> imageTextList = new ArrayList<>();
    AdapterCollegeImageText adapterCollegeImageText;
    RecyclerView recyImageText;

    /**
     * Tabs of the in-content menu; each has a text and an underline that onTypeChange styles
     * together.
     */
    LinearLayout type1, type2, type3;
    TextView type1Txt, type2Txt, type3Txt;
    View type1Line, type2Line, type3Line;

    /**
     * Scroll container whose offsets decide which copy of the tab bar is shown.
     */
    MyScollView scroll;
    LinearLayout typeMenuTop;

    /**
     * Pinned copy of the tabs, mirroring type1 to type3 so the selection looks the same in both
     * bars.
     */
    LinearLayout topType1, topType2, topType3;
    TextView topType1Txt, topType2Txt, topType3Txt;
    View topType1Line, topType2Line, topType3Line;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_* attributes in fragment_college are not applied.
        View view = inflater.inflate(R.layout.fragment_college, null);
        initView(view);
        // setView reads the fields bound by initView, so the two calls must stay in this order.
        setView();
        return view;
    }

    @Override
    protected void initView(View view) {
        scroll = view.findViewById(R.id.scroll);
        typeMenuTop = view.findViewById(R.id.typeMenuTop);
        typeMenu = view.findViewById(R.id.typeMenu);
        banner = view.findViewById(R.id.banner);

        topType1 = view.findViewById(R.id.topType1);
        topType2 = view.findViewById(R.id.topType2);
        topType3 = view.findViewById(R.id.topType3);

        type1 = view.findViewById(R.id.type_1);
        type2 = view.findViewById(R.id.type_2);
        type3 = view.findViewById(R.id.type_3);

        topType1Txt = view.findViewById(R.id.topType1Txt);
        topType2Txt = view.findViewById(R.id.topType2Txt);
        topType3Txt = view.findViewById(R.id.topType3Txt);

        type1Txt = view.findViewById(R.id.type1Txt);
        type2Txt = view.findViewById(R.id.type2Txt);
        type3Txt = view.findViewById(R.id.type3Txt);

        type1Line = view.findViewById(R.id.type1Line);
        type2Line = view.findViewById(R.id.type2Line);
        type3Line = view.findViewById(R.id.type3Line);

        topType1Line = view.findViewById(R.id.topType1Line);
        topType2Line = view.findViewById(R.id.topType2Line);
        topType3Line = view.findViewById(R.id.topType3Line);

        recy = view.findViewById(R.id.recy);

        recyVideo = view.findViewById(R.id.recyVideo);

        recyImageText = view.findViewById(R.id.recyImageText);
    }

    @Override
    protected void setView() {

        // Both copies of each tab call the same handler, which matches either id in one case.
        type1.setOnClickListener(v -> onTypeChange(v));
        type2.setOnClickListener(v -> onTypeChange(v));
        type3.setOnClickListener(v -> onTypeChange(v));

        topType1.setOnClickListener(v -> onTypeChange(v));
        topType2.setOnClickListener(v -> onTypeChange(v));
        topType3.setOnClickListener(v -> onTypeChange(v));

        scroll.setOnScrollListener(new MyScollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Switches to the pinned bar once the in-content menu scrolls past the top. For
                // example, if typeMenu sits at y=600, then scrollY 650 shows typeMenuTop and
                // scrollY 500 shows typeMenu again.
                if (scrollY >= typeMenu.getY()) {
                    // INVISIBLE rather than GONE keeps the menu's space in the layout, so the
                    // content below does not jump when the pinned bar takes over.
                    typeMenu.setVisibility(View.INVISIBLE);
                    typeMenuTop.setVisibility(View.VISIBLE);
                } else {
                    typeMenu.setVisibility(View.VISIBLE);
                    typeMenuTop.setVisibility(View.GONE);

                }
            }
        });

        adaptetCollegeType = new AdaptetCollegeType(mList);
        // Vertical scrolling is turned off so that the enclosing scroll view scrolls this list
        // along with the rest of the page.
        recy.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recy.setItemAnimator(new DefaultItemAnimator());
        recy.setAdapter(adaptetCollegeType);

        adaptetCollegeVideo = new AdaptetCollegeVideo(videoList);
        // Two-column grid, again non-scrolling inside the outer scroll view.
        recyVideo.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyVideo.setItemAnimator(new DefaultItemAnimator());
        recyVideo.setAdapter(adaptetCollegeVideo);


        adapterCollegeImageText = new AdapterCollegeImageText(imageTextList);
        recyImageText.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyImageText.setItemAnimator(new DefaultItemAnimator());
        recyImageText.setAdapter(adapterCollegeImageText);


        // Runs last, after every adapter is attached, because the callbacks call
        // notifyDataSetChanged on them.
        getData();
    }


    /**
     * Empties all four lists, then starts one request for each. Each callback appends to its own
     * list, so clearing first keeps a repeated call from duplicating items.
     */
    private void getData() {
        mList.clear();
        bannerList.clear();
        videoList.clear();
        imageTextList.clear();
        getSpecialList();
        getVideoList();
        getImageTextList();
        getBanner();

    }

    private void getBanner() {
        // Clears the first tab's list as well, not only the banner data.
        mList.clear();
        RequestParams params = new RequestParams("http://api.course-service.example/api/api/banner/college");
        Model model = new Model();
        model.sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // This local Banner shadows the banner field only inside the loop body.
                        Banner banner = new Banner();
                        // optInt and optString yield 0 and "" for missing keys, so an incomplete
                        // entry still becomes a Banner.
                        banner.setLinkType(object.optInt("linkType"));
                        banner.setLinkId(object.optString("link"));
                        banner.setImage(object.optString("imgLink"));//图片
                        bannerList.add(banner);
                    }
                    // Back outside the loop, banner refers to the MZBannerView field again. The
                    // carousel is given the whole list after parsing, with a new holder created
                    // for each page.
                    banner.setPages(bannerList, new MZHolderCreator<BannerViewHolder>() {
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
        }, "http://api.course-service.example/api/api/banner/college", getActivity());
    }

    /**
     * Binds one carousel page to the image of a Banner.
     */
    class BannerViewHolder implements MZViewHolder<Banner> {
        private SimpleDraweeView image;

        @Override
        public void onBind(Context context, int i, Banner banner) {
            //图片加载
            image.setImageURI(banner.getImage());
        }

        @Override
        public View createView(Context context) {
            // Inflated without a parent, as the holder returns the view for the carousel to
            // attach.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_banner_image, null);
            image = view.findViewById(R.id.image);
            return view;
        }
    }

    private void getSpecialList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Request body is {"type":"1"}, and the type is also in the URL's query.
            jsonObject.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Model model = new Model();
        model.send(jsonObject.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Expects a page object at data with its items under records. A missing key
                    // throws JSONException, which is caught below, leaving the list unchanged and
                    // the adapter not notified.
                    JSONObject object = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = object.getJSONArray("records");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        College college = new College();
                        JSONObject obj = jsonArray.getJSONObject(i);
                        college.setId(obj.optString("id"));
                        college.setImageLink(obj.optString("coverUrl"));
                        college.setTitle(obj.optString("name"));
                        college.setTime(obj.optString("putOnDate"));
                        // optInt gives 0 when viewVolume or watch is absent or not numeric.
                        college.setViewVolume(obj.optInt("viewVolume"));
                        college.setWatch(obj.optInt("watch"));
                        mList.add(college);
                    }
                    // One notify after the whole loop redraws the list once instead of once per
                    // item.
                    adaptetCollegeType.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.course-service.example/api/course/page?type=1", getActivity());
    }

    private void getVideoList() {
        JSONObject jsonObject = new JSONObject();
        // Sends an empty JSON object as the body; the type=2 query selects this tab's data.
        Model model = new Model();
        model.send(jsonObject.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject object = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = object.getJSONArray("records");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CollegeVideo video = new CollegeVideo();
                        JSONObject obj = jsonArray.getJSONObject(i);
                        video.setId(obj.optString("id"));
                        video.setImageLink(obj.optString("coverUrl"));
                        video.setTitle(obj.optString("name"));
                        video.setTime(obj.optString("putOnDate"));
                        video.setViewVolume(obj.optInt("viewVolume"));
                        video.setWatch(obj.optInt("watch"));
                        // optDouble returns NaN when score is missing, so a video without a score
                        // carries NaN.
                        video.setScore(obj.optDouble("score"));
                        videoList.add(video);
                    }
                    adaptetCollegeVideo.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.course-service.example/api/course/page?type=2", getActivity());
    }

    private void getImageTextList() {
        JSONObject jsonObject = new JSONObject();
        // Sends an empty JSON object as the body; the type=3 query selects this tab's data.
        Model model = new Model();
        model.send(jsonObject.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject object = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = object.getJSONArray("records");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CollegeImageText imageText = new CollegeImageText();
                        JSONObject obj = jsonArray.getJSONObject(i);
                        imageText.setId(obj.optString("id"));
                        imageText.setImageLink(obj.optString("coverUrl"));
                        imageText.setTitle(obj.optString("name"));
                        imageText.setTime(obj.optString("putOnDate"));
                        imageText.setViewVolume(obj.optInt("viewVolume"));
                        imageText.setWatch(obj.optInt("watch"));
                        // A missing score becomes NaN here too.
                        imageText.setScore(obj.optDouble("score"));
                        imageTextList.add(imageText);
                    }
                    adapterCollegeImageText.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.course-service.example/api/course/page?type=3", getActivity());

    }

    /**
     * Selects the tab matching the clicked view in both bars at once: bold text and a visible
     * underline for the chosen tab, and only its list visible. A view id outside these six cases
     * changes nothing.
     */
    private void onTypeChange(View view) {
        switch (view.getId()) {
            // The first tab shows recy with the items from getSpecialList.
            case R.id.type_1:
            case R.id.topType1:
                setBold(topType1Txt, true);
                setBold(topType2Txt, false);
                setBold(topType3Txt, false);
                setBold(type1Txt, true);
                setBold(type2Txt, false);
                setBold(type3Txt, false);

                topType1Line.setVisibility(View.VISIBLE);
                topType2Line.setVisibility(View.GONE);
                topType3Line.setVisibility(View.GONE);

                type1Line.setVisibility(View.VISIBLE);
                type2Line.setVisibility(View.GONE);
                type3Line.setVisibility(View.GONE);

                recyImageText.setVisibility(View.GONE);
                recyVideo.setVisibility(View.GONE);
                recy.setVisibility(View.VISIBLE);
                break;

            // The second tab shows the video grid.
            case R.id.type_2:
            case R.id.topType2:
                setBold(topType1Txt, false);
                setBold(topType2Txt, true);
                setBold(topType3Txt, false);
                setBold(type1Txt, false);
                setBold(type2Txt, true);
                setBold(type3Txt, false);

                topType1Line.setVisibility(View.GONE);
                topType2Line.setVisibility(View.VISIBLE);
                topType3Line.setVisibility(View.GONE);

                type1Line.setVisibility(View.GONE);
                type2Line.setVisibility(View.VISIBLE);
                type3Line.setVisibility(View.GONE);

                recy.setVisibility(View.GONE);
                recyImageText.setVisibility(View.GONE);
                recyVideo.setVisibility(View.VISIBLE);
                break;
            // The third tab shows the image-text list.
            case R.id.type_3:
            case R.id.topType3:
                setBold(topType1Txt, false);
                setBold(topType2Txt, false);
                setBold(topType3Txt, true);
                setBold(type1Txt, false);
                setBold(type2Txt, false);
                setBold(type3Txt, true);

                topType1Line.setVisibility(View.GONE);
                topType2Line.setVisibility(View.GONE);
                topType3Line.setVisibility(View.VISIBLE);

                type1Line.setVisibility(View.GONE);
                type2Line.setVisibility(View.GONE);
                type3Line.setVisibility(View.VISIBLE);

                recy.setVisibility(View.GONE);
                recyVideo.setVisibility(View.GONE);
                recyImageText.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Selected text gets bold and main_color; other text gets the normal weight and text_color_1.
     * Both branches set both the typeface and the color, so a tab never keeps a leftover style
     * from an earlier selection.
     */
    private void setBold(TextView view, boolean isBold) {
        if (isBold) {
            view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            view.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            view.setTextColor(getResources().getColor(R.color.text_color_1));
        }
    }


}
