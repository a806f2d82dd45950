/*
 * Lists the contacts of the logged-in user's department, fetched by a Volley POST whose body names
 * the QueryContactsByDept method and the department id from the application's login response. A
 * reply with resultCode "100" is parsed by Gson into ContactorDomain, and its data list is handed
 * to ContactorListAdapter. Pulling in either direction repeats the same full fetch. The add button
 * and each row open ContractorDetailActivity with request code 400, passing an empty or the
 * selected ContactorDetailDomain, and a RESULT_OK return clears the list and fetches again.
 */
package com.ralviria.carmanage.hxv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.ralviria.carmanage.hxv2.adapter.ContactorListAdapter;
import com.ralviria.carmanage.hxv2.domain.ContactorDetailDomain;
import com.ralviria.carmanage.hxv2.domain.ContactorDomain;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表页面
 */
public class ContactorListActivity extends BaseActivity implements View.OnClickListener {


    private TextView emptyTV;
    private PullToRefreshListView listView;
    private ContactorListAdapter contactorListAdapter;
    /**
     * List last taken from the service; each successful load replaces it with the response's own
     * list object, which the adapter also receives.
     */
    private List<ContactorDetailDomain> contactorDetailDomains = new ArrayList<>();
    private Button addbt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactor_list);
        initViews();
        loadContactorData();
    }

    private void initViews() {
        addbt = (Button) findViewById(R.id.addContactor);
        addbt.setOnClickListener(this);
        ImageView imgLeft = (ImageView) findViewById(R.id.imgLeft);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(getResources().getString(R.string.contract_manage));
        imgLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish(); // 点击标题栏的返回图标直接结束本activity
            }
        });
        listView = (PullToRefreshListView) this.findViewById(R.id.contactorListView);
        emptyTV = (TextView) this.findViewById(R.id.emptyTV);
        listView.setEmptyView(emptyTV);
        contactorListAdapter = new ContactorListAdapter(this);
        listView.setAdapter(contactorListAdapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // A plain OnRefreshListener, so pull-down and pull-up both run the same full reload, with
        // no paging.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadContactorData();
            }
        });
    }

    /**
     * 加载列表数据
     */
    private void loadContactorData() {
        getLoadingProgressDialog().setLoadingText("加载中...");
        progressDialog.show();
        StringRequest sr = new StringRequest(Request.Method.POST,
                "http://203.0.113.10:19090/Service.asmx/GetInformation", new Response.Listener<String>() {
            @Override
            public void onResponse(String arg0) {
                Log.i("ContactorListActivity", "response=" + arg0);
                // Gson parses the whole reply; on any code other than "100" the adapter keeps its
                // previous rows.
                ContactorDomain domain = ((CrashApplication)getApplication())
                        .getGson().fromJson(arg0, ContactorDomain.class);
                progressDialog.dismiss();
                if ("100".equals(domain.getResultCode())){
                    contactorDetailDomains = domain.getDataList();
                    // The adapter gets the list either way. The row click listener is attached
                    // only once a non-empty list arrives, so rows stay unclickable until then.
                    if (contactorDetailDomains.isEmpty()) {
                        contactorListAdapter.setData(contactorDetailDomains);
                    } else {
                        if (contactorDetailDomains.isEmpty()) {
                            contactorListAdapter.setData(contactorDetailDomains);
                        } else {
                            contactorListAdapter.setData(contactorDetailDomains);
                            listView.setOnItemClickListener(new MyItemClickListener());
                        }
                    }
                }
                // Runs for every reply, including non-"100" codes, so the pull spinner stops; the
                // error callback does the same.
                listView.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                progressDialog.dismiss();
                // On a network or server error, the empty view shows an error text in place of its
                // usual text.
                emptyTV.setText("出现错误");
                listView.onRefreshComplete();
            }
        }) {
            @Override
            public byte[] getBody() {
                String strR = "{\"Info\":[{\"MethodName\":\"QueryContactsByDept\",\"DeptId\":\"" + ((CrashApplication)getApplication()).loginResponse.getDeptId() + "\"}]}";
                String rD = "userName=\"\"&passWord=\"\"&reqData=" + strR;
                Log.i("ContactorListActivity", "requestStr=" + rD);
                return rD.getBytes();
            }
        };
        // A 5000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry also waits
        // 5000 ms, making at most two attempts.
        sr.setRetryPolicy(new DefaultRetryPolicy(5000,
                1,
                1.0F));
        // The tag lets the shared queue cancel this request by tag.
        sr.setTag("AffairsManage3Activity");
        sr.setShouldCache(false);
        ((CrashApplication) getApplication()).getQueue().add(sr);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addContactor: {
                // Starts the detail screen with a new ContactorDetailDomain under the same key
                // that row taps use. Request code 400 makes a RESULT_OK return reload the list.
                Intent intent = new Intent(mContext, ContractorDetailActivity.class);
                Bundle b = new Bundle();
                ContactorDetailDomain contractorDetailDomain = new ContactorDetailDomain();
                b.putSerializable("contractorDetailDomain", contractorDetailDomain);
                intent.putExtras(b);
                startActivityForResult(intent, 400);
                break;
            }
        }
    }

    /**
     * 隐藏动画
     *
     * @param view
     */
    public void hide(View view, AnimationSet animationSet) {
        // The listener only logs the animation events under the tag shown.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                Log.i("AffairsManage3Activity", "onAnimationStart");
            }

            public void onAnimationRepeat(Animation animation) {
                Log.i("AffairsManage3Activity", "onAnimationRepeat");
            }

            public void onAnimationEnd(Animation animation) {
                Log.i("AffairsManage3Activity", "onAnimationEnd");
            }
        });
        view.startAnimation(animationSet);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the held list first, then fetches the department's contacts again.
        if (resultCode == Activity.RESULT_OK && requestCode == 400) {
            if (contactorDetailDomains != null) {
                contactorDetailDomains.clear();
            }
            loadContactorData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause, so the analytics agent can track this activity's time
        // in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes the tapped contact, fetched through the AdapterView so that the view's own adapter
     * maps the position, to the detail screen with request code 400.
     */
    class MyItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            ContactorDetailDomain contactorDetailDomain = (ContactorDetailDomain) adapterView.getItemAtPosition(i);
            Intent intent = new Intent(mContext, ContractorDetailActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("contractorDetailDomain", contactorDetailDomain);
            intent.putExtras(b);
            startActivityForResult(intent, 400);
        }
    }
}
