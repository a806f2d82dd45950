/*
 * Shows vehicle-use applications in two swipeable pages, one for applications awaiting approval
 * and one for all applications. Each page is a pull-to-refresh list with its own accumulating row
 * list, adapter and page counter. onCreate wires the views, then the radio tabs, then the pager;
 * only the waiting page loads on creation, and selecting a pager page clears that page's list and
 * reloads from index 0. Both loaders POST a form body to the same service through Volley and, on a
 * success code, append the returned rows and give the whole list to the adapter. Tapping a row
 * opens an approval or detail screen for result, and a RESULT_OK return clears both lists and
 * reloads the matching page.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralviria.carmanage.hxv2.adapter.CarOrderListAdapter;
import com.ralviria.carmanage.hxv2.adapter.GuidePageAdapter;
import com.ralviria.carmanage.hxv2.datas.Constants;
import com.ralviria.carmanage.hxv2.domain.CarApplyDetailDomain;
import com.ralviria.carmanage.hxv2.domain.CarApplyDomain;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆使用列表页面:待审批与所有申请两页
 */
public class AffairsManage4Activity extends BaseActivity implements View.OnClickListener {

    /**
     * radioButtonAdd maps to pager page 0 (waiting) and radioButtonList to page 1 (all).
     * initEvents moves the pager when a radio changes, and GuidePageChangeListener checks the
     * radio when the pager moves.
     */
    private RadioGroup radioGroupAddAndList;
    private RadioButton radioButtonAdd;
    private RadioButton radioButtonList;
    private ViewPager viewPager;

    /**
     * The two inflated page layouts in pager order: index 0 is waiting, index 1 is all.
     * GuidePageAdapter is built from this list.
     */
    private List<View> pageViews;

    private LayoutInflater mLayoutInflater;

    private PullToRefreshListView listViewWaiting;
    private TextView emptyTVWaiting;
    /**
     * Holds every row fetched since the last clear. The adapter is always handed this whole list,
     * not just the latest page.
     */
    private List<CarApplyDetailDomain> carApplyDetailListWaiting = new ArrayList<>();
    private CarOrderListAdapter carOrderListAdapterWaiting;
    /**
     * Page index of the last waiting request that returned rows. Pull-up asks for pageNumWaiting +
     * 1, so the index only advances on a non-empty success. Pull-down does not reset it directly;
     * the next non-empty page-0 response sets it back to 0.
     */
    private int pageSizeWaiting = 10;
    private int pageNumWaiting = 0;

    private PullToRefreshListView listView;
    private TextView emptyTV;
    private List<CarApplyDetailDomain> carApplyDetailList = new ArrayList<>();
    private CarOrderListAdapter carOrderListAdapter;
    /**
     * Same paging rule as the waiting fields, applied to the all-applications list.
     */
    private int pageSize = 10;
    private int pageNum = 0;
    private GuidePageAdapter guidePageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: initEvents and initViewPager use the views found in initViews, and
        // mLayoutInflater must be set before initViewPager inflates the pages.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.affairs_manage4);
        mLayoutInflater = LayoutInflater.from(this);
        initViews();
        initEvents();
        initViewPager();
    }

    /**
     * 先进行基本views的初始化
     */
    private void initViews() {
        radioGroupAddAndList = (RadioGroup) findViewById(R.id.radioGroupAddAndList);
        radioButtonAdd = (RadioButton) findViewById(R.id.radioButtonAdd);
        radioButtonList = (RadioButton) findViewById(R.id.radioButtonList);
        viewPager = (ViewPager) findViewById(R.id.guidePages);

        /** 左上角图标设置 **/
        ImageView imgLeft = (ImageView) findViewById(R.id.imgLeft);

        /** 标题名称设置 **/
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);

        txtTitle.setText(getResources().getString(R.string.car_use_list_1));

        /**页面左上角的返回图标设置**/
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 处理radio的事件
     */
    private void initEvents() {
        radioGroupAddAndList.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Moving the pager to a different page fires onPageSelected, which clears that
                // page's list and reloads it from index 0.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.radioButtonAdd:
                        radioButtonAdd.setChecked(true);
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.radioButtonList:
                        radioButtonList.setChecked(true);
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        });
    }

    /**
     * 初始化viewpager的各个视图
     */
    private void initViewPager() {
        // Each page is inflated with viewPager as parent but not attached. This applies the
        // parent's layout params and leaves adding the view to the pager adapter.
        pageViews = new ArrayList<>();

        //1 待审批
        LinearLayout listLayoutWaiting = (LinearLayout) mLayoutInflater.inflate(
                R.layout.a_car_use_list_review, viewPager, false);

        // 获取控件对象
        listViewWaiting = (PullToRefreshListView) listLayoutWaiting.findViewById(R.id.rideListView);
        emptyTVWaiting = (TextView) listLayoutWaiting.findViewById(R.id.emptyTV);
        // While the adapter is empty, the list shows emptyTVWaiting, whose text the loader sets to
        // the no-data or error message.
        listViewWaiting.setEmptyView(emptyTVWaiting);
        carOrderListAdapterWaiting = new CarOrderListAdapter(this);

        listViewWaiting.setAdapter(carOrderListAdapterWaiting);

        // BOTH enables pull-down (reload from page 0) and pull-up (next page) on the same list.
        listViewWaiting.setMode(PullToRefreshBase.Mode.BOTH);
        listViewWaiting.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is cleared before requesting page 0, so the response replaces the old
                // rows instead of being appended after them.
                carApplyDetailListWaiting.clear();
                loadWaitingData(0, pageSizeWaiting);
                guidePageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the page after the last one that returned rows. After pages 0 and 1
                // have loaded, this asks for page 2.
                loadWaitingData(pageNumWaiting + 1, pageSizeWaiting);
                guidePageAdapter.notifyDataSetChanged();
            }
        });
        // Only the waiting page loads at creation; the all page first loads when it is selected or
        // pulled.
        loadWaitingData(0, pageSizeWaiting);

        // The order of adds fixes each page's index in the pager.
        pageViews.add(listLayoutWaiting);

        //2 所有
        LinearLayout listLayout = (LinearLayout) mLayoutInflater.inflate(
                R.layout.a_car_use_list_review, viewPager, false);

        // 获取控件对象
        listView = (PullToRefreshListView) listLayout.findViewById(R.id.rideListView);
        emptyTV = (TextView) listLayout.findViewById(R.id.emptyTV);
        listView.setEmptyView(emptyTV);
        carOrderListAdapter = new CarOrderListAdapter(this);

        listView.setAdapter(carOrderListAdapter);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                carApplyDetailList.clear();
                loadAllData(0, pageSize);
                guidePageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadAllData(pageNum + 1, pageSize);
                guidePageAdapter.notifyDataSetChanged();
            }
        });

        pageViews.add(listLayout);

        // The adapter is created after both pages are added. The refresh listeners above use
        // guidePageAdapter only on user pulls, which happen after this assignment.
        guidePageAdapter = new GuidePageAdapter(pageViews);
        viewPager.setAdapter(guidePageAdapter);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());

    }

    /**
     * 待审批数据请求
     * @param pagenum 页号
     * @param pagesize 页大小
     */
    private void loadWaitingData(final int pagenum, final int pagesize) {
        // One progress dialog is shown per request and dismissed in both the success and the error
        // listener.
        getLoadingProgressDialog().setLoadingText("加载中...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:19090/Service.asmx/GetInformation",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("AffairsManage4Activity", "待审批响应=" + response);
                        // The body is parsed with the application-wide Gson into CarApplyDomain,
                        // which holds a result code and a data list.
                        CarApplyDomain carApplyDomain = ((CrashApplication) getApplication()).getGson().fromJson(response, CarApplyDomain.class);
                        progressDialog.dismiss();
                        // Only result code "100" counts as success. Any other code leaves the list
                        // unchanged and only ends the refresh below.
                        if ("100".equals(carApplyDomain.getResultCode())) {
                            // 返回成功
                            List<CarApplyDetailDomain> react = carApplyDomain.getDataList();
                            // Three cases follow. An empty page with rows already shown means the
                            // end was reached: a toast appears and nothing changes. An empty page
                            // with no rows sets the empty text. Otherwise the page number is
                            // recorded and the rows are appended. Example: with pages 0 and 1 of
                            // 10 rows loaded, page 2 returning 3 rows leaves 23 rows and
                            // pageNumWaiting = 2; page 2 returning none shows the toast and keeps
                            // pageNumWaiting at 1.
                            if (react.isEmpty() && !carApplyDetailListWaiting.isEmpty()) {
                                ToastUtil.showPrompt(mContext, "没有更多数据了");
                            } else if (react.isEmpty() && carApplyDetailListWaiting.isEmpty()) {
                                emptyTVWaiting.setText("没有数据");
                                carOrderListAdapterWaiting.setData(carApplyDetailListWaiting);
                            } else {
                                pageNumWaiting = pagenum;
                                carApplyDetailListWaiting.addAll(react);
                                carOrderListAdapterWaiting.setData(carApplyDetailListWaiting);
                                // The click listener is attached once a non-empty page arrives, so
                                // rows open the approval screen.
                                listViewWaiting.setOnItemClickListener(new ToCheckOnItemClickListener());
                            }
                        }
                        // Runs on every response, including non-success codes, so the pull
                        // indicator always stops.
                        listViewWaiting.onRefreshComplete();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                ToastUtil.showPrompt(mContext, "出现错误");
                // The error text is visible only while the list is empty, because it is the list's
                // empty view.
                emptyTVWaiting.setText("出现错误");
                listViewWaiting.onRefreshComplete();
            }
        }) {

            @Override
            public byte[] getBody() {

                String userName = "";
                String password = "";
                // reqData is a JSON object with an Info array holding one QueryCarApplyList call
                // for the current user and company. PageID "ycsp" is the only field that differs
                // from the query in loadAllData, which sends an empty PageID.
                String reqData = "{\"Info\":[" + "{\"MethodName\":\"QueryCarApplyList\",\"UserId\":\"" + dpf.getUserId() + "\",\"CompanyId\":\"" + dpf.getUserComid() + "\",\"PageID\":\"ycsp\",\"PageIndex\":" + pagenum
                        + ",\"PageSize\":" + pagesize + "}" + "]}";
                Log.i("AffairsManage4Activity", "待审批请求=" + reqData);
                // Form-style body: quoted userName and passWord fields, followed by the raw JSON
                // as reqData.
                String req = "userName=\"" + userName + "\"" + "&passWord=" + "\"" + password + "\"" + "&reqData=" + reqData;
                return req.getBytes();
            }
        };

        // Sets a 5000 ms first timeout and one retry. Volley adds timeout × multiplier before the
        // retry, so with 1.0 the retry waits 10000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        // The tag groups this screen's requests so the queue can cancel them together. Caching is
        // off, so every refresh reaches the server.
        stringRequest.setTag("AffairsManage4Activity");
        stringRequest.setShouldCache(false);
        ((CrashApplication) getApplication()).getQueue().add(stringRequest);
    }

    /**
     * 所有数据请求
     * @param pagenum 页号
     * @param pagesize 页大小
     */
    private void loadAllData(final int pagenum, final int pagesize) {
        // Mirrors loadWaitingData for the all-applications list, but its error path shows no
        // toast.
        getLoadingProgressDialog().setLoadingText("加载中...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:19090/Service.asmx/GetInformation",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("AffairsManage4Activity", "所有的响应=" + response);
                        CarApplyDomain carApplyDomain = ((CrashApplication) getApplication()).getGson().fromJson(response, CarApplyDomain.class);
                        progressDialog.dismiss();
                        if ("100".equals(carApplyDomain.getResultCode())) {
                            // 返回成功
                            List<CarApplyDetailDomain> react = carApplyDomain.getDataList();
                            // Same three cases as the waiting loader: end reached, nothing at all,
                            // or append and record pagenum into pageNum.
                            if (react.isEmpty() && !carApplyDetailList.isEmpty()) {
                                ToastUtil.showPrompt(mContext, "没有更多数据了");
                            } else if (react.isEmpty() && carApplyDetailList.isEmpty()) {
                                emptyTV.setText("没有数据");
                                carOrderListAdapter.setData(carApplyDetailList);
                            } else {
                                pageNum = pagenum;
                                carApplyDetailList.addAll(react);
                                carOrderListAdapter.setData(carApplyDetailList);
                                // Rows on this page open the read-only detail screen with request
                                // code 400.
                                listView.setOnItemClickListener(new CheckedOnItemClickListener());
                            }
                        }
                        listView.onRefreshComplete();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                emptyTV.setText("出现错误");
                listView.onRefreshComplete();
            }
        }) {

            @Override
            public byte[] getBody() {

                String userName = "";
                String password = "";
                // Same query as the waiting list except that PageID is empty.
                String reqData = "{\"Info\":[" + "{\"MethodName\":\"QueryCarApplyList\",\"UserId\":\"" + dpf.getUserId() + "\",\"CompanyId\":\"" + dpf.getUserComid() + "\",\"PageID\":\"\",\"PageIndex\":" + pagenum
                        + ",\"PageSize\":" + pagesize + "}" + "]}";
                String req = "userName=\"" + userName + "\"" + "&passWord=" + "\"" + password + "\"" + "&reqData=" + reqData;
                Log.i("AffairsManage4Activity", "所有的请求=" + req);
                return req.getBytes();
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        stringRequest.setTag("AffairsManage4Activity");
        stringRequest.setShouldCache(false);
        ((CrashApplication) getApplication()).getQueue().add(stringRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮
            case R.id.toPre:
                finish();
                break;
            // 部门选择按钮
            case R.id.deptTV:
                Intent intent = new Intent(mContext, DeptTreeActivity.class);
                // Starts the department picker with request code 90000.
                startActivityForResult(intent, 90000);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 当页面回传有效结果时执行相应的完成操作
        if (resultCode == RESULT_OK) {
            if (carApplyDetailList != null) {
                carApplyDetailList.clear();
            }
            if (carApplyDetailListWaiting != null) {
                carApplyDetailListWaiting.clear();
            }
            switch (requestCode) {
                // 待审批(领导审批)后执行待审批列表更新
                case 100:
                    // After an approval screen returns OK, the waiting list reloads from page 0.
                    loadWaitingData(0, pageSize);
                    guidePageAdapter.notifyDataSetChanged();
                    break;
                // 所有订单查看后执行所有订单列表更新
                case 400:
                    // After a detail screen returns OK, the all list reloads from page 0.
                    loadAllData(0, pageSize);
                    break;
            }
        }
        // This switch runs for every result, and each case checks RESULT_OK itself.
        switch (requestCode) {
            // 二维码扫描结果格式校验
            case Constants.CAR_USE_TO_CAPTURE:
                if (resultCode == RESULT_OK) {
                    Bundle b = intent.getExtras();
                    String decodeString = b.getString("result");
                    // Warns when the scanned text contains neither marker. A matching result is
                    // not acted on here.
                    if (!decodeString.contains("wxd:") && !decodeString.contains("pcd:")) {
                        ToastUtil.showPrompt(mContext, "二维码数据格式不正确!");
                    }
                }
                break;
            case Constants.FROM_MAIN_TO_SETTING:
                if (resultCode == RESULT_OK) {
                    // A settings screen returning OK also closes this screen.
                    finish();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking is paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    class GuidePageChangeListener implements
            ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int pos) {
            // Syncs the radio tab to the selected page, then clears that page's rows and reloads
            // them from index 0, so every swipe refreshes the page.
            if (pos == 0) {
                radioButtonAdd.setChecked(true);
                if (carApplyDetailListWaiting != null) {
                    carApplyDetailListWaiting.clear();
                }
                loadWaitingData(0, pageSizeWaiting);
            } else if (pos == 1) {
                radioButtonList.setChecked(true);
                if (carApplyDetailList != null) {
                    carApplyDetailList.clear();
                }
                loadAllData(0, pageSize);
            }
        }
    }

    /**
     * 待审批列表项点击事件
     */
    class ToCheckOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItemAtPosition goes through the list's own adapter, so header rows added by the
            // pull-to-refresh list are accounted for in position.
            CarApplyDetailDomain carApplyDetailDomain = (CarApplyDetailDomain) parent.getItemAtPosition(position);
            Intent intent = new Intent(mContext, CarUseLeaderCheckActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("carApplyDetail", carApplyDetailDomain);
            intent.putExtras(bundle);
            // Request code 100 makes onActivityResult reload the waiting list when the approval
            // returns OK.
            startActivityForResult(intent, 100);
        }
    }

    /**
     * 所有车辆请求列表项点击事件
     */
    class CheckedOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CarApplyDetailDomain carApplyDetailDomain = (CarApplyDetailDomain) parent.getItemAtPosition(position);
            Intent intent = new Intent(mContext, CarUseDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("carApplyDetail", carApplyDetailDomain);
            intent.putExtras(bundle);
            // Request code 400 makes onActivityResult reload the all list when the detail screen
            // returns OK.
            startActivityForResult(intent, 400);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home item closes the screen, like the back icon.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
