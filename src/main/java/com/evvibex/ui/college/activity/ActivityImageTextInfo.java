/*
 * Shows one picture-and-text course. On creation it binds the layout views, reads the course id
 * from the launching intent, and fetches both the course detail and the public review list. The
 * detail fills the header labels, the rating, the collect and like counters, and an HTML body
 * rendered in a WebView. Scrolling fades a top bar in and swaps an inline tab row for a pinned
 * copy, and tapping either tab row scrolls to the content or to the review section. The flags
 * isCollection, islikes and isReply are set from the detail response and updated after later PUT
 * replies; they decide which endpoint each tap calls and which review popup opens. On destroy the
 * scroll offset and the seconds spent on the page are sent back, and a later detail response can
 * offer to restore that offset.
 */
package com.evvibex.ui.college.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.ui.college.adapter.AdapterVideoInfoEvaluate;
import com.evvibex.ui.user.entity.Comment;
import com.evvibex.ui.user.entity.Evaluate;
import com.evvibex.util.AppHelp;
import com.evvibex.util.AppUtil;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.TotalDialog;
import com.evvibex.util.UserData;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.MyScollView;
import com.evvibex.widget.RippleView;
import com.evvibex.widget.WaterMarkBgView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import per.wsj.library.AndRatingBar;

public class ActivityImageTextInfo extends BaseActivty {

    TextView time;
    TextView name;
    WebView webView;
    TextView share;
    RippleView seeEvaluate;
    RippleView editEvaluate;
    LinearLayout backW;
    ImageView scoreEdit;
    TextView viewVolume;
    TextView watch;
    TextView scoreTxt;
    TextView collections;
    TextView likes;
    RelativeLayout topView;
    /**
     * Mirrors whether the course is in the user's collection. It is set from the detail response
     * and flipped only after a collect or cancel call returns code 200, so it picks which of the
     * two endpoints the next tap hits.
     */
    private boolean isCollection;
    LinearLayout  contentView;
    LinearLayout  scoreView;
    TextView topScoreMenu;
    TextView typeScoreMenu;
    LinearLayout  topMenu1;
    LinearLayout  typeMenu;
    LinearLayout  typeMenu2;
    LinearLayout  typeMenu1;
    LinearLayout  topMenu;
    LinearLayout  topMenu2;
    LinearLayout  topImage;
    TextView typeMenu1Txt;
    TextView typeMenu2Txt;
    TextView topMenu1Txt;
    TextView topMenu2Txt;
    View  typeMenu1Line;
    View  typeMenu2Line;
    View  topMenu1Line;
    View  topMenu2Line;
    SimpleDraweeView image;
    MyScollView scoll;
    AndRatingBar score;
    TextView scoreNum;
    RecyclerView recy;

    /**
     * Backing list handed to the review adapter. getReplyList appends to it and then notifies the
     * adapter, and nothing here clears it, so a second call would add the same records again.
     */
    List<Evaluate> mList=new ArrayList<>();

    /**
     * Same role as isCollection, but for the like toggle and its two endpoints.
     */
    private boolean islikes;

    /**
     * Course id taken from the intent extra "id". Every request path or body in this class embeds
     * it, so it must be set before getData and getReplyList run.
     */
    private  String id="";
    /**
     * True once the user has reviewed this course. It makes the score icon open the read-only
     * popup instead of the editor.
     */
    private  boolean isReply;
    AdapterVideoInfoEvaluate adapterVideoInfoEvaluate;
    /**
     * Wall-clock milliseconds recorded in initView; onDestroy subtracts this to report the time
     * spent on the page.
     */
    private  long startTime=0;

    /**
     * Filled by getMyEvaluate and read by onSeeEvaluate. Until that response arrives, the popup
     * shows whatever a fresh Comment holds.
     */
    Comment comment=new Comment();


    /**
     * Head of the HTML page the WebView loads. setContent appends a CSS rule after it, then
     * codePrefixTwo, the course markup and codeSubfix.
     */
    private String codePrefixOne="<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">" +
            "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=\">" +
            "<style type=\"text/css\">";
    private  String  codePrefixTwo="</style></head><body></body></html>" ;
    private  String  codeSubfix="</body></html>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_image_text_info);
        // initView must run before setView, because setView attaches listeners to the views that
        // initView looks up and reads their sizes.
        initView();
        setView();
    }

    @Override
    protected void initView() {
        // Reading time is measured from view binding, not from when the content finishes loading.
        startTime=System.currentTimeMillis();
        topView= findViewById(R.id.topView);
        backW= findViewById(R.id.backW);
        scoll= findViewById(R.id.scoll);
        time= findViewById(R.id.time);
        name= findViewById(R.id.name);
        viewVolume= findViewById(R.id.viewVolume);
        watch= findViewById(R.id.watch);
        scoreTxt= findViewById(R.id.scoreTxt);
        score= findViewById(R.id.score);
        scoreNum= findViewById(R.id.scoreNum);
        scoreEdit= findViewById(R.id.scoreEdit);
        webView= findViewById(R.id.webview);
        topImage= findViewById(R.id.topImage);
        contentView= findViewById(R.id.contentView);
        scoreView= findViewById(R.id.scoreView);
        typeMenu= findViewById(R.id.typeMenu);
        topMenu= findViewById(R.id.topMenu);
        typeMenu1= findViewById(R.id.typeMenu_1);
        typeMenu2= findViewById(R.id.typeMenu_2);
        typeMenu1Txt= findViewById(R.id.typeMenu_1_txt);
        typeMenu2Txt= findViewById(R.id.typeMenu_2_txt);
        typeMenu1Line= findViewById(R.id.typeMenu_1_line);
        typeMenu2Line= findViewById(R.id.typeMenu_2_line);
        topMenu1Txt= findViewById(R.id.topMenu_1_txt);
        topMenu2Txt= findViewById(R.id.topMenu_2_txt);
        topMenu1Line= findViewById(R.id.topMenu_1_line);
        topMenu2Line= findViewById(R.id.topMenu_2_line);
        typeScoreMenu= findViewById(R.id.typeScoreMenu);
        topScoreMenu= findViewById(R.id.topScoreMenu);
        topMenu1= findViewById(R.id.topMenu_1);
        topMenu2= findViewById(R.id.topMenu_2);
        image= findViewById(R.id.image);
        editEvaluate= findViewById(R.id.editEvaluate);
        seeEvaluate= findViewById(R.id.seeEvaluate);
        collections= findViewById(R.id.collections);
        likes= findViewById(R.id.likes);
        share= findViewById(R.id.share);
        recy= findViewById(R.id.recy);
    }

    @Override
    protected void setView() {
        // The two requests run independently from here. The detail response may in turn start
        // getMyEvaluate when the user has already reviewed.
        if (getIntent()!=null){
            id=getIntent().getStringExtra("id");
            getData();
            getReplyList();
        }

        scoll.setOnScrollListener(new MyScollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // The fade ratio is the scroll offset divided by the top bar height. With a 200 px
                // bar, scrollY 100 gives the bar alpha 0.5 and the back button 0.5, and at scrollY
                // 200 the bar is fully opaque.
                float  i=(float)scrollY/(float)topView.getHeight();
                topView.setAlpha((float) i);
                //滚动时顶部栏渐显，返回按钮渐隐
                backW.setAlpha(1-(float)i);

                // Pins the tab row once the content block would slide under the top bar. With
                // contentView at y 800 and a 200 px bar, the pinned topMenu appears from scrollY
                // 600. typeMenu becomes INVISIBLE rather than GONE, so its space is kept and the
                // content below does not jump.
                if((scrollY+topView.getHeight())>=contentView.getY()){
                    typeMenu.setVisibility(View.INVISIBLE);
                    topMenu.setVisibility(View.VISIBLE);
                }else {
                    typeMenu.setVisibility(View.VISIBLE);
                    topMenu.setVisibility(View.GONE);
                }
            }
        });
        backW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapterVideoInfoEvaluate=new AdapterVideoInfoEvaluate(mList);

        // Vertical scrolling is turned off on the list so that the outer scroll view moves it
        // together with the rest of the page.
        recy.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recy.setItemAnimator(new DefaultItemAnimator());
        recy.setAdapter(adapterVideoInfoEvaluate);

        // The inline and pinned tabs share one handler, so both rows show the same selection.
        topMenu1.setOnClickListener((v -> onMenuChange(v)));
        topMenu2.setOnClickListener((v -> onMenuChange(v)));
        typeMenu1.setOnClickListener((v -> onMenuChange(v)));
        typeMenu2.setOnClickListener((v -> onMenuChange(v)));
        editEvaluate.setOnRippleCompleteListener((v-> onEvaluate(v)));
        seeEvaluate.setOnRippleCompleteListener((v-> onSeeEvaluate(v)));
        // These three go to the private onClick below, which branches on the view id.
        collections.setOnClickListener((v->onClick(v)));
        likes.setOnClickListener((v->onClick(v)));
        share.setOnClickListener((v->onClick(v)));
        // A transparent background colour lets the watermark drawable set on the next line show
        // through behind the page text.
        webView.setBackgroundColor(0);
        webView.setBackground(new WaterMarkBgView(this,0, 14));
        scoreEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same icon opens either the editor or the saved review, depending on isReply,
                // which getData and a successful submit keep current.
                if(isReply){
                    onSeeEvaluate(v);
                }else {
                    onEvaluate(v);
                }
            }
        });
    }

    /**
     * Fetches the course detail and writes every header field from its data object. optString,
     * optInt and optBoolean fall back to empty text, 0 or false when a key is absent. A reply that
     * is not JSON or lacks data only prints the stack trace, and failures are ignored, leaving the
     * layout defaults in place.
     */
    private void  getData(){
        RequestParams params=new RequestParams("http://api.courseapp.example/api/course/picture/"+id);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject  objData=new JSONObject(result).getJSONObject("data");

                    image.setImageURI(objData.optString("coverUrl"));
                    time.setText(objData.optString("putOnDate")+"上架");
                    // Eight full-width spaces are prepended to the name, indenting the first line
                    // of the title.
                    name.setText("　　　　　　　　"+objData.optString("name"));
                    viewVolume.setText(objData.optInt("viewVolume")+"人看过");
                    int  watchTime =objData.optInt("watch");
                    watch.setText(AppHelp.watchTimeTxt(watchTime));
                    // The same score feeds the text label, the star bar and both tab labels, so a
                    // score of 4.5 shows as 4.5 in the label and as 4.5分 on each tab.
                    scoreTxt.setText(""+(float)objData.optDouble("score"));
                    score.setRating((float)objData.optDouble("score"));
                    typeScoreMenu.setText((float)objData.optDouble("score")+"分");
                    topScoreMenu.setText((float)objData.optDouble("score")+"分");
                    scoreNum.setText("共"+ objData.optInt("comments")+"条评论") ;
                    collections.setText(""+ objData.optInt("collections"));
                    likes.setText(""+objData.optInt("likes"));
                    // The icon and the flag are set together so that the toggles in onClick match
                    // what the user sees.
                    if(objData.optBoolean("collection")){
                        isCollection =true;
                        Drawable drawable=getResources().getDrawable(R.mipmap.video_info_shoucang);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        collections.setCompoundDrawables(drawable,null,null,null);
                    }else {
                        isCollection =false;
                        Drawable drawable=getResources().getDrawable(R.mipmap.video_info_shoucang_n);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        collections.setCompoundDrawables(drawable,null,null,null);
                    }

                    if(objData.optBoolean("like")){
                        islikes =true;
                        Drawable drawable=getResources().getDrawable(R.mipmap.video_info_dian);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        likes.setCompoundDrawables(drawable,null,null,null);
                    } else {
                        islikes =false;
                        Drawable drawable=getResources().getDrawable(R.mipmap.video_info_dian_n);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        likes.setCompoundDrawables(drawable,null,null,null);
                    }
                    // A user who has already reviewed gets the view button and has their review
                    // loaded; otherwise the write button is shown.
                    if(objData.optBoolean("reply")){
                        seeEvaluate.setVisibility(View.VISIBLE);
                        editEvaluate.setVisibility(View.GONE);
                        isReply =true;
                        getMyEvaluate();
                    }else {
                        seeEvaluate.setVisibility(View.GONE);
                        editEvaluate.setVisibility(View.VISIBLE);
                        isReply =false;
                    }

                    String  code=objData.optString("detail");
                    // Inline styles are injected because the page's only stylesheet rule is the
                    // body rule from setContent. Images are capped at the screen width and
                    // paragraphs are given a 100% width.
                    code= code.replace("<img","<img style=\"max-width: 100%;\"  mode=\"aspectFill\"");
                    code= code.replace("<p","<p width=\"100%\"");

                    // The indent classes have no CSS here, so each is swapped for an inline
                    // text-indent of that many centimetres; for example, ql-indent-3 becomes 3cm.
                    // The closing quote in each pattern keeps the matches exact.
                    code= code.replace("class=\"ql-indent-1\"","style=\"text-indent: 1cm\"");
                    code= code.replace("class=\"ql-indent-2\"","style=\"text-indent: 2cm\"");
                    code= code.replace("class=\"ql-indent-3\"","style=\"text-indent: 3cm\"");
                    code= code.replace("class=\"ql-indent-4\"","style=\"text-indent: 4cm\"");
                    code= code.replace("class=\"ql-indent-5\"","style=\"text-indent: 5cm\"");
                    code= code.replace("class=\"ql-indent-6\"","style=\"text-indent: 6cm\"");
                    code= code.replace("class=\"ql-indent-7\"","style=\"text-indent: 7cm\"");
                    code= code.replace("class=\"ql-indent-8\"","style=\"text-indent: 8cm\"");
                    // The rebuilt page is loaded as text/html in UTF-8 with no base or history
                    // URL.
                    webView.loadDataWithBaseURL(null,setContent(code),"text/html", "UTF-8",null);

                    // A stored position above 0 comes from an earlier visit's onDestroy report, so
                    // a dialog offers to jump there.
                    if(objData.optInt("position")>0){
                        onToastPosition(objData.optInt("position"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.courseapp.example/api/course/picture/",this);
    }

    /**
     * Confirm scrolls straight to the saved offset y. Closing does nothing, so the page stays
     * where it is.
     */
    private void onToastPosition(int y) {
        TotalDialog totalDialog=new TotalDialog(this);
        totalDialog.setButtonText("自动跳转","重新开始");
        totalDialog.setContent("是否自动跳转到您上次观看的位置");
        totalDialog.setTilte("提示");
        totalDialog.setOnClickListener(new TotalDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                scoll.scrollTo(0,y);
            }

            @Override
            public void onColse() {

            }
        });
        totalDialog.show();

    }

    /**
     * Loads the review list for this course and turns each record into an Evaluate, mapping
     * storeName, comment, score and createTime. A single notify after the loop redraws the whole
     * list.
     */
    private void getReplyList() {
        RequestParams  params=new RequestParams("http://api.courseapp.example/api/course/replyList");
        params.addQueryStringParameter("id",id);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONArray  array=new JSONObject(result).getJSONObject("data").getJSONArray("records");
                    for(int  i=0;i<array.length();i++){
                        JSONObject  objData=array.getJSONObject(i);

                        Evaluate  data=new Evaluate();

                        data.setName(objData.optString("storeName"));
                        data.setContent(objData.optString("comment"));
                        data.setNum(objData.optInt("score"));
                        data.setTime(objData.optString("createTime"));
                        mList.add(data);
                    }
                    adapterVideoInfoEvaluate.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.courseapp.example/api/course/replyList",this);
    }

    /**
     * Loads the user's own review into the shared comment field. Nothing is redrawn here; the
     * values are only read when onSeeEvaluate opens its popup.
     */
    private void  getMyEvaluate(){
        RequestParams  params=new RequestParams("http://api.courseapp.example/api/course/myReply/"+id);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject  objData=new JSONObject(result).optJSONObject("data");

                    comment.setScore(objData.optInt("score"));
                    comment.setContent(objData.optString("comment"));
                    comment.setTime(objData.optString("createTime"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.courseapp.example/api/course/myReply/",this);
    }

    /**
     * Builds the full page in this order: the head prefix, a body rule that breaks long words and
     * sets Arial, codePrefixTwo, the rewritten course markup, then the closing suffix.
     */
    private String setContent(String code) {
        return  codePrefixOne+ "body{word-wrap:break-word;font-family:Arial}"+ codePrefixTwo+code+codeSubfix;
    }


    /**
     * Both rows are restyled in every branch, so the inline and pinned tab bars stay identical
     * whichever one was tapped.
     */
    private void onMenuChange(View v){
        switch ((v.getId())){
            case R.id.topMenu_1:
            case R.id.typeMenu_1:
                typeMenu1Txt.setTextColor(getResources().getColor(R.color.main_color));
                typeMenu1Txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                typeMenu1Line.setVisibility(View.VISIBLE);
                topMenu1Txt.setTextColor(getResources().getColor(R.color.main_color));
                topMenu1Txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                topMenu1Line.setVisibility(View.VISIBLE);

                typeMenu2Txt.setTextColor(getResources().getColor(R.color.text_color_1));
                typeMenu2Txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                typeMenu2Line.setVisibility(View.GONE);
                topMenu2Txt.setTextColor(getResources().getColor(R.color.text_color_1));
                topMenu2Txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                topMenu2Line.setVisibility(View.GONE);

                // Scrolls so the top of contentView sits just below the top bar. With contentView
                // at y 800 and a 200 px bar it scrolls to 600, which is also the point where
                // onScroll pins the menu.
                scoll.smoothScrollTo(0, (int) contentView.getY()- topView.getHeight());
                break;
            case R.id.topMenu_2:
            case R.id.typeMenu_2:
                typeMenu1Txt.setTextColor(getResources().getColor(R.color.text_color_1));
                typeMenu1Txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                typeMenu1Line.setVisibility(View.GONE);
                topMenu1Txt.setTextColor(getResources().getColor(R.color.text_color_1));
                topMenu1Txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                topMenu1Line.setVisibility(View.GONE);

                typeMenu2Txt.setTextColor(getResources().getColor(R.color.main_color));
                typeMenu2Txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                typeMenu2Line.setVisibility(View.VISIBLE);
                topMenu2Txt.setTextColor(getResources().getColor(R.color.main_color));
                topMenu2Txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                topMenu2Line.setVisibility(View.VISIBLE);
                // Adds scoreView's own y offset so the review section lands under the bar; for
                // example, 800 plus 1500 minus 200 gives 2100.
                scoll.smoothScrollTo(0, (int) (contentView.getY()+scoreView.getY()- topView.getHeight()));
                break;
        }
    }

    /**
     * 評價
     */
    private void onEvaluate(View v){

        // Builds the review editor popup. Nothing is sent until submit, which hands the text, the
        // star rating and the window to commentEvaluate so it can dismiss the popup when the reply
        // comes.
        final  View popView= LayoutInflater.from(this).inflate(R.layout.pop_evaluate,null);
        AndRatingBar  popScore=popView.findViewById(R.id.score);
        TextView  popScoreTxt=popView.findViewById(R.id.scoreTxt);
        EditText popContent=popView.findViewById(R.id.content);
        RippleView submit=popView.findViewById(R.id.submit);
        ImageView close=popView.findViewById(R.id.close);

        popScore.setOnRatingChangeListener(new AndRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(AndRatingBar ratingBar, float rating, boolean fromUser) {
                // The bands map the rating to a label: below 2, below 3, below 4, below 5, and
                // exactly 5. A rating of 3.5 therefore gets the third label.
                if(rating<2){
                    popScoreTxt.setText("太烂了！");
                }else if(rating<3){
                    popScoreTxt.setText("比较差！");
                }else if(rating<4){
                    popScoreTxt.setText("一般般");
                }else if(rating<5){
                    popScoreTxt.setText("比较满意");
                }else if(rating==5){
                    popScoreTxt.setText("超赞！");
                }
            }
        });

        // The popup is full width and as tall as its content. showAtLocation with Gravity.BOTTOM
        // anchors it to the bottom of the screen.
        final  PopupWindow popupWindow=new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        submit.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView r) {
                commentEvaluate(popContent.getText().toString(),popScore.getRating(),popupWindow);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Focusable lets the EditText take input. The transparent background drawable, together
        // with outside touch, lets a tap outside dismiss the popup.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // The close button, an outside tap and a submit reply all dismiss through this listener,
        // so the dim set below is undone on each of those paths.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        // Dims the whole activity window to 30% while the popup is showing.
        setBackgroundAlpha(0.3f);
    }

    /**
     * Read-only popup filled from the shared comment. Its score, text, label and time come from
     * getMyEvaluate's last response.
     */
    private void  onSeeEvaluate(View v){
        final  View popView=LayoutInflater.from(this).inflate(R.layout.pop_see_evaluate,null);
        AndRatingBar  popScore=popView.findViewById(R.id.score);
        TextView popScoreTxt= popView.findViewById(R.id.scoreTxt);
        TextView popContentView= popView.findViewById(R.id.content);
        TextView popTime= popView.findViewById(R.id.time);
        ImageView popClose= popView.findViewById(R.id.close);


        popScore.setRating(comment.getScore());
        popContentView.setText(comment.getContent());
        popScoreTxt.setText(comment.getScoreTxt());
        popTime.setText(comment.getTime());

        final PopupWindow popupWindow=new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        popClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Same window settings and dim handling as the editor popup.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.3f);
    }


    /**
     * 外部蒙层
     * @param alpha
     */
    public void setBackgroundAlpha(float alpha) {
        // Changes the alpha in this activity's window attributes; 0.3 dims it behind a popup and 1
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Rejects empty text, as judged by AppUtil.isNull, and ratings below one star with a toast
     * before anything is sent.
     */
    private void commentEvaluate(String  comment, float score, PopupWindow  popupWindow){
        if(AppUtil.isNull(comment)){
            ToastUtil.show(this,"请输入评价内容");
            return;
        }
        if(score<1){
            ToastUtil.show(this,"最低不可小于1星");
            return;
        }

        // A JSONException from put is only logged, so the body is sent with whatever fields were
        // added before it.
        JSONObject  obj=new JSONObject();
        try {
            obj.put("comment",comment);
            obj.put("courseId",id);
            obj.put("score",score);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The popup is dismissed and the thanks toast shown for any reply. Only code 200 switches
        // to the view button, sets isReply and fetches the saved review.
        new Model().sendPut(obj.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                popupWindow.dismiss();
                ToastUtil.show(ActivityImageTextInfo.this,"感谢您的评价！");
                try {
                    if(new JSONObject(result).optInt("code")==200){
                        seeEvaluate.setVisibility(View.VISIBLE);
                        editEvaluate.setVisibility(View.GONE);
                        isReply =true;
                        getMyEvaluate();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.courseapp.example/api/course/comment",this);
    }


    /**
     * Routes the collect, like and share taps. The two toggles choose add or cancel from the
     * current flag.
     */
    private void onClick(View v) {
        switch (v.getId()){
            case R.id.collections:
                if(isCollection){
                    onCanceCollection();
                }else {
                    onCollection();
                }
                break;
            case R.id.likes:
                if(islikes){
                    onCanceLike();
                }else {
                    onLike();
                }
                break;
            case R.id.share:
                getShareData();
                break;
        }
    }

    /**
     * Sends an empty-body PUT. On code 200 it shows the filled icon and increments the counter
     * from the label's own text, so "12" becomes 13. This relies on the label still holding the
     * integer written by getData.
     */
    private void onCollection() {
        new Model().sendPut("", new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject  objData=new JSONObject(result);

                    if(objData.optInt("code")==200){
                        isCollection =true;
                        Drawable drawable=getResources().getDrawable(R.mipmap.video_info_shoucang);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        collections.setCompoundDrawables(drawable,null,null,null);
                        int count=Integer.parseInt(collections.getText().toString())+1;
                        collections.setText(""+count);
                        ToastUtil.show(ActivityImageTextInfo.this,"已添加至我的收藏");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.courseapp.example/api/course/collection/"+ id,this);
    }

    /**
     * Reverse of onCollection: on code 200 it shows the outline icon and the label count drops by
     * one. Unlike adding, no toast is shown.
     */
    private void  onCanceCollection() {
        new Model().sendPut("", new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject  objData=new JSONObject(result);

                    if(objData.optInt("code")==200){
                        isCollection =false;
                        Drawable drawable=getResources().getDrawable(R.mipmap.video_info_shoucang_n);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        collections.setCompoundDrawables(drawable,null,null,null);
                        int count=Integer.parseInt(collections.getText().toString())-1;
                        collections.setText(""+count);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.courseapp.example/api/course/cancelCollection/"+ id,this);
    }

    /**
     * Same pattern as onCollection, but for likes, with its own endpoint and icons.
     */
    private void  onLike(){
        new Model().sendPut("", new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject  objData=new JSONObject(result);
                    if(objData.optInt("code")==200){
                        islikes =true;
                        Drawable drawable=getResources().getDrawable(R.mipmap.video_info_dian);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        likes.setCompoundDrawables(drawable,null,null,null);
                        int count=Integer.parseInt(likes.getText().toString())+1;
                        likes.setText(""+count);
                        ToastUtil.show(ActivityImageTextInfo.this,"谢谢你的喜欢");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.courseapp.example/api/course/like/"+ id,this);
    }

    /**
     * Reverse of onLike: on code 200 it shows the outline icon and decrements the label count,
     * with no toast.
     */
    private void onCanceLike() {
        new Model().sendPut("", new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject  objData=new JSONObject(result);
                    if(objData.optInt("code")==200){
                        islikes =false;
                        Drawable drawable=getResources().getDrawable(R.mipmap.video_info_dian_n);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        likes.setCompoundDrawables(drawable,null,null,null);
                        int count=Integer.parseInt(likes.getText().toString())-1;
                        likes.setText(""+count);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.courseapp.example/api/course/cancelLike/"+ id,this);
    }


    /**
     * Asks the server for a share link and title, then passes both to wxShare.
     */
    private  void getShareData() {
        RequestParams  params=new RequestParams("http://api.courseapp.example/api/course/shareUrl/"+id);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject  objData=new JSONObject(result).optJSONObject("data");
                    wxShare(objData.optString("url"),objData.optString("name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.courseapp.example/api/course/shareUrl/",this);
    }

    /**
     * Thin wrapper so the request callback can call AppHelp.wxShare with this activity.
     */
    private void  wxShare(String url, String  name){
        AppHelp.wxShare(this,this,url,name);
    }

    @Override
    protected void onDestroy() {//销毁时候上传阅读位置和时长
        // Time on the page is truncated to whole seconds, so 95400 ms since initView gives 95. The
        // offset sent is the scroll position at destruction.
        long  endTime=System.currentTimeMillis();
        long  timeS =endTime-startTime;
        // The upload runs before super.onDestroy, while scoll can still be read.
        setPosition(scoll.getScrollY(), (int) (timeS/1000));
        super.onDestroy();
    }

    /**
     * Sends courseId, position and watch through sendPutNoView, passing the stored user token
     * instead of the activity. The response and any failure are ignored.
     */
    private void  setPosition(int  y, int watch){
        JSONObject  obj=new JSONObject();
        UserData  userData=new UserData(this);

        String  token=userData.getToken();
        try {
            obj.put("courseId",id);
            obj.put("position",y);
            obj.put("watch",watch);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Model().sendPutNoView(obj.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String result) {

            }

            @Override
            public void onFailure() {

            }
        },"https://api.courseapp.example/api/course/picture/position",token);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; no result is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
