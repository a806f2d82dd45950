/*
 * Shows one driver's profile and vehicle. onCreate reads the DriverID extra, then initViews binds
 * the labelled text views and calls loadData, which POSTs a QueryDriverDetail request carrying
 * that id. The reply is parsed with the application's Gson into DriverListSearchDomainDetail1.
 * When the result code is "100", each field is written into its TextView with a Chinese label
 * prefix, and the phone line becomes a tap target that places a call once CALL_PHONE is granted.
 */
package com.ralviria.carmanage.hxv2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonSyntaxException;
import com.ralviria.carmanage.hxv2.domain.DriverListSearchDomainDetail1;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;

public class DriverSearchDetailActivity extends BaseActivity {
    /**
     * Set from the DriverID extra passed by DriverSearchActivity, and read by getBody when the
     * request is sent.
     */
    private String mDriverID = null;
    TextView userName = null;
    TextView userRealName = null;
    TextView userRole = null;
    TextView deptName = null;
    TextView userEmail = null;
    TextView userTel = null;
    TextView driverType = null;
    TextView userSex = null;
    TextView driverNo = null;
    TextView carNo = null;
    TextView carDept = null;
    TextView carBrand = null;
    TextView carType = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_search_list_detail);
        // Must be read before initViews, because initViews starts loadData, which sends this id.
        mDriverID = getIntent().getExtras().getString("DriverID");
        Log.i("====",mDriverID);
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews(){
        ImageView backView = (ImageView) findViewById(R.id.imgLeft);
        TextView titleView = (TextView) findViewById(R.id.txtTitle);
        titleView.setText(getResources().getString(R.string.driver_search_detail));
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DriverSearchDetailActivity.this.finish();
            }
        });

        userName = (TextView) findViewById(R.id.userName);
        userRealName = (TextView) findViewById(R.id.userRealName);
        userRole = (TextView) findViewById(R.id.userRole);
        deptName = (TextView) findViewById(R.id.deptName);
        userEmail = (TextView) findViewById(R.id.userEmail);
        userTel = (TextView) findViewById(R.id.userTel);
        driverType= (TextView) findViewById(R.id.driverType);
        userSex = (TextView) findViewById(R.id.userSex);
        driverNo = (TextView) findViewById(R.id.driverNo);
        carNo = (TextView) findViewById(R.id.carNo);
        carDept = (TextView) findViewById(R.id.carDept);
        carBrand = (TextView) findViewById(R.id.carBrand);
        carType = (TextView) findViewById(R.id.carType);
        // Called last, after every view is found, because the success handler writes into all of
        // them.
        loadData();
    }

    private void loadData() {
        getLoadingProgressDialog().setLoadingText("加载中...");
        progressDialog.show();
        StringRequest serverGetRequest = new StringRequest(Request.Method.POST,
                "http://203.0.113.10:19090/Service.asmx/GetInformation",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("DriverSearchActivityDetail", "司机详细信息" + response);
                        // A JsonSyntaxException only prints its trace and leaves parsed null,
                        // which the check below sends down the failure branch.
                        DriverListSearchDomainDetail1 parsed = null;
                        try {
                            parsed = ((CrashApplication)getApplication()).getGson().
                                    fromJson(response, DriverListSearchDomainDetail1.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // Copied into a final local so the call listener's anonymous class can
                        // read the parsed record later.
                        final DriverListSearchDomainDetail1 driverListSearchDomainDetail1 = parsed;
                        progressDialog.dismiss();
                        // Only a non-null record with code "100" fills the views; otherwise the
                        // method shows a toast and returns, leaving the layout's original text.
                        if(driverListSearchDomainDetail1 != null && "100".equals(driverListSearchDomainDetail1.getResultCode())){
                            Log.i("=====", "获取成功");
                        }else {
                            ToastUtil.showPrompt(mContext, "获取失败");
                            return;
                        }
                        userName.setText("用户名："+driverListSearchDomainDetail1.getUSER_NAME());
                        userRealName.setText("真实姓名："+driverListSearchDomainDetail1.getREALNAME());
                        userRole.setText("角色："+driverListSearchDomainDetail1.getUSER_ROLE());
                        deptName.setText("部门名称："+driverListSearchDomainDetail1.getGROUPName());
                        userEmail.setText("邮箱："+driverListSearchDomainDetail1.getEMAIL());
                        // The phone value passes through String.valueOf, so null becomes "null",
                        // and through htmlEncode, so characters such as < or & appear literally
                        // inside the bold coloured markup.
                        Spanned phoneStyle = Html.fromHtml("电话：" + "<font color=#1dade2><b>" + TextUtils.htmlEncode(String.valueOf(driverListSearchDomainDetail1.getUSERPHONE()))+
                                "     点击拨打"+"</b></font>");
                        userTel.setText(phoneStyle);
                        userTel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // 未授权拨打电话时先申请权限，授权后再点击拨打
                                if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    // Request code 1 asks for CALL_PHONE; returning here means
                                    // this tap places no call.
                                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                                    return;
                                }
                                // ACTION_CALL dials the number directly as a tel: URI instead of
                                // opening the dialer.
                                Intent intentTel = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + driverListSearchDomainDetail1.getUSERPHONE()));
                                DriverSearchDetailActivity.this.startActivity(intentTel);
                            }
                        });

                        driverType.setText("驾驶类型："+driverListSearchDomainDetail1.getDriverDLicenseType());
                        // Sex code "1" shows female; any other value, including null, shows male.
                        if("1".equals(driverListSearchDomainDetail1.getDriverSex())){
                            userSex.setText("性别：女");
                        }else {
                            userSex.setText("性别：男");
                        }
                        driverNo.setText("驾驶证号："+driverListSearchDomainDetail1.getDriverDLicenseid());
                        carNo.setText("车牌号："+driverListSearchDomainDetail1.getCarNo());
                        carDept.setText("所属部门："+driverListSearchDomainDetail1.getCarGroup());
                        carBrand.setText("车辆品牌："+driverListSearchDomainDetail1.getCarBrand());
                        carType.setText("车型："+driverListSearchDomainDetail1.getCarModel());
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On network failure the dialog closes and a toast appears; the labels keep their
                // layout text.
                progressDialog.dismiss();
                ToastUtil.showPrompt(mContext, "出现错误");
                Log.e("====", error.getMessage(), error);
            }
        }) {

            @Override
            public byte[] getBody() {
                // Unlike the list query, this body carries only the method name and the driver id
                // as UserId, with no company or paging fields.
                String data = "{\"Info\":[{\"MethodName\":\"QueryDriverDetail\",\"UserId\":\"" +mDriverID+"\"}]}";
                String request = "userName=\"\"&passWord=\"\"&reqData="
                        + data;
                Log.i("DriverSearchDetailActivity","请求参数"+request);
                return request.getBytes();
            }
        };
        //超时时间5秒，失败重试1次
        serverGetRequest.setRetryPolicy(new DefaultRetryPolicy(
                5*1000,
                1,
                1.0f)
        );
        //将此次请求设置TAG
        serverGetRequest.setTag("DriverSearchDetailActivity");
        //将此次数据不缓存
        serverGetRequest.setShouldCache(false);
        ((CrashApplication)getApplication()).getQueue().add(serverGetRequest);
    }
}
