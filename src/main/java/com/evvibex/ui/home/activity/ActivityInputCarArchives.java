/*
 * Creates or edits a vehicle archive record: an OrderInfo bound to the layout is filled from
 * intent extras, from a fetched archive in edit mode, from a licence-photo OCR reply, or from user
 * pickers, then validated and posted as JSON. The type field holds 0 for create and 1 for edit,
 * and picks both the title and the submit URL. The id from the intent goes into the detail URL and
 * back out in the payload. A brand > series > model tree is copied from Zalrelia.carTypes or
 * downloaded and parsed into carTypes, which the model picker reads. A picked licence photo goes
 * from onActivityResult to updataImage, which starts both an OCR request and an upload.
 */
package com.evvibex.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.donkingliang.imageselector.utils.ImageUtil;
import com.donkingliang.imageselector.utils.UriUtils;
import com.evvibex.R;
import com.evvibex.Zalrelia;
import com.evvibex.base.BaseActivty;
import com.evvibex.databinding.ActivityInputCarArchivesBinding;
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

public class ActivityInputCarArchives extends BaseActivty {
    ActivityInputCarArchivesBinding binding;
    ClickPresenter clickPresenter;
    Context mContext;
    OrderInfo orderInfo;
    KeyboardInputController mController;
    /**
     * Three-level tree of brand, series and model handed to DialogCarType. It is filled either
     * from Zalrelia.carTypes or by carType() once the fetch returns, so it can still be empty when
     * the picker first opens.
     */
    List<CarType> carTypes = new ArrayList<>();
    /**
     * Archive id from the "id" extra; getStringExtra gives null when the extra is absent. It is
     * appended to the detail URL and sent as "id" on submit.
     */
    String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_input_car_archives);
        // 使用MVVM模式进行View和Model的绑定
        orderInfo = new OrderInfo();
        clickPresenter = new ClickPresenter();
        binding.setOrderInfo(orderInfo);
        binding.setClickPresenter(clickPresenter);
        // The binding and orderInfo must exist before initView, because setView writes to both.
        initView();
    }

    @Override
    protected void initView() {
        mContext = this;
        setView();
    }

    @Override
    protected void setView() {
        titleTxt = "录入车辆档案";
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            // Any "type" extra, whatever its value, selects edit mode; without it the plate and
            // phone extras prefill a new record.
            if (getIntent().hasExtra("type")) {
                titleTxt = "编辑车辆档案";
                binding.confirmTxt.setText("确定修改");
                // type 1 makes onConfirm post to the update endpoint instead of the create
                // endpoint.
                type = 1;
                getData();
            } else {
                orderInfo.setCarNum(getIntent().getStringExtra("carNum"));
                // The plate InputView is fed directly as well as through orderInfo, here and
                // everywhere else the plate changes.
                binding.carNum.updateNumber(getIntent().getStringExtra("carNum"));
                orderInfo.setPhone(getIntent().getStringExtra("phone"));
            }
        }
        binding.confirm.setOnRippleCompleteListener(clickPresenter::onConfirm);

        // Ties the plate keyboard panel to the plate InputView, so keys pressed on
        // keyboardWrapperId edit carNum.
        mController = KeyboardInputController.with(binding.keyboardWrapperId, binding.carNum);
        // 只使用默认提供的消息提示界面
        mController.useDefaultMessageHandler();

        binding.carNum.addOnFieldViewSelectedListener(new InputView.OnFieldViewSelectedListener() {
            @Override
            public void onSelectedAt(int newPosition) {
                // Selecting any plate cell shows the plate keyboard again, since the confirm key
                // and focus on the owner field both hide it.
                AppHelp.keyboardHead(binding.carNum);
                binding.keyboardWrapperId.setVisibility(View.VISIBLE);
            }
        });
        binding.keyboardWrapperId.addKeyboardChangedListener(new OnKeyboardChangedListener() {
            @Override
            public void onTextKey(@NonNull String text) {
                LogUtil.d("TAG", text);
            }

            @Override
            public void onKeyboardChanged(@NonNull KeyboardEntry entry) {

            }

            @Override
            public void onConfirmKey() {
                LogUtil.d("TAG", "确定");
                LogUtil.d("TAG", "确定=" + binding.carNum.getNumber());
                // The plate reaches orderInfo only on the confirm key. Characters typed without
                // confirming stay in the InputView and are neither validated nor submitted.
                orderInfo.setCarNum(binding.carNum.getNumber());
                dismiss(ActivityInputCarArchives.this);
            }

            @Override
            public void onDeleteKey() {

            }
        });
        binding.carPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtil.d("TAG", "hasFocus=" + hasFocus);
                LogUtil.d("TAG", "Y=" + binding.carPhone.getY());
                // Focusing the owner field hides the plate keyboard and scrolls the form down by
                // 2600 px so the lower fields come into view.
                if (hasFocus) {
                    binding.keyboardWrapperId.setVisibility(View.GONE);
                    binding.scoll.scrollBy(0, 2600);
                }
            }
        });
        // A cached tree with entries is reused; otherwise it is fetched. The fetched tree is kept
        // only in this screen's carTypes.
        if (Zalrelia.carTypes.size() > 0) {
            carTypes.addAll(Zalrelia.carTypes);
        } else {
            getCarType();
        }
    }

    /**
     * 获取车辆档案详情
     */
    private void getData() {
        // Loads one archive by id into orderInfo. A reply without a "data" object leaves the form
        // untouched, and request failures are ignored.
        String url = "http://api.carservice.example/api/api/sorder/vehicleFiles/" + id;
        Model m = new Model();
        // The body is empty; the archive id travels in the URL path.
        m.send("", new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                JSONObject object;
                try {
                    object = new JSONObject(result).optJSONObject("data");
                    if (object == null) {
                        return;
                    }
                    orderInfo.setName(object.optString("entrustRepair"));
                    orderInfo.setPhone(object.optString("phone"));
                    orderInfo.setCarType(object.optInt("carType"));
                    // Only codes 1 and 2 get a fuel label; any other code is stored, but the label
                    // keeps its previous text.
                    if (object.optInt("carType") == 1) {
                        orderInfo.setCarTypeTxt("汽油车");
                    } else if (object.optInt("carType") == 2) {
                        orderInfo.setCarTypeTxt("柴油车");
                    }
                    // Builds the display path, e.g. brand A, series B, model C gives "A>B>C"; a
                    // missing key contributes an empty string.
                    orderInfo.setCarName(object.optString("brandName") + ">" + object.optString("seriesName") + ">" + object.optString("modelName"));
                    // Only the model id is restored, wrapped in a bare CarType. This lets
                    // onConfirm's model check pass and re-sends the same modelId, while brand and
                    // series stay unset.
                    CarType carType = new CarType();
                    carType.setId(object.optString("modelId"));
                    orderInfo.setCheXingValue(carType);
                    orderInfo.setKm(object.optString("mileage"));
                    orderInfo.setCarNum(object.optString("carNum"));
                    binding.carNum.updateNumber(object.optString("carNum"));
                    // The form's owner field is stored through setCarPhone and maps to
                    // "vehicleOwner" on the server.
                    orderInfo.setCarPhone(object.optString("vehicleOwner"));
                    orderInfo.setEngineNum(object.optString("engineNumber"));
                    orderInfo.setVehicleIdentificationCode(object.optString("vehicleCode"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, url, this);
    }

    /**
     * 隐藏虚拟键盘
     */
    public void dismiss(Activity mActivity) {
        // Hides the plate keyboard panel.
        binding.keyboardWrapperId.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted permission request can deliver empty arrays, which are ignored here.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        // Only the first requested permission is checked. When it is granted, the image picker is
        // opened.
        int writeExStatus = ContextCompat.checkSelfPermission(this, permissions[0]);
        if (writeExStatus == PackageManager.PERMISSION_GRANTED) {
            DialogSelectImageType.selectImage(false, this, this, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked path becomes a File for updataImage. Cropped images are used as they are;
        // others are decoded from their content Uri and written to a file by the app's own
        // ImageUtil.getFile.
        if (requestCode == DialogSelectImageType.REQUEST_CODE && data != null) {
            // 在回调中取出选择的图片的路径集合。
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            for (String picturePath : images) {
                LogUtil.d("TAG", "路径==" + picturePath);
                if (ImageUtil.isCutImage(this, picturePath)) {// 用户裁切了图片
                    File file = new File(picturePath);
                    updataImage(file);
                } else {
                    Uri sourceUri = UriUtils.getImageContentUri(this, picturePath);
                    Bitmap mBitmap = ImageUtil.getBitmapFromUri(this, sourceUri);
                    File file = com.evvibex.util.ImageUtil.getFile(mBitmap, this);
                    updataImage(file);
                }

            }
            // 判断用户选择的是否是拍摄的照片。
            boolean isCameraImage = data.getBooleanExtra("is_camera_image", false);
        }
    }

    private void updataImage(File file) {
        // OCR and upload start from the same path and finish independently. They write different
        // orderInfo fields, so their order does not matter.
        onOcrvehiclelicense(file.toString());
        LogUtil.d("TAG", "开始上传图片");
        Model model = new Model();
        model.upload(file.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                // The upload reply text is stored as the licence image and shown as its URI
                // without parsing.
                orderInfo.setDrivingLicense(result);
                binding.drivingLicense.setImageURI(result);
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.carservice.example/api/api/oss", this, file.toString());
    }

    /**
     * 获取车辆分类
     */
    private void getCarType() {
        // Fetches the full brand tree; a JSON error or a failed request leaves carTypes as it was.
        String carUrl = "http://api.carservice.example/api/api/car/tree";
        RequestParams carParams = new RequestParams(carUrl);
        Model mCarModel = new Model();
        mCarModel.sendGet(carParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {

                try {
                    JSONObject carObjct = new JSONObject(result);
                    JSONArray carArray = carObjct.optJSONArray("data");
                    carType(carArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.carservice.example/api/api/car/tree", this);
    }

    /**
     * Appends each brand, with its series and models, to carTypes. homeLetter marks only the first
     * brand of each run of equal "simplify" values, e.g. A, A, B gives headers A, null, B.
     */
    private void carType(JSONArray carArray) {
        String homeLetter = "";
        for (int i = 0; i < carArray.length(); i++) {
            CarType carType = new CarType();
            JSONObject jo = carArray.optJSONObject(i);
            carType.setId(jo.optString("id"));
            carType.setTitle(jo.optString("title"));
            if (!homeLetter.equals(jo.optString("simplify"))) {
                homeLetter = jo.optString("simplify");
                // optString turns a JSON null into the text "null", which is shown as "#".
                if (jo.optString("simplify") == null || jo.optString("simplify").equals("null")) {
                    carType.setHomeLetter("#");
                } else {
                    carType.setHomeLetter(jo.optString("simplify"));
                }

            } else {
                carType.setHomeLetter(null);
            }
            carType.setIconLink(jo.optString("logo"));
            carType.setParentId(jo.optString("parentId"));
            carType.setChildrenList(getVehicleSystem(jo.optJSONArray("children")));
            carTypes.add(carType);
        }
    }

    /**
     * 获取车系
     */
    private List<CarType> getVehicleSystem(JSONArray carArray) {
        // Builds the series level. A missing "children" array yields an empty list because the
        // loop condition checks for null.
        List<CarType> types = new ArrayList<>();
        for (int i = 0; carArray != null && i < carArray.length(); i++) {
            CarType carType = new CarType();
            JSONObject jo = carArray.optJSONObject(i);
            carType.setId(jo.optString("id"));
            carType.setTitle(jo.optString("title"));
            carType.setParentId(jo.optString("parentId"));
            carType.setChildrenList(getModel(jo.optJSONArray("children")));
            types.add(carType);
        }
        return types;
    }

    /**
     * 获取所有车型
     */
    private List<CarType> getModel(JSONArray CheXingArray) {
        // Leaf level: models carry no children list, and a missing array again gives an empty
        // list.
        List<CarType> types = new ArrayList<>();
        for (int i = 0; CheXingArray != null && i < CheXingArray.length(); i++) {
            CarType carType = new CarType();
            JSONObject jo = CheXingArray.optJSONObject(i);
            carType.setId(jo.optString("id"));
            carType.setTitle(jo.optString("title"));
            carType.setParentId(jo.optString("parentId"));
            types.add(carType);
        }
        return types;
    }

    /**
     * Sends the photo to a vehicle-licence OCR endpoint and overwrites plate, owner, engine number
     * and VIN. Keys absent from the reply become empty strings that replace earlier input.
     */
    private void onOcrvehiclelicense(String path) {
        Model model = new Model();
        model.uploadFace(path, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    orderInfo.setCarNum(object.optString("plate_no"));
                    binding.carNum.updateNumber(object.optString("plate_no"));
                    orderInfo.setCarPhone(object.optString("owner"));
                    orderInfo.setEngineNum(object.optString("engine_no"));
                    orderInfo.setVehicleIdentificationCode(object.optString("vin"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "https://api-cn.faceplusplus.com/cardpp/v1/ocrvehiclelicense", this);
    }

    /**
     * Handlers reached from the layout through data binding; onConfirm is also wired to the ripple
     * button.
     */
    public class ClickPresenter {
        public void onSelectCarType(View v) {
            DialogSelectTypeTwo dialogSelectTypeTwo =
                    new DialogSelectTypeTwo(ActivityInputCarArchives.this, ActivityInputCarArchives.this);
            dialogSelectTypeTwo.setOnCarSelectListener(new DialogSelectTypeTwo.OnCarSelectListener() {
                @Override
                public void onCar(int carType) {
                    // The numeric code is what gets submitted; codes 1 and 2 also set the matching
                    // fuel label.
                    orderInfo.setCarType(carType);
                    if (carType == 1) {
                        orderInfo.setCarTypeTxt("汽油车");
                    } else if (carType == 2) {
                        orderInfo.setCarTypeTxt("柴油车");
                    }
                }
            });
            dialogSelectTypeTwo.showPop(v);
            AppHelp.keyboardHead(v);
        }

        public void onSelectCarModel(View v) {
            DialogCarType dialogCarType = new DialogCarType(ActivityInputCarArchives.this, ActivityInputCarArchives.this);
            dialogCarType.showPop(v);
            // The dialog gets the shared carTypes list as it stands at click time, which may still
            // be empty if the fetch has not returned.
            dialogCarType.setData(carTypes);
            dialogCarType.setOnCarSelectListener(new DialogCarType.OnCarSelectListener() {
                @Override
                public void onCar(CarType carType, CarType carType2, CarType carType3) {
                    // The three arguments are brand, series and model in that order; only the
                    // model's id is submitted later.
                    orderInfo.setCarName(carType.getTitle() + ">" + carType2.getTitle() + ">" + carType3.getTitle());
                    orderInfo.setPinPaiValue(carType);
                    orderInfo.setCheXiValue(carType2);
                    orderInfo.setCheXingValue(carType3);
                }

                @Override
                public void onAll() {

                }
            });
            AppHelp.keyboardHead(v);
        }

        public void onDrivingLicense(View v) {
            AppHelp.keyboardHead(v);
            new DialogSelectImageType(ActivityInputCarArchives.this, ActivityInputCarArchives.this)
                    .showPop(v, 8);
        }

        public void onConfirm(View view) {
            AppHelp.keyboardHead(view);
            // Checks run in form order and stop at the first failure with its toast; the request
            // is built only when every check passes.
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
            // 0 is the int default and means no fuel type has been chosen yet.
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
            JSONObject object = new JSONObject();
            try {
                object.put("carNum", orderInfo.getCarNum());
                object.put("carType", orderInfo.getCarType());
                object.put("engineNumber", orderInfo.getEngineNum());
                object.put("entrustRepair", orderInfo.getName());
                object.put("mileage", orderInfo.getKm());
                // The model null check above guarantees a value here.
                object.put("modelId", orderInfo.getCheXingValue().getId());
                object.put("phone", orderInfo.getPhone());
                // A fixed repair-type value is sent with every archive.
                object.put("repairType", "尾气治理");
                object.put("vehicleCode", orderInfo.getVehicleIdentificationCode());
                object.put("vehicleOwner", orderInfo.getCarPhone());
                // In create mode id may be null, and JSONObject.put with a null value leaves the
                // key out.
                object.put("id", id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Model m = new Model();
            // On success the screen closes. onFailure does nothing, so the user stays on the
            // filled form.
            m.send(object.toString(), new OnRequestCallBack() {
                @Override
                public void onResult(String result) {
                    finish();
                }

                @Override
                public void onFailure() {

                }
            }, type == 1 ? "http://api.carservice.example/api/api/sorder/appointmentFile/update" :
                    "http://api.carservice.example/api/api/sorder/appointmentFile", ActivityInputCarArchives.this);
        }
    }


    /**
     * 0 for create, 1 for edit; set only in setView.
     */
    private int type = 0;
}
