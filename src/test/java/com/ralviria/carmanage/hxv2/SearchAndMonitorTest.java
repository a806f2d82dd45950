/*
 * Robolectric tests that sign in as admin and then drive the car, driver, map, track, fence,
 * alarm, violation and fuel screens through their views, checking list counts, toasts, map
 * overlays and the intents each screen starts. Results are not read straight after a click: each
 * test first passes a condition on rows, text or toasts to the inherited await. Detail screens are
 * reached with next() after clickRow() and checked on their decor view. The map helpers read the
 * overlays of the MapView with id bmapView. The last test swaps the server replies for broken ones
 * and checks the failure toasts.
 */
package com.ralviria.carmanage.hxv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TimePicker;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralviria.carmanage.hxv2.domain.AlarmDomain;
import com.ralviria.carmanage.hxv2.domain.FillOilDomain;
import com.ralviria.carmanage.hxv2.huannan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class SearchAndMonitorTest extends AppTest {

	/**
	 * Casts the view with id bmapView to MapView, so this only works on a screen whose layout
	 * holds the map under that id.
	 */
	private static BaiduMap map(Activity activity) {
		return ((MapView) activity.findViewById(R.id.bmapView)).getMap();
	}

	/**
	 * Uses isInstance, so an overlay of a subclass of type is counted too.
	 */
	private static long count(BaiduMap map, Class<? extends Overlay> type) {
		return map.getOverlays().stream().filter(type::isInstance).count();
	}

	/** Picks a date (month from 1) and time in the latest date and time dialog and confirms. */
	private static void pickDateTime(int year, int month, int day, int hour) {
		// The month is shifted down by one because DatePicker.updateDate counts months from 0. The
		// minute is always set to 0, so hour 9 is read back as 09:00.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(year, month - 1, day);
		((TimePicker) dialog.findViewById(R.id.timepicker)).setHour(hour);
		((TimePicker) dialog.findViewById(R.id.timepicker)).setMinute(0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> true);
	}

	@Test
	public void carSearchFindsACarAndLeadsToItsRecords() {
		login("admin@hajt", "admin123");
		CarSearchActivity search = start(CarSearchActivity.class);
		// The first page must hold ten cars, and one pull-up must bring the total to twelve, so
		// the second page adds two.
		await(() -> rows(search, R.id.carSearchListView).getCount() == 10);
		pullUp((PullToRefreshListView) search.findViewById(R.id.carSearchListView));
		await(() -> rows(search, R.id.carSearchListView).getCount() == 12);
		type(search, R.id.searchEdTxt, "99999");
		search.findViewById(R.id.rightButton).performClick();
		// A plate with no match must leave the empty text showing and no rows on screen.
		await(() -> "没有数据".equals(text(search.getWindow().getDecorView(), R.id.emptyTV)));
		assertEquals(0, shownRows(search, R.id.carSearchListView));
		type(search, R.id.searchEdTxt, "10037");
		search.findViewById(R.id.rightButton).performClick();
		await(() -> rows(search, R.id.carSearchListView).getCount() == 1);
		// With a single match, pulling up must only raise the no-more-data toast and leave the
		// count at one.
		pullUp((PullToRefreshListView) search.findViewById(R.id.carSearchListView));
		await(() -> "没有更多数据了".equals(toast()));
		assertEquals(1, rows(search, R.id.carSearchListView).getCount());
		clickRow(search, R.id.carSearchListView, 0);

		CarSearchDetailActivity detail = next(search, CarSearchDetailActivity.class);
		View view = detail.getWindow().getDecorView();
		await(() -> text(view, R.id.carNo).length() > 0);
		assertEquals("车牌号：苏F10037", text(view, R.id.carNo));
		assertEquals("车辆品牌：别克", text(view, R.id.brandName));
		detail.findViewById(R.id.carAlarm).performClick();
		// getNextStartedActivity takes started intents off a queue in order, so the alarm intent
		// is read before the position intent.
		assertEquals("苏F10037", shadowOf(detail).getNextStartedActivity().getStringExtra("CarNo"));
		detail.findViewById(R.id.carPosition).performClick();
		assertEquals("T0001", shadowOf(detail).getNextStartedActivity().getStringExtra("KeyId"));
	}

	@Test
	public void driverSearchFindsADriverByName() {
		login("admin@hajt", "admin123");
		DriverSearchActivity search = start(DriverSearchActivity.class);
		// Four drivers are listed before any filter; the name 刘 must narrow the list to one.
		await(() -> rows(search, R.id.driverSearchListView).getCount() == 4);
		type(search, R.id.searchDriver, "刘");
		search.findViewById(R.id.rightButton).performClick();
		await(() -> rows(search, R.id.driverSearchListView).getCount() == 1);
		// A pull-down after the name search must still give one row, so the refresh keeps the
		// typed filter.
		pullDown(search, R.id.driverSearchListView);
		assertEquals(1, rows(search, R.id.driverSearchListView).getCount());
		clickRow(search, R.id.driverSearchListView, 0);
		DriverSearchDetailActivity detail = next(search, DriverSearchDetailActivity.class);
		View view = detail.getWindow().getDecorView();
		await(() -> text(view, R.id.userRealName).length() > 0);
		assertEquals("真实姓名：刘师傅", text(view, R.id.userRealName));
		assertTrue(text(view, R.id.userTel).contains("13800000006"));
		assertEquals("性别：男", text(view, R.id.userSex));
		// Four fields are joined with spaces so that one assertion checks all of them.
		assertEquals("车牌号：苏F10037 所属部门：车队 车辆品牌：别克 车型：轿车", text(view, R.id.carNo) + " "
				+ text(view, R.id.carDept) + " " + text(view, R.id.carBrand) + " " + text(view, R.id.carType));

		detail.findViewById(R.id.userTel).performClick();
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
		// The first tap is made without CALL_PHONE. It must request that permission and still
		// start some intent, since a null here would throw, but that intent must not be a call.
		assertNotEquals(Intent.ACTION_CALL, shadowOf(detail).getNextStartedActivity().getAction());
		shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		detail.findViewById(R.id.userTel).performClick();
		assertEquals(Intent.ACTION_CALL, shadowOf(detail).getNextStartedActivity().getAction());

		// The search screen is still live behind the detail, so it can be searched again here.
		type(search, R.id.searchDriver, "无此人");
		search.findViewById(R.id.rightButton).performClick();
		await(() -> "没有数据".equals(text(search.getWindow().getDecorView(), R.id.emptySearch)));
		assertEquals(0, shownRows(search, R.id.driverSearchListView));
	}

	@Test
	public void unitCarsShowOnTheMapAndOneCanBeChosen() {
		login("admin@hajt", "admin123");
		MyCarMapActivity cars = start(MyCarMapActivity.class);
		BaiduMap map = map(cars);
		await(() -> count(map, Marker.class) > 0);
		// Markers must appear, but no more than twelve, the total the car list reached in the
		// first test.
		assertTrue(count(map, Marker.class) <= 12);

		cars.findViewById(R.id.rightButton).performClick();
		Intent request = shadowOf(cars).getNextStartedActivity();
		// Robolectric does not launch started activities itself, so the list is built from the
		// intent the map screen sent.
		CarListActivity list = start(CarListActivity.class, request);
		await(() -> rows(list, R.id.rideListView).getCount() == 10);
		clickRow(list, R.id.rideListView, 2);
		// Passes the list's result back to the map screen, as if the list had finished with the
		// third car chosen.
		shadowOf(cars).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		// After a choice only that car's marker may remain, and the map must be zoomed to 18.
		await(() -> count(map, Marker.class) == 1 && map.getMapStatus().zoom == 18f);
		Marker car = (Marker) map.getOverlays().get(0);
		assertEquals(32.5463, car.getPosition().latitude, 0.01);
		map.clickMarker(car);
		assertNotNull(map.getInfoWindow());
		// poiDetailView is a private field read by reflection; its speed line must show the plate
		// and 21 km/h.
		assertEquals("苏F10111  速度:21km/h", text(ReflectionHelpers.getField(cars, "poiDetailView"), R.id.speed_tv));
	}

	@Test
	public void aCarTrackIsDrawnBetweenTwoTimes() {
		login("admin@hajt", "admin123");
		VehicleRouteCarListActivity cars = start(VehicleRouteCarListActivity.class);
		await(() -> rows(cars, R.id.carSearchListView).getCount() == 10);
		type(cars, R.id.searchEdTxt, "10037");
		cars.findViewById(R.id.rightButton).performClick();
		await(() -> rows(cars, R.id.carSearchListView).getCount() == 1);
		pullUp((PullToRefreshListView) cars.findViewById(R.id.carSearchListView));
		await(() -> "没有更多数据了".equals(toast()));
		assertEquals(1, rows(cars, R.id.carSearchListView).getCount());
		clickRow(cars, R.id.carSearchListView, 0);
		VehicleRouteDetailActivity route = next(cars, VehicleRouteDetailActivity.class);
		route.findViewById(R.id.rightButton).performClick();
		// Asking for a track before both times are chosen must only give this toast.
		assertEquals("请选择开始时间和结束时间", toast());

		route.findViewById(R.id.inputDate).performClick();
		// Chooses 09:00 to 10:00 on 10 December 2026; the start field must then show "2026-12-10
		// 09:00".
		pickDateTime(2026, 12, 10, 9);
		route.findViewById(R.id.inputDate2).performClick();
		pickDateTime(2026, 12, 10, 10);
		assertEquals("2026-12-10 09:00", text(route.getWindow().getDecorView(), R.id.inputDate));
		route.findViewById(R.id.rightButton).performClick();
		BaiduMap map = map(route);
		await(() -> count(map, Polyline.class) == 1);
		List<Overlay> overlays = map.getOverlays();
		// Overlays keep the order they were added in. Index 2 is the track line with eleven
		// points, and index 1 is a marker.
		assertEquals(11, ((Polyline) overlays.get(2)).getPoints().size());
		map.clickMarker((Marker) overlays.get(1));
		assertEquals("速度：50km/h", text(ReflectionHelpers.getField(route, "popView"), R.id.speed_tv));
		assertNotNull(map.getInfoWindow());

		// An earlier hour, 08:00 to 09:00, must remove the track line and leave exactly two
		// markers.
		route.findViewById(R.id.inputDate).performClick();
		pickDateTime(2026, 12, 10, 8);
		route.findViewById(R.id.inputDate2).performClick();
		pickDateTime(2026, 12, 10, 9);
		route.findViewById(R.id.rightButton).performClick();
		await(() -> count(map, Polyline.class) == 0);
		assertEquals(2, count(map, Marker.class));
	}

	@Test
	public void aFenceIsDrawnWithItsCars() {
		login("admin@hajt", "admin123");
		ElectronicFenceListActivity fences = start(ElectronicFenceListActivity.class);
		await(() -> rows(fences, R.id.rideListView).getCount() == 3);
		clickRow(fences, R.id.rideListView, 0);
		ElectronicFenceEditActivity fence = next(fences, ElectronicFenceEditActivity.class);
		// The first overlay must be the fence circle, with a radius of 500. The map centre must
		// match its centre within 1e-4 degrees.
		CircleOptions circle = (CircleOptions) map(fence).getOverlays().get(0).getOptions();
		assertEquals(500, circle.radius);
		assertEquals(circle.center.latitude, map(fence).getMapStatus().target.latitude, 1e-4);
		assertEquals(circle.center.longitude, map(fence).getMapStatus().target.longitude, 1e-4);
		assertEquals("2辆", text(fence.getWindow().getDecorView(), R.id.car_tv));
		// The province, city and district are read only after the progress bar has gone.
		await(() -> fence.findViewById(R.id.progressBar).getVisibility() == View.GONE);
		assertEquals("江苏省 南通市 海安市", text(fence.getWindow().getDecorView(), R.id.sheng) + " "
				+ text(fence.getWindow().getDecorView(), R.id.city) + " " + text(fence.getWindow().getDecorView(), R.id.qu));

		// The "2辆" count must match the two rows in the fence's car list.
		fence.findViewById(R.id.car_tv).performClick();
		FenceCarListActivity carsOfFence = next(fence, FenceCarListActivity.class);
		assertEquals(2, ((ListView) carsOfFence.findViewById(R.id.fenceListView)).getAdapter().getCount());
	}

	@Test
	public void alarmsPageAndFilterByDate() {
		login("admin@hajt", "admin123");
		AlarmListActivity2 alarms = start(AlarmListActivity2.class);
		await(() -> rows(alarms, R.id.rideListView).getCount() == 10);
		pullUp((PullToRefreshListView) alarms.findViewById(R.id.rideListView));
		await(() -> rows(alarms, R.id.rideListView).getCount() == 12);

		alarms.findViewById(R.id.start_time).performClick();
		AlertDialog from = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) from.findViewById(R.id.datePickerStart)).updateDate(2026, 11, 5);
		from.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> true);
		alarms.findViewById(R.id.end_time).performClick();
		AlertDialog to = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) to.findViewById(R.id.datePickerStart)).updateDate(2026, 11, 8);
		to.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> true);
		assertEquals("2026/12/05", text(alarms.getWindow().getDecorView(), R.id.start_time));
		alarms.findViewById(R.id.tv_Right).performClick();
		// The range 5 to 8 December must leave four alarms.
		await(() -> rows(alarms, R.id.rideListView).getCount() == 4);

		clickRow(alarms, R.id.rideListView, 0);
		AlarmDetailActivity detail = next(alarms, AlarmDetailActivity.class);
		// The clicked row and the detail must show the same plate, and that first alarm's time
		// must fall on 8 December.
		AlarmDomain alarm = (AlarmDomain) rows(alarms, R.id.rideListView).getItem(0);
		assertEquals(alarm.getCarNo(), text(detail.getWindow().getDecorView(), R.id.carNo));
		assertTrue(alarm.getAlarmTime().startsWith("2026/12/08"));

		// A plate search must narrow the list to that car's one alarm. Plate 10444 must give no
		// rows at all.
		type(alarms, R.id.search, "10185");
		alarms.findViewById(R.id.tv_Right).performClick();
		await(() -> rows(alarms, R.id.rideListView).getCount() == 1);
		assertEquals("苏F10185", ((AlarmDomain) rows(alarms, R.id.rideListView).getItem(0)).getCarNo());
		type(alarms, R.id.search, "10444");
		alarms.findViewById(R.id.tv_Right).performClick();
		await(() -> rows(alarms, R.id.rideListView).getCount() == 0);
	}

	@Test
	public void violationsFilterByPlateAndOpen() {
		login("admin@hajt", "admin123");
		ViolationListActivity violations = start(ViolationListActivity.class);
		await(() -> rows(violations, R.id.rideListView).getCount() == 10);
		type(violations, R.id.search, "10111");
		violations.findViewById(R.id.tv_Right).performClick();
		// Plate 10111 must match two violations.
		await(() -> rows(violations, R.id.rideListView).getCount() == 2);
		clickRow(violations, R.id.rideListView, 0);
		ViolationDetailActivity detail = next(violations, ViolationDetailActivity.class);
		assertEquals("苏F10111", text(detail.getWindow().getDecorView(), R.id.carNo));

		type(violations, R.id.search, "10444");
		violations.findViewById(R.id.tv_Right).performClick();
		// With no match, the list must be empty and the empty text must be visible.
		await(() -> "没有数据".equals(text(violations.getWindow().getDecorView(), R.id.emptyTV)));
		assertEquals(0, rows(violations, R.id.rideListView).getCount());
		assertEquals(View.VISIBLE, violations.findViewById(R.id.emptyTV).getVisibility());
	}

	@Test
	public void fuelRecordsOfACarOpen() {
		login("admin@hajt", "admin123");
		// The component is set on the app's package, and the plate is passed as the CarNo extra;
		// that car has three fuel records.
		Intent intent = new Intent().setClassName("com.ralviria.carmanage.hxv2.huannan", FillOilActivity.class.getName())
				.putExtra("CarNo", "苏F10037");
		FillOilActivity fuel = start(FillOilActivity.class, intent);
		await(() -> rows(fuel, R.id.rideListView).getCount() == 3);
		clickRow(fuel, R.id.rideListView, 0);
		FillOilDetailActivity detail = next(fuel, FillOilDetailActivity.class);
		assertEquals("苏F10037", text(detail.getWindow().getDecorView(), R.id.carNo));

		type(fuel, R.id.search, "10074");
		fuel.findViewById(R.id.tv_Right).performClick();
		// The test waits until the first row belongs to the searched plate, because the count
		// alone would not show that the search ran.
		await(() -> "苏F10074".equals(((FillOilDomain) rows(fuel, R.id.rideListView).getItem(0)).getCarNo()));
		// Dates are typed straight into the start and end fields; November 2026 must give no
		// records.
		type(fuel, R.id.start_time, "2026/11/01");
		type(fuel, R.id.end_time, "2026/11/30");
		fuel.findViewById(R.id.tv_Right).performClick();
		await(() -> rows(fuel, R.id.rideListView).getCount() == 0);
	}

	@Test
	public void theAlarmInfoListLoadsOnPullAndFiltersThroughTheCarList() {
		login("admin@hajt", "admin123");
		AlarmInfoActivity info = start(AlarmInfoActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) info.findViewById(R.id.alarmInfoListView);
		// After two pull-downs the list must hold nine rows.
		pullDown(list);
		pullDown(list);
		assertEquals(9, rows(list).getCount());
		info.findViewById(R.id.rightButton).performClick();
		assertEquals(CarListActivity.class.getName(),
				shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void listsEndTheirPullWhenARequestFailsOrTheReplyIsBad() throws Exception {
		login("admin@hajt", "admin123");
		Activity carList = start(CarListActivity.class);
		Activity drivers = start(DriverSearchActivity.class);
		Activity trackCars = start(VehicleRouteCarListActivity.class);
		Activity fences = start(ElectronicFenceListActivity.class);
		Activity fuel = start(FillOilActivity.class);
		Activity violations = start(ViolationListActivity.class);
		Activity alarms = start(AlarmListActivity2.class);
		// The test waits until alarms and fences have rows, so their first loads are done before
		// the replies are changed.
		await(() -> rows(alarms, R.id.rideListView).getCount() > 0 && rows(fences, R.id.rideListView).getCount() > 0);

		// HTML in place of JSON must end with the 查询失败 toast.
		answerAllWith("<html>error</html>");
		for (Activity list : new Activity[] { carList, fences, fuel, violations, alarms }) {
			pullDown(list, R.id.rideListView);
		}
		assertEquals("查询失败", toast());
		// A JSON reply with resultCode 101 is tried on four lists only; the car list is left out.
		answerAllWith("{\"resultCode\":\"101\"}");
		for (Activity list : new Activity[] { fences, fuel, violations, alarms }) {
			pullDown(list, R.id.rideListView);
		}
		refuseAllRequests();
		for (Activity list : new Activity[] { carList, fences, fuel, violations, alarms }) {
			pullDown(list, R.id.rideListView);
		}
		// The driver and track car lists are pulled only while requests are refused.
		pullDown(drivers, R.id.driverSearchListView);
		pullDown(trackCars, R.id.carSearchListView);
		assertEquals(0, shownRows(violations, R.id.rideListView));

		// A detail screen that receives "not json" must show 获取失败 and leave the name without its
		// 真实姓名 label.
		answerAllWith("not json");
		DriverSearchDetailActivity driver = start(DriverSearchDetailActivity.class, new Intent()
				.setClassName("com.ralviria.carmanage.hxv2.huannan", DriverSearchDetailActivity.class.getName())
				.putExtra("DriverID", "u11"));
		await(() -> "获取失败".equals(toast()));
		assertFalse(text(driver.getWindow().getDecorView(), R.id.userRealName).startsWith("真实姓名"));
	}
}
