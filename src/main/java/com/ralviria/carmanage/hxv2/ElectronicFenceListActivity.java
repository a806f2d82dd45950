/*
 * Lists the company's electronic fences page by page, with an optional name filter, and opens the
 * detail screen for a tapped fence. Every load goes through loadData, which posts a
 * QueryElectronicFenceList request and merges the reply into lists, the list handed to the
 * adapter. Page 0 replaces the list while later pages append to it. pageNum keeps the last page
 * index merged, so a pull-up asks for the next page. The search button and pull-down both restart
 * at page 0.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralviria.carmanage.hxv2.adapter.CarFenceAdapter;
import com.ralviria.carmanage.hxv2.domain.FenceDomain2;
import com.ralviria.carmanage.hxv2.domain.req.IHashMap;
import com.ralviria.carmanage.hxv2.domain.req.IHashMapRequest;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子围栏列表，可按围栏名称查询，分页加载
 */
public class ElectronicFenceListActivity extends BaseActivity implements View.OnClickListener {
    private PullToRefreshListView listView;
    private CarFenceAdapter fenceAdapter;

    /**
     * 围栏名称
     */
    private EditText search;
    /**
     * Name filter sent as EName. It is empty until the search button is pressed and then stays set
     * for later pages.
     */
    private String Ename="";

    /**
     * All loaded fences in page order; the adapter is given this list after each merge.
     */
    private List<FenceDomain2> lists = new ArrayList<FenceDomain2>();

    /**
     * 分页
     */
    private int pageSize = 10;
    /**
     * Index of the last page merged, starting at 0. After pages 0 and 1 it is 1, so a pull-up
     * requests PageIndex 2 with PageSize 10.
     */
    private int pageNum = 0;
    private TextView emptyTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_car_use_list);
        initViews();
        loadData(0, pageSize);
    }

    private void initViews() {
        ImageView back = (ImageView) findViewById(R.id.toPre); //返回
        TextView topTitle = (TextView) findViewById(R.id.topTitle); //标题
        Button rightButton = (Button) findViewById(R.id.rightButton); //搜索
        rightButton.setText(getResources().getString(R.string.search));
        //电子围栏名称
        search = (EditText) findViewById(R.id.search_use_car_schedule);
        search.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据围栏名称查询
                Ename = search.getText().toString().trim();
                loadData(0, pageSize);
            }
        });

        topTitle.setText("电子围栏");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (PullToRefreshListView) findViewById(R.id.rideListView);
        emptyTV = (TextView) findViewById(R.id.emptyTV);
        listView.setEmptyView(emptyTV);
        fenceAdapter = new CarFenceAdapter(this);
        listView.setAdapter(fenceAdapter);
        // BOTH enables pull-down, which reloads from page 0, and pull-up, which loads the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is emptied before the request, so an empty reply is reported as no more
                // data.
                lists.clear();
                loadData(0, pageSize);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(pageNum + 1, pageSize);
            }
        });
    }

    /**
     * 单击列表跳转“电子围栏详情”页面
     */
    class MyItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The fence is taken from the adapter through the parent view and passed as a
            // Serializable under "carFence", the key ElectronicFenceEditActivity reads in
            // initDate.
            FenceDomain2 carFence = (FenceDomain2) parent.getItemAtPosition(position);
            Intent intent = new Intent(mContext, ElectronicFenceEditActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("carFence",carFence);
            intent.putExtras(bundle);startActivity(intent);
        }
    }

    /**
     * Builds the query JSON, with the name escaped and quoted by JSONObject.quote, and posts it
     * without caching. pagenum is final because the response callback uses it to choose between
     * replacing and appending.
     */
    private void loadData(final int pagenum, int count) {
        String dataString =
                "{\"Info\":[" +
                        "{\"MethodName\":\"QueryElectronicFenceList\"" +
                        ",\"CompanyId\":\"" + dpf.getUserComid() + "\"" +
                        ",\"EName\":" + JSONObject.quote(Ename) +
                        ",\"PageIndex\":" + pagenum +
                        ",\"PageSize\":" + count +
                        "}]}";
        IHashMap hashMap = new IHashMap();
        hashMap.setReqData(dataString);
        Log.i("围栏", "详情请求=" + dataString);
        IHashMapRequest hashMapRequest = new IHashMapRequest("http://203.0.113.10:19090/Service.asmx/GetInformation", hashMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("围栏", "详情响应=" + s);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                    String resultCode = jsonObject.optString("resultCode");
                    String dataList = jsonObject.optString("dataList");
                    // Any other resultCode, or a reply that is not JSON, shows a failure prompt.
                    if ("100".equals(resultCode)) {
                        //数据 Gson解析
                        Gson gson = ((CrashApplication) getApplication()).getGson();
                        List<FenceDomain2> fenceItemList = gson.fromJson(dataList, new TypeToken<List<FenceDomain2>>() {}.getType());
                        // A null list, or an empty page while nothing is loaded, only shows the
                        // no-more-data prompt and leaves pageNum unchanged.
                        if (fenceItemList == null || (fenceItemList.isEmpty()&&lists.isEmpty())) {
                            ToastUtil.showPrompt(mContext,"没有更多数据了");
                        } else {
                            if (fenceItemList.isEmpty()&&lists.isEmpty()) {
                                emptyTV.setText("没有数据");
                            } else {
                                // Any other successful reply is merged, including an empty later
                                // page, and pageNum moves to the requested index. Page 0 clears
                                // the list first, so a new search or refresh replaces the old
                                // rows.
                                pageNum = pagenum;
                                if (pagenum == 0) {
                                    lists.clear();
                                }
                                lists.addAll(fenceItemList);
                                fenceAdapter.setData(lists);
                                // The click listener is set again on each merge, and each call
                                // replaces the previous one.
                                listView.setOnItemClickListener(new MyItemClickListener());
                            }
                        }
                    } else {
                        ToastUtil.showPrompt(mContext, "查询失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showPrompt(mContext, "查询失败");
                }
                // Stops the pull indicator after both the success and failure branches; the error
                // callback does the same.
                listView.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showPrompt(mContext, "查询失败：" + volleyError.getMessage());
                listView.onRefreshComplete();
            }
        });
        hashMapRequest.setShouldCache(false);
        ((CrashApplication) getApplication()).getQueue().add(hashMapRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Pairs with onPause so the analytics agent records when this screen is in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
