/*
 * Offers two entry tiles, each opening one vehicle flow: car_type_1 starts ActivityInputCarInfo
 * and car_type_2 starts ActivityDieselEnginedCar. onCreateView binds both tiles in initView and
 * then registers the fragment itself as their click listener in setView, so initView has to run
 * first.
 */
package com.evvibex.ui.support.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evvibex.R;
import com.evvibex.base.BaseFragment;
import com.evvibex.ui.support.activity.car.ActivityInputCarInfo;
import com.evvibex.ui.support.activity.diseselEngined.ActivityDieselEnginedCar;
import com.evvibex.util.LogUtil;

public class IntelligenceFragment extends BaseFragment implements View.OnClickListener {
    LinearLayout carType1;
    LinearLayout carType2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Logs which fragment is building its view.
        LogUtil.d("TAG","当前==IntelligenceFragment");
        View view = inflater.inflate(R.layout.fragment_intelligence,container,false);
        initView(view);
        setView();
        return view;
    }

    @Override
    protected void initView(View view) {
        carType1 = view.findViewById(R.id.car_type_1);
        carType2 = view.findViewById(R.id.car_type_2);
    }

    @Override
    protected void setView() {
        carType1.setOnClickListener(this);
        carType2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both tiles share this listener, so the view id picks the screen; any other id falls to
        // default and nothing starts.
        switch (view.getId()){
            case R.id.car_type_1:
                startActivity(new Intent(getActivity() , ActivityInputCarInfo.class));
                break;
            case R.id.car_type_2:
                startActivity(new Intent(getActivity() , ActivityDieselEnginedCar.class));
                break;
            default:
                break;
        }
    }
}
