/*
 * Shows a paged, pull-to-refresh list of vehicle violation records fetched from a remote service
 * and filtered by car number and a date range set in the header. loadData puts the page index,
 * page size and the current filter fields into an "Info" JSON request and sends it through the
 * application's Volley queue. On result code "100" it parses dataList with Gson into
 * ViolationDomain rows and pushes the shared violationDomains list into the adapter. Pull-down
 * reloads page 0, pull-up asks for pageNum + 1, and pageNum moves only when a page is accepted.
 * Tapping a row opens the detail screen, and a RESULT_OK return from it reloads from page 0; the
 * class also holds a wheel date-time popup and an application-submit request that fill other
 * fields.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Context;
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
import com.ralviria.carmanage.hxv2.adapter.ViolationListAdapter;
import com.ralviria.carmanage.hxv2.datas.Constants;
import com.ralviria.carmanage.hxv2.domain.ViolationDomain;
import com.ralviria.carmanage.hxv2.domain.req.IHashMap;
import com.ralviria.carmanage.hxv2.domain.req.IHashMapRequest;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;
import com.ralviria.carmanage.hxv2.view.DoubleDatePickerDialog;
import com.ralviria.carmanage.hxv2.view.wheelview.NumericWheelAdapter;
import com.ralviria.carmanage.hxv2.view.wheelview.OnWheelChangedListener;
import com.ralviria.carmanage.hxv2.view.wheelview.WheelView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViolationListActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_time;
    private TextView start_time;
    private TextView end_time;
    private TextView tv_Right;
    private EditText search;

    private PullToRefreshListView listView;
    private ViolationListAdapter violationListAdapter;
    private TextView emptyTV;

    /**
     * Single row list shared by loadData, the adapter and the item click listener; pages are
     * appended to it and it is cleared on refresh or page 0.
     */
    private List<ViolationDomain> violationDomains = new ArrayList<ViolationDomain>();
    /**
     * Rows asked for per request; every call site passes this value.
     */
    private int pageSize = 10;
    /**
     * Index of the last page the server accepted; pull-up requests pageNum + 1, so a rejected or
     * empty page leaves it unchanged and the next pull-up asks for the same index again.
     */
    private int pageNum = 0;



    private TextView deptTV;
    private String deptId;


    private TextView startTimeTxt;
    private TextView endTimeTxt;

    private TextView placeStartTV;
    private TextView placeEndTV;

    private EditText carUserNameET;
    private EditText carUserPhoneET;
    private EditText carUserReasonET;
    private EditText markET;

    /**
     * Year wheel item 0 stands for this year, so 2024 sits at item 34 and item n reads back as n +
     * 1990.
     */
    private static int START_YEAR = 1990;
    private static int END_YEAR = 2100;

    private PopupWindow pw;
    /**
     * The three filter values sent with each request; they are copied from the header views only
     * when tv_Right is tapped, so a newly picked date has no effect until then.
     */
    private String startTime = "";
    private String endTime = "";
    private String carNo = "";

    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_list);
        initViews();
        // First load runs with empty dates and only the car number taken from the intent.
        loadData(0, pageSize);
    }

    private void initViews() {

        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        ll_time.setVisibility(View.VISIBLE);
        start_time = (TextView) findViewById(R.id.start_time);
        end_time = (TextView) findViewById(R.id.end_time);
        tv_Right = (TextView) findViewById(R.id.tv_Right);
        tv_Right.setVisibility(View.VISIBLE);
        search = (EditText) findViewById(R.id.search);
        search.setVisibility(View.VISIBLE);
        // A missing extra gives null, which is replaced by "" below because String.valueOf(null)
        // in loadData would send the text "null".
        carNo = getIntent().getStringExtra("CarNo");
        if (!TextUtils.isEmpty(carNo)) {
            search.setText(carNo);
        } else {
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
            public void onClick(View v) {
                // Copies the header into the filter fields before reloading page 0, so later
                // requests, including pull-ups, keep this filter.
                startTime = start_time.getText().toString();
                endTime = end_time.getText().toString();
                carNo = search.getText().toString().trim();
                loadData(0, pageSize);
            }
        });

        final ImageView imgLeft = (ImageView) findViewById(R.id.imgLeft);
        final TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("违章信息查询");
        imgLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (PullToRefreshListView) findViewById(R.id.rideListView);

        emptyTV = (TextView) findViewById(R.id.emptyTV);
        listView.setEmptyView(emptyTV);

        violationListAdapter = new ViolationListAdapter(ViolationListActivity.this);
        listView.setAdapter(violationListAdapter);
        // BOTH turns on the pull-down and the pull-up gestures handled below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing and pushing the empty list first makes the old rows vanish at once
                // instead of staying visible until the reply arrives.
                ViolationListActivity.this.violationDomains.clear();
                violationListAdapter.setData(violationDomains);
                loadData(0, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the page after the last accepted one; rows are appended, not replaced,
                // because pageIndex is not 0.
                loadData(pageNum + 1, pageSize);
            }
        });


    }

    /**
     * Opens a two-date dialog seeded with today but uses only the start date, writing it into
     * target as yyyy/MM/dd. Example: year 2024, month index 2, day 5 gives "2024/03/05". The month
     * arrives zero-based, hence the + 1.
     */
    public void selectDate(final View target) {
        Calendar calendar = Calendar.getInstance();

        new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear,
                                  int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {

                int MonthOfYear = startMonthOfYear + 1;

                String selectDate = startYear + "";

                if (MonthOfYear < 10) {
                    selectDate = selectDate + "/0" + MonthOfYear;
                } else {
                    selectDate = selectDate + "/" + MonthOfYear;
                }
                if (startDayOfMonth < 10) {
                    selectDate = selectDate + "/0" + startDayOfMonth;
                } else {
                    selectDate = selectDate + "/" + startDayOfMonth;
                }
                ((TextView) target).setText(selectDate);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), true).show();
    }

    /**
     * Builds {"Info":[{...}]} from the method name, user, company, page and filter fields, then
     * posts it. A JSONException at this stage returns before any request is made.
     */
    private void loadData(final int pageIndex, final int pageSize) {
        String json;
        try {
            JSONObject info = new JSONObject();
            info.put("MethodName", "QueryCarIllegalList");
            info.put("CompanyId", String.valueOf(dpf.getUserComid()));
            info.put("PageID", "cldd");
            info.put("PageIndex", pageIndex);
            info.put("PageSize", pageSize);
            info.put("UserId", String.valueOf(dpf.getUserId()));
            info.put("CarNo", String.valueOf(carNo));
            info.put("BeginTime", String.valueOf(startTime));
            info.put("EndTime", String.valueOf(endTime));
            json = new JSONObject().put("Info", new JSONArray().put(info)).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        IHashMap params = new IHashMap();
        params.setReqData(json);
        Log.i("加油", "详情请求=" + json);
        IHashMapRequest actRequest = new IHashMapRequest("http://203.0.113.10:19090/Service.asmx/GetInformation", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String res) {
                Log.i("加油", "详情响应=" + res);
                try {
                    JSONObject resObj = new JSONObject(res);
                    // optString yields "" for a missing key, so a reply without resultCode takes
                    // the failure branch.
                    final String resultCode = resObj.optString("resultCode");
                    final String dataList = resObj.optString("dataList");
                    if ("100".equals(resultCode)) {
                        Gson gson = ((CrashApplication) getApplication()).getGson();
                        // The TypeToken keeps the generic element type, so Gson builds
                        // ViolationDomain objects rather than plain maps.
                        List<ViolationDomain> list = gson.fromJson(
                                dataList,
                                new TypeToken<List<ViolationDomain>>() {
                                }.getType());
                        // Page 0 replaces the existing rows so a refresh does not duplicate
                        // them, and an empty page 0 empties the list.
                        if (pageIndex == 0) {
                            violationDomains.clear();
                        }
                        // Example traces. Page 0 with rows: the list was just cleared, so the rows
                        // are added. Page 0 with none: both lists are empty, so "没有数据" is set and
                        // the empty list is shown. Pull-up with no rows while rows already exist:
                        // the outer test fails and "没有更多数据了" is shown. A null list takes that same
                        // toast branch.
                        if (list != null && (!list.isEmpty() || violationDomains.isEmpty())) {
                            if (!list.isEmpty() || !violationDomains.isEmpty()) {
                                // Records the page only once its rows are accepted, so pull-up
                                // continues from the right index.
                                pageNum = pageIndex;
                                violationDomains.addAll(list);
                                violationListAdapter.setData(violationDomains);
                                // The listener is set only after a successful page, so rows cannot
                                // be tapped before any data has loaded.
                                listView.setOnItemClickListener(new MyItemClickListener());
                            } else {
                                emptyTV.setText("没有数据");
                                violationListAdapter.setData(violationDomains);
                            }
                        } else {
                            ToastUtil.showPrompt(mContext, "没有更多数据了");
                        }
                    } else {
                        // Any result code other than "100" counts as a failed query, and the list
                        // is left as it was.
                        ToastUtil.showPrompt(mContext, "查询失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Stops the pull indicator, whatever the reply.
                listView.onRefreshComplete();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showPrompt(mContext, "查询失败：" + error.getMessage());
                // The failure path must also end the pull animation, or the indicator would keep
                // spinning.
                listView.onRefreshComplete();
            }
        });
        // With caching off, each page request goes to the network and never returns a stored
        // earlier reply.
        actRequest.setShouldCache(false);
        ((CrashApplication) getApplication()).getQueue().add(actRequest);
    }

    /**
     * Opens the detail screen for a tapped row, using request code 400 so onActivityResult can
     * reload on return.
     */
    class MyItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            Intent intent = new Intent(mContext, ViolationDetailActivity.class);
            // The pull-to-refresh list counts its header as position 0, so row n of
            // violationDomains sits at position n + 1.
            intent.putExtra("detail", (Serializable) violationDomains.get(position - 1));
            startActivityForResult(intent, 400);
        }
    }

    /**
     * Dispatches clicks by view id; the dept tree screen is started with request code 90000, which
     * onActivityResult matches.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toPre:
                finish();
                break;
            case R.id.startTimeTxt:
                showDateTimePicker(startTimeTxt);
                break;
            case R.id.endTimeTxt:
                showDateTimePicker(endTimeTxt);
                break;
            case R.id.deptTV:
                startActivityForResult(new Intent(mContext, DeptTreeActivity.class), 90000);
                break;
            default:
                break;
        }
    }


    /**
     * Attaches a listener that only logs the three animation events, then starts the animation on
     * view.
     */
    public void hide(View view, AnimationSet animation) {
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                Log.i("AffairsManage3Activity", "onAnimationStart");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.i("AffairsManage3Activity", "onAnimationRepeat");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.i("AffairsManage3Activity", "onAnimationEnd");
            }
        });
        view.startAnimation(animation);
    }

    /**
     * Months with 31 and with 30 days, kept as strings because the pickers test
     * String.valueOf(month number) against these lists; February matches neither.
     */
    final String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
    final String[] months_little = {"4", "6", "9", "11"};
    final List<String> list_big = Arrays.asList(months_big);
    final List<String> list_little = Arrays.asList(months_little);

    /**
     * Shows a full-screen popup with year, month, day, hour and minute wheels; confirm writes
     * "yyyy-MM-dd HH:mm" into v, and cancel only closes the popup.
     */
    private void showDateTimePicker(final TextView v) {

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View timepickerview = inflater.inflate(R.layout.time_layout, null);
        pw = new PopupWindow(timepickerview,
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);


        // 年
        final WheelView wv_year = (WheelView) timepickerview.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel("年");// 添加文字
        // Converts the calendar year into a wheel index, as described for START_YEAR.
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

        // 月
        final WheelView wv_month = (WheelView) timepickerview.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        // Calendar months are zero-based, which lines up with wheel item 0 showing 1.
        wv_month.setCurrentItem(month);

        // 日
        final WheelView wv_day = (WheelView) timepickerview.findViewById(R.id.day);
        wv_day.setCyclic(true);
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (list_big.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            else {
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
            }
        }
        wv_day.setLabel("日");
        // The day wheel starts at 1, so day d is at item d - 1.
        wv_day.setCurrentItem(day - 1);

        // 时
        final WheelView wv_hours = (WheelView) timepickerview.findViewById(R.id.hour);
        wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
        wv_hours.setCyclic(true);
        wv_hours.setLabel(":");
        wv_hours.setCurrentItem(h);
        // 分
        final WheelView wv_mins = (WheelView) timepickerview
                .findViewById(R.id.mins);
        // The "%02d" format pads minutes, so 7 displays as 07.
        wv_mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        wv_mins.setCyclic(true);
        wv_mins.setCurrentItem(minute);

        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            // When the year changes, the day range is recomputed for the month shown; only
            // February can change, between 28 and 29.
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = newValue + START_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0)
                            || year_num % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                    }
                }
            }
        };

        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            // When the month changes, the day range is recomputed from the new month and the year
            // wheel's current year.
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
                            .getCurrentItem() + START_YEAR) % 100 != 0)
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                    }
                }
            }
        };
        // Registering these makes the day wheel follow later year and month changes.
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);


        Button btn_datetime_sure = (Button) timepickerview.findViewById(R.id.btn_datetime_sure);
        Button btn_datetime_cancel = (Button) timepickerview.findViewById(R.id.btn_datetime_cancel);
        btn_datetime_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                StringBuffer sb = new StringBuffer();
                // The "00" pattern pads each part. Example: year item 34, month item 0, day item
                // 4, hour 9, minute 7 gives "2024-01-05 09:07".
                DecimalFormat format = new DecimalFormat("00");
                sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-")

                        .append(format.format(wv_month.getCurrentItem() + 1))
                        .append("-")
                        .append(format.format(wv_day.getCurrentItem() + 1))
                        .append(" ")
                        .append(format.format(wv_hours.getCurrentItem()))
                        .append(":")
                        .append(format.format(wv_mins.getCurrentItem()));
                v.setText(sb);
                pw.dismiss();
            }
        });
        btn_datetime_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });
        // The popup is attached to v's window and placed at the bottom, covering the screen as
        // sized above.
        pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Shows a progress dialog and posts an InsertCarApply request built from the given fields; the
     * JSON error path, the response path and the network error path each dismiss the dialog and
     * show a toast.
     */
    private void saveBizData(String startTime, String endTime, String car_num, String start_addr, String end_addr,
                             String car_detail, String contacts, String contact_phone, String reason, String mark) {
        this.getLoadingProgressDialog().setLoadingText("用车申请提交中...");
        progressDialog.show();
        String json;
        try {
            JSONObject info = new JSONObject();
            info.put("MethodName", "InsertCarApply");
            info.put("PreUseTime", String.valueOf(startTime));
            info.put("PreReturnTime", String.valueOf(endTime));
            info.put("StartPlace", String.valueOf(start_addr));
            info.put("ToPlace", String.valueOf(end_addr));
            info.put("CarModel", String.valueOf(car_num));
            info.put("UseReason", String.valueOf(reason));
            info.put("ApplyId", String.valueOf(dpf.getUserId()));
            info.put("CompanyId", String.valueOf(dpf.getUserComid()));
            info.put("UserName", String.valueOf(contacts));
            info.put("ApplyMark", String.valueOf(mark));
            info.put("UserMobile", String.valueOf(contact_phone));
            json = new JSONObject().put("Info", new JSONArray().put(info)).toString();
        } catch (JSONException e) {
            progressDialog.dismiss();
            ToastUtil.showPrompt(mContext, "提交失败");
            return;
        }
        Log.i("AffairsManage3Activity", "json=" + json);
        IHashMap params = new IHashMap();
        params.setReqData(json);
        IHashMapRequest actRequest = new IHashMapRequest("http://203.0.113.10:19090/Service.asmx/GetInformation", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String arg0) {
                Log.i("AffairsManage3Activity", "arg0=" + arg0);
                progressDialog.dismiss();
                try {
                    JSONObject resObj = new JSONObject(arg0);
                    // The "-1" default makes a reply without resultCode count as a failure.
                    String resultCode = resObj.optString("resultCode", "-1");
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
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                ToastUtil.showPrompt(mContext, "提交失败：" + error.getMessage());
            }
        });
        actRequest.setShouldCache(false);
        ((CrashApplication) getApplication()).getQueue().add(actRequest);
    }


    /**
     * Routes returns by request code. The dept tree return expects result code 1 rather than
     * RESULT_OK, while the other branches require RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && requestCode == 90000) {
            deptId = data.getStringExtra("deptId");
            deptTV.setText(data.getStringExtra("deptName"));
        } else if (resultCode == RESULT_OK && requestCode == 600) {// 选择看地址
            Bundle bundle = data.getExtras();
            String address = bundle.getString("address");
            placeStartTV.setText(address);
        } else if (resultCode == RESULT_OK && requestCode == 700) {// 选择看地址
            Bundle bundle = data.getExtras();
            String address = bundle.getString("address");
            placeEndTV.setText(address);
        } else if (resultCode == RESULT_OK && requestCode == 400) {// 从违章详情返回后刷新
            // Emptying the list first means the page 0 reload below starts from no rows, so a row
            // changed in the detail screen is not shown twice.
            if (violationDomains != null) {
                violationDomains.clear();
            }
            this.loadData(0, pageSize);
        } else if (resultCode == RESULT_OK && requestCode == Constants.CAR_USE_TO_CAPTURE) {
            String result = data.getExtras().getString("result");
            // A scanned result is checked only for one of the two markers; a mismatch shows a
            // toast, and nothing else is done with it.
            if (!result.contains("wxd:") && !result.contains("pcd:")) {
                ToastUtil.showPrompt(mContext, "二维码数据格式不正确!");
            }
        } else if (resultCode == RESULT_OK && requestCode == Constants.FROM_MAIN_TO_SETTING) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics session covers only the time this
        // screen is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home case has no break, so after finish() control still reaches the super call
        // below.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
