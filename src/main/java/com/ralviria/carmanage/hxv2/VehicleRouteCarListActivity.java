/*
 * Shows a pageable list of cars fetched from a remote service and opens a detail screen for the
 * tapped car. On creation it requests page 0 with no filter. The search button and pull-down both
 * clear the shared list and request page 0 with the typed car number, while pull-up asks for the
 * page after the last one that returned rows. Both request methods POST a form body carrying a
 * hand-built JSON query, append returned rows to one shared list and hand that list to the
 * adapter. Taps start working once a non-empty page arrives and pass the chosen row's key to the
 * detail screen.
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
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralviria.carmanage.hxv2.adapter.CarSearchListAdapter;
import com.ralviria.carmanage.hxv2.domain.CarListDetailDomain;
import com.ralviria.carmanage.hxv2.domain.CarListDomain;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class VehicleRouteCarListActivity extends BaseActivity {

    /**
     * Every response and error path calls onRefreshComplete on this list so its refresh indicator
     * is released.
     */
    private PullToRefreshListView listView;
    private CarSearchListAdapter carSearchListAdapter;
    /**
     * Rows from all loaded pages. It is cleared before each page-0 load, appended to on each
     * non-empty reply, and indexed directly by the click listener.
     */
    private List<CarListDetailDomain> carListDetailDomains = new ArrayList<CarListDetailDomain>();
    /**
     * Kept current by the text watcher. It stays null until the user first types, and the search
     * then sends an empty car number.
     */
    private String searchTxt = null;
    private TextView emptyTV;
    private String mKeyID = null;
    /**
     * Rows requested per page, sent as PageSize.
     */
    private int pageSize = 10;
    /**
     * Index of the last page that returned rows. It changes only on a non-empty success, so after
     * an empty reply the next pull-up asks for the same page again. For example, after pages 0 and
     * 1 load it is 1, and pull-up requests 2.
     */
    private int pageNum = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_search_list);
        initViews();
    }

    private void initViews() {
        ImageView imageView = (ImageView) findViewById(R.id.toPre);
        final TextView textView = (TextView) findViewById(R.id.topTitle);
        final EditText searchEdTxt = (EditText) findViewById(R.id.searchEdTxt);
        textView.setText("请选择车辆");
        Button bt = (Button) findViewById(R.id.rightButton);
        bt.setText(getResources().getString(R.string.search));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEdTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchTxt = s.toString();
            }
        });
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("====", "搜索");
                // Clearing before the request makes the reply append to an empty list, so a search
                // replaces the previous results instead of extending them, and an empty reply
                // takes the no-data branch.
                carListDetailDomains.clear();
                loadSearchData(0, pageSize);
            }
        });

        listView = (PullToRefreshListView) findViewById(R.id.carSearchListView);
        emptyTV = (TextView) findViewById(R.id.emptyTV);
        listView.setEmptyView(emptyTV);
        carSearchListAdapter = new CarSearchListAdapter(this);
        listView.setAdapter(carSearchListAdapter);
        // BOTH lets pull-down restart from page 0 and pull-up fetch the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                carListDetailDomains.clear();
                Log.i("====", "janedoe");
                loadSearchData(0, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Paging goes through loadSearchData, so later pages keep the current search text
                // instead of using the unfiltered query.
                loadSearchData(pageNum + 1, pageSize);
                Log.i("====", "johnroe");

            }
        });
        /*加载车辆列表*/
        loadData(0, pageSize);
    }

    /**
     * 加载
     *
     */
    private void loadData(final int pagenum, final int pagesize) {
        // This unfiltered load runs once at startup. It matches loadSearchData except that its
        // query has no CarNo field.
        getLoadingProgressDialog().setLoadingText("加载中...");
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10:19090/Service.asmx/GetInformation", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("CarSearchActivity", "车辆返回信息" + s);
                Gson gson = ((CrashApplication) getApplication()).getGson();
                CarListDomain carListDomain = gson.fromJson(s, CarListDomain.class);
                progressDialog.dismiss();
                // Only result code 100 is handled. Any other code leaves the list unchanged and
                // only ends the refresh.
                if ("100".equals(carListDomain.getResultCode())) {
                    List<CarListDetailDomain> carListDetailDomain = carListDomain.getDataList();
                    // There are three cases. No new rows with earlier rows shown means the end was
                    // reached. No rows at all sets the empty-view text and gives the adapter the
                    // empty list. Otherwise the page is appended and recorded as current.
                    if (carListDetailDomain.isEmpty() && !carListDetailDomains.isEmpty()) {
                        ToastUtil.showPrompt(mContext, "没有更多数据了");
                    } else if (carListDetailDomain.isEmpty() && carListDetailDomains.isEmpty()) {
                        emptyTV.setText("没有数据");
                        carSearchListAdapter.setData(carListDetailDomains);
                    } else {
                        // pagenum is the captured argument, so a pull-up for page 3 sets pageNum
                        // to 3 only once that page actually returns rows.
                        VehicleRouteCarListActivity.this.pageNum = pagenum;
                        carListDetailDomains.addAll(carListDetailDomain);
                        carSearchListAdapter.setData(carListDetailDomains);
                        // The click listener is set only here, so taps do nothing until the first
                        // non-empty page arrives. Later pages simply replace it with a new
                        // instance.
                        listView.setOnItemClickListener(new CarOnItemClickListener());
                    }
                }
                listView.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                ToastUtil.showPrompt(mContext, "出现错误");
                emptyTV.setText("出现错误");
                listView.onRefreshComplete();
                Log.e("====", volleyError.getMessage(), volleyError);
            }
        }) {
            @Override
            public byte[] getBody() {
                // The JSON is assembled by concatenation, with page values inserted as bare
                // numbers. For example, page 0 of size 10 gives PageIndex 0 and PageSize 10.
                String getInformation = "{\"Info\":[{\"MethodName\":\"QueryPrivilegeCarList\",\"UserId\":\"" + dpf.getUserId() + "\",\"CompanyId\":\"" + dpf.getUserComid() + "\"," +
                        "\"PageIndex\":" + pagenum + ",\"PageSize\":" + pagesize + "}]}";
                // The body is form-style: empty quoted user name and password fields, then reqData
                // carrying the raw JSON. getBytes encodes it in the platform default charset.
                String reqData = "userName=" + "\"\"" + "&passWord=" + "\"\"" + "&reqData=" + getInformation;
                Log.i("CarSearchActivity", "请求参数" + reqData);
                return reqData.getBytes();
            }
        };
        // The request has a 5000 ms timeout and one retry, and the backoff multiplier of 1.0
        // raises the retry's timeout to 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
        // The tag lets the queue cancel this screen's requests as a group.
        request.setTag("CarSearchActivity");
        // Caching is off, so every refresh or page fetch goes to the server.
        request.setShouldCache(false);
        ((CrashApplication) getApplication()).getQueue().add(request);
    }

    /**
     * 搜索
     *
     */
    private void loadSearchData(final int pagenum, final int pagesize) {
        getLoadingProgressDialog().setLoadingText("加载中...");
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10:19090/Service.asmx/GetInformation", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("CarSearchActivity", "车辆返回信息" + s);
                Gson gson = ((CrashApplication) getApplication()).getGson();
                CarListDomain carListDomain = gson.fromJson(s, CarListDomain.class);
                progressDialog.dismiss();
                if ("100".equals(carListDomain.getResultCode())) {
                    List<CarListDetailDomain> carListDetailDomain = carListDomain.getDataList();
                    if (carListDetailDomain.isEmpty() && !carListDetailDomains.isEmpty()) {
                        ToastUtil.showPrompt(mContext, "没有更多数据了");
                    } else if (carListDetailDomain.isEmpty() && carListDetailDomains.isEmpty()) {
                        emptyTV.setText("没有数据");
                        carSearchListAdapter.setData(carListDetailDomains);
                    } else {
                        VehicleRouteCarListActivity.this.pageNum = pagenum;
                        carListDetailDomains.addAll(carListDetailDomain);
                        carSearchListAdapter.setData(carListDetailDomains);
                        listView.setOnItemClickListener(new CarOnItemClickListener());
                    }
                }
                listView.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                ToastUtil.showPrompt(mContext, "出现错误");
                emptyTV.setText("出现错误");
                listView.onRefreshComplete();
                Log.e("====", volleyError.getMessage(), volleyError);
            }
        }) {
            // Backslashes are doubled before quotes are escaped. In the reverse order, the
            // backslash added before a quote would itself be doubled, so a"b would become a\\"b
            // and end the string early instead of giving a\"b.
            @Override
            public byte[] getBody() {
                // escape the search text so it cannot break out of the JSON string
                String carNo = searchTxt == null ? "" : searchTxt.replace("\\", "\\\\").replace("\"", "\\\"");
                String getInformation = "{\"Info\":[{\"MethodName\":\"QueryPrivilegeCarList\",\"UserId\":\"" + dpf.getUserId() + "\",\"CompanyId\":\"" + dpf.getUserComid() + "\"," +
                        "\"CarNo\":\"" + carNo + "\",\"PageIndex\":" + pagenum + ",\"PageSize\":" + pagesize + "}]}";
                String reqData = "userName=" + "\"\"" + "&passWord=" + "\"\"" + "&reqData=" + getInformation;
                Log.i("CarSearchActivity", "请求参数" + reqData);
                return reqData.getBytes();
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
        request.setTag("CarSearchActivity");
        request.setShouldCache(false);
        ((CrashApplication) getApplication()).getQueue().add(request);
    }

    class CarOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.i("====", "车牌号跳转");
            // One is subtracted because the pull-to-refresh list counts its header row as position
            // 0. The first car therefore arrives as position 1 and maps to index 0.
            mKeyID = carListDetailDomains.get(position - 1).getKeyid();
            Intent intent = new Intent(VehicleRouteCarListActivity.this, VehicleRouteDetailActivity.class);
            Bundle bundle = new Bundle();
            // The detail screen reads the car key from the KeyId extra.
            bundle.putString("KeyId", mKeyID);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
