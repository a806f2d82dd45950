/*
 * Lists refuelling records page by page, filtered by car number and a date range, and opens a
 * detail screen for a tapped record. onCreate builds the views and then loads page 0. The search
 * button, pull-down and pull-up all call loadData, which posts a QueryCarOilDetail JSON request
 * through the application's Volley queue and merges each answer into fillOilDomains, the list
 * behind the adapter. The pageNum field holds the last page that added rows, so pull-up asks for
 * the page after it. The class also holds a wheel date-time popup, a car-application submit
 * request and an onActivityResult dispatcher keyed by request code.
 */
package com.ralviria.carmanage.hxv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralviria.carmanage.hxv2.adapter.OilListAdapter;
import com.ralviria.carmanage.hxv2.datas.Constants;
import com.ralviria.carmanage.hxv2.domain.FillOilDomain;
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

import org.json.JSONException;
import org.json.JSONObject;

public class FillOilActivity extends BaseActivity implements View.OnClickListener {
    private TextView deptTV;
    private TextView placeStartTV, placeEndTV;
    private TextView startTimeTxt, endTimeTxt;
    private EditText carUserNameET, carUserPhoneET;
    private EditText carUserReasonET, markET;
    private PopupWindow pw;

    private PullToRefreshListView listView;
    private TextView emptyTV;
    private OilListAdapter oilListAdapter;
    /**
     * Rows shown so far across all loaded pages; loadData clears it on page 0 and appends later
     * pages, and after each change the adapter is given this same list.
     */
    private List<FillOilDomain> fillOilDomains = new ArrayList<FillOilDomain>();
    /**
     * Rows asked for per request; every loadData call in this class passes this value.
     */
    private int pageSize = 10;
    /**
     * Index of the last page that returned rows, starting at 0; only a successful non-empty
     * response moves it, so a pull-up after an empty page asks for the same index again.
     */
    private int pageNum = 0;
    private String deptId;
    private ArrayAdapter<String> adapter;
    /**
     * Bounds of the year wheel; a wheel index plus START_YEAR gives the year, so index 0 is 1990.
     */
    private static  int START_YEAR = 1990, END_YEAR = 2100;
    private LinearLayout ll_time;
    private TextView start_time, end_time;
    private TextView tv_Right;
    /**
     * Filter values sent with each request; they change only when the search button copies the two
     * date fields in, so picking a date alone does not refilter.
     */
    private String startTime = "";
    private String endTime = "";
    private EditText search;
    /**
     * Car number filter; seeded from the "CarNo" extra and set to an empty string when that extra
     * is null or empty.
     */
    private String carNo = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.driver_list);
        initViews();
        // Runs after initViews because the response handler writes to listView, emptyTV and
        // oilListAdapter.
        loadData(0, pageSize);
    }

    private void initViews() {
        ImageView toPre = (ImageView) findViewById(R.id.imgLeft);
        TextView topTitle = (TextView) findViewById(R.id.txtTitle);
        topTitle.setText("加油查询");
        toPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //时间筛选
        ll_time = (LinearLayout)findViewById(R.id.ll_time);
        ll_time.setVisibility(View.VISIBLE);
        start_time = (TextView) findViewById(R.id.start_time);
        end_time = (TextView) findViewById(R.id.end_time);
        tv_Right = (TextView) findViewById(R.id.tv_Right);
        tv_Right.setVisibility(View.VISIBLE);
        search = (EditText) findViewById(R.id.search);
        search.setVisibility(View.VISIBLE);
        // An incoming car number prefills the search box, so the first load and a later search use
        // the same filter.
        carNo = getIntent().getStringExtra("CarNo");
        if (!TextUtils.isEmpty(carNo)){
            search.setText(carNo);
        }else {
            carNo = "";
        }

        start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate(start_time);
            }
        });
        end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate(end_time);
            }
        });
        tv_Right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the date texts as selectDate wrote them (yyyy/MM/dd), or whatever the
                // fields show if nothing was picked, plus the trimmed car number, then reloads
                // page 0, whose reply replaces the old rows.
                String startTime = start_time.getText().toString();
                String endTime = end_time.getText().toString();
                FillOilActivity.this.startTime = startTime;
                FillOilActivity.this.endTime  = endTime;
                carNo = search.getText().toString().trim();
                loadData(0, pageSize);
            }
        });

        listView = (PullToRefreshListView) findViewById(R.id.rideListView);
        emptyTV = (TextView) findViewById(R.id.emptyTV);

        // The empty view shows while the adapter has no rows; its text becomes 没有数据 when a first
        // page comes back empty.
        listView.setEmptyView(emptyTV);
        oilListAdapter = new OilListAdapter(this);
        listView.setAdapter(oilListAdapter);
        // BOTH turns on pull-down to refresh and pull-up to fetch more.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Empties the list before the reply arrives; loadData clears it again for page 0
                // anyway.
                fillOilDomains.clear();
                loadData(0, pageSize);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Asks for the page after the last one that added rows; loadData stores the new
                // index only if that page has rows.
                loadData(pageNum + 1, pageSize);
            }
        });
    }




    /**
     * Opens the two-date dialog seeded with today and writes only the start date it returns into
     * v, which must be a TextView, as yyyy/MM/dd with the month and day zero-padded.
     */
    public void selectDate(final View v) {
        Calendar calendar = Calendar.getInstance();
        DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(FillOilActivity.this, 0, new DoubleDatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                String startDateString = startYear + "";
                // DatePicker months are 0-based, hence +1; a month index of 2 with day 5 becomes
                // "/03/05".
                if ((startMonthOfYear + 1) < 10) {
                    startDateString = startDateString + "/0" + (startMonthOfYear + 1);
                } else {
                    startDateString = startDateString + "/" + (startMonthOfYear + 1);
                }
                if (startDayOfMonth < 10) {
                    startDateString = startDateString + "/0" + startDayOfMonth;
                } else {
                    startDateString = startDateString + "/" + startDayOfMonth;
                }
                ((TextView) v).setText(startDateString);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
        dialog.show();
    }

    /**
     * The pageNum parameter is the page requested and shadows the field; the field changes only
     * once that page proves non-empty. String values are escaped with JSONObject.quote, while the
     * page values go in bare as JSON numbers.
     */
    private void loadData(final int pageNum, int pageSize) {
        String json = "{\"Info\":[{\"MethodName\":\"QueryCarOilDetail\","
                + "\"CompanyId\":" + JSONObject.quote(dpf.getUserComid()) + ","
                + "\"PageID\":\"" + "cldd" + "\","
                + "\"PageIndex\":" + pageNum + ","
                + "\"PageSize\":" + pageSize + ","
                + "\"CarNo\":" + JSONObject.quote(carNo) + ","
                + "\"UserId\":" + JSONObject.quote(dpf.getUserId()) + ","
                + "\"BeginTime\":" + JSONObject.quote(startTime) + ","
                + "\"EndTime\":" + JSONObject.quote(endTime) + "}]}";
        IHashMap map = new IHashMap();
        map.setReqData(json);
        Log.i("加油", "详情请求=" + json);
        IHashMapRequest request = new IHashMapRequest("http://203.0.113.10:19090/Service.asmx/GetInformation", map,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String arg0) {
                        Log.i("加油", "详情响应=" + arg0);
                        try {
                            JSONObject obj = new JSONObject(arg0);
                            String resultCode = obj.optString("resultCode");
                            String dataList = obj.optString("dataList");
                            // Only resultCode "100" counts as success; any other code, including a
                            // missing one that optString returns as empty, shows 查询失败.
                            if ("100".equals(resultCode)) {
                                Gson gson = ((CrashApplication) getApplication()).getGson();
                                // dataList is read as a string holding a JSON array, and Gson maps
                                // it to FillOilDomain rows; Gson can return null here, for example
                                // for an empty string.
                                List<FillOilDomain> temp = gson.fromJson(dataList,
                                        new TypeToken<List<FillOilDomain>>() {
                                        }.getType());
                                // A page-0 reply replaces everything, which covers the first load,
                                // search, pull-down and the reload after the detail screen.
                                if (pageNum == 0) {
                                    fillOilDomains.clear();
                                }
                                // Null rows, or an empty page after rows are already shown, give a
                                // 'no more data' toast and leave the list and pageNum as they are;
                                // an empty first page shows the empty text; otherwise rows are
                                // appended and pageNum advances. With 20 rows from pages 0 and 1,
                                // an empty page 2 keeps pageNum at 1.
                                if (temp == null || (temp.isEmpty() && !fillOilDomains.isEmpty())) {
                                    ToastUtil.showPrompt(mContext, "没有更多数据了");
                                } else {
                                    if (temp.isEmpty() && fillOilDomains.isEmpty()) {
                                        emptyTV.setText("没有数据");
                                        // Passing the now-empty list makes the adapter drop any
                                        // rows it held.
                                        oilListAdapter.setData(fillOilDomains);
                                    } else {
                                        FillOilActivity.this.pageNum = pageNum;
                                        fillOilDomains.addAll(temp);
                                        oilListAdapter.setData(fillOilDomains);
                                        // Item taps are wired only once a page has rows, and each
                                        // such page sets a fresh listener in place of the old one.
                                        listView.setOnItemClickListener(new MyItemClickListener());
                                    }
                                }
                            } else {
                                ToastUtil.showPrompt(mContext, "查询失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Stops the pull spinner after any reply, parsed or not, because the
                        // JSONException catch falls through to here.
                        listView.onRefreshComplete();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                ToastUtil.showPrompt(mContext, "查询失败：" + arg0.getMessage());
                listView.onRefreshComplete();
            }
        });
        // Caching is off, so each page and filter change is fetched from the server again.
        request.setShouldCache(false);
        ((CrashApplication) getApplication()).getQueue().add(request);
    }

    /**
     * Sends the tapped record whole under "OilDetail"; a RESULT_OK return on code 400 makes
     * onActivityResult reload from page 0.
     */
    class MyItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FillOilDomain domain = (FillOilDomain) parent.getItemAtPosition(position);
            Intent intent = new Intent(mContext, FillOilDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("OilDetail", domain);
            intent.putExtras(bundle);
            startActivityForResult(intent, 400);
        }

    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id: the department label opens the department tree with code
        // 90000, whose pick onActivityResult reads, and the two time labels open the wheel picker.
        switch (v.getId()) {
            case R.id.deptTV:
                startActivityForResult(new Intent(mContext, DeptTreeActivity.class), 90000);

                break;
            case R.id.toPre:

                finish();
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
     * 隐藏view
     *
     * @param v
     * @param hidden_an 动画
     */
    public void hide(final View v, AnimationSet hidden_an) {
        // 为动画设置监听器
        hidden_an.setAnimationListener(new Animation.AnimationListener() {
            // The callbacks only log under one tag; the animation started below does all the
            // visible work.
            @Override
            public void onAnimationStart(Animation animation) {
                // 动画开始时执行的代码
                Log.i("AffairsManage3Activity", "onAnimationStart");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // 动画重复时执行的代码
                Log.i("AffairsManage3Activity", "onAnimationRepeat");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束时执行的代码
                Log.i("AffairsManage3Activity", "onAnimationEnd");
            }
        });
        // 隐藏动画
        v.startAnimation(hidden_an);
    }

    /**
     * Builds a popup of five wheels set to the current year, month, day, hour and minute, and on
     * confirm writes yyyy-MM-dd HH:mm into tv. Wheel indices are offsets: the year index is the
     * year minus START_YEAR, the month and day indices are one below the number shown, and the
     * hour and minute indices equal their values.
     */
    private void showDateTimePicker(final TextView tv) {
        Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // The 31-day and 30-day months are held as strings, so lookups use String.valueOf of the
        // 1-based month; a month in neither list goes to the leap-year test.
        final String[] big_Month = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        final String[] little_Month = new String[]{"4", "6", "9", "11"};
        final List<String> list_big = Arrays.asList(big_Month);
        final List<String> list_little = Arrays.asList(little_Month);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View timepickerview = inflater.inflate(R.layout.time_layout, null);
        // Kept in the pw field so the confirm and cancel listeners can dismiss it; each call
        // builds a new popup and overwrites the field.
        pw = new PopupWindow(timepickerview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        final WheelView year_s = (WheelView) timepickerview.findViewById(R.id.year);
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(START_YEAR, END_YEAR);
        // 年-月-日
        year_s.setAdapter(numericWheelAdapter1);

        year_s.setCyclic(true);
        year_s.setLabel("年");
        // For example, the year 2000 minus 1990 gives wheel index 10.
        year_s.setCurrentItem(year - START_YEAR);

        final WheelView month_s = (WheelView) timepickerview.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
        month_s.setAdapter(numericWheelAdapter2);
        month_s.setCyclic(true);
        month_s.setLabel("月");
        // Calendar.MONTH is already 0-based, so it serves directly as the index on the 1..12
        // wheel.
        month_s.setCurrentItem(month);

        final WheelView day_s = (WheelView) timepickerview.findViewById(R.id.day);
        day_s.setCyclic(true);
        //判断大小月及是否闰年,用来确定"日"的数据
        if (list_big.contains(String.valueOf(month + 1))) {
            day_s.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(month + 1))) {
            day_s.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // Gregorian leap rule: 2000 divides by 400 and is a leap year, while 1900 divides by
            // 100 but not by 400 and is not, so the month gets 29 or 28 days.
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                day_s.setAdapter(new NumericWheelAdapter(1, 29));
            else
                day_s.setAdapter(new NumericWheelAdapter(1, 28));
        }
        day_s.setLabel("日");
        // The day wheel starts at 1, so its index is the day minus 1.
        day_s.setCurrentItem(day - 1);

        final WheelView hour_s = (WheelView) timepickerview.findViewById(R.id.hour);
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(0, 23);
        hour_s.setAdapter(numericWheelAdapter3);
        hour_s.setCyclic(true);
        hour_s.setLabel(":");
        hour_s.setCurrentItem(hour);

        final WheelView mins_s = (WheelView) timepickerview.findViewById(R.id.mins);
        // Minutes are shown zero-padded with %02d; the hour wheel gets no format argument.
        NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(0, 59, "%02d");
        mins_s.setAdapter(numericWheelAdapter4);
        mins_s.setCyclic(true);
        mins_s.setCurrentItem(minute);

        // The day range depends on both year and month, so the year listener reads the month
        // wheel, and the month listener below reads the year wheel; each puts in a new day
        // adapter.
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is a wheel index, so adding START_YEAR gives the year.
                int year_num = newValue + START_YEAR;
                if (list_big.contains(String.valueOf(month_s.getCurrentItem() + 1))) {
                    day_s.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month_s.getCurrentItem() + 1))) {
                    day_s.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
                        day_s.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        day_s.setAdapter(new NumericWheelAdapter(1, 28));
                }

            }
        };
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Wheel index 0 is month 1, so adding 1 gives the month number that is checked
                // against the lists.
                int month_num = newValue + 1;
                //判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(month_num))) {
                    day_s.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month_num))) {
                    day_s.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((year_s.getCurrentItem() + START_YEAR) % 4 == 0 && (year_s.getCurrentItem() + START_YEAR) % 100 != 0) || (year_s.getCurrentItem() + START_YEAR) % 400 == 0)
                        day_s.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        day_s.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        };

        year_s.addChangingListener(wheelListener_year);
        month_s.addChangingListener(wheelListener_month);

        // 添加"确定"与"取消"按钮
        Button ensure = (Button) timepickerview.findViewById(R.id.btn_datetime_sure);
        Button cancel = (Button) timepickerview.findViewById(R.id.btn_datetime_cancel);

        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定时间监听
                StringBuffer sb = new StringBuffer();
                DecimalFormat df = new DecimalFormat("00");

                // Month index 0 and day index 4 give -01-05, and hour 9 with minute 5 gives 09:05,
                // since DecimalFormat("00") pads each part to two digits.
                sb.append(year_s.getCurrentItem() + START_YEAR).append("-")
                        .append(df.format(month_s.getCurrentItem() + 1)).append("-")
                        .append(df.format(day_s.getCurrentItem() + 1)).append(" ")
                        .append(df.format(hour_s.getCurrentItem())).append(":")
                        .append(df.format(mins_s.getCurrentItem()));

                tv.setText(sb);

                pw.dismiss();

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pw.dismiss();
            }
        });

        // Placed at the bottom of tv's window; the popup is full-screen because of its
        // MATCH_PARENT size.
        pw.showAtLocation(tv, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Submits a car application as an InsertCarApply request, with a progress dialog shown until
     * either listener dismisses it; the outcome is reported only by toast.
     */
    private void saveBizData(String startTime, String endTime, String toCarModel, String startPlace, String endPlace,
                             String notices, String carUser, String carUserPhone, String useCarReason, String mark) {
        getLoadingProgressDialog().setLoadingText("用车申请提交中...");
        progressDialog.show();

        String json = "{\"Info\":[{\"MethodName\":\"InsertCarApply\","
                + "\"PreUseTime\":" + JSONObject.quote(startTime) + ","
                + "\"PreReturnTime\":" + JSONObject.quote(endTime) + ","
                + "\"StartPlace\":" + JSONObject.quote(startPlace) + ","
                + "\"ToPlace\":" + JSONObject.quote(endPlace) + ","
                + "\"CarModel\":" + JSONObject.quote(toCarModel) + ","
                + "\"UseReason\":" + JSONObject.quote(useCarReason) + ","
                + "\"ApplyId\":" + JSONObject.quote(dpf.getUserId()) + ","
                + "\"CompanyId\":" + JSONObject.quote(dpf.getUserComid()) + ","
                + "\"UserName\":" + JSONObject.quote(carUser) + ","
                + "\"ApplyMark\":" + JSONObject.quote(mark) + ","
                + "\"UserMobile\":" + JSONObject.quote(carUserPhone) + "}]}";
        Log.i("AffairsManage3Activity", "json=" + json);
        IHashMap req = new IHashMap();
        req.setReqData(json);
        IHashMapRequest request = new IHashMapRequest("http://203.0.113.10:19090/Service.asmx/GetInformation", req,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String arg0) {
                        Log.i("AffairsManage3Activity", "arg0=" + arg0);
                        progressDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(arg0);
                            // Defaulting to "-1" means a reply without resultCode counts as a
                            // failure.
                            String resultCode = object.optString("resultCode", "-1");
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
        request.setShouldCache(false);
        ((CrashApplication) getApplication()).getQueue().add(request);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The department pick is matched on resultCode 1 rather than RESULT_OK; it fills deptId
        // and the department label.
        if (resultCode == 1 && requestCode == 90000) {
            deptId = data.getStringExtra("deptId");
            deptTV.setText(data.getStringExtra("deptName"));
        } else if (resultCode == Activity.RESULT_OK && requestCode == 600) {
            Bundle bundle = data.getExtras();
            String address = bundle.getString("address");
            placeStartTV.setText(address);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 700) {
            Bundle bundle = data.getExtras();
            String address = bundle.getString("address");
            placeEndTV.setText(address);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 400) {
            // Coming back from the detail screen with RESULT_OK reloads from page 0; the list is
            // cleared here first and cleared again by loadData for page 0.
            if(fillOilDomains != null){
                fillOilDomains.clear();
            }
            loadData(0, pageSize);
        } else if (resultCode == Activity.RESULT_OK && requestCode == Constants.CAR_USE_TO_CAPTURE){
            String code = data.getExtras().getString("result");
            // Only a scanned code that contains neither "wxd:" nor "pcd:" is acted on here, with a
            // format warning.
            if (!code.contains("wxd:") && !code.contains("pcd:")) {
                ToastUtil.showPrompt(mContext, "二维码数据格式不正确!");
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == Constants.FROM_MAIN_TO_SETTING){
            finish();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent records each visit to this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Home in the action bar finishes the screen, but the item is still passed on to the
     * superclass.
     */
    public boolean onOptionsItemSelected(MenuItem mi) {
        if (mi.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(mi);
    }
}
