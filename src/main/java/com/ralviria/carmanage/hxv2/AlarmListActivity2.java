/*
 * Shows a paged, pull-to-refresh list of vehicle alarms for the user's company, filtered by plate
 * number and a date range. initViews wires the date fields, search box and query button, and the
 * button copies their text into startTime, endTime and carNo. loadData sends those filters as JSON
 * through the application's Volley queue, parses the reply with Gson into AlarmDomain rows, and
 * accumulates them in violationDomains, while pageNum records the last page appended so pulling up
 * asks for the next one. Tapping a row opens a detail screen under request code 400, and a
 * RESULT_OK return reloads from page 0.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralviria.carmanage.hxv2.adapter.AlarmListAdapter;
import com.ralviria.carmanage.hxv2.datas.Constants;
import com.ralviria.carmanage.hxv2.domain.AlarmDomain;
import com.ralviria.carmanage.hxv2.domain.req.IHashMap;
import com.ralviria.carmanage.hxv2.domain.req.IHashMapRequest;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;
import com.ralviria.carmanage.hxv2.view.DoubleDatePickerDialog;
import com.ralviria.carmanage.hxv2.view.wheelview.NumericWheelAdapter;
import com.ralviria.carmanage.hxv2.view.wheelview.OnWheelChangedListener;
import com.ralviria.carmanage.hxv2.view.wheelview.WheelView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**告警信息
 */
public class AlarmListActivity2 extends BaseActivity implements
        View.OnClickListener {

    private PullToRefreshListView listView;
    private TextView tv_Right;
    private AlarmListAdapter violationListAdapter;
    /**
     * Rows from every page loaded so far; the same list is handed to the adapter on each update,
     * is cleared on pull-down, and is cleared again when a page-0 response arrives.
     */
    private List<AlarmDomain> violationDomains = new ArrayList<>();
    private TextView emptyTV;
    private EditText search;
    private LinearLayout ll_time;
    private TextView start_time, end_time;
    /**
     * pageSize is the row count asked for per request; pageNum is the zero-based index of the last
     * page actually appended, and changes only in the branch of loadData that adds rows.
     */
    private int pageSize = 10;
    private int pageNum = 0;
    /**
     * Filter values sent with every request; they change only when the query button is tapped (or
     * carNo from the intent), so a pull refresh reuses the last submitted filter rather than
     * whatever is currently typed.
     */
    private String startTime = "",
            endTime = "",carNo = "";

    private TextView deptTV, placeStartTV, placeEndTV;

    private EditText carUserNameET, carUserPhoneET, carUserReasonET, markET;

    private TextView startTimeTxt, endTimeTxt;

    private String deptId;

    /**
     * Holds the popup from the latest showDateTimePicker call; its confirm and cancel buttons
     * dismiss whatever this field holds when they are tapped.
     */
    private PopupWindow pw;

    /**
     * Year wheel range: wheel index i means year START_YEAR + i, so 2024 sits at index 34.
     */
    private static int START_YEAR = 1990, END_YEAR = 2100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_list);

        // initViews runs first so carNo is already taken from the intent before page 0 is
        // requested; the dates are still empty here because the date views are read only when the
        // query button is tapped.
        initViews();
        //查询
        loadData(0, pageSize);

    }

    private void initViews() {
        ImageView imgLeft = (ImageView) findViewById(R.id.imgLeft);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("车辆告警");

        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        start_time = (TextView) findViewById(R.id.start_time);
        end_time = (TextView) findViewById(R.id.end_time);

        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        ll_time.setVisibility(View.VISIBLE);

        tv_Right = (TextView) findViewById(R.id.tv_Right);
        tv_Right.setVisibility(View.VISIBLE);
        search = (EditText) findViewById(R.id.search);
        search.setVisibility(View.VISIBLE);
        //车牌号
        carNo = getIntent().getStringExtra("CarNo");
        if(!TextUtils.isEmpty(carNo)){
            search.setText(carNo);
        }else {
            carNo = "";
        }

        //选择日期
        start_time.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                //选择开始日期
                selectDate(start_time);
            }

        });
        end_time.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                //选择结束日期
                selectDate(end_time);
            }

        });
        //查询
        tv_Right.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The date texts are sent exactly as shown, in the yyyy/MM/dd form that selectDate
                // writes.
                startTime = start_time.getText().toString();
                endTime = end_time.getText().toString();
                carNo = search.getText().toString().trim();
                //查询
                loadData(0, pageSize);
            }

        });

        listView = (PullToRefreshListView) findViewById(R.id.rideListView);
        emptyTV = (TextView) findViewById(R.id.emptyTV);
        listView.setEmptyView(emptyTV);

        violationListAdapter = new AlarmListAdapter(this);
        listView.setAdapter(violationListAdapter);

        // BOTH enables pull-down (reload from page 0) and pull-up (next page).
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                violationDomains.clear();
                // 刷新
                loadData(0, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNum advances only after a page is appended, so if this request fails or
                // returns nothing the next pull-up asks for the same index again.
                loadData(pageNum + 1, pageSize);
            }
        });
    }
    /**
     * 选择日期
     * @param target
     */
    public void selectDate(final View target){
        Calendar calender = Calendar.getInstance();
        DoubleDatePickerDialog pickerDialog = new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear,
                                  int startDayOfMonth, DatePicker endDatePicker,
                                  int endYear, int endMonthOfYear, int endDayOfMonth) {

                // 月份从0开始，需加1
                startMonthOfYear = startMonthOfYear+1;
                String date = startYear +"";
                if( startMonthOfYear < 10 ){
                    date += ("/0" + startMonthOfYear);
                }else date += "/"+startMonthOfYear;

                if( startDayOfMonth < 10 ){
                    date += ("/0" + startDayOfMonth);
                }else date += ("/" + startDayOfMonth);

                ((TextView)target).setText(date);

            }
        }, calender.get(Calendar.YEAR), calender.get(Calendar.MONTH),calender.get(Calendar.DAY_OF_MONTH),true);

        pickerDialog.show();

    }
    /**
     * 查询
     */
    private void loadData(final int PageIndex, int PageSize) {

        String req;
        try {
            JSONObject info = new JSONObject();
            info.put("MethodName", "QueryCarAlarmList");
            info.put("CompanyId", String.valueOf(dpf.getUserComid()));
            info.put("PageID", "cldd");
            info.put("PageIndex", PageIndex);
            info.put("PageSize", PageSize);
            info.put("CarNo", carNo);
            info.put("UserId", String.valueOf(dpf.getUserId()));
            info.put("StartDate", startTime);
            info.put("EndDate", endTime);
            req = new JSONObject().put("Info", new JSONArray().put(info)).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        IHashMap iHashMap = new IHashMap();
        iHashMap.setReqData(req);
        Log.i("加油", "详情请求=" + req);
        IHashMapRequest iHashMapRequest = new IHashMapRequest("http://203.0.113.10:19090/Service.asmx/GetInformation", iHashMap,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("加油", "详情响应=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String resultCode =
                                    jsonObject.optString("resultCode");
                            String dataList =
                                    jsonObject.optString("dataList");
                            // Only resultCode "100" is treated as success; anything else,
                            // including a missing code, shows the failure toast.
                            if ("100".equals(resultCode)) {
                                List<AlarmDomain> listTemp = ((CrashApplication) getApplication()).getGson().fromJson(dataList,
                                        new TypeToken<List<AlarmDomain>>() {
                                        }.getType());
                                // Clearing before the branch below makes a page-0 reply replace
                                // old rows even when it is empty.
                                if (PageIndex == 0) {
                                    violationDomains.clear();
                                }
                                // Three outcomes: a null page, or an empty page when rows already
                                // exist, only toasts "no more data" and keeps pageNum; a non-empty
                                // page sets pageNum and appends; an empty page with no rows at all
                                // shows the empty text. Example: page 0 gives 10 rows (pageNum 0),
                                // pull-up asks for 1 and gets 3 (pageNum 1, 13 rows), then asks
                                // for 2 and gets [] (toast, pageNum stays 1).
                                if (listTemp == null || (listTemp.isEmpty() && !violationDomains.isEmpty())) {
                                    ToastUtil.showPrompt(mContext, "没有更多数据了");
                                } else if (!listTemp.isEmpty() || !violationDomains.isEmpty()) {
                                    pageNum = PageIndex;
                                    violationDomains.addAll(listTemp);
                                    violationListAdapter.setData(violationDomains);
                                    listView.setOnItemClickListener(new MyItemClickListener());
                                } else {
                                    emptyTV.setText("没有数据");
                                    violationListAdapter.setData(violationDomains);
                                }
                                listView.setOnItemClickListener(new MyItemClickListener());
                            } else {
                                ToastUtil.showPrompt(mContext, "查询失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Called after every successful HTTP reply, whatever its resultCode, and
                        // also in the error listener, so the pull indicator is reset on both
                        // paths.
                        listView.onRefreshComplete();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showPrompt(mContext, "查询失败：" + volleyError.getMessage());
                listView.onRefreshComplete();
            }
        }
        );
        // Turning off Volley's cache makes each query, even one repeated with the same body, go to
        // the server.
        iHashMapRequest.setShouldCache(false);
        ((CrashApplication) getApplication()).getQueue().add(iHashMapRequest);
    }

    /**
     * Dispatches by view id; 90000 is the request code onActivityResult matches to read the chosen
     * department.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toPre:

                this.finish();
                break;
            case R.id.deptTV:

                Intent intent = new Intent(mContext, DeptTreeActivity.class);
                startActivityForResult(intent, 90000);

                break;
            case R.id.startTimeTxt:
                showDateTimePicker(startTimeTxt);

                break;

            case R.id.endTimeTxt:

                showDateTimePicker(endTimeTxt);

                break;

        }
    }


    /**
     * Attaches a listener that only logs the animation's start, repeat and end, then starts the
     * set on v.
     */
    public void hide(View v, AnimationSet am) {
        am.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                Log.i("AffairsManage3Activity", "onAnimationStart");
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
                Log.i("AffairsManage3Activity", "onAnimationRepeat");
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                Log.i("AffairsManage3Activity", "onAnimationEnd");
            }
        });
        v.startAnimation(am);
    }

    /**
     * Shows a full-screen popup of five wheels (year, month, day, hour, minute) set to the current
     * time, and on confirm writes "yyyy-MM-dd HH:mm" into setText. The day wheel's range is
     * rebuilt from the month and year: 31 for months in list_big, 30 for list_little, and
     * otherwise February with 29 days in leap years.
     */
    private void showDateTimePicker(final TextView setText) {
        final Calendar c = Calendar.getInstance();
        final int curYear = c.get(Calendar.YEAR);
        final int curMonth = c.get(Calendar.MONTH);
        final int curDay = c.get(Calendar.DAY_OF_MONTH);
        final int curHour = c.get(Calendar.HOUR_OF_DAY);
        final int curMins = c.get(Calendar.MINUTE);

        // Month numbers are stored as strings, so each lookup below converts the 1-based month
        // with String.valueOf before calling contains.
        String[] big_month = new String[]{"1", "3", "5", "7", "8", "10",
                "12"};
        String[] little_month = new String[]{"4", "6", "9", "11"};
        final List<String> list_big = Arrays.asList(big_month);
        final List<String> list_little = Arrays.asList(little_month);


        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view_t = mLayoutInflater.inflate(R.layout.time_layout, null);
        pw = new PopupWindow(view_t,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        final WheelView year = (WheelView) view_t.findViewById(R.id.year);
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
                START_YEAR, END_YEAR);
        year.setAdapter(numericWheelAdapter1);
        year.setCyclic(true);
        year.setLabel("年");
        // The wheel holds an index, not a year: for 2024 this selects 2024 - 1990 = 34.
        year.setCurrentItem(curYear - START_YEAR);

        final WheelView month = (WheelView) view_t.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1,
                12);
        month.setAdapter(numericWheelAdapter2);
        month.setCyclic(true);
        month.setLabel("月");
        // Calendar.MONTH is zero-based like the wheel index, so it is used directly; the value
        // shown is index + 1.
        month.setCurrentItem(curMonth);

        final WheelView day = (WheelView) view_t.findViewById(R.id.day);
        day.setCyclic(true);
        if (list_big.contains(String.valueOf(curMonth + 1))) {
            NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
                    1, 31);
            day.setAdapter(numericWheelAdapter3);
        } else if (list_little.contains(String.valueOf(curMonth + 1))) {
            NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
                    1, 30);
            day.setAdapter(numericWheelAdapter3);
        } else {
            // Gregorian leap rule: 2024 qualifies (divisible by 4, not by 100), and 2100 does not
            // (divisible by 100 but not 400).
            if ((curYear % 4 == 0 && curYear % 100 != 0)
                    || curYear % 400 == 0) {
                NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
                        1, 29);
                day.setAdapter(numericWheelAdapter3);
            } else {
                NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
                        1, 28);
                day.setAdapter(numericWheelAdapter3);
            }
        }
        day.setLabel("日");
        // Day wheel items start at 1, so day d is at index d - 1.
        day.setCurrentItem(curDay - 1);

        final WheelView hours = (WheelView) view_t.findViewById(R.id.hour);
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(0,
                23);
        hours.setAdapter(numericWheelAdapter3);
        hours.setCyclic(true);
        hours.setLabel(":");
        hours.setCurrentItem(curHour);


        final WheelView mins = (WheelView) view_t.findViewById(R.id.mins);
        NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(0, 59,
                "%02d");
        mins.setAdapter(numericWheelAdapter4);
        mins.setCyclic(true);
        mins.setCurrentItem(curMins);

        // A year change can change February's length, so the day adapter is rebuilt using the
        // month wheel's current item and newValue as the new year index.
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = newValue + START_YEAR;
                if (list_big.contains(String.valueOf(month.getCurrentItem() + 1))) {
                    NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
                            1, 31);
                    day.setAdapter(numericWheelAdapter3);
                } else if (list_little.contains(String.valueOf(month.getCurrentItem() + 1))) {
                    NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
                            1, 30);
                    day.setAdapter(numericWheelAdapter3);
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0)
                            || year_num % 400 == 0) {
                        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
                                1, 29);
                        day.setAdapter(numericWheelAdapter3);
                    } else {
                        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
                                1, 28);
                        day.setAdapter(numericWheelAdapter3);
                    }
                }

            }
        };

        // A month change rebuilds the day adapter from newValue + 1 as the month and the year
        // wheel's current item for the leap test.
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                int month_num = newValue + 1;
                if (list_big.contains(String.valueOf(month_num))) {
                    NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
                            1, 31);
                    day.setAdapter(numericWheelAdapter3);
                } else if (list_little.contains(String.valueOf(month_num))) {
                    NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
                            1, 30);
                    day.setAdapter(numericWheelAdapter3);
                } else {
                    if (((year.getCurrentItem() + START_YEAR) % 4 == 0 && (year
                            .getCurrentItem() + START_YEAR)
                            % 100 != 0)
                            || (year.getCurrentItem() + START_YEAR) % 400 == 0) {
                        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
                                1, 29);
                        day.setAdapter(numericWheelAdapter3);
                    } else {
                        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
                                1, 28);
                        day.setAdapter(numericWheelAdapter3);
                    }
                }
            }
        };
        // 添加"年"监听
        year.addChangingListener(wheelListener_year);
        // 添加"月"监听
        month.addChangingListener(wheelListener_month);
        Button btn_sure = (Button) view_t.findViewById(R.id.btn_datetime_sure);
        Button btn_cancel = (Button) view_t
                .findViewById(R.id.btn_datetime_cancel);
        // 确定
        btn_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each part is zero-padded to two digits: year index 34, month index 2, day index
                // 4, hour 9, minute 7 give "2024-03-05 09:07". This uses dashes, unlike the
                // slashes written by selectDate.
                DecimalFormat mf =  new DecimalFormat("00");
                String str = (year.getCurrentItem() + START_YEAR) + "-"
                        + mf.format(month.getCurrentItem() + 1) + "-"
                        + mf.format(day.getCurrentItem() + 1) + " "
                        + mf.format(hours.getCurrentItem()) + ":"
                        + mf.format(mins.getCurrentItem());
                setText.setText(str);
                pw.dismiss();
            }
        });
        // 取消
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        // Anchors the popup to setText's window at the bottom edge.
        pw.showAtLocation(setText, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Sends an InsertCarApply request built from the arguments plus the user and company ids,
     * showing the loading dialog until a reply or error arrives. Only resultCode "100" counts as
     * success; a missing code defaults to "-1" and is reported as a failure.
     */
    private void saveBizData(String preUseTime,String preReturnTime,String carModel,String startPlace,String toPlace,String reserved,String userName,String userMobile,String useReason,String applyMark) {
        // The getter creates progressDialog on first use, so it must be called before
        // progressDialog.show() on the next line.
        getLoadingProgressDialog().setLoadingText("用车申请提交中...");
        progressDialog.show();
        String request;
        try {
            JSONObject info = new JSONObject();
            info.put("MethodName", "InsertCarApply");
            // String.valueOf turns a null argument into the text "null" instead of dropping the
            // key.
            info.put("PreUseTime", String.valueOf(preUseTime));
            info.put("PreReturnTime", String.valueOf(preReturnTime));
            info.put("StartPlace", String.valueOf(startPlace));
            info.put("ToPlace", String.valueOf(toPlace));
            info.put("CarModel", String.valueOf(carModel));
            info.put("UseReason", String.valueOf(useReason));
            info.put("ApplyId", String.valueOf(dpf.getUserId()));
            info.put("CompanyId", String.valueOf(dpf.getUserComid()));
            info.put("UserName", String.valueOf(userName));
            info.put("ApplyMark", String.valueOf(applyMark));
            info.put("UserMobile", String.valueOf(userMobile));
            request = new JSONObject().put("Info", new JSONArray().put(info)).toString();
        } catch (JSONException e) {
            progressDialog.dismiss();
            ToastUtil.showPrompt(mContext, "提交失败");
            return;
        }
        Log.i("AffairsManage3Activity", "json=" + request);
        IHashMap iHashMap = new IHashMap();
        iHashMap.setReqData(request);
        IHashMapRequest iHashMapRequest = new IHashMapRequest(
                "http://203.0.113.10:19090/Service.asmx/GetInformation", iHashMap,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("AffairsManage3Activity", "arg0=" + response);
                        progressDialog.dismiss();
                        try {
                            int result = new JSONObject(response).optString("resultCode", "-1").equals("100") ? 1:0;
                            if(result == 1){
                                ToastUtil.showPrompt(mContext, "提交成功");
                            }else {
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
                ToastUtil.showPrompt(mContext, "提交失败："+arg0.getMessage());
            }
        });
        iHashMapRequest.setShouldCache(false);
        ((CrashApplication) getApplication()).getQueue().add(
                iHashMapRequest);

    }

    /**
     * Matches each returning screen by request code. Department selection (90000) expects
     * resultCode 1 rather than RESULT_OK. A RESULT_OK from the alarm detail screen (400) empties
     * the list and reloads page 0. A scanned result is checked only for the "wxd:" or "pcd:"
     * markers, and a setting result finishes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 1 && requestCode == 90000) {
            deptId = data.getStringExtra("deptId");
            deptTV.setText(data.getStringExtra("deptName"));
        } else if (resultCode == RESULT_OK && requestCode == 600) {
            String address = data.getExtras().getString("address");
            placeStartTV.setText(address);
        } else if (resultCode == RESULT_OK && requestCode == 700) {
            String address = data.getExtras().getString("address");
            placeEndTV.setText(address);
        } else if (resultCode == RESULT_OK && requestCode == 400) {
            if (violationDomains != null) {
                violationDomains.clear();
            }
            loadData(0, pageSize);
        } else if (resultCode == RESULT_OK && requestCode == Constants.CAR_USE_TO_CAPTURE) {
            String result = data.getExtras().getString("result");
            if (result.contains("wxd:") || result.contains("pcd:")) {

            } else {
                ToastUtil.showPrompt(mContext, "二维码数据格式不正确!");
            }
        } else if (resultCode == RESULT_OK && requestCode == Constants.FROM_MAIN_TO_SETTING) {
            this.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause called in pairs for each activity.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home button finishes the screen but still passes the item to the superclass, whose
        // return value is used.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes the clicked row's object from the parent AdapterView and passes it as the Serializable
     * "detail" extra; request code 400 is what onActivityResult uses to trigger a reload.
     */
    class MyItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AlarmDomain domain = (AlarmDomain) parent.getItemAtPosition(position);
            Intent intent = new Intent(mContext, AlarmDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("detail", domain);
            intent.putExtras(bundle);
            startActivityForResult(intent, 400);
        }
    }
}
