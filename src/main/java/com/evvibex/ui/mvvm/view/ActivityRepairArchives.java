/*
 * Collects a vehicle repair record on one screen and sends it as a single JSON object. onCreate
 * binds the layout to a RepairArchives model and a ClickPresenter. initView then sets up the
 * maintenance-item list and the image grid, and setView fills in today's date, wires the listeners
 * and seeds both lists. Picked images go from onActivityResult through updataImage, which uploads
 * each file and places the returned link in mImageList; a trailing entry flagged isAdd acts as the
 * add tile. onConfrim checks the required fields, builds the body from the model and both lists,
 * and on a result opens a certificate page and closes this screen.
 */
package com.evvibex.ui.mvvm.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.donkingliang.imageselector.utils.ImageUtil;
import com.donkingliang.imageselector.utils.UriUtils;
import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.databinding.ActivityRepairArchivesBinding;
import com.evvibex.ui.home.activity.ActivityWebImage;
import com.evvibex.ui.mvvm.adapter.AdapterRepairArchives;
import com.evvibex.ui.mvvm.entity.MaintenanceItem;
import com.evvibex.ui.mvvm.entity.Parts;
import com.evvibex.ui.mvvm.entity.RepairArchives;
import com.evvibex.ui.user.adapter.AdapterUserImage;
import com.evvibex.ui.user.entity.CaseImage;
import com.evvibex.util.AppHelp;
import com.evvibex.util.AppUtil;
import com.evvibex.util.DialogSelectImageType;
import com.evvibex.util.LogUtil;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录入维修档案
 */
public class ActivityRepairArchives extends BaseActivty {

    /**
     * Created in onCreate; initView and setView both reach views through it, so it must exist
     * before they run.
     */
    ActivityRepairArchivesBinding activityRepairArchivesBinding;

    AdapterRepairArchives adapterRepairArchives;

    /**
     * Backs AdapterRepairArchives and is read again by onConfrim; each change here is followed by
     * notifyDataSetChanged so the list redraws.
     */
    List<MaintenanceItem> mList = new ArrayList<>();

    /**
     * Form model set on the binding; onConfrim validates its getters and copies them into the
     * request body.
     */
    RepairArchives repairArchives;

    ClickPresenter clickPresenter;

    /**
     * Used only in setView to derive the default settlement date.
     */
    Calendar mCurrCalendr;

    Context mContext;

    AdapterUserImage adapterUserImage;

    /**
     * Uploaded images (isAdd false) followed by at most one placeholder with isAdd true; the code
     * keeps it at nine entries or fewer.
     */
    List<CaseImage> mImageList = new ArrayList<>();

    /**
     * getData overwrites it with the "id" extra whenever an Intent is present; the value goes both
     * into the request body and into the certificate page query.
     */
    String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityRepairArchivesBinding = DataBindingUtil.setContentView(this, R.layout.activity_repair_archives);

        repairArchives = new RepairArchives();
        clickPresenter = new ClickPresenter();
        // Both binding variables are set before initView and setView run, so layout expressions
        // already see the model and presenter.
        activityRepairArchivesBinding.setRepairArchives(repairArchives);
        activityRepairArchivesBinding.setClickPresenter(clickPresenter);

        // initView must come first: setView registers callbacks on adapterUserImage, which
        // initView creates.
        initView();
        setView();

    }

    @Override
    protected void initView() {

        mContext = this;

        //维修内容
        adapterRepairArchives = new AdapterRepairArchives(mList);
        // Vertical scrolling is disabled so the enclosing scoll view scrolls the whole form, while
        // this list lays out every row.
        activityRepairArchivesBinding.recy.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        activityRepairArchivesBinding.recy.setItemAnimator(new DefaultItemAnimator());
        activityRepairArchivesBinding.recy.setAdapter(adapterRepairArchives);

        //图片
        adapterUserImage = new AdapterUserImage(mImageList);
        // Three columns, so the nine-entry cap fills three rows.
        activityRepairArchivesBinding.imageList.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        activityRepairArchivesBinding.imageList.setItemAnimator(new DefaultItemAnimator());
        activityRepairArchivesBinding.imageList.setAdapter(adapterUserImage);
    }

    @Override
    protected void setView() {

        // Calendar.MONTH is zero-based, hence the +1 below. Month index 2 becomes "03", and day 5
        // becomes "05", giving a year-03-05 string.
        mCurrCalendr = Calendar.getInstance(Locale.CHINA);
        int year = mCurrCalendr.get(Calendar.YEAR);
        int month = mCurrCalendr.get(Calendar.MONTH);
        int day = mCurrCalendr.get(Calendar.DAY_OF_MONTH);

        String month1 = (month + 1 < 10) ? ("0" + (month + 1)) : (month + 1) + "";
        String day1 = (day < 10) ? ("0" + day) : day + "";

        LogUtil.d("TAG", "year=" + year);
        LogUtil.d("TAG", "month=" + (month + 1));
        LogUtil.d("TAG", "dayOfMonth=" + day);

        repairArchives.setDate(year + "-" + month1 + "-" + day1);

        titleTxt = "录入维修档案";
        activityRepairArchivesBinding.addMaintenance.setOnRippleCompleteListener(clickPresenter::onAddMaintenance);
        activityRepairArchivesBinding.confirm.setOnRippleCompleteListener(clickPresenter::onConfrim);

        adapterUserImage.setOnSelectImage(new AdapterUserImage.OnSelectImage() {
            @Override
            public void onSelect() {
                AppHelp.keyboardHead(activityRepairArchivesBinding.imageList);
                // Passes the index of the last entry, which is the placeholder's position whenever
                // one is present.
                new DialogSelectImageType(mContext, (Activity) mContext).showPop(activityRepairArchivesBinding.imageList, mImageList.size()-1);
            }

            @Override
            public void onDelete() {
                // If the list was full at nine images, it holds no placeholder. A deletion then
                // frees a slot, so initCaseImage appends the add tile again. If a placeholder
                // already exists, nothing is added.
                boolean isHasAdd =false;
                for (CaseImage caseImage : mImageList) {
                    if (caseImage.isAdd()) {
                        isHasAdd =true;
                    }
                }

                if (!isHasAdd) {
                    initCaseImage();
                }

            }
        });

        // When the km view gains focus, scoll is moved so kmView's top edge sits at the top of the
        // visible area.
        activityRepairArchivesBinding.km.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    activityRepairArchivesBinding.scoll.scrollTo(0, (int) activityRepairArchivesBinding.kmView.getY());
                }
            }
        });

        // Appends the first placeholder, then getData fills the model from the Intent and seeds
        // the first maintenance item.
        initCaseImage();
        getData();
    }

    /**
     * Copies four Intent extras into the model. The send-repair mileage later has its unit text
     * stripped in onConfrim.
     */
    private void getData() {
        if (getIntent() != null) {

            repairArchives.setLicensePlateNumber(getIntent().getStringExtra("carNum"));
            repairArchives.setSendRepairDate(getIntent().getStringExtra("appointmentDate"));
            repairArchives.setSendRepairKm(getIntent().getStringExtra("carKm"));
            repairArchives.setIdentificationCode(getIntent().getStringExtra("carVcode"));

            id = getIntent().getStringExtra("id");
        }

        //初始化一个默认的维修项目

        mList.add(new MaintenanceItem("维修项目1"));

    }

    /**
     * Adds a placeholder only while fewer than nine entries exist, but refreshes the adapter in
     * both branches.
     */
    private void initCaseImage() {
        if (mImageList.size() >= 9) {
            adapterUserImage.notifyDataSetChanged();
            return;
        }

        CaseImage caseImage = new CaseImage();
        caseImage.setAdd(true);
        mImageList.add(caseImage);
        adapterUserImage.notifyDataSetChanged();
    }


    /**
     * The upload callback's result string is used directly as the image link.
     */
    private void updataImage(File file) {
        LogUtil.d("TAG", "开始上传图片");
        new Model().upload(file.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String strResult) {
                CaseImage caseImage = new CaseImage();
                caseImage.setImageLink(strResult);
                caseImage.setNoSelectIcon(true);

                // New images go to the front, which keeps the placeholder last.
                mImageList.add(0, caseImage);

                // With eight images plus the placeholder, a ninth upload makes ten entries, and
                // removing the last drops the placeholder, leaving nine images. If the list
                // already held nine images, the last image would be dropped instead.
                if (mImageList.size() > 9) {
                    mImageList.remove(mImageList.size() - 1);
                }

                adapterUserImage.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.carservice.example/api/api/oss", this, file.toString());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only permissions[0] is checked. When it is granted, image selection restarts with the
        // same last-entry index used by the dialog.
        if (permissions.length > 0 && ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            DialogSelectImageType.selectImage(false, this, ActivityRepairArchives.this, mImageList.size()-1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == DialogSelectImageType.REQUEST_CODE) {
            if (data != null) {
                // "select_result" carries the picked file paths. Each path is uploaded separately,
                // and each result is inserted at index 0 as it arrives.
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                for (String item : images) {
                    LogUtil.d("TAG", "路径==" + item);

                    // When isCutImage is true the path is uploaded as is. Otherwise it is resolved
                    // to a content Uri, decoded to a Bitmap and written to a file by the app's own
                    // ImageUtil before uploading.
                    boolean isIS = ImageUtil.isCutImage(this, item);

                    if (isIS) {
                        File file1 = new File(item);
                        updataImage(file1);
                    } else {
                        Uri uri = UriUtils.getImageContentUri(this, item);
                        Bitmap bitmap = ImageUtil.getBitmapFromUri(this, uri);
                        File file1 = com.evvibex.util.ImageUtil.getFile(bitmap, this);
                        updataImage(file1);

                    }


                }


                data.getBooleanExtra("is_camera_image", false);
            }
        }

    }


    /**
     * An inner class, so it reads and changes the activity's model, lists and adapters directly.
     * The bound layout and the ripple listeners call its methods.
     */
    public class ClickPresenter {

        /**
         * Created lazily on the first onSelectDate call and updated with each picked date, so the
         * dialog reopens on the previous choice.
         */
        Calendar calendar;

        public ClickPresenter() {

        }

        public void onSelectDate(View view) {
            LogUtil.d("TAG", "选择日期");

            if (calendar == null) {
                calendar = Calendar.getInstance(Locale.CHINA);
            }


            new DatePickerDialog(ActivityRepairArchives.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                    // The dialog's month is zero-based like Calendar's, so it is stored unchanged
                    // and only the displayed string adds one.
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    String month1 = (month + 1 < 10) ? ("0" + (month + 1)) : (month + 1) + "";
                    String day1 = (dayOfMonth < 10) ? ("0" + dayOfMonth) : dayOfMonth + "";

                    LogUtil.d("TAG", "year=" + year);
                    LogUtil.d("TAG", "month=" + (month + 1));
                    LogUtil.d("TAG", "dayOfMonth=" + dayOfMonth);

                    repairArchives.setDate(year + "-" + month1 + "-" + day1);

                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        }

        /**
         * Numbering follows the list size: with two items present, the new one gets number 3.
         */
        public void onAddMaintenance(View view) {
            mList.add(new MaintenanceItem("维修项目" + (mList.size() + 1)));


            adapterRepairArchives.notifyDataSetChanged();


        }

        //确认
        public void onConfrim(View view) {

            // Checks run in order. The first empty field shows a toast and returns, so nothing is
            // sent.
            if (AppUtil.isNull(repairArchives.getDate())) {
                ToastUtil.show(mContext, "请选择结算日期");
                return;
            }

            if (AppUtil.isNull(repairArchives.getFaultDesc())) {
                ToastUtil.show(mContext, "请输入故障原因");
                return;
            }

            if (AppUtil.isNull(repairArchives.getInspector())) {
                ToastUtil.show(mContext, "请输入检测员姓名");
                return;
            }

            if (AppUtil.isNull(repairArchives.getPickName())) {
                ToastUtil.show(mContext, "请输入接车人姓名");
                return;
            }

            if (AppUtil.isNull(repairArchives.getKm())) {
                ToastUtil.show(mContext, "请输入出厂里程");
                return;
            }

            // Every maintenance item needs a name, hours and hourly fee; its parts are not
            // checked.
            for (MaintenanceItem maintenanceItem : mList) {
                if (AppUtil.isNull(maintenanceItem.getName())) {
                    ToastUtil.show(mContext, "请完善维修项目数据");
                    return;
                }

                if (AppUtil.isNull(maintenanceItem.getTime())) {
                    ToastUtil.show(mContext, "请完善维修项目数据");
                    return;
                }

                if (AppUtil.isNull(maintenanceItem.getTimePrice())) {
                    ToastUtil.show(mContext, "请完善维修项目数据");
                    return;
                }


            }

            LogUtil.d("TAG", "通过");

            JSONObject jsonObject = new JSONObject();
            try {
                JSONArray jsonArrayImages = new JSONArray();
                // Placeholder entries are skipped, so only uploaded links go into imgUrls.
                for (CaseImage caseImage : mImageList) {
                    if (!caseImage.isAdd()) {
                        JSONObject jsonObjectImage = new JSONObject();
                        jsonObjectImage.put("pictureUrl", caseImage.getImageLink());
                        jsonArrayImages.put(jsonObjectImage);
                    }
                }


                JSONArray jsonArray = new JSONArray();

                // Each item becomes an object with manHourFee, name and workingHours, plus a
                // partsList array holding name, num and unitPrice for each part.
                for (MaintenanceItem maintenanceItem : mList) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("manHourFee", maintenanceItem.getTimePrice());
                    jsonObject1.put("name", maintenanceItem.getName());
                    jsonObject1.put("workingHours", maintenanceItem.getTime());

                    JSONArray jsonArray1 = new JSONArray();
                    for (Parts parts : maintenanceItem.getPartsList()) {
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("name", parts.getName());
                        jsonObject2.put("num", parts.getNumber());
                        jsonObject2.put("unitPrice", parts.getPrice());
                        jsonArray1.put(jsonObject2);
                    }
                    jsonObject1.put("partsList", jsonArray1);
                    jsonArray.put(jsonObject1);
                }

                jsonObject.put("carDate", repairArchives.getSendRepairDate());
                jsonObject.put("carNum", repairArchives.getLicensePlateNumber());
                jsonObject.put("clientPickUp", repairArchives.getPickName());
                jsonObject.put("factoryMileage", repairArchives.getKm());
                jsonObject.put("faultDescription", repairArchives.getFaultDesc());
                jsonObject.put("id", id);
                jsonObject.put("imgUrls", jsonArrayImages);
                jsonObject.put("itemList", jsonArray);
                // Removes the unit text that the mileage extra may carry, leaving only the number.
                jsonObject.put("mileage", repairArchives.getSendRepairKm().replace("公里", ""));
                jsonObject.put("qualityInspector", repairArchives.getInspector());
                jsonObject.put("settlementDate", repairArchives.getDate());
                jsonObject.put("vehicleCode", repairArchives.getIdentificationCode());


            } catch (JSONException e) {
                // After a JSONException the partly filled object is still sent below.
                e.printStackTrace();
            }


            // On a result, the certificate page is opened with this record's id and type=1. finish
            // then removes the form, so Back does not return to it.
            new Model().send(jsonObject.toString(), new OnRequestCallBack() {
                @Override
                public void onResult(String strResult) {
                    startActivity(new Intent(ActivityRepairArchives.this,
                    ActivityWebImage.class)
                            .putExtra("url", "http://share.carservice.example:8085/#/pages/order/certificate/index?id=" + id + "&type=1")
                            .putExtra("title", "合格证"));
                    finish();

                }

                @Override
                public void onFailure() {

                }
            }, "http://api.carservice.example/api/api/sorder/maintenanceFiles", mContext);


        }
    }
}
