/*
 * Runs a screen that collects the data for a repair order in a data-bound OrderInfo, checks it,
 * and posts it as JSON. The plate number comes from a plate keyboard, and the car type and the
 * brand/series/model come from popup dialogs. The brand tree is copied from the static list on
 * Zalrelia or fetched and parsed into three levels. A chosen driving-licence image is uploaded and
 * also sent to an OCR service, and the OCR reply fills in the plate, owner, engine number and VIN.
 * Every handler reads or writes the shared orderInfo, binding and carTypes fields.
 */
package com.evvibex.ui.mvvm.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.donkingliang.imageselector.utils.ImageUtil;
import com.donkingliang.imageselector.utils.UriUtils;
import com.evvibex.R;
import com.evvibex.Zalrelia;
import com.evvibex.base.BaseActivty;
import com.evvibex.databinding.ActivityCreateOrderBinding;
import com.evvibex.entity.CarType;
import com.evvibex.ui.mvvm.entity.OrderInfo;
import com.evvibex.util.AppHelp;
import com.evvibex.util.AppUtil;
import com.evvibex.util.DialogCarType;
import com.evvibex.util.DialogSelectImageType;
import com.evvibex.util.DialogSelectTypeTwo;
import com.evvibex.util.LogUtil;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.engine.KeyboardEntry;
import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.OnKeyboardChangedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivityCreateOrder extends BaseActivty {
    Context mContext;
    /**
     * Bound to the layout in onCreate; the dialogs, keyboard, OCR and upload callbacks write into
     * it, and onCreateOrder reads every required field back from it.
     */
    OrderInfo orderInfo;
    ActivityCreateOrderBinding activityCreateOrderBinding;
    ClickPresenter clickPresenter;
    KeyboardInputController mController;
    /**
     * Top level of the brand tree, each brand holding its series and each series its models;
     * handed whole to DialogCarType.
     */
    List<CarType> carTypes = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before the model and presenter are attached, and initView runs
        // last because setView reaches views through this binding.
        activityCreateOrderBinding = DataBindingUtil.setContentView(this, R.layout.activity_create_order);
        orderInfo = new OrderInfo();
        clickPresenter = new ClickPresenter();
        activityCreateOrderBinding.setOrderInfo(orderInfo);
        activityCreateOrderBinding.setClickPresenter(clickPresenter);
        initView();


    }

    @Override
    protected void initView() {
        // Toasts in ClickPresenter use this context, so it is set before any click can arrive.
        mContext = this;
        setView();
    }

    @Override
    protected void setView() {
        titleTxt = "创建订单";
        // Tapping the create button runs validation and submission only once the ripple animation
        // completes.
        activityCreateOrderBinding.create.setOnRippleCompleteListener(clickPresenter::onCreateOrder);

        // Ties the keyboard view to the plate InputView so that key presses fill the selected
        // plate cell.
        mController = KeyboardInputController.with(activityCreateOrderBinding.keyboardWrapperId, activityCreateOrderBinding.carNum);
        mController.useDefaultMessageHandler();
        activityCreateOrderBinding.carNum.addOnFieldViewSelectedListener(new InputView.OnFieldViewSelectedListener() {
            @Override
            public void onSelectedAt(int index) {
                // Selecting a plate cell calls keyboardHead on the plate view before showing the
                // keyboard.
                AppHelp.keyboardHead(activityCreateOrderBinding.carNum);
                activityCreateOrderBinding.keyboardWrapperId.setVisibility(View.VISIBLE);
            }
        });
        activityCreateOrderBinding.keyboardWrapperId.addKeyboardChangedListener(new OnKeyboardChangedListener() {
            @Override
            public void onTextKey(String text) {
                LogUtil.d("TAG", text);
            }

            @Override
            public void onConfirmKey() {
                LogUtil.d("TAG", "确定");
                LogUtil.d("TAG", "确定=" + activityCreateOrderBinding.carNum.getNumber());
                // Confirm is the only keyboard path that copies the typed plate into orderInfo;
                // until it is pressed, validation still sees the previous value.
                orderInfo.setCarNum(activityCreateOrderBinding.carNum.getNumber());
                // Only hides the keyboard wrapper; the screen stays open.
                dismiss(ActivityCreateOrder.this);
            }

            @Override
            public void onDeleteKey() {

            }

            @Override
            public void onKeyboardChanged(KeyboardEntry key) {

            }
        });
        activityCreateOrderBinding.carPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtil.d("TAG", "hasFocus=" + hasFocus);
                LogUtil.d("TAG", "Y=" + activityCreateOrderBinding.carPhone.getY());
                // On gaining focus the plate keyboard is hidden so it cannot cover the field, then
                // the scroll container is moved 2600 pixels down.
                if (hasFocus) {
                    activityCreateOrderBinding.keyboardWrapperId.setVisibility(View.GONE);
                    activityCreateOrderBinding.scoll.scrollBy(0, 2600);
                }

            }
        });


        // A non-empty shared list is copied; otherwise the tree is fetched, and the fetched result
        // is added only to this screen's list, not to Zalrelia.carTypes.
        if (Zalrelia.carTypes.size() > 0) {
            carTypes.addAll(Zalrelia.carTypes);
        } else {
            getCarType();
        }
    }

    public void dismiss(Activity context) {
        activityCreateOrderBinding.keyboardWrapperId.setVisibility(View.GONE);

    }

    /**
     * Its methods take the clicked View, and the layout receives this presenter through
     * setClickPresenter.
     */
    public class ClickPresenter {
        public void onSelectCarType(View view) {

            DialogSelectTypeTwo dialogSelectTypeTwo = new DialogSelectTypeTwo(ActivityCreateOrder.this, ActivityCreateOrder.this);
            dialogSelectTypeTwo.setOnCarSelectListener(new DialogSelectTypeTwo.OnCarSelectListener() {
                @Override
                public void onCar(int id) {
                    // The id is stored whatever its value, but a label is set only for 1 and 2;
                    // onCreateOrder treats 0 as no type chosen.
                    orderInfo.setCarType(id);
                    if (id == 1) {
                        orderInfo.setCarTypeTxt("汽油车");
                    } else if (id == 2) {
                        orderInfo.setCarTypeTxt("柴油车");
                    }
                }
            });
            dialogSelectTypeTwo.showPop(view);
            AppHelp.keyboardHead(view);
        }

        public void onSelectCarModel(View view) {
            DialogCarType dialogCarType = new DialogCarType(ActivityCreateOrder.this, ActivityCreateOrder.this);

            dialogCarType.showPop(view);

            dialogCarType.setData(carTypes);
            dialogCarType.setOnCarSelectListener(new DialogCarType.OnCarSelectListener() {
                @Override
                public void onCar(CarType pingpai, CarType cheXi, CarType cheXing) {
                    // Stores the three picks and a display name joined with ">", e.g. brand "A",
                    // series "B", model "C" give "A>B>C"; the model's id later becomes modelId.
                    orderInfo.setCarName(pingpai.getTitle() + ">" + cheXi.getTitle() + ">" + cheXing.getTitle());
                    orderInfo.setPinPaiValue(pingpai);
                    orderInfo.setCheXiValue(cheXi);
                    orderInfo.setCheXingValue(cheXing);

                }

                @Override
                public void onAll() {

                }
            });
            AppHelp.keyboardHead(view);
        }

        public void onDrivingLicense(View view) {
            AppHelp.keyboardHead(view);
            DialogSelectImageType dialogSelectImageType = new DialogSelectImageType(ActivityCreateOrder.this, ActivityCreateOrder.this);
            // The picked image comes back through onActivityResult, or after a permission prompt
            // through onRequestPermissionsResult.
            dialogSelectImageType.showPop(view, 8);
        }

        public void onCreateOrder(View view) {
            AppHelp.keyboardHead(view);
            // The checks run in this fixed order; the first one that fails shows its own toast and
            // returns, so nothing is sent until every field passes, and the phone must also pass
            // isPhone.
            if (AppUtil.isNull(orderInfo.getName())) {
                ToastUtil.show(mContext, "请输入托修方名称");
                return;
            }
            if (AppUtil.isNull(orderInfo.getPhone())) {
                ToastUtil.show(mContext, "请输入用户电话");
                return;
            }
            if (!AppUtil.isPhone(orderInfo.getPhone())) {
                ToastUtil.show(mContext, "请输入正确的手机号");
                return;
            }
            if (orderInfo.getCarType() == 0) {
                ToastUtil.show(mContext, "请选择车辆类型");
                return;
            }
            if (orderInfo.getCheXingValue() == null) {
                ToastUtil.show(mContext, "请选择车辆品牌/车系/车型");
                return;
            }
            if (AppUtil.isNull(orderInfo.getKm())) {
                ToastUtil.show(mContext, "请输入当前里程数");
                return;
            }
            if (AppUtil.isNull(orderInfo.getCarNum())) {
                ToastUtil.show(mContext, "请输入车牌号码");
                return;
            }
            // carPhone holds the vehicle owner: OCR fills it from "owner" and it is sent as
            // vehicleOwner.
            if (AppUtil.isNull(orderInfo.getCarPhone())) {
                ToastUtil.show(mContext, "请输入车辆所有人");
                return;
            }
            if (AppUtil.isNull(orderInfo.getEngineNum())) {
                ToastUtil.show(mContext, "请输入发动机编号");
                return;
            }
            if (AppUtil.isNull(orderInfo.getVehicleIdentificationCode())) {
                ToastUtil.show(mContext, "请输入车辆识别码");
                return;
            }

            // Maps the form onto the request keys; modelId is the id of the third-level selection
            // and repairType is a fixed value.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("carNum", orderInfo.getCarNum());
                jsonObject.put("carType", orderInfo.getCarType());
                jsonObject.put("engineNumber", orderInfo.getEngineNum());
                jsonObject.put("entrustRepair", orderInfo.getName());

                jsonObject.put("mileage", orderInfo.getKm());
                jsonObject.put("modelId", orderInfo.getCheXingValue().getId());
                jsonObject.put("phone", orderInfo.getPhone());
                jsonObject.put("repairType", "尾气治理");
                jsonObject.put("vehicleCode", orderInfo.getVehicleIdentificationCode());
                jsonObject.put("vehicleOwner", orderInfo.getCarPhone());
            } catch (JSONException e) {
                e.printStackTrace();
            }


            Model model = new Model();
            // On a successful reply the screen closes without reading the response body.
            model.send(jsonObject.toString(), new OnRequestCallBack() {
                @Override
                public void onResult(String data) {
                    finish();

                }

                @Override
                public void onFailure() {

                }
            }, "http://api.carservice.example/api/api/sorder/create", ActivityCreateOrder.this);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // an interrupted permission request delivers empty arrays
        if (permissions.length > 0 && ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            // Checks only the first requested permission; when it is granted, image selection is
            // launched again through DialogSelectImageType.
            DialogSelectImageType.selectImage(false, ActivityCreateOrder.this, ActivityCreateOrder.this, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each returned path is handled separately: an image reported as cut is uploaded from its
        // own file, while any other image is decoded through its content Uri into a Bitmap,
        // written to a file by the app's ImageUtil and then uploaded. With several paths, the
        // upload reply that arrives last sets drivingLicense.
        if (requestCode == DialogSelectImageType.REQUEST_CODE) {
            if (data != null) {
                //获取选择器返回的数据
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                for (String path : images) {
                    LogUtil.d("TAG", "路径==" + path);
                    //得到是否是裁剪的图片
                    if (ImageUtil.isCutImage(this, path)) {
                        updataImage(new File(path));
                    } else {
                        Bitmap bitmap = ImageUtil.getBitmapFromUri(ActivityCreateOrder.this, UriUtils.getImageContentUri(ActivityCreateOrder.this, path));
                        File file = com.evvibex.util.ImageUtil.getFile(bitmap, ActivityCreateOrder.this);
                        updataImage(file);
                    }
                }
                //是否是来自于相机拍照的图片
                boolean isCameraImage = data.getBooleanExtra("is_camera_image", false);
            }
        }
    }

    /**
     * Starts two separate requests on the same file, OCR and upload, with no order between their
     * replies; OCR fills the text fields, and the upload stores the response string as
     * drivingLicense and shows it in the image view.
     */
    private void updataImage(File file) {
        onOcrvehiclelicense(file.toString());
        LogUtil.d("TAG", "开始上传图片");
        Model model = new Model();
        model.upload(file.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String data) {
                orderInfo.setDrivingLicense(data);
                activityCreateOrderBinding.drivingLicense.setImageURI(data);
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.carservice.example/api/api/oss", ActivityCreateOrder.this, file.toString());


    }

    private void getCarType() {
        // The same endpoint is given both in the params and as the separate URL argument of
        // sendGet.
        RequestParams requestParams = new RequestParams("http://api.carservice.example/api/api/car/tree");
        Model model = new Model();
        model.sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String data) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    // The "data" array holds the brands, each with nested "children" levels.
                    carType(jsonArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure() {

            }
        }, "http://api.carservice.example/api/api/car/tree", ActivityCreateOrder.this);
    }

    private void carType(JSONArray jsonArray) {
        // Holds the simplify value of the previous brand so that only the first brand of each run
        // of equal values gets a letter and the others get null. For example, values "A", "A", "B"
        // give letters "A", null, "B". org.json's optString turns a JSON null into the text
        // "null", which becomes "#".
        String homeLetter = "";
        for (int i = 0; i < jsonArray.length(); i++) {
            CarType carType = new CarType();
            JSONObject jsonObjecti = jsonArray.optJSONObject(i);
            carType.setId(jsonObjecti.optString("id"));
            carType.setTitle(jsonObjecti.optString("title"));
            if (!homeLetter.equals(jsonObjecti.optString("simplify"))) {
                homeLetter = jsonObjecti.optString("simplify");
                if (jsonObjecti.optString("simplify") == null || jsonObjecti.optString("simplify").equals("null")) {
                    carType.setHomeLetter("#");
                } else {
                    carType.setHomeLetter(jsonObjecti.optString("simplify"));
                }
            } else {
                carType.setHomeLetter(null);
            }
            carType.setIconLink(jsonObjecti.optString("logo"));
            carType.setParentId(jsonObjecti.optString("parentId"));
            // Brand children are series, and getVehicleSystem parses their own children as models,
            // completing the three levels the model dialog walks through.
            List<CarType> carChe = getVehicleSystem(jsonObjecti.optJSONArray("children"));
            carType.setChildrenList(carChe);

            carTypes.add(carType);
        }

    }

    private List<CarType> getVehicleSystem(JSONArray jsonArray) {

        List<CarType> cheXiList = new ArrayList<>();

        // The null test sits in the loop condition, so a brand without a "children" array gets an
        // empty series list.
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            CarType carType = new CarType();
            JSONObject jsonObjecti = jsonArray.optJSONObject(i);
            carType.setId(jsonObjecti.optString("id"));
            carType.setTitle(jsonObjecti.optString("title"));
            carType.setParentId(jsonObjecti.optString("parentId"));
            carType.setChildrenList(getModel(jsonObjecti.optJSONArray("children")));


            cheXiList.add(carType);
        }

        return cheXiList;

    }

    /**
     * Leaf level: models keep only id, title and parentId, and any deeper children are not read.
     */
    private List<CarType> getModel(JSONArray jsonArray) {

        List<CarType> cheXingList = new ArrayList<>();

        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            CarType carType = new CarType();
            JSONObject jsonObjecti = jsonArray.optJSONObject(i);
            carType.setId(jsonObjecti.optString("id"));
            carType.setTitle(jsonObjecti.optString("title"));
            carType.setParentId(jsonObjecti.optString("parentId"));
            cheXingList.add(carType);
        }

        return cheXingList;

    }

    /**
     * Fields missing from the OCR reply become empty strings through optString and overwrite
     * earlier values. The plate is also pushed into the plate InputView with updateNumber, because
     * the keyboard view does not read orderInfo.
     */
    private void onOcrvehiclelicense(String data) {
        Model model = new Model();
        model.uploadFace(data, new OnRequestCallBack() {
            @Override
            public void onResult(String data) {

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    orderInfo.setCarNum(jsonObject.optString("plate_no"));
                    activityCreateOrderBinding.carNum.updateNumber(jsonObject.optString("plate_no"));
                    orderInfo.setCarPhone(jsonObject.optString("owner"));
                    orderInfo.setEngineNum(jsonObject.optString("engine_no"));
                    orderInfo.setVehicleIdentificationCode(jsonObject.optString("vin"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure() {

            }
        }, "https://api-cn.faceplusplus.com/cardpp/v1/ocrvehiclelicense", ActivityCreateOrder.this);
    }
}
