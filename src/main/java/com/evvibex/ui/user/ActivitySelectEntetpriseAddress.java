/*
 * Lets the user pick a province, city and region from a tree fetched once from the server, then
 * decides which registration screen follows. getRegion builds AddressItem objects that hold their
 * own children, and mList is the one list the adapter shows. state (1 to 3) tracks the level
 * shown: tapping at levels 1 and 2 saves mList into oneList or twoList and swaps in the children,
 * and back restores those copies. On next, the province's "electronics" flag is fetched and
 * onConfirmNext routes to code entry, store editing or token login; when type is 2 the region is
 * first posted.
 */
package com.evvibex.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.ui.user.adapter.AdapterSelectEnterpriseAddress;
import com.evvibex.ui.user.entity.AddressItem;
import com.evvibex.util.LogUtil;
import com.evvibex.util.UserData;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivitySelectEntetpriseAddress extends BaseActivty {
    TextView selectTitle;
    TextView selectTxt;
    LinearLayout backView;
    RecyclerView recyclerView;
    RippleView next;
    /**
     * Built over mList, so every change to mList needs a notifyDataSetChanged call to show.
     */
    AdapterSelectEnterpriseAddress adapterSelectEnterpriseAddress;
    private String regionTxt = "";

    /**
     * allList holds the full province tree, while oneList and twoList keep the province and city
     * lists that onBack restores.
     */
    List<AddressItem> allList = new ArrayList<>();
    List<AddressItem> mList = new ArrayList<>();
    List<AddressItem> oneList = new ArrayList<>();
    List<AddressItem> twoList = new ArrayList<>();
    /**
     * 1 shows provinces, 2 shows cities, 3 shows regions; both the tap handler and onBack branch
     * on it.
     */
    private int state = 1;
    private String provinceId = "";
    private String cityId = "";
    private String regionId = "";
    private String identification = "";
    private String phone = "";
    /**
     * Becomes 2 when the launching Intent has a "type" extra of any value, which switches onNext
     * and onConfirmNext to their alternative branches.
     */
    private int type = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_enterprise_address);
        initView();
        setView();
    }

    @Override
    protected void initView() {
        titleTxt = "选择企业所在地区";
        if(getIntent()!=null){
            // The account id arrives under the key "id" but is forwarded to later screens as
            // "identification".
            identification = getIntent().getStringExtra("id");
            phone = getIntent().getStringExtra("phone");
            if (getIntent().hasExtra("type"))
            type = 2;
        }
        selectTitle = findViewById(R.id.selectTitle);
        selectTxt = findViewById(R.id.selectTxt);
        backView = findViewById(R.id.backView);
        recyclerView = findViewById(R.id.recy);
        next = findViewById(R.id.next);
    }

    @Override
    protected void setView() {
        backView.setOnClickListener(view -> onBack(view));
        next.setOnRippleCompleteListener(view -> onNext(view));
        adapterSelectEnterpriseAddress = new AdapterSelectEnterpriseAddress(mList,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterSelectEnterpriseAddress);
        // Drill down province -> city -> region; the last level marks the selection
        adapterSelectEnterpriseAddress.setOnClickItem(new AdapterSelectEnterpriseAddress.OnClickItem() {
            @Override
            public void onItem(AddressItem item) {
                // Example: tapping a province with three cities copies the province list into
                // oneList, shows the three cities, sets state to 2 and the header to the province
                // title followed by " >".
                if(state ==1){
                    state =2;
                    provinceId=item.getId();
                    txt1=item.getTitle();
                    oneList.clear();
                    oneList.addAll(mList);
                    mList.clear();
                    mList.addAll(item.getList());
                    adapterSelectEnterpriseAddress.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                    regionTxt = txt1+" >";
                    selectTitle.setText("已选择：");
                    selectTxt.setText(regionTxt);
                }else if(state ==2){
                    state =3;
                    txt2=item.getTitle();
                    cityId = item.getId();
                    twoList.clear();
                    twoList.addAll(mList);
                    mList.clear();
                    mList.addAll(item.getList());
                    adapterSelectEnterpriseAddress.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                    regionTxt = txt1+" >"+txt2+" >";
                    selectTitle.setText("已选择：");
                    selectTxt.setText(regionTxt);
                }else if(state ==3 ){
                    // A region tap does not descend further: it unmarks every item in the list, so
                    // exactly one region is selected, and then reveals next.
                    clearSelect();
                    txt3=item.getTitle();
                    item.setSelect(true);
                    regionId = item.getId();
                    next.setVisibility(View.VISIBLE);
                    adapterSelectEnterpriseAddress.notifyDataSetChanged();
                    // The header now shows the full path of province, city and region.
                    regionTxt = txt1+" >"+txt2+" >"+txt3;
                    selectTitle.setText("已选择：");
                    selectTxt.setText(regionTxt);
                }
            }
        });
        getRegion();
    }

    private void onBack(View view) {
        if(state == 1){
            finish();
        }else if(state == 2){
            // The province list comes back from oneList, and provinceId and txt1 keep their old
            // values until another province is tapped.
            state  = 1;
            mList.clear();
            mList.addAll(oneList);
            adapterSelectEnterpriseAddress.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
            regionTxt = txt1+" >";
            selectTitle.setText("已选择：");
            selectTxt.setText(regionTxt);
        }else if(state == 3){
            state  = 2;
            mList.clear();
            mList.addAll(twoList);
            adapterSelectEnterpriseAddress.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
            regionTxt = txt1+" >"+txt2+" >";
            selectTitle.setText("已选择：");
            selectTxt.setText(regionTxt);
            // Next is hidden on the city list, but regionId keeps the last region until another
            // region is tapped.
            next.setVisibility(View.GONE);
        }

    }
    private void getRegion() {
        RequestParams params = new RequestParams("http://api.merchant-portal.example/api/api/region/tree");
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject data = new JSONObject(result);
                    JSONArray array = data.optJSONArray("data");
                    // Each of the three levels is parsed the same way: id, title and a grouping
                    // letter in simplify.
                    for (int i=0;i<array.length();i++){
                        JSONObject item = array.getJSONObject(i);
                        AddressItem address = new AddressItem();
                        address.setId(item.optString("id"));
                        address.setTitle(item.optString("title"));
                        // Only the first entry of each letter group carries the index letter
                        if(i==0){
                            address.setSimplify(item.optString("simplify"));
                        }else {
                            // Example: letters A, A, B set simplify on items 0 and 2 only, so item
                            // 1 carries none.
                            if(!item.optString("simplify").equals( array.getJSONObject(i-1).optString("simplify"))){
                                address.setSimplify(item.optString("simplify"));
                            }
                        }
                        JSONArray array1 = item.optJSONArray("children");
                        ArrayList<AddressItem> list1 =new ArrayList<>();
                        for (int x=0;x<array1.length();x++){
                            JSONObject item1 = array1.getJSONObject(x);
                            AddressItem address1 = new AddressItem();
                            address1.setId(item1.optString("id"));
                            address1.setTitle(item1.optString("title"));
                            if(x==0){
                                address1.setSimplify(item1.optString("simplify"));
                            }else {
                                if(!item1.optString("simplify").equals( array1.getJSONObject(x-1).optString("simplify"))){
                                    address1.setSimplify(item1.optString("simplify"));
                                }
                            }
                            JSONArray array2 = item1.optJSONArray("children");
                            ArrayList<AddressItem> list2 =new ArrayList<>();
                            LogUtil.d("TAG","i="+i+",x="+x);
                            for (int y = 0;y<array2.length();y++){
                                JSONObject item2 = array2.getJSONObject(y);
                                AddressItem address2 = new AddressItem();
                                address2.setId(item2.optString("id"));
                                address2.setTitle(item2.optString("title"));

                                // Regions follow the same first-of-group letter rule as provinces
                                // and cities.
                                if (y==0)
                                    address2.setSimplify(item2.optString("simplify"));
                                else if(!item2.optString("simplify").equals(array2.getJSONObject(y-1).optString("simplify")))
                                    address2.setSimplify(item2.optString("simplify"));

                                list2.add(address2);
                            }
                            address1.setList(list2);
                            list1.add(address1);
                        }
                        address.setList(list1);
                        allList.add(address);
                    }
                    // The list is filled only after the whole tree is parsed, so a JSONException
                    // partway through leaves nothing on screen.
                    mList.addAll(allList);
                    adapterSelectEnterpriseAddress.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"http://api.merchant-portal.example/api/api/region/tree",this);
    }
    /**
     * Runs before a region is marked so that the previous selection on this list is cleared.
     */
    private void clearSelect(){
        for (AddressItem addressItem : mList) {
            addressItem.setSelect(false);
        }
    }
    /**
     * Titles chosen at each level, used for the header text and joined into the "addressTxt"
     * extra.
     */
    private String txt1;
    private String txt2;
    private String txt3;
    private void onNext(View view){
        LogUtil.d("TAG","phone="+phone);
        LogUtil.d("TAG","provinceId="+provinceId);
        LogUtil.d("TAG","cityId="+cityId);
        // With type 2 the chosen region is posted for the account first; otherwise the province
        // lookup runs directly.
        if(type == 2){
            setRegionInfo();
        }else {
            getRegionInfo();
        }
    }
    private void setRegionInfo(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("identification",identification);
            jsonObject.put("registerRegionId",regionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Model().send(jsonObject.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                // The province lookup starts only after the region post returns a result.
                getRegionInfo();

            }

            @Override
            public void onFailure() {

            }
        },"http://api.merchant-portal.example/api/api/account/registerRegion",this);
    }
    private void getRegionInfo(){
        // The lookup uses only provinceId, so the route depends on the province and not on the
        // city or region.
        RequestParams params = new RequestParams("http://api.merchant-portal.example/api/api/region/area/"+provinceId);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // A missing "electronics" field gives false, which sends the user down the
                    // store editing path.
                    boolean electronic = data.optBoolean("electronics");
                    onConfirmNext(electronic);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"http://api.merchant-portal.example/api/api/region/area/",this);
    }
    private void onConfirmNext(boolean electronic){

        Intent i;
        // Routing: electronic with type 2 goes to ActivityInputCodePwd; electronic alone goes to
        // ActivityRegisterCodePwd; non-electronic with type 2 goes to token login; otherwise it
        // goes to ActivityEditStore.
        if(electronic){
            if(type == 2){
                startActivity(new Intent(this,ActivityInputCodePwd.class)
                        .putExtra("id",identification)
                        .putExtra("provinceId",provinceId)
                        .putExtra("accountId",getIntent().getStringExtra("accountId")));
                return;
            }
            i =new Intent(this, ActivityRegisterCodePwd.class);
        }else{
            if(type == 2){
                onGetToken();
                return;
            }
            i =new Intent(this, ActivityEditStore.class);
        }

        // ActivityRegisterCodePwd reads these same keys and forwards them to ActivityEditStore, so
        // both paths deliver the same extras.
        i.putExtra("registerRegionId",regionId);
        i.putExtra("provinceId",provinceId);
        i.putExtra("cityId",cityId);
        // The titles are concatenated with no separator, for example "A" + "B" + "C" gives "ABC".
        i.putExtra("addressTxt",txt1+txt2+txt3);
        i.putExtra("identification",identification);
        i.putExtra("phone",phone);
        // This activity is not finished here, so going back returns to the region list with the
        // selection still shown.
        startActivity(i);
    }

    private void onGetToken() {
        // The account identification is appended to the path to request a token for that account.
        RequestParams params = new RequestParams("http://api.merchant-portal.example/api/api/account/getToken/"+identification);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject data = new JSONObject(result);
                    JSONObject dataa = data.optJSONObject("data");
                    // The login flag and the token from data are stored before the main screen
                    // opens and this picker closes.
                    new UserData(ActivitySelectEntetpriseAddress.this).setIsLogin(true);
                    new UserData(ActivitySelectEntetpriseAddress.this).setToken(dataa.optString("token"));
                    startActivity(new Intent(ActivitySelectEntetpriseAddress.this,MainActivity.class));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"http://api.merchant-portal.example/api/api/account/getToken/",this);
    }
}
