/*
 * Drives the car application screens end to end under Robolectric. An employee picks a destination
 * on the home map, fills in and submits the form, and then finds the new application in their own
 * list. A leader approves and rejects waiting applications, and the list of all applications loads
 * in pages. The detail screen draws a returned car's track and a dispatched car's position on the
 * Baidu map and takes a driver rating, and the form refuses to submit when no car model could be
 * loaded. Each test signs in first, and steps that depend on asynchronous loads wait for a visible
 * change before asserting.
 */
package com.ralviria.carmanage.hxv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.core.PoiInfo;
import com.ralviria.carmanage.hxv2.domain.CarApplyDetailDomain;
import com.ralviria.carmanage.hxv2.huannan.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralviria.carmanage.hxv2.datas.Constants;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class CarApplicationTest extends AppTest {

	/**
	 * Casts the adapter item at the given position to CarApplyDetailDomain, so it only suits lists
	 * whose adapters hold applications.
	 */
	private static CarApplyDetailDomain row(Activity activity, int listId, int row) {
		return (CarApplyDetailDomain) rows(activity, listId).getItem(row);
	}

	/** The detail screen as a list opens it, with the application's number and status. */
	private static CarUseDetailActivity detail(String bizId, String status) {
		CarApplyDetailDomain apply = new CarApplyDetailDomain();
		apply.setBIZID(bizId);
		apply.setISAPPROVAL(status);
		// Only the number and the approval status are set on the application passed in, so the
		// remaining fields the test reads are filled in after the screen starts.
		Intent intent = new Intent().putExtra("carApplyDetail", apply);
		CarUseDetailActivity detail = start(CarUseDetailActivity.class,
				intent.setClassName("com.ralviria.carmanage.hxv2.huannan", CarUseDetailActivity.class.getName()));
		// The department label is used as the sign that loading finished, so callers can read
		// other fields straight away.
		await(() -> text(detail.getWindow().getDecorView(), R.id.userDeptTV).length() > 0);
		return detail;
	}

	@Test
	public void anEmployeeAppliesForACarFromTheHomeMap() {
		MainActivity main = login("zhang@hajt", "zhang123");
		// Waits for the start address to be filled before a destination is chosen.
		await(() -> text(main.findViewById(R.id.content), R.id.item_popupwindows_fromaddress).length() > 0);
		main.findViewById(R.id.item_popupwindows_toaddress).performClick();
		// The intent started by the destination click is kept so the result can be delivered
		// against that same request.
		Intent search = shadowOf(main).getNextStartedActivity();
		PoiInfo place = new PoiInfo();
		place.name = "海安火车站";
		place.address = "站前路";
		((CrashApplication) main.getApplication()).setPoiInfo(place);
		shadowOf(main).receiveResult(search, Activity.RESULT_OK, null);
		main.findViewById(R.id.item_popupwindows_confirm1).performClick();

		CarUseApplyActivity apply = next(main, CarUseApplyActivity.class);
		View form = apply.getWindow().getDecorView();
		// The destination shows the name followed by the address in brackets: "海安火车站" with "站前路"
		// gives "海安火车站(站前路)".
		assertEquals("海安火车站(站前路)", text(form, R.id.placeEndTV));
		assertEquals("办公室", text(form, R.id.deptTV));
		Spinner models = (Spinner) apply.findViewById(R.id.sp_car_model);
		await(() -> models.getAdapter() != null);
		// Position 1 is the model that later shows in the list as "面包车 ×1".
		models.setSelection(1);

		apply.findViewById(R.id.commit).performClick();
		// With the contact still empty, the submit is refused with the contact prompt.
		assertEquals("请填写联系人", toast());
		type(apply, R.id.carUserNameET, "张三");
		type(apply, R.id.carUserPhoneET, "13800000003");

		apply.findViewById(R.id.carUserReasonET).performClick();
		Intent reasonRequest = shadowOf(apply).getNextStartedActivity();
		// The reason picker runs from the exact intent the form sent, so its result code and
		// intent can be handed back. It lists four reasons, and row 1 is "参加会议".
		CarUseReasonListActivity reasons = start(CarUseReasonListActivity.class, reasonRequest);
		await(() -> rows(reasons, R.id.infoListView).getCount() == 4);
		clickRow(reasons, R.id.infoListView, 1);
		shadowOf(apply).receiveResult(reasonRequest, shadowOf(reasons).getResultCode(),
				shadowOf(reasons).getResultIntent());
		assertEquals("参加会议", text(form, R.id.carUserReasonET));

		apply.findViewById(R.id.startTimeTxt).performClick();
		// Confirming the picker without changing it keeps the preset time, so only the yyyy-MM-dd
		// HH:mm format is checked.
		popup().findViewById(R.id.btn_datetime_sure).performClick();
		assertTrue(text(form, R.id.startTimeTxt).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
		type(apply, R.id.useTime, "3");
		type(apply, R.id.personNumbersET, "2");
		apply.findViewById(R.id.commit).performClick();
		await(() -> "提交成功".equals(toast()));
		// A successful submit finishes the form.
		assertTrue(apply.isFinishing());

		CarOrderListActivity mine = start(CarOrderListActivity.class);
		await(() -> rows(mine, R.id.rideListView).getCount() > 0);
		CarApplyDetailDomain created = row(mine, R.id.rideListView, 0);
		// The newest application is the first row, and it waits for approval.
		assertEquals("待审批", text(mine.findViewById(R.id.rideListView), R.id.statusTV));
		assertEquals("面包车 ×1", created.getCarModel());
		assertEquals("参加会议", created.getUSEREASON());
	}

	@Test
	public void aLeaderApprovesAndRejectsWaitingApplications() {
		login("leader@hajt", "leader123");
		AffairsManage4Activity affairs = start(AffairsManage4Activity.class);
		// listViewWaiting is a private field of the screen, so it is read by reflection.
		PullToRefreshListView waiting = ReflectionHelpers.getField(affairs, "listViewWaiting");
		await(() -> rows(waiting).getCount() == 3);
		// Three applications wait at first, and A20261211001 is at the top.
		assertEquals("A20261211001", ((CarApplyDetailDomain) rows(waiting).getItem(0)).getBIZID());

		clickRow(waiting, 0);
		CarUseLeaderCheckActivity check = next(affairs, CarUseLeaderCheckActivity.class);
		await(() -> text(check.getWindow().getDecorView(), R.id.carTypeTV).length() > 0);
		assertEquals("面包车 ×1", text(check.getWindow().getDecorView(), R.id.carTypeTV));
		check.findViewById(R.id.confirmBtn).performClick();
		await(() -> "提交成功".equals(toast()));
		// The check screen reports RESULT_OK. The test then calls onActivityResult on the affairs
		// screen with request code 100 itself, which reloads the waiting list from 3 rows to 2.
		assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
		affairs.onActivityResult(100, Activity.RESULT_OK, null);
		await(() -> rows(waiting).getCount() == 2);

		clickRow(waiting, 0);
		CarUseLeaderCheckActivity reject = next(affairs, CarUseLeaderCheckActivity.class);
		// Typing an opinion and pressing cancelBtn sends the application back rather than
		// approving it.
		type(reject, R.id.opinionET, "本周无车");
		reject.findViewById(R.id.cancelBtn).performClick();
		await(reject::isFinishing);
		affairs.onActivityResult(100, Activity.RESULT_OK, null);
		await(() -> rows(waiting).getCount() == 1);
		clickRow(waiting, 0);
		CarUseLeaderCheckActivity last = next(affairs, CarUseLeaderCheckActivity.class);
		last.findViewById(R.id.confirmBtn).performClick();
		await(last::isFinishing);
		affairs.onActivityResult(100, Activity.RESULT_OK, null);
		TextView empty = ReflectionHelpers.getField(affairs, "emptyTVWaiting");
		// Once the last one is handled, the waiting list is empty and its label reads "没有数据".
		await(() -> "没有数据".equals(empty.getText().toString()));
		assertEquals(View.VISIBLE, empty.getVisibility());

		PullToRefreshListView all = ReflectionHelpers.getField(affairs, "listView");
		// radioButtonList switches to the list of all applications, which holds more than the
		// three handled here.
		affairs.findViewById(R.id.radioButtonList).performClick();
		await(() -> rows(all).getCount() > 3);
		assertEquals("审批通过，待车队分派", statusOf(all, "A20261211001"));
		assertEquals("被退回", statusOf(all, "A20261210001"));
	}

	/**
	 * Scans the list for the row with the given number and maps its ISAPPROVAL code to a display
	 * name through Constants.getStatusName. If no row matches, the test fails with the number as
	 * the message.
	 */
	private static String statusOf(PullToRefreshListView list, String bizId) {
		for (int i = 0; i < rows(list).getCount(); i++) {
			CarApplyDetailDomain apply = (CarApplyDetailDomain) rows(list).getItem(i);
			if (bizId.equals(apply.getBIZID())) {
				return Constants.getStatusName(apply.getISAPPROVAL());
			}
		}
		throw new AssertionError(bizId);
	}

	@Test
	public void allApplicationsComeInPages() {
		login("admin@hajt", "admin123");
		AffairsManage4Activity affairs = start(AffairsManage4Activity.class);
		PullToRefreshListView all = ReflectionHelpers.getField(affairs, "listView");
		affairs.findViewById(R.id.radioButtonList).performClick();
		// The first page holds 10 rows, and one pull-up adds the remaining 4 for 14.
		await(() -> rows(all).getCount() == 10);
		pullUp(all);
		await(() -> rows(all).getCount() == 14);
		pullUp(all);
		// A further pull-up only shows the end-of-data toast and adds no rows.
		await(() -> "没有更多数据了".equals(toast()));
		assertEquals(14, rows(all).getCount());
		// These last refreshes run while every request is refused and carry no assertion, so they
		// pass as long as nothing throws.
		refuseAllRequests();
		pullDown(all);
		pullDown((PullToRefreshListView) ReflectionHelpers.getField(affairs, "listViewWaiting"));
	}

	@Test
	public void theDetailShowsTheTrackOfAReturnedCarAndTakesTheDriverScore() {
		login("zhang@hajt", "zhang123");
		// Status "6" gives three overlays: first a polyline of 11 points, then a marker.
		CarUseDetailActivity detail = detail("A20261206001", "6");
		BaiduMap map = ((MapView) detail.findViewById(R.id.bmapView)).getMap();
		await(() -> map.getOverlays().size() == 3);
		assertEquals(11, ((Polyline) map.getOverlays().get(0)).getPoints().size());
		assertTrue(map.getOverlays().get(1) instanceof Marker);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.maplayout).getVisibility());

		detail.findViewById(R.id.recommend).performClick();
		// Rating before any stars are set is refused.
		assertEquals("请对所有车辆进行评价", toast());
		RatingBar stars = (RatingBar) detail.findViewById(R.id.ratingBar);
		stars.setRating(4);
		detail.findViewById(R.id.recommend).performClick();
		await(() -> "评价成功".equals(toast()));
		// After a successful rating, the bar becomes indicator-only.
		assertTrue(stars.isIndicator());

		// Reopened with status "9", the detail shows the saved score of 4.
		CarUseDetailActivity scored = detail("A20261206001", "9");
		assertEquals(4f, ((RatingBar) scored.findViewById(R.id.ratingBar)).getRating(), 0.01);
	}

	@Test
	public void theDetailShowsWhereTheCarsOfADispatchedApplicationAre() {
		login("zhang@hajt", "zhang123");
		// Status "5" gives two overlays, the first a marker for the car near 32.543, 120.458,
		// checked within 0.01 and 0.02 degrees.
		CarUseDetailActivity detail = detail("A20261205001", "5");
		BaiduMap map = ((MapView) detail.findViewById(R.id.bmapView)).getMap();
		await(() -> map.getOverlays().size() == 2);
		Marker car = (Marker) map.getOverlays().get(0);
		assertEquals(32.543, car.getPosition().latitude, 0.01);
		assertEquals(120.458, car.getPosition().longitude, 0.02);
	}

	@Test
	public void anApplicationAsksForACarModelWhenNoneCouldBeLoaded() throws Exception {
		login("zhang@hajt", "zhang123");
		// Every reply is empty from here on, so loading the car models fails and shows "获取车型数据失败".
		answerAllWith("");
		// The form is started directly with its address and type extras instead of from the home
		// map.
		CarUseApplyActivity apply = start(CarUseApplyActivity.class, new Intent()
				.setClassName("com.ralviria.carmanage.hxv2.huannan", CarUseApplyActivity.class.getName())
				.putExtra("sartaddress", "海安市政府").putExtra("endaddress", "海安火车站").putExtra("type", "保留车辆"));
		await(() -> "获取车型数据失败".equals(toast()));
		type(apply, R.id.carUserNameET, "张三");
		type(apply, R.id.carUserPhoneET, "13800000003");
		// The reason is typed straight into the field rather than picked from the list.
		type(apply, R.id.carUserReasonET, "参加会议");
		apply.findViewById(R.id.startTimeTxt).performClick();
		popup().findViewById(R.id.btn_datetime_sure).performClick();
		type(apply, R.id.useTime, "3");
		type(apply, R.id.personNumbersET, "2");
		apply.findViewById(R.id.commit).performClick();
		// Every other field is filled, so the only thing refused is the missing car model.
		assertEquals("请选择车型", toast());
	}
}
