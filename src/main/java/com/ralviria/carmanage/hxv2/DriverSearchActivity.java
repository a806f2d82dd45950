/*
 * Shows a paged list of drivers in the logged-in user's company and lets the user filter it by
 * name. On creation, initViews wires up the views and calls loadData for the first page. The
 * search button and pull-down both clear the shared driverListSearchDomainDetails list and call
 * loadSearchData from page 0, while pull-up asks for page pageNum + 1. Both loaders POST a form
 * body whose reqData field holds a JSON query, parse the reply with the application's Gson, append
 * any new rows to the shared list and hand the list to the adapter. Tapping a row opens
 * DriverSearchDetailActivity with that driver's USER_ID.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralviria.carmanage.hxv2.adapter.DriverSearchListAdapter;
import com.ralviria.carmanage.hxv2.domain.DriverListSearchDomain;
import com.ralviria.carmanage.hxv2.domain.DriverListSearchDomainDetail;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DriverSearchActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private DriverSearchListAdapter driverSearchListAdapter;
    private TextView emptySearch = null;//无数据显示
    /**
     * Latest text of the search box, stored by afterTextChanged and read only when loadSearchData
     * builds its body. It stays null until the user first types, and null is then sent as an empty
     * name.
     */
    private String searchTxt = null;
    private String mDriverID = null;
    /**
     * Rows gathered across pages. It is cleared before every reload from page 0 and appended to on
     * each non-empty page, so it holds exactly what the adapter is given.
     */
    private List<DriverListSearchDomainDetail> driverListSearchDomainDetails = new ArrayList<DriverListSearchDomainDetail>();// 司机列表搜索实体

    private int pageSize = 10;
    /**
     * Index of the last page that returned rows. It moves only in a success handler, so a failed
     * or empty pull-up leaves it unchanged and the next pull-up asks for the same page again. For
     * example, after pages 0 and 1 have loaded, pageNum is 1 and pull-up requests page 2.
     */
    private int pageNum = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_search_list);
        initViews();
    }



    /**
     * 初始化控件
     */
    private void initViews() {
        ImageView backView = (ImageView) findViewById(R.id.toPre);
        TextView titleView = (TextView) findViewById(R.id.topTitle);
        EditText searchEdit = (EditText) findViewById(R.id.searchDriver);
        titleView.setText(getResources().getString(R.string.driver_search));

        Button button = (Button) findViewById(R.id.rightButton);
        button.setText(getResources().getString(R.string.search));
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DriverSearchActivity.this.finish();
            }
        });


        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only stores the text; no request is sent here, because the search runs on the
                // button.
                searchTxt = s.toString();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Log.i("DriverSearchActivity","搜索");
                // Clearing first makes the reply replace the list instead of extending it, and
                // page index 0 restarts paging.
                driverListSearchDomainDetails.clear();
                loadSearchData(0,pageSize);
            }
        });



        listView =  (PullToRefreshListView) findViewById(R.id.driverSearchListView);
        emptySearch = (TextView) findViewById(R.id.emptySearch);
        listView.setEmptyView(emptySearch);
        driverSearchListAdapter = new DriverSearchListAdapter(DriverSearchActivity.this);
        listView.setAdapter(driverSearchListAdapter);

        // BOTH enables pull-down, which reloads from page 0, and pull-up, which fetches the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.i("DriverSearchActivity","下拉刷新");
                driverListSearchDomainDetails.clear();
                loadSearchData(0, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.i("DriverSearchActivity","上拉刷新");
                // Pull-up goes through loadSearchData, so later pages are filtered by whatever
                // searchTxt holds at that moment.
                loadSearchData(pageNum + 1, pageSize);
            }
        });
        // The first screen is loaded with no name filter, onto the still-empty list.
        loadData(0,pageSize);
    }

    /**
     * Requests one page of company drivers without a name filter. pagenum and pagesize are final
     * because the anonymous getBody reads them when Volley sends the request.
     */
    private void loadData(final int pagenum,final int pagesize) {
        getLoadingProgressDialog().setLoadingText("加载中...");
        progressDialog.show();
        StringRequest serverGetRequest = new StringRequest(Request.Method.POST,
                "http://203.0.113.10:19090/Service.asmx/GetInformation",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("DriverSearchActivity", "请求成功"+response);
                        // The app-wide Gson maps the raw reply onto DriverListSearchDomain, and
                        // the loading dialog is dismissed once parsing is done.
                        DriverListSearchDomain driverListSearchDomain = ((CrashApplication)getApplication()).getGson().fromJson(response, DriverListSearchDomain.class);
                        progressDialog.dismiss();
                        // Only result code "100" touches the list; for any other code the handler
                        // just ends the refresh indicator below.
                        if("100".equals(driverListSearchDomain.getResultCode())){
                            List<DriverListSearchDomainDetail> data = driverListSearchDomain.getDataList();
                            // There are three outcomes. An empty page after earlier rows means the
                            // end was reached, so only a toast is shown. An empty page with no
                            // rows at all puts "没有数据" in the empty view. Otherwise the page is
                            // appended and pageNum moves to the requested index.
                            if(data.isEmpty() && (!driverListSearchDomainDetails.isEmpty())){
                                ToastUtil.showPrompt(mContext, "没有更多数据了");
                            }else if(data.isEmpty() && driverListSearchDomainDetails.isEmpty()){
                                emptySearch.setText("没有数据");
                                driverSearchListAdapter.setData(driverListSearchDomainDetails);
                            }else {
                                pageNum = pagenum;
                                driverListSearchDomainDetails.addAll(data);
                                driverSearchListAdapter.setData(driverListSearchDomainDetails);
                                // A fresh item-click listener is attached on every non-empty page;
                                // it reads the shared list when tapped.
                                listView.setOnItemClickListener(new driverOnItemClickListener());
                            }
                        }
                        // Runs whatever the result code is, so the pull-to-refresh spinner always
                        // stops after a reply.
                        listView.onRefreshComplete();
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                ToastUtil.showPrompt(mContext, "出现错误");
                emptySearch.setText("出现错误");
                listView.onRefreshComplete();
                Log.e("====", error.getMessage(), error);
            }
        }) {

            @Override
            public byte[] getBody() {
                // The JSON query names QueryComUserDriver and carries the user and company ids
                // from dpf plus the paging values. PageIndex and PageSize are unquoted numbers, so
                // page 2 of size 10 ends with "PageIndex":2,"PageSize":10.
                String data = "{\"Info\":[{\"MethodName\":\"QueryComUserDriver\",\"UserId\":\"" +dpf.getUserId()+
                        "\",\"CompanyId\":\""+dpf.getUserComid()+"\",\"PageIndex\":"+pagenum+",\"PageSize\":"+pagesize+"}]}";
                // reqData carries the JSON alongside empty quoted userName and passWord fields,
                // and the JSON is appended as-is without URL encoding.
                String request = "userName=\"\"&passWord=\"\"&reqData="
                        + data;
                Log.i("DriverSearchActivity","请求参数"+request);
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
        serverGetRequest.setTag("DriverSearchActivity");
        //将此次数据不缓存
        serverGetRequest.setShouldCache(false);
        ((CrashApplication)getApplication()).getQueue().add(serverGetRequest);
    }

    /**
     * Uses the same endpoint, retry policy and reply handling as loadData, but adds the current
     * search text as UserName.
     */
    private void loadSearchData(final int pagenum,final int pagesize) {
        getLoadingProgressDialog().setLoadingText("加载中...");
        progressDialog.show();
        StringRequest serverGetRequest = new StringRequest(Request.Method.POST,
                "http://203.0.113.10:19090/Service.asmx/GetInformation",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("DriverSearchActivity", "请求成功"+response);
                        DriverListSearchDomain driverListSearchDomain = ((CrashApplication)getApplication()).getGson().fromJson(response, DriverListSearchDomain.class);
                        progressDialog.dismiss();
                        if("100".equals(driverListSearchDomain.getResultCode())){
                            List<DriverListSearchDomainDetail> data = driverListSearchDomain.getDataList();
                            if(data.isEmpty() && (!driverListSearchDomainDetails.isEmpty())){
                                ToastUtil.showPrompt(mContext, "没有更多数据了");
                            }else if(data.isEmpty() && driverListSearchDomainDetails.isEmpty()){
                                emptySearch.setText("没有数据");
                                driverSearchListAdapter.setData(driverListSearchDomainDetails);
                            }else {
                                pageNum = pagenum;
                                driverListSearchDomainDetails.addAll(data);
                                driverSearchListAdapter.setData(driverListSearchDomainDetails);
                                listView.setOnItemClickListener(new driverOnItemClickListener());
                            }
                        }
                        listView.onRefreshComplete();
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                ToastUtil.showPrompt(mContext, "出现错误");
                emptySearch.setText("出现错误");
                listView.onRefreshComplete();
                Log.e("====", error.getMessage(), error);
            }
        }) {

            @Override
            public byte[] getBody() {
                //转义搜索内容中的反斜杠和引号，防止改写JSON请求
                String name = searchTxt == null ? "" : searchTxt.replace("\\", "\\\\").replace("\"", "\\\"");
                // The escaped name sits inside the quoted UserName value, so typing a"b sends
                // "UserName":"a\"b".
                String data = "{\"Info\":[{\"MethodName\":\"QueryComUserDriver\",\"UserId\":\"" + dpf.getUserId()+
                        "\",\"CompanyId\":\""+dpf.getUserComid()+"\",\"UserName\":\"" +name+ "\",\"PageIndex\":"+pagenum+",\"PageSize\":"+pagesize+"}]}";
                String request = "userName=\"\"&passWord=\"\"&reqData="
                        + data;
                Log.i("DriverSearchActivity", "请求参数" + request);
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
        serverGetRequest.setTag("DriverSearchActivity");
        //将此次数据不缓存
        serverGetRequest.setShouldCache(false);
        ((CrashApplication)getApplication()).getQueue().add(serverGetRequest);
    }

    /**
     * Opens the detail screen for the tapped row, using the shared list that loadData and
     * loadSearchData fill.
     */
    private class driverOnItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Log.i("DriverSearchActivity","司机跳转");
            // The pull-to-refresh list places its header ahead of the rows, so the first driver
            // arrives at position 1 and maps to index 0.
            mDriverID = driverListSearchDomainDetails.get(position-1).getUSER_ID();
            Intent intent = new Intent(DriverSearchActivity.this,DriverSearchDetailActivity.class);
            Bundle bundle = new Bundle();
            // The key "DriverID" must match the one DriverSearchDetailActivity reads in onCreate.
            bundle.putString("DriverID", mDriverID);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
