/*
 * Lists four permission rows, each with a title, an intro and a toast text. A row is marked open
 * only if the permission is currently granted. The list is rebuilt on every onResume, so a change
 * made in system settings shows up when the user returns. The adapter and this screen share one
 * list object, which is refilled in place.
 */
package com.evvibex.ui.user;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.ui.user.adapter.AdapterPermissons;
import com.evvibex.ui.user.entity.UserPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理
 */
public class ActivityPermissionsManage extends BaseActivty {
    RecyclerView recyclerView ;
    AdapterPermissons adapterPermissons;
    /**
     * The adapter holds this same list object. It is only cleared and refilled, never reassigned,
     * so the adapter sees the new rows.
     */
    List<UserPermissions> mList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permisons_manage);
        initView();
        setView();
    }

    @Override
    protected void initView() {
        titleTxt="权限管理";
        recyclerView=findViewById(R.id.recy);

    }

    @Override
    protected void setView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapterPermissons=new AdapterPermissons(mList);
        recyclerView.setAdapter(adapterPermissons);
    }

    /**
     * onResume always follows onCreate, so the adapter already exists when setData notifies it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mList.clear();
        setData();
    }

    private void setData(){
        mList.add(getPermissionState(Manifest.permission.CAMERA,"相机","当你使用拍照上传门店照片时，我们会向你申请授权相机权限。","当前相机权限已开启，关闭后将无法使用拍摄功能。"));
        mList.add(getPermissionState(Manifest.permission.CALL_PHONE,"拨打电话","当你遇到问题需要联系我们时，我们会向你申请授权拨打电话权限。","当前拨打电话已开启，关闭后将无法使用拨打电话功能。"));
        mList.add(getPermissionState(Manifest.permission.ACCESS_COARSE_LOCATION,"定位","当你编辑门店位置时，我们会向你申请授权定位权限。","当前定位权限已开启，关闭后将无法使用定位功能。"));
        mList.add(getPermissionState(Manifest.permission.ACCESS_COARSE_LOCATION,"蓝牙","当你使用回收管理系统需要打印编号时，我们会向你申请蓝牙权限。","当前蓝牙权限已开启，关闭后将无法使用打印功能。"));
        adapterPermissons.notifyDataSetChanged();
    }

    /**
     * Builds a row for permission p. The row's open flag is true only when checkSelfPermission
     * reports PERMISSION_GRANTED, and any other result marks it closed.
     */
    private UserPermissions getPermissionState(String p,String name,String affect,String prohibit){
        UserPermissions userPermissions = new UserPermissions();
        userPermissions.setPermission(p);
        userPermissions.setTitle(name);
        userPermissions.setIntro(affect);
        userPermissions.setToast(prohibit);
        if(ContextCompat.checkSelfPermission(this,p)!= PackageManager.PERMISSION_GRANTED){
            userPermissions.setOpen(false);
        }else{
            userPermissions.setOpen(true);
        }
        return userPermissions;
    }
}
