/*
 * Shows the car hand-over confirmation list. The list is read as a JSON string from the storage
 * held by dpf, parsed with the application's Gson and passed to ConfirmBackListAdapter in reverse
 * of its stored order. Pulling the list either way re-reads the same stored data. Tapping a row
 * opens CarUseDetailActivity with request code 400, and a RESULT_OK return brings control back
 * through onActivityResult, which reloads the list. The class also holds a date-time wheel picker
 * that writes a formatted time into a TextView, and a car-application submit method that posts
 * JSON through the application's shared Volley queue and reports the service's result code in a
 * toast.
 */
package com.ralviria.carmanage.hxv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralviria.carmanage.hxv2.adapter.ConfirmBackListAdapter;
import com.ralviria.carmanage.hxv2.datas.Constants;
import com.ralviria.carmanage.hxv2.domain.CarApplyDetailDomain;
import com.ralviria.carmanage.hxv2.domain.DriverTaskListDetailDomain;
import com.ralviria.carmanage.hxv2.domain.req.IHashMap;
import com.ralviria.carmanage.hxv2.domain.req.IHashMapRequest;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;
import com.ralviria.carmanage.hxv2.view.wheelview.NumericWheelAdapter;
import com.ralviria.carmanage.hxv2.view.wheelview.OnWheelChangedListener;
import com.ralviria.carmanage.hxv2.view.wheelview.WheelView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交车列表
 */
public class ConfirmBackListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Department id chosen in DeptTreeActivity; set in onActivityResult together with the
     * department name shown in deptTV.
     */
    private String deptId;
    private TextView deptTV;
    private EditText carUserNameET;
    private EditText carUserPhoneET;
    private EditText markET;
    private EditText carUserReasonET;
    private TextView startTimeTxt;
    private TextView endTimeTxt;
    private TextView placeStartTV;
    private TextView placeEndTV;
    /**
     * Popup of the most recent date-time picker; the confirm and cancel buttons dismiss whatever
     * popup is stored here, so each call to showDateTimePicker replaces it.
     */
    private PopupWindow pw;

    private PullToRefreshListView listView;
    /**
     * Holds the list as parsed from storage, in stored order; loadTaskList replaces it with a
     * newly parsed list on every call, while the adapter gets a reversed copy, so this list and
     * the rows on screen run in opposite order.
     */
    private List<DriverTaskListDetailDomain> taskDomains = new ArrayList<DriverTaskListDetailDomain>();
    private ConfirmBackListAdapter taskListAdapter;
    private int pageSize = 10;
    private int pageNum = 0;
    private TextView emptyTV;
    /**
     * Bounds of the year wheel. A year's wheel index is the year minus START_YEAR, so 1990 is
     * index 0 and 2024 is index 34; the listeners and the confirm button add START_YEAR back.
     */
    private static int START_YEAR = 1990, END_YEAR = 2100;
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_list);
        initViews();
        // Must follow initViews, because loadTaskList writes into the adapter and list view
        // created there.
        loadTaskList(0, pageSize);
    }

    private void initViews() {
        ImageView imgLeft = (ImageView) findViewById(R.id.imgLeft);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("交车确认");
        imgLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish(); // 点击标题栏的返回图标直接结束本activity
            }
        });
        listView = (PullToRefreshListView) this.findViewById(R.id.rideListView);
        emptyTV = (TextView) this.findViewById(R.id.emptyTV);
        // The empty view is shown in place of the list whenever the adapter has no rows.
        listView.setEmptyView(emptyTV);
        taskListAdapter = new ConfirmBackListAdapter(this);
        listView.setAdapter(taskListAdapter);
        listView.setOnItemClickListener(new MyItemClickListener());
        // BOTH enables pull-down and pull-up; OnRefreshListener2 gives each gesture its own
        // callback.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                taskDomains.clear();
                loadTaskList(0, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up calls the same loader, which re-reads the whole stored list.
                loadTaskList(pageNum + 1, pageSize);
            }
        });
    }

    /**
     * 加载列表数据
     */
    private void loadTaskList(final int page, int pageSize) {
        // The TypeToken subclass keeps the generic element type, so Gson builds
        // DriverTaskListDetailDomain objects rather than generic maps.
        String data1 = dpf.getPostureTaskList();
        taskDomains = ((CrashApplication)getApplication()).getGson().fromJson(data1, new TypeToken<List<DriverTaskListDetailDomain>>() {
        }.getType());
        // 倒序显示
        List<DriverTaskListDetailDomain> list = new ArrayList<>();
        // Walks from the last index down to 0, so stored items A, B, C reach the adapter as C, B,
        // A.
        for (int i=taskDomains.size()-1; i>=0; i--) {
            list.add(taskDomains.get(i));
        }
        taskListAdapter.setData(list);
        // Stops the pull spinner after every load, including the first; the data is read
        // synchronously, so this can run straight away.
        listView.onRefreshComplete();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.deptTV: {
                Intent intent = new Intent(mContext,
                        DeptTreeActivity.class);
                // 90000 is matched in onActivityResult only together with result code 1, which the
                // department screen must return for the id and name to be applied.
                startActivityForResult(intent, 90000);
                break;
            }
            case R.id.startTimeTxt: {
                // One picker serves both time fields; the TextView passed in is where the confirm
                // button writes the chosen time.
                showDateTimePicker(startTimeTxt);
                break;
            }
            case R.id.endTimeTxt: {
                showDateTimePicker(endTimeTxt);
                break;
            }
            case R.id.toPre:
                finish();
                break;
        }
    }

    /**
     * 隐藏动画
     *
     * @param view
     */
    public void hide(View view, AnimationSet animationSet) {
        // The listener only logs the start, repeat and end events; the view itself is changed only
        // by the animation set.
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

    private void showDateTimePicker(final TextView showTV) {
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so it is used directly as the month wheel's index, while
        // lookups in the month lists use curMonth + 1.
        int curMonth = c.get(Calendar.MONTH);
        int curDate = c.get(Calendar.DATE);
        int curHH = c.get(Calendar.HOUR_OF_DAY);
        int curMM = c.get(Calendar.MINUTE);

        // Month numbers kept as strings and compared with String.valueOf of a month number: months
        // with 31 days and months with 30 days. A month in neither list is February, whose length
        // depends on the leap-year test.
        final List<String> big_mon = Arrays.asList("1", "3", "5", "7", "8", "10", "12");
        final List<String> small_mon = Arrays.asList("4", "6", "9", "11");

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.time_layout, null);
        // The popup fills the whole window; it is shown at the bottom of showTV's window at the
        // end of this method.
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 年
        final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
        final NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(START_YEAR, END_YEAR);
        wv_year.setAdapter(numericWheelAdapter1);
        // Cyclic wheels wrap around, so scrolling past 2100 comes back to 1990.
        wv_year.setCyclic(true);// 是否可循环滑动
        wv_year.setLabel("年");// 添加文字
        wv_year.setCurrentItem(curYear - START_YEAR);// 初始化时显示的数据

        // 月
        final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
        final NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
        wv_month.setAdapter(numericWheelAdapter2);
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        wv_month.setCurrentItem(curMonth);

        // 日
        final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
        wv_day.setCyclic(true);
        //判断大小月及是否闰年,用来确定"日"的数据
        if (big_mon.contains(String.valueOf(curMonth + 1))) {
            final NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(1, 31);
            wv_day.setAdapter(numericWheelAdapter4);
        } else if (small_mon.contains(String.valueOf(curMonth + 1))) {
            final NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(1, 30);
            wv_day.setAdapter(numericWheelAdapter4);
        } else {
            // Leap-year rule: divisible by 4 but not by 100, or divisible by 400. 2024 and 2000
            // give 29 days; 1900 gives 28.
            if ((curYear % 4 == 0 && curYear % 100 != 0) || curYear % 400 == 0)
            {
                final NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(1, 29);
                wv_day.setAdapter(numericWheelAdapter4);
            } else {
                final NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(1, 28);
                wv_day.setAdapter(numericWheelAdapter4);
            }
        }
        wv_day.setLabel("日");
        // The day wheel's index is the day minus 1, the same offset the confirm button adds back.
        wv_day.setCurrentItem(curDate - 1);

        //时分
        final WheelView wv_hours = (WheelView) view.findViewById(R.id.hour);
        final NumericWheelAdapter numericWheelAdapter6 = new NumericWheelAdapter(0, 23);
        wv_hours.setAdapter(numericWheelAdapter6);
        wv_hours.setCyclic(true);
        wv_hours.setLabel(":");
        wv_hours.setCurrentItem(curHH);
        final WheelView wv_mins = (WheelView) view.findViewById(R.id.mins);
        // Minutes are shown with two digits through the format string, so 5 appears as 05.
        final NumericWheelAdapter numericWheelAdapter7 = new NumericWheelAdapter(0, 59, "%02d");
        wv_mins.setAdapter(numericWheelAdapter7);
        wv_mins.setCyclic(true);
        wv_mins.setCurrentItem(curMM);

        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue,
                                  int newValue) {
                // newValue is the new wheel index; for example, index 10 is the year 2000.
                int year_num = newValue + START_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (big_mon.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    final NumericWheelAdapter numericWheelAdapter44 = new NumericWheelAdapter(1, 31);
                    wv_day.setAdapter(numericWheelAdapter44);
                } else if (small_mon.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    final NumericWheelAdapter numericWheelAdapter44 = new NumericWheelAdapter(1, 30);
                    wv_day.setAdapter(numericWheelAdapter44);
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
                    {
                        final NumericWheelAdapter numericWheelAdapter44 = new NumericWheelAdapter(1, 29);
                        wv_day.setAdapter(numericWheelAdapter44);
                    } else {
                        final NumericWheelAdapter numericWheelAdapter43 = new NumericWheelAdapter(1, 28);
                        wv_day.setAdapter(numericWheelAdapter43);
                    }
                }
            }


        };
        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue,
                                  int newValue) {
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (big_mon.contains(String.valueOf(month_num))) {
                    final NumericWheelAdapter numericWheelAdapter44 = new NumericWheelAdapter(1, 31);
                    wv_day.setAdapter(numericWheelAdapter44);
                } else if (small_mon.contains(String.valueOf(month_num))) {
                    final NumericWheelAdapter numericWheelAdapter44 = new NumericWheelAdapter(1, 30);
                    wv_day.setAdapter(numericWheelAdapter44);
                } else {
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0) ||
                            (wv_year.getCurrentItem() + START_YEAR) % 400 == 0) {
                        final NumericWheelAdapter numericWheelAdapter44 = new NumericWheelAdapter(1, 29);
                        wv_day.setAdapter(numericWheelAdapter44);
                    } else {
                        final NumericWheelAdapter numericWheelAdapter43 = new NumericWheelAdapter(1, 28);
                        wv_day.setAdapter(numericWheelAdapter43);
                    }
                }
            }

        };
        // The listeners are added only after every wheel's initial item has been set, so the
        // setCurrentItem calls above cannot reach them.
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);

        Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
        // 确定
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "00" pattern pads to two digits. With the wheels at year index 34, month
                // index 2, day index 4, hour 9 and minute 5, the text becomes "2024-03-05 09:05".
                DecimalFormat df = new DecimalFormat("00");
                showTV.setText((wv_year.getCurrentItem() + START_YEAR) + "-"
                        + df.format((wv_month.getCurrentItem() + 1)) + "-" + df.format((wv_day.getCurrentItem() + 1))
                        + " " + df.format(wv_hours.getCurrentItem()) + ":" + df.format(wv_mins.getCurrentItem()) + "");
                pw.dismiss();
            }
        });
        // 取消
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭窗口
                pw.dismiss();
            }
        });
        pw.showAtLocation(showTV, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Posts a car-use application and reports the outcome in a toast; the progress dialog shown
     * first is dismissed in both the success and the error callback.
     */
    private void saveBizData(String timeStart, String timeEnd,
                             String carType, String placeStart, String placeEnd, String areaType,
                             String carUserName, String carUserPhone, String userReason, String markET) {
        getLoadingProgressDialog().setLoadingText("用车申请提交中...");
        progressDialog.show();
        // Builds the request JSON by hand. JSONObject.quote wraps each entered value in double
        // quotes and escapes quotes, backslashes and control characters, while the user id and
        // company id from dpf go between literal quotes without escaping.
        String data1 = "{\"Info\":[{\"MethodName\":\"InsertCarApply\",\"PreUseTime\":" + JSONObject.quote(timeStart)
                + ",\"PreReturnTime\":" + JSONObject.quote(timeEnd) + ",\"StartPlace\":" + JSONObject.quote(placeStart)
                + ",\"ToPlace\":" + JSONObject.quote(placeEnd) + ",\"CarModel\":" + JSONObject.quote(carType)
                + ",\"UseReason\":" + JSONObject.quote(userReason) + ",\"ApplyId\":\"" + dpf.getUserId()
                + "\",\"CompanyId\":\"" + dpf.getUserComid() + "\",\"UserName\":" + JSONObject.quote(carUserName)
                + ",\"ApplyMark\":" + JSONObject.quote(markET) + ",\"UserMobile\":" + JSONObject.quote(carUserPhone)
                + "}]}";
        Log.i("AffairsManage3Activity", "json=" + data1);
        IHashMap map = new IHashMap();
        map.setReqData(data1);
        IHashMapRequest req = new IHashMapRequest("http://203.0.113.10:19090/Service.asmx/GetInformation", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String arg0) {
                Log.i("AffairsManage3Activity", "arg0=" + arg0);
                progressDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(arg0);
                    // A missing resultCode defaults to "-1", so only an explicit "100" counts as
                    // success; a body that is not JSON lands in the catch and shows the same
                    // failure toast.
                    String resultCode = json.optString("resultCode", "-1");
                    if ("100".equals(resultCode)) {
                        ToastUtil.showPrompt(mContext, "提交成功");
                    } else {
                        ToastUtil.showPrompt(mContext, "提交失败");
                    }
                } catch (JSONException e) {
                    ToastUtil.showPrompt(mContext, "提交失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                progressDialog.dismiss();
                ToastUtil.showPrompt(mContext, "提交失败：" + arg0.getMessage());
            }
        });
        // The response is not stored in Volley's cache; the request joins the queue held by the
        // application.
        req.setShouldCache(false);
        ((CrashApplication) getApplication()).getQueue().add(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on request code: 90000 with result 1 for the department picker, 600 and 700
        // for the start and end addresses, 400 after the detail screen, the capture code for a
        // scanned string, and FROM_MAIN_TO_SETTING to close this screen.
        if (resultCode == 1 && requestCode == 90000) {
            deptId = data.getStringExtra("deptId");
            deptTV.setText(data.getStringExtra("deptName"));
        } else if (resultCode == Activity.RESULT_OK && requestCode == 600) {
            Bundle b = data.getExtras();
            String address = b.getString("address");
            placeStartTV.setText(address);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 700) {
            Bundle b = data.getExtras();
            String address = b.getString("address");
            placeEndTV.setText(address);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 400) {
            // Returning from the detail screen with RESULT_OK reloads the list from storage.
            if (taskDomains != null) {
                taskDomains.clear();
            }
            loadTaskList(0, pageSize);
        } else if (resultCode == Activity.RESULT_OK && requestCode == Constants.CAR_USE_TO_CAPTURE) {
            Bundle b = data.getExtras();
            String result = b.getString("result");
            // A scanned result passes only if it contains one of the two marker substrings;
            // otherwise a toast reports a bad QR code format and the method returns.
            if (!result.contains("wxd:") && !result.contains("pcd:")) {
                ToastUtil.showPrompt(mContext, "二维码数据格式不正确!");
                return;
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == Constants.FROM_MAIN_TO_SETTING) {
            finish();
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
        // The action-bar home item closes this screen; the call still falls through to the
        // superclass.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the detail screen for the tapped row, passing a new CarApplyDetailDomain that carries
     * only the row's business id. Request code 400 makes a RESULT_OK return reload the list.
     */
    class MyItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The item is read through the AdapterView, so the position is mapped by the list
            // view's own adapter rather than by indexing taskDomains.
            DriverTaskListDetailDomain detailDomain = (DriverTaskListDetailDomain) adapterView.getItemAtPosition(position);
            Intent intent = new Intent(mContext, CarUseDetailActivity.class);
            Bundle b = new Bundle();
            CarApplyDetailDomain carApplyDetail = new CarApplyDetailDomain();
            carApplyDetail.setBIZID(detailDomain.getBizid());
            b.putSerializable("carApplyDetail", carApplyDetail);
            intent.putExtras(b);
            startActivityForResult(intent, 400);
        }
    }
}
