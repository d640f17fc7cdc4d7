/*
 * Shows one service order loaded from the order server by the "id" extra, fills the bound layout
 * and the OrderInfo model, and sends the user on to follow-up screens. onCreate binds the layout,
 * initView caches the views, and setView reads the id and wires every click handler. onResume then
 * sets the header and calls getOrder, so the order is fetched again each time the screen returns
 * to the foreground. The getOrder callback stores carType, diagnosticStatus, diagnosticId,
 * modelId, caseId, phoneValue and appointmentDate. The click handlers read those fields later, so
 * a tap before the response arrives sees the defaults: carType 0 and empty strings.
 */
package com.evvibex.ui.home.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.databinding.ActivityCreateOrderInfoBinding;
import com.evvibex.ui.mvvm.entity.OrderInfo;
import com.evvibex.ui.mvvm.view.ActivityRepairArchives;
import com.evvibex.ui.support.ActivityCaseInfo;
import com.evvibex.ui.support.activity.car.ActivityInputCarInfo;
import com.evvibex.ui.support.activity.diseselEngined.ActivityDieselEnginedCar;
import com.evvibex.ui.user.ActivityAddCase;
import com.evvibex.ui.user.ActivityRecordInfo;
import com.evvibex.util.ActivityAppManager;
import com.evvibex.util.AppUtil;
import com.evvibex.util.DialogCallPhone;
import com.evvibex.util.DialogSelectTypeTwo;
import com.evvibex.util.LogUtil;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.TotalDialog;
import com.evvibex.util.UserData;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivityCreateOrderInfo extends BaseActivty {
    /**
     * Set in initView and written into the header title in onResume.
     */
    public String titleTxt;
    TextView title;
    LinearLayout back;
    TextView code;
    TextView orderTime;
    LinearLayout successTime;
    TextView successTimeValue;
    RippleView success;
    RippleView updataCase;
    LinearLayout state3;
    LinearLayout state4;
    TextView dieselEngined;
    TextView dieselEngined2;
    TextView support;
    TextView myCase;
    TextView certificate;

    ActivityCreateOrderInfoBinding binding;
    OrderInfo orderInfo;
    /**
     * Stays empty when the launching intent has no "id" extra. The request URLs are then built
     * from an empty string.
     */
    String id = "";
    /**
     * Holds 0 until the order is loaded. goDieselEngined and addCase treat 0 as an unknown type
     * and ask the user to pick one. The label code treats 1 as petrol and any other value as
     * diesel.
     */
    int carType = 0;
    String diagnosticId = "";
    int state = 0;
    /**
     * True when the server reports a finished diagnosis. Decides whether goDieselEngined opens the
     * record screen and whether addCase attaches diagnosticId as "record".
     */
    boolean diagnosticStatus = false;
    String appointmentDate = "";
    TextView updataCaseTxt;
    String modelId="";
    /**
     * Assigned only when the server sends a non-empty caseId. An earlier value is kept when a
     * later response has none.
     */
    String caseId = "";
    String phoneValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, because initView reads all of its view fields.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_order_info);
        orderInfo = new OrderInfo();
        // The same OrderInfo instance is later filled by getOrder and read by orderSuccess.
        binding.setOrderInfo(orderInfo);
        initView();
        setView();
    }

    @Override
    protected void initView() {
        titleTxt = "订单详情";
        code = binding.code;
        orderTime = binding.orderTime;
        successTime = binding.successTime;
        successTimeValue = binding.successTimeValue;
        success = binding.success;
        updataCase = binding.updataCase;
        updataCaseTxt = binding.updataCaseTxt;
        state3 = binding.state3;
        state4 = binding.state4;
        dieselEngined = binding.dieselEngined;
        dieselEngined2 = binding.dieselEngined2;
        support = binding.support;
        myCase = binding.myCase;
        certificate = binding.certificate;
    }

    @Override
    protected void setView() {
        // Without the extra, id keeps its empty default.
        if (getIntent() != null && getIntent().hasExtra("id")) {
            id = getIntent().getStringExtra("id");
        }
        success.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                orderSuccess(rippleView);
            }
        });

        dieselEngined.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goDieselEngined(view);
            }
        });

        dieselEngined2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goDieselEngined2(view);
            }
        });

        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSupport(view);
            }
        });

        myCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCase(view);
            }
        });

        updataCase.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                addCase(rippleView);
            }
        });

        // The phone number text itself is the tap target for calling the order's contact.
        binding.archivesPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(view);
            }
        });

        certificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCertificate(view);
            }
        });

        binding.costDetailedList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCostDetailedList(view);
            }
        });

        binding.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMore(view);
            }
        });
    }

    /**
     * Every screen this activity opens, including those started from dialog and popup callbacks,
     * goes through here and plays the slide-from-right animation.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.new_dync_in_from_right, R.anim.new_dync_out_to_left);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title and back views are looked up by id here instead of through the binding. The
        // null checks let the screen work when the layout lacks them.
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        if (titleTxt != null && title != null)
            title.setText(titleTxt);
        if (back != null)
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    overridePendingTransition(R.anim.close_dync_in_from_right, R.anim.close_dync_out_to_left);
                }
            });
        // Re-fetching here refreshes the order after edits made in child screens, such as closing,
        // editing or adding a case.
        getOrder(id);
    }

    /**
     * Issues a GET on the order path plus id, for example ".../sorder/42" for id "42". It then
     * copies the "data" object into the views and fields. The opt* getters return "" or 0 for
     * missing keys, so absent values show as blank text instead of throwing.
     */
    private void getOrder(String id) {
        this.id = id;
        RequestParams params = new RequestParams("https://api.ordercenter.example/api/api/sorder/" + id);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // A response without a data object leaves every view and field as it was.
                    if (data == null) {
                        return;
                    }
                    binding.archivesName.setText(data.optString("entrustRepair"));
                    phoneValue = data.optString("phone");
                    binding.archivesPhone.setText(phoneValue);
                    carType = data.optInt("carType");
                    // carType 1 shows the petrol label and every other value, including a missing
                    // one, shows the diesel label.
                    binding.archivesType.setText(data.optInt("carType") == 1 ? "汽油车" : "柴油车");
                    binding.archivesModel.setText(data.optString("modelName"));
                    // Mileage is shown with its unit appended: "1200" becomes "1200公里". OrderInfo
                    // stores the same suffixed text, and orderSuccess forwards it as "carKm".
                    binding.archivesKm.setText(data.optString("mileage") + "公里");
                    binding.archivesRepairType.setText(data.optString("repairType"));
                    binding.archivesCarNum.setText(data.optString("carNum"));
                    binding.archivesCarName.setText(data.optString("vehicleOwner"));
                    binding.archivesEngineNumber.setText(data.optString("engineNumber"));
                    binding.archivesVehicleCode.setText(data.optString("vehicleCode"));
                    orderInfo.setCarNum(data.optString("carNum"));
                    orderInfo.setKm(data.optString("mileage") + "公里");
                    orderInfo.setVehicleIdentificationCode(data.optString("vehicleCode"));
                    appointmentDate = data.optString("appointmentDate");
                    setState(data.optInt("status"), data);
                    diagnosticStatus = data.optBoolean("diagnosticStatus");
                    diagnosticId = data.optString("diagnosticId");
                    modelId = data.optString("modelId");
                    // The label chosen here is what addCase tests later to decide between viewing
                    // an existing case and creating a new one.
                    if (AppUtil.isNull(data.optString("caseId"))) {
                        updataCaseTxt.setText("上传案例");
                    } else {
                        updataCaseTxt.setText("查看案例");
                        caseId = data.optString("caseId");
                    }
                    code.setText(data.optString("code"));
                    orderTime.setText(data.optString("createTime"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "https://api.ordercenter.example/api/api/sorder/", this);
    }

    /**
     * Maps the order status to which sections are visible. 3 shows the state3 block. 4 shows the
     * state4 block with the completion time and hides the more menu. 6 hides both blocks and the
     * more menu and shows the close time. Any other status leaves visibility as the layout or an
     * earlier call set it. No branch hides the close panel again.
     */
    private void setState(int state, JSONObject data) {
        this.state = state;
        LogUtil.d("TAG", "state=" + state);
        switch (state) {
            case 3:
                state3.setVisibility(View.VISIBLE);
                state4.setVisibility(View.GONE);
                break;
            case 4:
                state3.setVisibility(View.GONE);
                state4.setVisibility(View.VISIBLE);
                binding.more.setVisibility(View.GONE);
                successTime.setVisibility(View.VISIBLE);
                successTimeValue.setText(data.optString("successTime"));
                break;
            case 6:
                state3.setVisibility(View.GONE);
                state4.setVisibility(View.GONE);
                binding.more.setVisibility(View.GONE);
                binding.close.setVisibility(View.VISIBLE);
                binding.closeTime.setText(data.optString("closeTime"));
                break;
        }
    }

    /**
     * Pops up a small menu under the "more" button with edit and close actions and dims the window
     * while it is open.
     */
    private void onMore(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_more, null);
        TextView editView = (TextView) contentView.findViewById(R.id.edit);
        TextView closeView = (TextView) contentView.findViewById(R.id.colse);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it. A background
        // drawable is set because PopupWindow on older Android versions does not dismiss on
        // outside touches without one.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Restores full opacity however the popup is dismissed, including by an outside tap or the
        // back key.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                setBackgroundAlpha(1f);
                // Opens the archive editor for this order with "type" 1.
                Intent i = new Intent(ActivityCreateOrderInfo.this, ActivityInputCarArchives.class);
                i.putExtra("id", id);
                i.putExtra("type", 1);
                startActivity(i);
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                setBackgroundAlpha(1f);
                orderColse();
            }
        });

        // The offsets are in pixels, shifting the popup left and up relative to the anchor. The
        // window is dimmed to 0.3 only after the popup is shown.
        popupWindow.showAsDropDown(view, -220, -30);
        setBackgroundAlpha(0.3f);
    }

    /**
     * Changes the alpha of the whole activity window. 1f is fully opaque and 0.3f dims the screen
     * behind the popup.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Asks for confirmation, then calls the close endpoint for this order. Any successful response
     * triggers a reload, and setState then shows the closed layout if the server reports status 6.
     * The response body is not inspected, and a failure leaves the order shown unchanged.
     */
    private void orderColse() {
        TotalDialog dialog = new TotalDialog(this);
        dialog.setContent("是否关闭订单？");
        dialog.setOnClickListener(new TotalDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                RequestParams params = new RequestParams("http://api.ordercenter.example/api/api/sorder/close/" + id);
                new Model().sendGet(params, new OnRequestCallBack() {
                    @Override
                    public void onResult(String result) {
                        getOrder(id);
                    }

                    @Override
                    public void onFailure() {

                    }
                }, "http://api.ordercenter.example/api/api/sorder/close/", ActivityCreateOrderInfo.this);


            }

            @Override
            public void onColse() {

            }
        });
        dialog.show();
    }

    /**
     * Forwards the values cached from the last getOrder response to the archive screen. Tapping
     * before the load finishes sends whatever OrderInfo holds by default and an empty
     * appointmentDate.
     */
    private void orderSuccess(View view) {
        Intent i = new Intent(this, ActivityRepairArchives.class);
        i.putExtra("carNum", orderInfo.getCarNum());
        i.putExtra("carKm", orderInfo.getKm());
        i.putExtra("appointmentDate", appointmentDate);
        i.putExtra("carVcode", orderInfo.getVehicleIdentificationCode());
        i.putExtra("id", id);
        startActivity(i);
    }

    /**
     * Starts or shows the diagnosis for this order. An unknown type (0) opens a picker: choice 1
     * goes to the petrol input screen and anything else to the diesel one. A known type with no
     * finished diagnosis opens the matching input screen keyed by "orderId". A finished diagnosis
     * opens ActivityRecordInfo with diagnosticId. Example: carType 2 with diagnosticStatus false
     * opens ActivityDieselEnginedCar.
     */
    private void goDieselEngined(View view) {
        if (carType==0) {
            DialogSelectTypeTwo twoSelectType = new DialogSelectTypeTwo(this,this);
            twoSelectType.setOnCarSelectListener(new DialogSelectTypeTwo.OnCarSelectListener() {
                @Override
                public void onCar(int car) {
                    if (car==1) {
                        Intent intent = new Intent(ActivityCreateOrderInfo.this,ActivityInputCarInfo.class);
                        intent.putExtra("orderId",id);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(ActivityCreateOrderInfo.this,ActivityDieselEnginedCar.class);
                        intent.putExtra("orderId",id);
                        startActivity(intent);
                    }
                }
            });
            twoSelectType.showPop(view);

        } else {
            if (!diagnosticStatus) {
                if (carType == 1) {
                    Intent intent = new Intent(this, ActivityInputCarInfo.class);
                    intent.putExtra("orderId", id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ActivityDieselEnginedCar.class);
                    intent.putExtra("orderId", id);
                    startActivity(intent);
                }
            } else {
                Intent i = new Intent(this, ActivityRecordInfo.class);
                i.putExtra("carType", carType);
                i.putExtra("id", diagnosticId);
                startActivity(i);
            }
        }
    }

    /**
     * Only views an existing diagnosis record. It shows a toast instead when the type is still 0
     * or no diagnosticId was returned.
     */
    private void goDieselEngined2(View view) {

        if (carType==0||AppUtil.isNull(diagnosticId)) {
            ToastUtil.show(this,"无相关诊断记录");
        }else {
            Intent i = new Intent(this, ActivityRecordInfo.class);
            i.putExtra("carType", carType);
            i.putExtra("id", diagnosticId);
            startActivity(i);
        }

    }

    /**
     * Opens the certificate web page in ActivityWebImage. The order id is passed as a query
     * parameter inside the hash route.
     */
    private void onCertificate(View view) {
        startActivity(new Intent(this, ActivityWebImage.class).putExtra("url","http://share.ordercenter.example:8085/#/pages/order/certificate/index?id=" + id).putExtra("title","合格证"));
    }

    /**
     * Same web-view pattern as onCertificate, pointing at the cost list page for this order.
     */
    private void onCostDetailedList(View view) {
        startActivity(new Intent(this, ActivityWebImage.class).putExtra("url","http://share.ordercenter.example:8085/#/pages/order/costDetailedList/costDetailedList?id=" + id).putExtra("title","费用清单"));
    }

    private void onSupport(View view) {
        new DialogCallPhone(ActivityCreateOrderInfo.this, ActivityCreateOrderInfo.this).show();
    }

    /**
     * Stores the menu choice, the car type as text (for example "1") and modelId in UserData. It
     * then opens MainActivity and finishes this screen, so back does not return here.
     */
    private void onCase(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        new UserData(this).storeData("menuType", "case");
        new UserData(this).storeData("carType", carType + "");
        new UserData(this).storeData("modelId", modelId);
        startActivity(intent);
        finish();
    }

    private void addCase(View view) {
        // Compares against the label set in getOrder. Until the first response sets a label, the
        // else branch runs.
        if (updataCaseTxt.getText().equals("查看案例")) {
            Intent i = new Intent(this,ActivityCaseInfo.class);
            i.putExtra("id",caseId);
            // Opens the existing case with caseId and the "isState" flag set.
            i.putExtra("isState",true);
            startActivity(i);
        }else {
            if (carType == 0) {
                // The type is unknown, so the user picks one and that choice is sent as "carType"
                // to ActivityAddCase.
                DialogSelectTypeTwo twoSelectType = new DialogSelectTypeTwo(this, this);
                twoSelectType.setOnCarSelectListener(new DialogSelectTypeTwo.OnCarSelectListener() {
                    @Override
                    public void onCar(int car) {
                        Intent i = new Intent(ActivityCreateOrderInfo.this, ActivityAddCase.class);
                        i.putExtra("carType", car);
                        i.putExtra("orderId", id);
                        if (diagnosticStatus) {
                            i.putExtra("record", diagnosticId);
                        }
                        startActivity(i);
                    }
                });
                twoSelectType.showPop(view);
            } else {
                Intent i = new Intent(this, ActivityAddCase.class);
                i.putExtra("carType", carType);
                i.putExtra("orderId", id);
                if (diagnosticStatus) {
                    i.putExtra("record", diagnosticId);
                }
                startActivity(i);
            }
        }
    }

    /**
     * ACTION_CALL dials straight away without opening the dialer, so it needs CALL_PHONE. Without
     * the permission this method only requests it with code 1 and returns. The call dialog then
     * comes from onRequestPermissionsResult after the user answers.
     */
    private void callPhone(View view) {
        int checkCallPhonePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            return;
        }
        LogUtil.d("TAG", "授权成功");
        TotalDialog dialog = new TotalDialog(this);
        dialog.setTilte("拨打电话");
        // The dialog body shows the number from the last loaded order. Before the load it is
        // empty, and the dial URI is just "tel:".
        dialog.setContent(phoneValue);
        dialog.setButtonText("拨打", "取消");
        dialog.setOnClickListener(new TotalDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                //直接拨打该电话号码
                Intent i = new Intent(Intent.ACTION_CALL);
                i.setData(Uri.parse("tel:" + phoneValue));
                startActivity(i);
            }

            @Override
            public void onColse() {

            }
        });
        dialog.show();
    }

    /**
     * Ignores requestCode and the result arrays and checks CALL_PHONE again directly. As a result,
     * any permission result delivered to this activity opens the call dialog whenever that
     * permission is held.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.d("TAG", "权限回调");
        int checkCallPhonePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            // When CALL_PHONE is still missing, the user is told to grant it and the call is
            // dropped.
            Toast.makeText(this, "请允许拨号权限后重试", Toast.LENGTH_SHORT).show();
            return;
        } else {
            LogUtil.d("TAG", "授权成功");
            TotalDialog dialog = new TotalDialog(this);
            dialog.setTilte("拨打电话");
            dialog.setContent(phoneValue);
            dialog.setButtonText("拨打", "取消");
            dialog.setOnClickListener(new TotalDialog.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    //直接拨打该电话号码
                    Intent i = new Intent(Intent.ACTION_CALL);
                    i.setData(Uri.parse("tel:" + phoneValue));
                    startActivity(i);
                }

                @Override
                public void onColse() {

                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, the activity is passed to ActivityAppManager's finishActivity.
        ActivityAppManager.getAppManager().finishActivity(this);
    }
}
