/*
 * Shows a bottom popup that picks a car in three levels: a first-level list with a letter sidebar
 * and a title search, a second-level list built from the chosen item's children, and a third-level
 * list built from the chosen second-level item's children. showPop inflates the view, dims the
 * host activity and wires every adapter and click handler, so setData and setAll use views it
 * creates and must be called after it. Each pick copies the chosen item's children into the next
 * list, records the pick and calls selectType to switch the visible level and tab styling. Picking
 * a third-level item hands all three picks to the listener and closes the popup, and the dismiss
 * handler then undims the activity.
 */
package com.evvibex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.R;
import com.evvibex.entity.CarType;
import com.evvibex.ui.support.adapter.AdapterCarType;
import com.evvibex.ui.support.adapter.AdapterCarTypeChild;
import com.lzj.sidebar.SideBarLayout;

import java.util.ArrayList;
import java.util.List;

public class DialogCarType extends PopupWindow {

    private Context mContext;
    private Activity mActivity;
    /**
     * First-level items; setData only appends, so the list keeps its contents across showPop calls
     * and grows on each setData call.
     */
    List<CarType> mList = new ArrayList<>();
    /**
     * Second- and third-level lists are cleared and refilled in place on each pick, and then the
     * adapter built over each list is notified.
     */
    List<CarType> mListTwo = new ArrayList<>();
    List<CarType> mListThree = new ArrayList<>();
    AdapterCarType adapterCarType;
    AdapterCarTypeChild adapterCarTypeChild;
    AdapterCarTypeChild adapterCarTypeThree;
    RecyclerView recy, recyTwo, recyThree;
    LinearLayout pinPai, cheXi, cheXing, searchReuslt,searchLaout;
    View pinPaiLine, cheXiLine, cheXiLineBottom, cheXingLine;
    View pinPaiR, cheXiR, cheXingR;
    TextView pinPaiTxt, cheXiTxt, cheXingTxt, all;
    ImageView close;
    SideBarLayout sideBarLayout;

    //搜索
    EditText searchView;
    RecyclerView searchList;
    AdapterCarType adapterSearchList;
    /**
     * First-level matches shown by adapterSearchList; searchList rebuilds them on each non-empty
     * edit of the search field.
     */
    List<CarType> searchListData = new ArrayList<>();

    /**
     * The activity is kept so that showPop and the dismiss handler can change its window's alpha.
     */
    public DialogCarType(Context context, Activity activity){
        super(context);
        mContext = context;
        mActivity = activity;
        init(context);
    }


    OnCarSelectListener listener;

    public void setOnCarSelectListener(OnCarSelectListener l){
        listener = l;
    }

    private void init(Context context){
        setPopupWindow();
    }

    /**
     * Full width and content height; focusable so the search field can take input. The dismiss
     * handler resets the activity window alpha to 1 after showPop dimmed it to 0.5.
     */
    private void setPopupWindow() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                mActivity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 显示popupWindow
     *
     */
    public void showPop(View parent) {
        // Inflates a fresh view on every call, so views and adapters are rebuilt while mList,
        // mListTwo, mListThree and the recorded picks keep their contents.
        View rootView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_select_car_type, null);
        this.setContentView(rootView);
        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        close = rootView.findViewById(R.id.close);
        pinPai = rootView.findViewById(R.id.pinPai);
        pinPaiR = rootView.findViewById(R.id.pinPaiR);
        pinPaiLine = rootView.findViewById(R.id.pinPaiLine);
        pinPaiTxt = rootView.findViewById(R.id.pinPaiTxt);
        all = rootView.findViewById(R.id.all);
        cheXi = rootView.findViewById(R.id.cheXi);
        cheXiR = rootView.findViewById(R.id.cheXiR);
        cheXiLine = rootView.findViewById(R.id.cheXiLine);
        cheXiLineBottom = rootView.findViewById(R.id.cheXiLineBottom);
        cheXiTxt = rootView.findViewById(R.id.cheXiTxt);
        cheXing = rootView.findViewById(R.id.cheXing);
        cheXingR = rootView.findViewById(R.id.cheXingR);
        cheXingLine = rootView.findViewById(R.id.cheXingLine);
        cheXingTxt = rootView.findViewById(R.id.cheXingTxt);
        recy = rootView.findViewById(R.id.recy);
        adapterCarType = new AdapterCarType(mList);
        recy.setLayoutManager(new LinearLayoutManager(mContext));
        //设置动画
        recy.setItemAnimator(new DefaultItemAnimator());
        //设置适配器
        recy.setAdapter(adapterCarType);

        //搜索
        searchReuslt = rootView.findViewById(R.id.searchReuslt);
        searchList = rootView.findViewById(R.id.searchList);
        adapterSearchList = new AdapterCarType(searchListData);
        searchList.setLayoutManager(new LinearLayoutManager(mContext));
        //设置动画
        searchList.setItemAnimator(new DefaultItemAnimator());
        //设置适配器
        searchList.setAdapter(adapterSearchList);

        recyTwo = rootView.findViewById(R.id.recyTwo);
        adapterCarTypeChild = new AdapterCarTypeChild(mListTwo);
        recyTwo.setLayoutManager(new LinearLayoutManager(mContext));
        //设置动画
        recyTwo.setItemAnimator(new DefaultItemAnimator());
        //设置适配器
        recyTwo.setAdapter(adapterCarTypeChild);
        recyThree = rootView.findViewById(R.id.recyThree);
        adapterCarTypeThree = new AdapterCarTypeChild(mListThree);
        recyThree.setLayoutManager(new LinearLayoutManager(mContext));
        //设置动画
        recyThree.setItemAnimator(new DefaultItemAnimator());
        //设置适配器
        recyThree.setAdapter(adapterCarTypeThree);

        sideBarLayout = rootView.findViewById(R.id.sideBarLayout);
        searchView = rootView.findViewById(R.id.search);
        searchLaout = rootView.findViewById(R.id.searchView);
        // Tapping a tab returns to that level without clearing later picks or lists; for example,
        // tapping the first tab after a second-level pick still leaves mListThree filled.
        pinPai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType(1);
            }
        });
        cheXi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType(2);
            }
        });
        cheXing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType(3);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // First-level pick: replaces the second-level list with the item's children, records the
        // item as the first pick and shows level 2. A third-level list from an earlier pick stays
        // as it is until a second-level item is picked.
        adapterCarType.setOnItemChildClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mListTwo.clear();
                mListTwo.addAll(mList.get(position).getChildrenList());
                adapterCarTypeChild.notifyDataSetChanged();
                pinPaiValue = mList.get(position);
                pinPaiTxt.setText(mList.get(position).getTitle());
                selectType(2);
            }
        });

        // Second-level pick, the same pattern one level down: fills mListThree from the item's
        // children and records the second pick.
        adapterCarTypeChild.setOnItemChildClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mListThree.clear();
                mListThree.addAll(mListTwo.get(position).getChildrenList());
                adapterCarTypeThree.notifyDataSetChanged();
                cheXiValue = mListTwo.get(position);
                cheXiTxt.setText(mListTwo.get(position).getTitle());
                selectType(3);
            }
        });
        // Final pick: reports the recorded first and second picks plus this item. With no listener
        // set, the tap does nothing and the popup stays open.
        adapterCarTypeThree.setOnItemChildClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onCar(pinPaiValue,cheXiValue,mListThree.get(position));
                    dismiss();
                }
            }
        });

        // Same as a first-level pick but reads from searchListData, so the first pick later passed
        // to onCar may be the copy made in searchList rather than the mList object.
        adapterSearchList.setOnItemChildClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mListTwo.clear();
                mListTwo.addAll(searchListData.get(position).getChildrenList());
                adapterCarTypeChild.notifyDataSetChanged();
                pinPaiValue = searchListData.get(position);
                pinPaiTxt.setText(searchListData.get(position).getTitle());
                selectType(2);
            }
        });
        // Jumps the first-level list to the first item whose home letter equals the touched
        // sidebar letter. Items with a null letter are skipped, and no match leaves both the list
        // and index unchanged.
        sideBarLayout.setSideBarLayout(new SideBarLayout.OnSideBarLayoutListener() {
            @Override
            public void onSideBarScrollUpdateItem(String strItem) {
                for (int i = 0; i < mList.size(); i++) {
                    if (null != mList.get(i).getHomeLetter()&&mList.get(i).getHomeLetter().equals(strItem)) {
                        //记录索引值
                        if (i > index){
                            recy.smoothScrollToPosition(i);
                            recy.scrollToPosition(i+10);
                            LogUtil.d("TAG", "往下");
                        }else {
                            recy.scrollToPosition(i);
                        }
                        index = i;
                        break;
                    }
                }

            }
        });


        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit that leaves the field empty restores the full list and sidebar, e.g.
                // deleting the last letter of "a". Every other edit re-runs the search on the
                // whole text.
                if (s.length()==0){
                    recy.setVisibility(View.VISIBLE);
                    sideBarLayout.setVisibility(View.VISIBLE);
                    searchReuslt.setVisibility(View.GONE);
                }else {
                    searchList(searchView.getText().toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



    }

    /**
     * Receives the result: onCar gets the three picks in level order, and onAll is called from the
     * button that setAll enables.
     */
    public interface OnCarSelectListener{
        void onCar(CarType one,CarType two,CarType three);
        void onAll();
    }

    /**
     * Position of the last sidebar jump, compared with the next match in the sidebar handler.
     */
    int index = 0;
    /**
     * Hides the letter list and sidebar, shows the result panel and rebuilds searchListData from
     * each mList item whose title contains the text, matched case-sensitively by String.contains.
     */
    private void searchList(String search){
        sideBarLayout.setVisibility(View.GONE);
        searchReuslt.setVisibility(View.VISIBLE);
        recy.setVisibility(View.GONE);
        searchListData.clear();
        for (CarType item:mList
             ) {
            if (item.getTitle().contains(search)){
                // A match that carries a home letter is added as a copy with the letter set to
                // null, so the mList original keeps its letter for the sidebar lookup. The copy
                // gets the id, title, children list, parent id and icon link. Matches without a
                // letter are added as they are.
                if (item.getHomeLetter()!=null){
                    CarType carType = new CarType();
                    carType.setId(item.getId());
                    carType.setTitle(item.getTitle());
                    carType.setHomeLetter(null);
                    carType.setChildrenList(item.getChildrenList());
                    carType.setParentId(item.getParentId());
                    carType.setIconLink(item.getIconLink());
                    searchListData.add(carType);
                }else {
                    searchListData.add(item);
                }

            }
        }
        adapterSearchList.notifyDataSetChanged();
    }

    /**
     * Appends to the first-level list and refreshes adapterCarType, which exists only after
     * showPop has run.
     */
    public void setData(List<CarType> carTypes){
        mList.addAll(carTypes);
        adapterCarType.notifyDataSetChanged();
    }
    /**
     * pinPaiValue and cheXiValue hold the first- and second-level picks that are passed to onCar.
     */
    CarType pinPaiValue,cheXiValue,cheXingValue;
    /**
     * Makes the all button visible and makes its tap call onAll and close the popup. It uses the
     * all view created in showPop, so it must be called after showPop.
     */
    public void setAll(){
        all.setVisibility(View.VISIBLE);
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAll();
                dismiss();
            }
        });
    }

    /**
     * Switches the popup between levels 1, 2 and 3. It shows only the matching list and the tabs
     * up to that level. Tabs of finished levels are colored main_color, and the current tab uses
     * text_color_2. Any other value changes nothing.
     */
    private void selectType(int type){
        switch (type){
            case 1:
                pinPaiLine.setVisibility(View.INVISIBLE);
                cheXi.setVisibility(View.GONE);
                cheXing.setVisibility(View.GONE);

                pinPaiR.setBackgroundResource(R.drawable.gray_r_bak_180);
                pinPaiTxt.setTextColor(mContext.getResources().getColor(R.color.text_color_2));
                cheXiTxt.setTextColor(mContext.getResources().getColor(R.color.text_color_2));
                cheXingTxt.setTextColor(mContext.getResources().getColor(R.color.text_color_2));

                recyThree.setVisibility(View.GONE);
                recyTwo.setVisibility(View.GONE);
                searchReuslt.setVisibility(View.GONE);
                recy.setVisibility(View.VISIBLE);
                sideBarLayout.setVisibility(View.VISIBLE);
                // The search box appears only on level 1; levels 2 and 3 hide it along with the
                // sidebar.
                searchLaout.setVisibility(View.VISIBLE);


                break;
            case 2:
                pinPaiLine.setVisibility(View.VISIBLE);
                cheXi.setVisibility(View.VISIBLE);
                cheXiLineBottom.setVisibility(View.INVISIBLE);
                cheXing.setVisibility(View.GONE);

                pinPaiR.setBackgroundResource(R.drawable.main_r_180);
                cheXiR.setBackgroundResource(R.drawable.main_r_stroke_180);
                pinPaiTxt.setTextColor(mContext.getResources().getColor(R.color.main_color));
                cheXiTxt.setTextColor(mContext.getResources().getColor(R.color.text_color_2));
                cheXingTxt.setTextColor(mContext.getResources().getColor(R.color.text_color_2));

                recy.setVisibility(View.GONE);
                recyThree.setVisibility(View.GONE);
                recyTwo.setVisibility(View.VISIBLE);
                sideBarLayout.setVisibility(View.GONE);
                searchLaout.setVisibility(View.GONE);
                break;
            case 3:
                cheXiLineBottom.setVisibility(View.VISIBLE);
                cheXi.setVisibility(View.VISIBLE);
                cheXing.setVisibility(View.VISIBLE);

                pinPaiR.setBackgroundResource(R.drawable.main_r_180);
                cheXiR.setBackgroundResource(R.drawable.main_r_180);
                cheXingR.setBackgroundResource(R.drawable.main_r_stroke_180);

                pinPaiTxt.setTextColor(mContext.getResources().getColor(R.color.main_color));
                cheXiTxt.setTextColor(mContext.getResources().getColor(R.color.main_color));
                cheXingTxt.setTextColor(mContext.getResources().getColor(R.color.text_color_2));

                recy.setVisibility(View.GONE);
                recyTwo.setVisibility(View.GONE);
                recyThree.setVisibility(View.VISIBLE);
                sideBarLayout.setVisibility(View.GONE);
                searchLaout.setVisibility(View.GONE);
                break;
        }
    }

}
