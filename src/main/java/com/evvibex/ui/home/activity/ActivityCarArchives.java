/*
 * Shows the stored details of one vehicle, identified by the "id" intent extra. On each resume,
 * getData requests the vehicle-files endpoint for that id and copies fields from the response's
 * "data" object into the bound views. The edit button opens ActivityInputCarArchives with the same
 * id, so the record is fetched again when that screen closes.
 */
package com.evvibex.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.databinding.ActivityCarArchivesBinding;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCarArchives extends BaseActivty {

    ActivityCarArchivesBinding binding;

    /**
     * Replaced in setView by the "id" extra, which is then used both in the request URL and in the
     * extra passed to the edit screen.
     */
    String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before setView, which attaches the edit listener through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_car_archives);
        initView();
        setView();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setView() {
        titleTxt = "车辆档案";

        if(getIntent() != null){
            id = getIntent().getStringExtra("id");
        }

        binding.edit.setOnClickListener(this::onEdit);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here instead of in onCreate means changes saved on the edit screen appear when
        // the user comes back.
        getData();
    }

    private void getData() {
        Model model = new Model();
        model.send("", new OnRequestCallBack() {
            @Override
            public void onResult(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // When there is no "data" object, the views keep whatever they were showing
                    // before.
                    if (data == null) return;
                    binding.archivesName.setText(data.optString("entrustRepair"));
                    binding.archivesPhone.setText(data.optString("phone"));
                    binding.archivesModel.setText(data.optString("modelName"));
                    // optString gives an empty string for a missing key, so a missing mileage
                    // still shows the unit suffix.
                    binding.archivesKm.setText(data.optString("mileage")+"公里");
                    binding.archivesRepairType.setText(data.optString("repairType"));
                    binding.archivesCarNum.setText(data.optString("carNum"));
                    binding.archivesCarName.setText(data.optString("vehicleOwner"));
                    binding.archivesEngineNumber.setText(data.optString("engineNumber"));
                    binding.archivesVehicleCode.setText(data.optString("vehicleCode"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"https://api.autorepair.example/api/api/sorder/vehicleFiles/" + id,this);
    }

    private void onEdit(View view) {
        Intent intent = new Intent(this,ActivityInputCarArchives.class);
        // Passes the same id so the edit screen works on the record shown here.
        intent.putExtra("id",id);
        intent.putExtra("type",1);//编辑页面
        startActivity(intent);
    }


}
