/*
 * Shows one electronic fence read-only. The fence passed in the Intent fills the name, shape,
 * trigger, time and car-count fields, its points are drawn on the Baidu map, and a server query
 * then fills the province, city and area labels. onCreate must get the map and bind the views
 * before initDate, because initDate writes into those views and draws onto mBaiduMap. The shape
 * text picks the drawing: a circle uses the first point as centre and the width as radius, and any
 * other type is drawn as a polygon through all points. onActivityResult and the time-range popup
 * update the labels and the coordinate, shape and car fields from results handed back to this
 * screen.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.edmodo.rangebar.RangeBar;
import com.ralviria.carmanage.hxv2.domain.CarFenceDetailResponse;
import com.ralviria.carmanage.hxv2.domain.FenceDomain2;
import com.ralviria.carmanage.hxv2.domain.FencePoint;
import com.ralviria.carmanage.hxv2.domain.req.IHashMap;
import com.ralviria.carmanage.hxv2.domain.req.IHashMapRequest;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子围栏详情：只显示围栏信息，标题栏上的“保存”按钮不显示。
 */
public class ElectronicFenceEditActivity extends BaseActivity {
    private ProgressBar progressBar;

    /**
     * Fence coordinates from a returned drawing. For a rectangle this is the raw string as
     * returned; for a circle it is "lat,lon" of the centre, so 31.2 and 121.5 give "31.2,121.5".
     */
    private String zuobiaoString;
    private String FenceId = "";//围栏ID
    private String FenceType;//围栏类型  1长方形，2圆形
    /**
     * Comma-separated car IDs returned from car selection; the number of pieces is shown as the
     * car count.
     */
    private String FenceCars;//车辆ID集合
    //左侧状态
    private LinearLayout provinceLayout;
    private LinearLayout cityLayout;
    private LinearLayout areaLayout;
    private TextView provinceTV;
    private TextView cityTV;
    private TextView areaTV;
    private ImageView line11;
    private ImageView line12;
    private ImageView line13;
    /**
     * Codes returned by the province, city and area pickers. A changed province clears city and
     * area, and a changed city clears area.
     */
    private String provinceValue = "";
    private String cityValue = "";
    private String areaValue = "";
    /**
     * Detail reply from loadFenceData; it is set only once a reply arrives.
     */
    protected CarFenceDetailResponse carFenceDetail;
    private TextView trigger;
    private TextView fence;//围栏形状
    private TextView car_tv;
    private TextView timeTV;
    private ImageView toPre;

    /**
     * Circle radius and centre from a returned circle drawing; each is 0 when its extra is absent.
     */
    private double distance;
    private double centerPointLon;
    private double centerPointLat;

    /**
     * Fence passed in under "carFence". Every display, drawing and click method reads it, so
     * initDate must set it before any of them runs.
     */
    private FenceDomain2 carFence;
    private TextView fenceName_tv;

    private BaiduMap mBaiduMap;
    private MapView mMapView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.electronic_fence_edit);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        initView();
        initDate();
    }

    /**
     * Runs after initView because it writes into the views that method binds. Fields are filled
     * from the passed fence and the shape is drawn. FenceId is set before loadFenceData because
     * the request body embeds it.
     */
    private void initDate() {
        carFence = (FenceDomain2) getIntent().getSerializableExtra("carFence");
        fenceName_tv.setText(carFence.getE_NAME());
        fence.setText(carFence.getE_TYPE());
        trigger.setText(carFence.getDICTVALUE_ID()+"");
        timeTV.setText(carFence.getE_STARTIME()+"-"+carFence.getE_ENDTIME());
        // The car count is the list size, so 3 cars show as "3辆".
        car_tv.setText(carFence.getCarList().size()+"辆");
        // Only the exact text "圆形" (circle) selects the circle. Any other type, rectangle
        // included, takes the polygon path.
        if (carFence.getE_TYPE().equals("圆形")){
            drawCircle();
        }else{
            drawRect();
        }
        FenceId = carFence.getE_ID();
        loadFenceData();
    }
    /**
     * Each fence point is parsed from its lat/lon strings and converted from the COMMON coordinate
     * type to the map's own. It is then added both to the overlay list and to the bounds, so the
     * camera can frame the whole fence. A point string that is not a number makes parseDouble
     * throw.
     */
    private void drawRect() {
        List<LatLng> latLngLists = new ArrayList<LatLng>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i=0;i<carFence.getDinateList().size();i++){
            FencePoint fencePoint = (FencePoint) carFence.getDinateList().get(i);
            LatLng point = new LatLng(Double.parseDouble(fencePoint.getLat()), Double.parseDouble(fencePoint.getLon()));
            CoordinateConverter converter=new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.COMMON);
            converter.coord(point);
            point = converter.convert();
            builder.include(point);
            latLngLists.add(point);
        }
        // A polygon needs at least three vertices, so with fewer nothing is drawn and the map is
        // not moved.
        if (latLngLists.size()<3){
            return;
        }
        //绘制多边形
        PolygonOptions polygonOption = new PolygonOptions()
            .points(latLngLists)
            .stroke(new Stroke(5, 0xAA000000))
            .fillColor(Color.argb(160,22,170,232));
        mBaiduMap.addOverlay(polygonOption);
        //按多边形范围显示地图
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * The first fence point is the centre and is converted the same way as the polygon vertices.
     * EWidth is parsed as the radius in metres and truncated to an int, so "250.7" draws a 250 m
     * circle.
     */
    private void drawCircle() {
        double lat = Double.parseDouble(((FencePoint)carFence.getDinateList().get(0)).getLat());
        double lon = Double.parseDouble(((FencePoint)carFence.getDinateList().get(0)).getLon());
        LatLng point = new LatLng(lat,lon);
        CoordinateConverter converter=new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(point);
        point = converter.convert();

        Double radius = Double.parseDouble(carFence.getEWidth());
        CircleOptions ooCircle = new CircleOptions().fillColor(Color.argb(160,22,170,232))
            .center(point).stroke(new Stroke(5, 0xAA000000))
            .radius(radius.intValue());
        mBaiduMap.addOverlay(ooCircle);

        // The bounds are built around the converted centre. Each point is offset by radius × 9e-6
        // degrees (about a metre each), so a radius of 500 gives 0.0045.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        //圆心南北方向按半径各取一点
        LatLng leftPoint = new LatLng(point.latitude - radius.intValue() * 9e-6, point.longitude);
        LatLng rightPoint = new LatLng(point.latitude + radius.intValue() * 9e-6, point.longitude);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.include(leftPoint).include(rightPoint).build());
        mBaiduMap.animateMapStatus(mapStatusUpdate);
        // The fixed zoom level 16 is applied right after the bounds animation is started.
        mapStatusUpdate = MapStatusUpdateFactory.zoomTo(16.0f);//地图显示缩放级别
        mBaiduMap.setMapStatus(mapStatusUpdate);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //左侧状态
        line11 = (ImageView)findViewById(R.id.xian11);
        line12 = (ImageView)findViewById(R.id.xian12);
        line13 = (ImageView)findViewById(R.id.xian13);
        provinceLayout = (LinearLayout) findViewById(R.id.shengLayout);
        cityLayout = (LinearLayout) findViewById(R.id.cityLayout);
        areaLayout = (LinearLayout) findViewById(R.id.quLayout);
        provinceTV = (TextView) findViewById(R.id.sheng);
        cityTV = (TextView) findViewById(R.id.city);
        areaTV = (TextView) findViewById(R.id.qu);
        //标题栏
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("围栏信息");

        toPre = (ImageView) findViewById(R.id.toPre);
        toPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //保存按钮不显示
        Button saveButton = (Button) findViewById(R.id.rightButton);
        saveButton.setText("保存");
        // The title-bar button is hidden but keeps its layout space (INVISIBLE, not GONE), because
        // this screen only displays the fence.
        saveButton.setVisibility(View.INVISIBLE);
        trigger = (TextView) findViewById(R.id.trigger);
        fenceName_tv = (TextView) findViewById(R.id.fenceName_tv);
        fence = (TextView) findViewById(R.id.fence);

        LinearLayout triggerLayout = (LinearLayout) findViewById(R.id.triggerLayout);
        triggerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        //车辆
        car_tv = (TextView) findViewById(R.id.car_tv);
        timeTV = (TextView) findViewById(R.id.timeTV);
        // Placeholder until initDate writes the fence's own start and end times.
        timeTV.setText("00:00 - 23:59");
        car_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The car list screen opens only when the fence has at least one car, and the
                // whole fence object is passed under "carlist".
                if (carFence.getCarList()!=null&&carFence.getCarList().size()>0){
                    Intent intent = new Intent(mContext, FenceCarListActivity.class);
                    intent.putExtra("carlist",carFence);
                    startActivity(intent);
                }
            }
        });
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    private PopupWindow datetimePopWindow;
    /**
     * Creates the popup on first use and then toggles it, so a call while it is showing dismisses
     * it.
     */
    protected void showDatetimePopWindow() {
        if (datetimePopWindow == null) {
            initDatetimePopWindow();
        }
        if (datetimePopWindow.isShowing()) {
            datetimePopWindow.dismiss();
        } else {
            datetimePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private TextView leftIndexValue;
    private TextView rightIndexValue;
    /**
     * Builds the time-range popup. The range bar's thumb indices are shown as whole hours, so
     * indices 8 and 17 read "8:00" and "17:59". The confirm button copies both into timeTV as
     * "8:00 - 17:59" and closes the popup.
     */
    private void initDatetimePopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.navigation_pop_layout, null);
        RangeBar rangeBar1 = (RangeBar) view.findViewById(R.id.rangebar1);
        leftIndexValue = (TextView) view.findViewById(R.id.leftIndexValue);
        rightIndexValue = (TextView) view.findViewById(R.id.rightIndexValue);
        rangeBar1.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(RangeBar rangeBar1, int leftThumbIndex, int rightThumbIndex) {
                leftIndexValue.setText(leftThumbIndex+":00");
                rightIndexValue.setText(rightThumbIndex+":59");
            }
        });
        Button navi = (Button) view.findViewById(R.id.navi);
        navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeTV.setText(leftIndexValue.getText().toString()+" - "+rightIndexValue.getText().toString());
                datetimePopWindow.dismiss();
            }
        });
        // The popup is focusable, and a background drawable is set together with outside touch so
        // that a tap outside the popup dismisses it.
        datetimePopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        datetimePopWindow.setAnimationStyle(R.style.Animation_navigation_Popup);
        datetimePopWindow.setTouchable(true);
        datetimePopWindow.setOutsideTouchable(true);
        datetimePopWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 获取围栏信息
     */
    private void loadFenceData() {
        progressBar.setVisibility(View.VISIBLE);
        getLoadingProgressDialog().setLoadingText("正在加载围栏信息...");
        progressDialog.show();
        IHashMap iHashMap = new IHashMap();
        // FenceId is concatenated into the JSON text as it is, so it must not contain quotes or
        // backslashes.
        String dataString =
                "{\"Info\": [" +
                        "{\"MethodName\":\"QueryCarFenceDetail\"" +
                        ",\"FenceId\":\"" + FenceId + "\"" +
                        "}]}";
        iHashMap.setReqData(dataString);
        IHashMapRequest iHashMapRequest = new IHashMapRequest("http://203.0.113.10:19090/Service.asmx/GetInformation", iHashMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                progressBar.setVisibility(View.GONE);
                getLoadingProgressDialog().dismiss();
                // The whole reply body is mapped onto CarFenceDetailResponse by the application's
                // shared Gson.
                carFenceDetail = ((CrashApplication) getApplication()).getGson().fromJson(s, CarFenceDetailResponse.class);
                if ("100".equals(carFenceDetail.getResultCode())) {
                    provinceTV.setText(carFenceDetail.getEProvince());
                    cityTV.setText(carFenceDetail.getECity());
                    areaTV.setText(carFenceDetail.getEArea());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressBar.setVisibility(View.GONE);
                getLoadingProgressDialog().dismiss();
                ToastUtil.showPrompt(mContext, "获取围栏失败：" + volleyError.getMessage());
            }
        });
        // Caching is off, so each opening of the screen queries the server afresh.
        iHashMapRequest.setShouldCache(false);
        ((CrashApplication) getApplication()).getQueue().add(iHashMapRequest);
    }

    /**
     * Only RESULT_OK results are applied, and each request code updates its own fields and label.
     * super is called whether or not the result was applied.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            if (requestCode == 500) {//触发条件返回
                String typeId = data.getStringExtra("typeId");
                String typeName = data.getStringExtra("typeName");
                trigger.setText(typeName);
                trigger.setTag(typeId);
            } else if (requestCode == 600) {//长方形绘图
                FenceType = "1";
                zuobiaoString = data.getStringExtra("zuobiaoString");
                fence.setText("已选择矩形围栏");
            } else if (requestCode==800){//圆形绘图
                fence.setText("已选择圆形围栏");
                FenceType = "2";
                centerPointLat = data.getDoubleExtra("lat",0);
                centerPointLon = data.getDoubleExtra("lon",0);
                zuobiaoString = centerPointLat+","+centerPointLon;
                distance = data.getDoubleExtra("distance",0);
            } else if (requestCode == 2002) {//车辆选择返回
                FenceCars = data.getStringExtra("FenceCars");
                // The count is the number of comma-separated IDs, so "a,b,c" gives 3; an empty
                // string still counts as 1.
                int length = FenceCars.split(",").length;
                car_tv.setText("已选择"+length+"辆车");
            } else if (requestCode == 9000 || requestCode == 1000) {//绘图返回
                FenceType = data.getStringExtra("FenceType");
                if ("1".equals(FenceType)) {
                    zuobiaoString = data.getStringExtra("zuobiaoString");
                    fence.setText("已选择矩形围栏");
                } else if("2".equals(FenceType)){
                    fence.setText("已选择圆形围栏");
                    centerPointLat = data.getDoubleExtra("lat",0);
                    centerPointLon = data.getDoubleExtra("lon",0);
                    zuobiaoString = centerPointLat+","+centerPointLon;
                    distance = data.getDoubleExtra("distance",0);
                }
            } else if (requestCode == 901) {//省份返回
                provinceValue = data.getStringExtra("value");
                String name = data.getStringExtra("name");
                // A province that differs from the one shown resets the dependent city and area,
                // both the code and the label.
                if (!provinceValue.equals(provinceTV.getText().toString())) {
                    cityValue = "";
                    cityTV.setText("");
                    areaValue = "";
                    areaTV.setText("");
                }
                fence.setText("已设置");
                provinceTV.setText(name);
            } else if (requestCode == 902) {//城市返回
                cityValue = data.getStringExtra("value");
                String name = data.getStringExtra("name");
                // Same cascade one level down: a changed city clears only the area.
                if (!cityValue.equals(cityTV.getText().toString())) {
                    areaValue = "";
                    areaTV.setText("");
                }
                cityTV.setText(name);
            }else if (requestCode == 903) {//区域返回
                areaValue = data.getStringExtra("value");
                String name = data.getStringExtra("name");
                areaTV.setText(name);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
