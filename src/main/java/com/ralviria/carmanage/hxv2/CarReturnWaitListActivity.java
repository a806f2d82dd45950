/*
 * Shows a paged, pull-to-refresh list of vehicles waiting to return. initViews binds the list, its
 * empty-state text and an adapter, then requests page 0. Pulling down clears the collected rows
 * and requests page 0 again; pulling up requests the page after pageNum. A reply with result code
 * "100" and a non-null data list is appended to carReturnWaitDetailDomains, which is handed to the
 * adapter, and pageNum advances only when that page brought rows.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralviria.carmanage.hxv2.adapter.CarReturnWaitListAdapter;
import com.ralviria.carmanage.hxv2.domain.CarReturnWaitDetailDomain;
import com.ralviria.carmanage.hxv2.domain.CarReturnWaitDomain;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  车辆回场等待列表
 *
 */
public class CarReturnWaitListActivity extends BaseActivity{

    /**
     * Used both as the log tag and as the Volley request tag.
     */
    private static final String TAG ="CarReturnWaitListActivity";
    private PullToRefreshListView listView;
    private TextView carEmptyTV;

    private CarReturnWaitListAdapter carReturnWaitListAdapter;
    /**
     * Rows of every page loaded since the last clear. The adapter is given this whole list after
     * each append.
     */
    private List<CarReturnWaitDetailDomain> carReturnWaitDetailDomains = new ArrayList<CarReturnWaitDetailDomain>();


    // 分页,每页条数
    private int pageSize=10;
    /**
     * Index of the last page that returned rows. Pull-up asks for pageNum + 1, so once pages 0 and
     * 1 are loaded the next pull-up requests page 2.
     */
    private int pageNum=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_return_wait_list);
        initViews();
    }

    private void initViews() {
        // 设置标题
        ImageView leftBtn = (ImageView) findViewById(R.id.imgLeft);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("车辆待回场列表");
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //初始化控件
        listView = (PullToRefreshListView) findViewById(R.id.carWaitReturnListView);
        carEmptyTV = (TextView) findViewById(R.id.carEmptyTV);
        // The empty view shows when the adapter has no rows. The callbacks set its text to 没有数据 or
        // 出现错误.
        listView.setEmptyView(carEmptyTV);
        carReturnWaitListAdapter = new CarReturnWaitListAdapter(CarReturnWaitListActivity.this);
        listView.setAdapter(carReturnWaitListAdapter);
        // BOTH turns on the pull-down and pull-up gestures that the listener below handles.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Clearing before the request means the reply to page 0 starts a fresh list
                // instead of extending the old one.
                carReturnWaitDetailDomains.clear();
                Log.i(TAG,"janedoe");
                loadData(0, pageSize);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // pageNum is not changed here. An empty or failed reply leaves it as it was, so
                // the next pull-up asks for the same page again.
                loadData(pageNum + 1, pageSize);
                Log.i(TAG,"johnroe");
            }
        });
        //加载第一页数据
        loadData(0,pageSize);
    }

    /**
     * The parameters are final because the anonymous request reads them later, in getBody.
     */
    private void  loadData(final int pagenum,final int pagesize){
        getLoadingProgressDialog().setLoadingText("加载中...");
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST,"http://203.0.113.10:19090/Service.asmx/GetInformation",new Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                Log.i(TAG,"车辆回场信息"+response);
                Gson gson = ((CrashApplication)getApplication()).getGson();
                CarReturnWaitDomain carReturnWaitDomain = null;
                // A body that is not valid JSON leaves the domain null. The check below then skips
                // any update, and only the refresh indicator is stopped.
                try {
                    carReturnWaitDomain = gson.fromJson(response,CarReturnWaitDomain.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
                if (carReturnWaitDomain != null && "100".equals(carReturnWaitDomain.getResultCode())
                        && carReturnWaitDomain.getDataList() != null) {
                    List<CarReturnWaitDetailDomain> HoursToHome = carReturnWaitDomain.getDataList();
                    // Three cases. An empty page with rows already shown gives a "no more data"
                    // toast. An empty page with nothing shown sets the empty text. Otherwise the
                    // rows are appended and pageNum becomes the requested page. Example: page 2
                    // returns no rows while 20 are shown, so the toast appears and pageNum stays
                    // 1.
                    if (HoursToHome.isEmpty() && !carReturnWaitDetailDomains.isEmpty()) {
                        ToastUtil.showPrompt(mContext,"没有更多数据了");
                    } else if (HoursToHome.isEmpty() && carReturnWaitDetailDomains.isEmpty()) {
                        carEmptyTV.setText("没有数据");
                    } else {
                        pageNum = pagenum;
                        carReturnWaitDetailDomains.addAll(HoursToHome);
                        carReturnWaitListAdapter.setData(carReturnWaitDetailDomains);
                    }
                }
                // Runs after every response, including parse failures and non-"100" codes, so the
                // pull indicator stops in each of those cases.
                listView.onRefreshComplete();


            }
        },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        ToastUtil.showPrompt(mContext, "出现错误");
                        carEmptyTV.setText("出现错误");
                        Log.e("====", error.getMessage(), error);
                        listView.onRefreshComplete();
                    }
                }
                ){
            @Override
            public byte[] getBody() {
                String methodName = "QueryCarRetrunList";
                StringBuilder reqData = new StringBuilder();
                reqData.append("{\"Info\":[{");
                reqData.append("\"MethodName\":\"")
                        .append(methodName)
                        .append("\",");
                // UserId and CompanyId are read from dpf when Volley builds the body, not at the
                // moment loadData is called.
                reqData.append("\"UserId\":")
                        .append("\"").append(dpf.getUserId())
                        .append("\",");
                reqData.append("\"CompanyId\":\"").append(dpf.getUserComid())
                        .append("\",");
                // PageIndex and PageSize are written as unquoted JSON numbers, unlike the string
                // fields. Example: page 1 with size 10 gives "PageIndex":1,"PageSize":10.
                reqData.append("\"PageIndex\":")
                        .append(pagenum)
                        .append(",");
                reqData.append("\"PageSize\":")
                        .append(pagesize);
                reqData.append("}]}");
                StringBuilder params = new StringBuilder();
                params.append("userName=\"\"");
                params.append("&");
                params.append("passWord=\"\"");
                params.append("&");
                params.append("reqData=").append(reqData.toString());
                Log.i(TAG,"请求参数"+params.toString());
                return params.toString().getBytes();
            }
        };
        // 5000 ms timeout with a single retry at the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(1000*5,1,1.f));
        request.setTag(TAG);
        request.setShouldCache(false);
        ((CrashApplication)getApplication()).getQueue().add(request);

    }
    /**
     * 返回本界面时清空列表并重新加载
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        carReturnWaitDetailDomains.clear();
        initViews();
    }
}
