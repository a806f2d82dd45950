/*
 * Shows the details of one car-use application and, depending on its approval status, a map with
 * live car positions or historical tracks, plus per-car driver ratings. onCreate reads the
 * application from the intent extras, builds the views, then calls detail(), which posts a
 * LoadCarApply request; its response fills the form through assignment() and, by status, starts
 * getCarPosition() or one getCarTrack() per car. Network responses hand drawing work to the
 * positontrack handler, which calls initPostionOverlay() or initTrackOverlay(). Ratings collected
 * from the per-car RatingBars are sent by recommend(). A separate handler and start() animate a
 * marker along the points list.
 */
package com.ralviria.carmanage.hxv2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.ralviria.carmanage.hxv2.domain.CarApplyDetailDomain;
import com.ralviria.carmanage.hxv2.domain.CarApplyDetailDomain2;
import com.ralviria.carmanage.hxv2.domain.CarApplyDomain2;
import com.ralviria.carmanage.hxv2.domain.CarApplyPostionDetailDomain2;
import com.ralviria.carmanage.hxv2.domain.CarApplyTrackDetailDomain2;
import com.ralviria.carmanage.hxv2.domain.OrderCarPositionDomain;
import com.ralviria.carmanage.hxv2.domain.OrderCarTrackDomain;
import com.ralviria.carmanage.hxv2.domain.req.IHashMap;
import com.ralviria.carmanage.hxv2.domain.req.IHashMapRequest;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/****
 * 已申请车辆使用情况
 */
public class CarUseDetailActivity extends BaseActivity implements OnClickListener {
    private TextView CarUserInfoTxt;//用车事由
    private TextView CarUserTxt;//用车人和电话
    private TextView CarUserTelTxt;//用车人和电话
    private TextView timeStrTV;//启用时间
    private TextView timeStrEndTV;//返回时间
    private TextView placeStartTV;//用车地点
    private TextView placeEndTV;//目的地
    private TextView carTypeTV;//车辆型号
    private TextView markTV;//备注
    private TextView opinionTV;//审批意见
    /**
     * Read from the intent in onCreate; its ISAPPROVAL value decides which buttons, map and rating
     * controls initViews and assignment show, and its BIZID identifies the application in every
     * request.
     */
    private CarApplyDetailDomain carApplyDetail;
    private TextView teamTV;
    private LinearLayout carInfoLayout;
    private LinearLayout infoLayout;
    private LinearLayout mapLayout;
    private Button recommendBT;
    private TextView userDeptTV;//用车单位
    private LinearLayout baseinfol;
    ImageView matchimg;
    LinearLayout matchl;
    /**
     * True while the base-info section is expanded; the matchl click listener flips it together
     * with the section visibility and arrow icon.
     */
    boolean displaybaseinfo = true;
    // 地图相关

    private BaiduMap mBaiduMap;
    private MapView mMapView;

    /**
     * Holds every RatingBar added by assignment, in car order, so recommend() can lock them all
     * after a successful submission.
     */
    List<RatingBar> bars = new ArrayList<>();
    String recommendCotent = "";
    /**
     * Set when the LoadCarApply response is parsed; positontrack reads its first car number when a
     * track arrives.
     */
    CarApplyDomain2 carApply;
    /**
     * Set when the position response is parsed and read by initPostionOverlay, which runs only
     * after that assignment through handler message 1.
     */
    OrderCarPositionDomain orderCarPositionDomain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() must carry a serializable "carApplyDetail" entry, and it must be read before
        // initViews, which queries its status.
        carApplyDetail = (CarApplyDetailDomain) getIntent().getExtras().getSerializable("carApplyDetail");
        setContentView(R.layout.car_use_detail);
        initViews();
        // Runs after initViews so the views and the map exist before any network response tries to
        // fill or draw on them.
        detail();
    }


    /**
     * 初始化轨迹覆盖
     */
    public void initTrackOverlay(String carNo) {
        // Tracks are looked up by car number in carTracks, filled by getCarTrack responses; a car
        // with no stored track yields null.
        List<LatLng> lls = carTracks.get(carNo);
        // Clearing first removes every overlay, including position markers and any earlier track,
        // so only the selected car's track remains; with a null or empty list the map is just left
        // empty.
        mBaiduMap.clear();
        if (lls != null && lls.size() > 0) {
            //盛放轨迹坐标的数据，一个点时只标起终点
            if (lls.size() > 1) {
                // A polyline needs at least two points, so with a single point only the start and
                // end markers are drawn, both at the same spot.
                OverlayOptions ooPolyline = new PolylineOptions().width(5)
                        .color(0xaaff0000).points(lls);

//添加覆盖物到地图
                mBaiduMap.addOverlay(ooPolyline); //绘制折线
            }

//将轨迹起始点平移至地图中心
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(lls.get(0));
            // Only the center moves; the zoom level is left as it was.
            mBaiduMap.setMapStatus(mapStatusUpdate);
            BitmapDescriptor markerStart = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_bus_start);
            //地图上标记起始点
            OverlayOptions startMarkerOption = new MarkerOptions()
                    .position(lls.get(0))
                    .icon(markerStart)
                    .draggable(true);
            //在地图上添加标记
            mBaiduMap.addOverlay(startMarkerOption);

            // The end marker uses the last point, so for a one-point track it sits on top of the
            // start marker.
            BitmapDescriptor markerEnd = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_bus_end);
            //地图上标终点
            OverlayOptions endMarkerOption = new MarkerOptions()
                    .position(lls.get(lls.size() - 1))
                    .icon(markerEnd)
                    .draggable(true);
            //在地图上添加标记
            mBaiduMap.addOverlay(endMarkerOption);
        }


    }


    /**
     * 初始化当前位置点覆盖
     */
    public void initPostionOverlay() {
        // Draws one car icon and one plate-number label per returned car on top of the current
        // overlays; nothing is cleared first.
        for (CarApplyPostionDetailDomain2 car : orderCarPositionDomain.getDataList()) {
            LatLng point = new LatLng(new Double(car.getLatitude()), new Double(car.getLongitude()));
            // Positions arrive as GPS coordinates and are converted to the map's own coordinate
            // system before use, the same conversion getCarTrack applies to track points.
            point = new CoordinateConverter().coord(point).from(CoordinateConverter.CoordType.GPS).convert();
            //将点平移至地图中心
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point)
                    .zoom(10)
                    .build());
            // The map is recentered at zoom 10 for each car in turn, so after the loop it shows
            // the last car in the list.
            mBaiduMap.setMapStatus(mapStatusUpdate);
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.che_icon);
            // add marker overlay
            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap)
                    .draggable(true);

            mBaiduMap.addOverlay(option);
            OverlayOptions textOption = new TextOptions()
                    .fontSize(25)
                    .fontColor(getResources().getColor(R.color.red))
                    .text(car.getCarNo())
                    .position(point)
                    .align(0, 0);

            // The label shares the marker's position, so the plate number is drawn over the car
            // icon.
            mBaiduMap.addOverlay(textOption);
        }


    }

    /**
     * The marker currently shown by the track playback; start() removes it before adding the next
     * one so only one moving marker is visible.
     */
    private Marker mMarker;

    /**
     * Playback runs only while this is true; handler message 1 sets it, messages 2 and 3 clear it,
     * and start() checks it at each step.
     */
    boolean flag;
    BitmapDescriptor icon;
    /**
     * points is the full path to play back; points2 collects the part already passed and is
     * redrawn as a growing polyline.
     */
    List<LatLng> points = new ArrayList<LatLng>();
    List<LatLng> points2 = new ArrayList<LatLng>();
    /**
     * Position in points of the marker being drawn; start() increases it by one per step.
     */
    Integer index = 0;
    // 用于播放轨迹的handler
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            // Message 1 starts playback on a new thread so the 200 ms sleeps in start() do not
            // block the thread running this handler.
            if (message.what == 1) {
                flag = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        start();
                    }
                }).start();

            }
            if (message.what == 2) {
                flag = false;
            }
            // Message 3 is sent by start() when playback reaches the end; it empties the trail and
            // stops playback.
            if (message.what == 3) {
                points2.clear();
                flag = false;
            }
            return false;
        }
    });

    /**
     * 递归播放轨迹
     */
    public void start() {
        // Each call draws one step and then calls itself for the next point, so a path of n points
        // nests up to n calls.
        if (flag) {

            if (mMarker != null) {
                // Removing the previous marker keeps a single moving icon instead of leaving one
                // per visited point.
                mMarker.remove();
            }
            Bitmap markerImageOri = BitmapFactory.decodeResource(getResources(),
                    R.drawable.icon_bus_end);
            Matrix matrix = new Matrix();

            double x1 = points.get(index).latitude;
            // The heading is taken toward the next point; at the last point, where index + 1
            // equals the size, it uses index - 2 instead.
            double x2 = points.get((index + 1 == points.size() ? index - 2 : index + 1)).latitude;
            double y1 = points.get(index).longitude;
            double y2 = points.get((index + 1 == points.size() ? index - 2 : index + 1)).longitude;

            double x = Math.abs(x1 - x2);
            double y = Math.abs(y1 - y2);
            double hypotenuse = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
            // Angle from the longitude difference over the straight distance, in whole degrees;
            // for example x = 3, y = 4 gives a hypotenuse of 5, asin(0.8) of about 53.13 degrees,
            // rounded to 53. When both points coincide the ratio is NaN and Math.round turns it
            // into 0.
            int angle = Math.round((float) (Math.asin(y / hypotenuse) * 180 / Math.PI));

            /**
             *用来判断需要倾斜的角度
             *以北为0度，顺时针角度增加
             */
            if (y1 > y2 && x1 < x2) {//终点在起点的右下方
                angle = 0 - angle;
            }
            if (y1 > y2 && x1 > x2) {//终点在起点的右上方
                angle = 90 + angle;
            }
            if (y1 < y2 && x1 > x2) {//终点在起点的左上方
                // Continuing the example, angle 53 in this case becomes 90 - 53 + 180 = 217
                // degrees.
                angle = 90 - angle + 180;
            }
            // The rotated copy of the end icon becomes the marker image, so the icon points along
            // the direction of travel.
            matrix.postRotate(angle);
            Bitmap bmp = Bitmap.createBitmap(markerImageOri, 0, 0,
                    markerImageOri.getWidth(), markerImageOri.getHeight(),
                    matrix, true);
            icon = BitmapDescriptorFactory
                    .fromBitmap(bmp);

            //				 add marker overlay
            OverlayOptions option = new MarkerOptions()
                    .position(points.get(index))
                    .icon(icon)
                    /**
                     * 控制图标可拖拽
                     */
                    .draggable(true);
            mMarker = (Marker) mBaiduMap.addOverlay(option);
            // On the first step the trail gets both the current and the next point so the polyline
            // has two points to draw; later steps append one point each.
            if (points2.size() <= 1) {
                points2.add(points.get(index));
                points2.add(points.get(index + 1));
            } else {
                points2.add(points.get(index));
            }
            //将点平移至地图中心
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(points.get(index));
            mBaiduMap.setMapStatus(mapStatusUpdate);
            OverlayOptions ooPolyline = new PolylineOptions().width(10)
                    .color(0x2427d600).points(points2);

            mBaiduMap.addOverlay(ooPolyline); //绘制折线

            try {
                // The 200 ms pause sets the playback speed; a 10-point path takes about 2 seconds.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            index++;

            if (index != points.size()) {
                // The recursion ends either when index reaches the size of points or when flag is
                // cleared by handler message 2 or 3.
                start();
            } else {
                Message message = new Message();
                message.what = 3;
                handler.sendMessage(message);
            }

        }
    }


    /**
     * Wires the title bar, the status-dependent buttons and layouts, and the map view; it needs
     * carApplyDetail to be set already.
     */
    private void initViews() {
        ImageView leftImg = (ImageView) findViewById(R.id.imgLeft);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(getResources().getString(R.string.car_use_detail));
        leftImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returning RESULT_OK tells the calling screen that this one was closed normally,
                // the same result onOptionsItemSelected sets for the home button.
                setResult(RESULT_OK);
                finish();
            }
        });

        recommendBT = (Button) findViewById(R.id.recommend);
        // The rating submit button is shown only for status 6, the same status in which assignment
        // makes the rating bars editable.
        if ("6".equalsIgnoreCase(carApplyDetail.getISAPPROVAL())) {
            recommendBT.setVisibility(View.VISIBLE);
        }
        recommendBT.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                recommend();
            }
        });

        baseinfol = (LinearLayout) findViewById(R.id.parent);
        matchimg = (ImageView) findViewById(R.id.matchimg);

        matchl = (LinearLayout) findViewById(R.id.matchl);
        matchl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the header collapses or expands the base-info section and swaps the
                // arrow icon to match.
                if (displaybaseinfo) {
                    baseinfol.setVisibility(View.GONE);
                    matchimg.setImageResource(R.drawable.icon_arrow);
                    displaybaseinfo = false;

                } else {
                    baseinfol.setVisibility(View.VISIBLE);
                    matchimg.setImageResource(R.drawable.icon_arrow_2);
                    displaybaseinfo = true;

                }
            }
        });

        userDeptTV = (TextView) findViewById(R.id.userDeptTV);
        CarUserInfoTxt = (TextView) findViewById(R.id.caruserinfo);
        CarUserTxt = (TextView) findViewById(R.id.caruseredit);
        CarUserTelTxt = (TextView) findViewById(R.id.carusertel);
        timeStrTV = (TextView) findViewById(R.id.timeStrTV);
        timeStrEndTV = (TextView) findViewById(R.id.timeStrEndTV);
        placeStartTV = (TextView) findViewById(R.id.placeStartTV);
        placeEndTV = (TextView) findViewById(R.id.placeEndTV);
        carTypeTV = (TextView) findViewById(R.id.carTypeTV);
        markTV = (TextView) findViewById(R.id.markTV);
        opinionTV = (TextView) findViewById(R.id.opinionTV);
        teamTV = (TextView) findViewById(R.id.teamTV);
        carInfoLayout = (LinearLayout) findViewById(R.id.carInfoLayout);
        infoLayout = (LinearLayout) findViewById(R.id.infolayout);
        mapLayout = (LinearLayout) findViewById(R.id.maplayout);

        // For statuses 6, 5 and 9 the info area is resized to wrap its content and the map and
        // collapse header are shown; other statuses keep the layout's defaults.
        if ("6".equalsIgnoreCase(carApplyDetail.getISAPPROVAL()) || "5".equalsIgnoreCase(carApplyDetail.getISAPPROVAL()) || "9".equalsIgnoreCase(carApplyDetail.getISAPPROVAL())) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            infoLayout.setLayoutParams(new LinearLayout.LayoutParams(layoutParams));
            mapLayout.setVisibility(View.VISIBLE);
            matchl.setVisibility(View.VISIBLE);
        }
        if ("6".equalsIgnoreCase(carApplyDetail.getISAPPROVAL())) {

        } else if ("9".equalsIgnoreCase(carApplyDetail.getISAPPROVAL())) {

        }
        if ("5".equalsIgnoreCase(carApplyDetail.getISAPPROVAL())) {

        }
        // Zoom and scale controls are hidden; mBaiduMap is the handle every overlay method draws
        // on.
        mMapView = (MapView) findViewById(R.id.bmapView);
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        mBaiduMap = mMapView.getMap();
    }

    // 1：显示车辆当前位置；2：显示第一辆车的轨迹
    private Handler positontrack = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // What 1 comes from the position response and draws car positions; what 2 comes from
            // each track response and always redraws the first car's track, whichever car's track
            // just arrived.
            switch (msg.what) {
                case 1:
                    initPostionOverlay();
                    break;
                case 2:
                    if (carApply != null && carApply.getDataList() != null && carApply.getDataList().size() != 0)
                        initTrackOverlay(carApply.getDataList().get(0).getCAR_NO());
                    break;
            }
        }
    };

    /**
     * Maps each car's CARSENDID to its score as a string; a car rated several times keeps only its
     * latest score.
     */
    private Map<String, String> recommends = new HashMap<>();
    /**
     * Number of cars in the loaded application, set by assignment; recommend() requires one rating
     * per car.
     */
    private int cars = 0;

    /**
     * @Description: 评价
     */
    private void recommend() {
        // Submission is refused until the number of rated cars equals the number of cars; before
        // any data loads both are 0.
        if (recommends.size() != cars) {
            ToastUtil.showPrompt(this, "请对所有车辆进行评价");
            return;
        }
        getLoadingProgressDialog()
                .setLoadingText("用车申请提交中...");
        progressDialog.show();

        recommendCotent = "";
        // Joins the ratings as "id,score;" pairs, for example cars A at 80 and B at 60 give
        // "A,80;B,60;" in HashMap iteration order.
        for (Object time : recommends.keySet().toArray()) {
            recommendCotent += time.toString() + "," + recommends.get(time) + ";";
        }

        // The SetDriverScore call carries the application's BIZID and the joined scores in one
        // JSON string.
        String reqData = "{\"Info\": [{ \"MethodName\": \"SetDriverScore\", \"BizId\":\""
                + carApplyDetail.getBIZID() + "\",\"GradeValue\":\""
                + recommendCotent + "\"}]}";

        Log.i("CarUseDetailActivity", "评价请求=" + reqData);
        IHashMap request = new IHashMap();
        request.setReqData(reqData);
        IHashMapRequest FollowRequest = new IHashMapRequest(
                "http://203.0.113.10:19090/Service.asmx/GetInformation", request, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("CarUseDetailActivity", "评价响应=" + response);
                progressDialog.dismiss();
                    try {
                        JSONObject json = new JSONObject(response);
                        String rescode = json.optString("resultCode", "-1");
                        // A resultCode of 100 is treated as success; a missing code defaults to -1
                        // and is reported as a failure.
                        if ("100".equals(rescode)) {
                            ToastUtil.showPrompt(mContext, "评价成功");
                            recommendBT.setVisibility(View.GONE);
                            // After success the submit button is hidden and every bar becomes
                            // read-only, so the ratings cannot be changed or sent again from this
                            // screen.
                            for (RatingBar rb : bars) {
                                rb.setIsIndicator(true);
                            }
                        } else {
                            ToastUtil.showPrompt(mContext, "评价失败");
                        }
                    } catch (JSONException e) {
                        ToastUtil.showPrompt(mContext, "评价失败");
                    }
                }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                ToastUtil.showPrompt(mContext, "评价失败：" + error.getMessage());
            }
        });
        // Caching is turned off so each submission reaches the server.
        FollowRequest.setShouldCache(false);
        ((CrashApplication) getApplication()).getQueue().add(FollowRequest);
    }

    /**
     * Copies the loaded application into the form views and builds one item row per car, with its
     * own rating bar and track shortcuts.
     */
    private void assignment(CarApplyDomain2 carApplyDetail) {
        userDeptTV.setText(carApplyDetail.getDeptName());//用车单位
        CarUserInfoTxt.setText(carApplyDetail.getUSEREASON());//用车事由
        CarUserTxt.setText(carApplyDetail.getCONTACTPERSON());//用车人和电话
        CarUserTelTxt.setText(carApplyDetail.getCONTACTPERSONP());//用车人和电话
        timeStrTV.setText(carApplyDetail.getPREUSETIME());//用车时间
        timeStrEndTV.setText(carApplyDetail.getPRERETURNTIME());//返回时间
        placeStartTV.setText(carApplyDetail.getSTARTPLACE());//用车地点
        placeEndTV.setText(carApplyDetail.getTOPLACE());//目的地
        carTypeTV.setText("");//车辆型号
        markTV.setText(carApplyDetail.getAPPLYMARK());//备注
        opinionTV.setText(carApplyDetail.getAPPROVALCOMMENTS());//审批意见
        teamTV.setText(carApplyDetail.getAssignedteamName());
        // Each car gets exactly one row and one RatingBar, so cars also equals the size of bars
        // after this loop.
        cars = carApplyDetail.getDataList().size();
        for (int i = 0; i < carApplyDetail.getDataList().size(); i++) {
            final CarApplyDetailDomain2 cadd = carApplyDetail.getDataList().get(i);
            LinearLayout carItem = (LinearLayout) LayoutInflater
                    .from(CarUseDetailActivity.this)
                    .inflate(R.layout.car_use_info_item2, null);
            TextView modelName = (TextView) carItem.findViewById(R.id.modelName);

            TextView driverTV = (TextView) carItem.findViewById(R.id.driverTV);
            TextView carNameTV = (TextView) carItem.findViewById(R.id.carNameTV);
            TextView backtime = (TextView) carItem.findViewById(R.id.backtime);
            // The return time line appears only when RETURNDATE is non-null and non-empty;
            // otherwise it is removed from the layout.
            if (cadd.getRETURNDATE() != null && !cadd.getRETURNDATE().equalsIgnoreCase("")) {
                backtime.setText(cadd.getRETURNDATE() + " 回场");
            } else {
                backtime.setVisibility(View.GONE);
            }
            ImageView gji = (ImageView) carItem.findViewById(R.id.gji);

            // For statuses 6 and 9 both the track icon and the plate-number text show that car's
            // track when tapped.
            if ("6".equalsIgnoreCase(CarUseDetailActivity.this.carApplyDetail.getISAPPROVAL())
                    || "9".equalsIgnoreCase(CarUseDetailActivity.this.carApplyDetail.getISAPPROVAL())) {
                gji.setVisibility(View.VISIBLE);
                gji.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initTrackOverlay(cadd.getCAR_NO());
                    }
                });
                driverTV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initTrackOverlay(cadd.getCAR_NO());
                    }
                });
            }
            RatingBar ratingBar = (RatingBar) carItem.findViewById(R.id.ratingBar);
            bars.add(ratingBar);
            if ("6".equalsIgnoreCase(CarUseDetailActivity.this.carApplyDetail.getISAPPROVAL())) {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setIsIndicator(false);
                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                        String id = cadd.getCARSENDID();
                        // Ratings are scaled by 20 and truncated to an integer; for example 3.5
                        // stars becomes 70 and 5 stars becomes 100.
                        recommends.put(id, (int) (v * 20) + "");
                    }
                });
            } else {
                if ("9".equalsIgnoreCase(CarUseDetailActivity.this.carApplyDetail.getISAPPROVAL())) {
                    ratingBar.setVisibility(View.VISIBLE);
                    ratingBar.setIsIndicator(true);
                    // The stored score is divided by 20 to give stars, the reverse of the scaling
                    // above; for example a score of "80" shows 4 stars.
                    ratingBar.setRating(new BigDecimal(cadd.getDRIVERSCORE()).divide(new BigDecimal(20)).floatValue());
                }
            }
            modelName.setText(cadd.getMODEL_NAME());
            driverTV.setText(cadd.getCAR_NO());
            carNameTV.setText(cadd.getD_NAME());
            carInfoLayout.addView(carItem);
        }
    }

    /**
     * Loads the full application by BIZID; its response is the entry point for all further
     * position and track requests.
     */
    private void detail() {
        StringRequest carListRequest = new StringRequest(Request.Method.POST,
                "http://203.0.113.10:19090/Service.asmx/GetInformation", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("CarUseDetailActivity", "详情响应=" + response);
                // The whole response is parsed into CarApplyDomain2 by the application's shared
                // Gson instance; nothing happens unless resultCode is 100.
                carApply = ((CrashApplication) getApplication()).getGson().fromJson(response, CarApplyDomain2.class);
                if ("100".equals(carApply.getResultCode())) {
                    assignment(carApply);
                    // Status 5 loads current car positions, while statuses 6 and 9 load a track
                    // per car instead.
                    if ("5".equalsIgnoreCase(carApply.getISAPPROVAL())) {
                        getCarPosition();
                    }
                    if ("9".equalsIgnoreCase(carApply.getISAPPROVAL()) || "6".equalsIgnoreCase(carApply.getISAPPROVAL())) {
                        for (CarApplyDetailDomain2 car : carApply.getDataList()
                                ) {
                            // Each car's track covers its own window, from the application's
                            // planned use time to that car's return date.
                            getCarTrack(car.getKEY_ID(), car.getCAR_NO(), carApply.getPREUSETIME(), car.getRETURNDATE());
                        }
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            public byte[] getBody() {
                // The request body is built each time Volley asks for it, with the JSON request
                // placed in the reqData parameter.
                String reqData = "{\"Info\":[{\"MethodName\":\"LoadCarApply\",\"BizId\":\"" + carApplyDetail.getBIZID() + "\"}]}";
                String params = "userName=\"\"&passWord=\"\"&reqData=" + reqData;
                Log.i("CarUseDetailActivity", "详情请求=" + params);
                return params.getBytes();
            }
        };
        // Each request waits 5000 ms, is retried once, and keeps the same timeout on retry because
        // of the 1.0 backoff multiplier.
        carListRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        carListRequest.setTag("CarUseDetailActivity");
        carListRequest.setShouldCache(false);
        ((CrashApplication) getApplication()).getQueue().add(carListRequest);
    }

    /**
     * 获取车辆位置
     */
    private void getCarPosition() {
        StringRequest carListRequest = new StringRequest(Request.Method.POST,
                "http://203.0.113.10:19090/Service.asmx/GetInformation", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("CarUseDetailActivity", "详情响应=" + response);
                // The parsed position list is drawn only on resultCode 100, by posting message 1
                // so the drawing runs through positontrack.
                orderCarPositionDomain = ((CrashApplication) getApplication()).getGson().fromJson(response, OrderCarPositionDomain.class);
                if ("100".equals(orderCarPositionDomain.getResultCode())) {
                    Message message = new Message();
                    message.what = 1;
                    positontrack.sendMessage(message);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            public byte[] getBody() {
                // Asks for car positions for this application, scoped by the current user's id and
                // company id from dpf.
                String reqData = " {\"Info\": [{ \"MethodName\": \"QueryCarInfoByUser\", \"BizId\":\"" + carApplyDetail.getBIZID() + "\",\"UserId\":\""
                        + dpf.getUserId() + "\",\"CompanyId\":\"" + dpf.getUserComid() + "\"}]}";
                String params = "userName=\"\"&passWord=\"\"&reqData=" + reqData;
                Log.i("CarUseDetailActivity", "详情请求=" + params);
                return params.getBytes();
            }
        };
        carListRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        carListRequest.setTag("CarUseDetailActivity");
        carListRequest.setShouldCache(false);
        ((CrashApplication) getApplication()).getQueue().add(carListRequest);
    }

    /**
     * Track points per car number, already converted to map coordinates; filled by getCarTrack and
     * read by initTrackOverlay.
     */
    Map<String, List<LatLng>> carTracks = new HashMap<>();

    /**
     * 获取车辆轨迹
     * keyid 车辆key
     * carno 车牌号
     * beginTime 开始时间
     * endTime 结束时间
     */
    private void getCarTrack(final String keyid, final String carno, final String beginTime, final String endTime) {
        // Requests one car's historical trace for the given time window; keyid selects the car on
        // the server, while carno is the key used to store the result.
        StringRequest carTrackRequest = new StringRequest(Request.Method.POST,
                "http://203.0.113.10:19090/Service.asmx/GetInformation", new Response.Listener<String>() {
            @Override
            public void onResponse(String res) {
                try {
                    Log.i("CarUseDetailActivity", "轨迹详情响应=" + res);
                    // Any exception while parsing or converting is caught below and only printed,
                    // so one bad track response leaves the other cars unaffected.
                    OrderCarTrackDomain orderCarTrackDomain = ((CrashApplication) getApplication()).getGson().fromJson(res, OrderCarTrackDomain.class);
                    if ("100".equals(orderCarTrackDomain.getResultCode())) {
                        Log.i("CarUseDetailActivity", "获取轨迹信息正确并存储到内存");
                        List<CarApplyTrackDetailDomain2> cts = orderCarTrackDomain.getData();
                        Log.i("CarUseDetailActivity", "获取轨迹信息详细：" + cts.size() + "          " + cts.toString());
                        List<LatLng> trackPoints = new ArrayList<>();
                        if (cts != null) {
                            for (CarApplyTrackDetailDomain2 ct : cts) {
                                LatLng point = new LatLng(new Double(ct.getLat()), new Double(ct.getLon()));
                                // Each track point is converted from GPS to the map's coordinate
                                // system, matching the conversion used for live positions.
                                point = new CoordinateConverter().coord(point).from(CoordinateConverter.CoordType.GPS).convert();
                                trackPoints.add(point);
                            }
                            Log.i("CarUseDetailActivity", "轨迹信息" + trackPoints.toString());
                            // A repeated car number replaces the earlier track; after storing,
                            // message 2 redraws the first car's track.
                            carTracks.put(carno, trackPoints);
                            // 轨迹返回后再绘制
                            positontrack.sendEmptyMessage(2);
                        }


                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            public byte[] getBody() {
                // QueryCarHisTrace takes the key id and the begin and end times exactly as given,
                // so a null end time is sent as the text null.
                String reqData = "{\"Info\": [{ \"MethodName\": \"QueryCarHisTrace\", \"KeyId\":\"" + keyid + "\",\"BeginTime\":\"" + beginTime + "\",\"EndTime\":\"" + endTime + "\"}]}";
                String params = "userName=\"\"&passWord=\"\"&reqData=" + reqData;
                Log.i("CarUseDetailActivity", "详情请求=" + params);
                return params.getBytes();
            }
        };
        carTrackRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        carTrackRequest.setTag("CarUseDetailActivity");
        carTrackRequest.setShouldCache(false);
        ((CrashApplication) getApplication()).getQueue().add(carTrackRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view needs the activity's resume, pause and destroy calls forwarded to it to
        // start and stop its rendering.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }


    @Override
    public void onClick(View view) {
        // Only a view with the toPre id closes the screen; other clicks routed here do nothing.
        if (view.getId() == R.id.toPre) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The action-bar home button returns RESULT_OK and closes, like the left image in the
            // title bar.
            case android.R.id.home:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
