/*
 * Drives the fleet office and driver flows: dispatching a car and driver, sending an application
 * back, recording a returned car, a driver's own return and hand-over list, searching one's own
 * applications, the second dispatch screen, and screens that keep working when requests fail.
 * Helpers open screens the way the app does. pick runs a picker activity from the intent the
 * calling screen started and delivers its result code and intent back, so the caller's result
 * handling runs as it would on a device. statusOf opens the order detail by number and returns the
 * status it shows, which tests use to confirm what a step changed.
 */
package com.ralviria.carmanage.hxv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ralviria.carmanage.hxv2.datas.Constants;
import com.ralviria.carmanage.hxv2.datas.DataPreferences;
import com.ralviria.carmanage.hxv2.domain.CarApplyDetailDomain;
import com.ralviria.carmanage.hxv2.domain.CarNode;
import com.ralviria.carmanage.hxv2.domain.DriverTaskListDetailDomain;
import com.ralviria.carmanage.hxv2.domain.Node;
import com.ralviria.carmanage.hxv2.huannan.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class DispatchAndReturnTest extends AppTest {

	/** Opens the dispatch screen of an application from the dispatch list. */
	private static CarUseScheduleActivity schedule(String bizId) {
		// The dispatch list holds five applications.
		CarUseScheduleListActivity list = start(CarUseScheduleListActivity.class);
		await(() -> rows(list, R.id.rideListView).getCount() == 5);
		// The loop clicks each row whose number matches and does not stop after a match, so bizId
		// should match exactly one row.
		for (int i = 0; i < 5; i++) {
			if (bizId.equals(((CarApplyDetailDomain) rows(list, R.id.rideListView).getItem(i)).getBIZID())) {
				clickRow(list, R.id.rideListView, i);
			}
		}
		CarUseScheduleActivity schedule = next(list, CarUseScheduleActivity.class);
		await(() -> text(schedule.getWindow().getDecorView(), R.id.userDeptTV).length() > 0);
		return schedule;
	}

	/** Runs a picking screen that the given one started and hands its answer back. */
	private static <T extends Activity> void pick(Activity from, Class<T> type, PickAction<T> action) {
		Intent request = shadowOf(from).getNextStartedActivity();
		// Fails early if the calling screen started some other activity than the expected picker.
		assertEquals(type.getName(), request.getComponent().getClassName());
		T picker = start(type, request);
		// The action works on the picker before its result code and intent are read.
		action.run(picker);
		// The result goes back against the original request, the same way the system would return
		// it.
		shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/**
	 * Lets each caller act on the typed picker instance between starting it and reading its
	 * result.
	 */
	interface PickAction<T> {
		void run(T picker);
	}

	private static void pickRow(Activity picker) {
		// Waits for the list to load, then takes the first row.
		await(() -> rows(picker, R.id.rideListView).getCount() > 0);
		clickRow(picker, R.id.rideListView, 0);
	}

	private static String statusOf(String bizId) {
		// The order number is passed in the "order" extra.
		CarOrderListDetailActivity detail = start(CarOrderListDetailActivity.class,
				new Intent().setClassName("com.ralviria.carmanage.hxv2.huannan", CarOrderListDetailActivity.class.getName())
						.putExtra("order", bizId));
		await(() -> text(detail.getWindow().getDecorView(), R.id.orderStatus).length() > 0);
		return text(detail.getWindow().getDecorView(), R.id.orderStatus);
	}

	@Test
	public void theFleetOfficeDispatchesACarAndADriver() {
		login("admin@hajt", "admin123");
		CarUseScheduleActivity schedule = schedule("A20261202001");
		View form = schedule.getWindow().getDecorView();
		schedule.findViewById(R.id.selectCar).performClick();
		// Choosing a car before a team is refused.
		assertEquals("请选择车队", toast());

		schedule.findViewById(R.id.teamTV).performClick();
		pick(schedule, DeptTreeActivity.class, tree -> {
			ListView depts = (ListView) tree.findViewById(R.id.lv_carlist);
			await(() -> depts.getAdapter() != null);
			int shown = depts.getAdapter().getCount();
			// Row 1 is a folder row. Its view is passed as the recycled view for the first CarNode
			// row, so that row is bound from a view built for a folder.
			View folderRow = depts.getAdapter().getView(1, null, depts);
			for (int i = 0; i < shown; i++) {
				if (depts.getAdapter().getItem(i) instanceof CarNode) {
					View carRow = depts.getAdapter().getView(i, folderRow, depts);
					carRow.performClick();
					carRow.findViewById(R.id.tvText).performClick();
					break;
				}
			}
			// Clicking the car row and its text leaves the row count unchanged and the picker
			// open, so a car node neither expands the tree nor is picked.
			assertEquals(shown, depts.getAdapter().getCount());
			assertFalse(tree.isFinishing());
			for (int i = 0; i < depts.getAdapter().getCount(); i++) {
				// The row titled "车队" is the one that picks the team and returns it.
				if ("车队".equals(((Node) depts.getAdapter().getItem(i)).getText())) {
					depts.getAdapter().getView(i, null, depts).findViewById(R.id.tvText).performClick();
				}
			}
		});
		assertEquals("车队", text(form, R.id.teamTV));

		schedule.findViewById(R.id.selectCar).performClick();
		pick(schedule, GetCarListActivity.class, DispatchAndReturnTest::pickRow);
		// Picking the first car fills the driver bound to it, and the driver field then refuses
		// changes.
		assertEquals("苏F10037", text(form, R.id.selectCar));
		await(() -> "刘师傅".equals(text(form, R.id.selectDriver)));
		schedule.findViewById(R.id.selectDriver).performClick();
		assertEquals("该车与司机绑定，不能选择司机", toast());
		schedule.findViewById(R.id.selectCar).performClick();
		// Picking a car again while one is already chosen is refused with "您已选过车辆".
		pick(schedule, GetCarListActivity.class, DispatchAndReturnTest::pickRow);
		assertEquals("您已选过车辆", toast());

		schedule.findViewById(R.id.recommend).performClick();
		await(() -> "分派成功".equals(toast()));
		// After the dispatch, the order detail shows that the application waits for the car to
		// come back.
		assertEquals("已车辆分派，待回场", statusOf("A20261202001"));
	}

	@Test
	public void theFleetOfficeSendsAnApplicationBack() {
		login("admin@hajt", "admin123");
		CarUseScheduleActivity schedule = schedule("A20261202002");
		schedule.findViewById(R.id.cancel).performClick();
		// The reason goes into the dialog's EditText, which is reached through its shadow.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText("车辆检修");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> "退回成功".equals(toast()));
		// Confirming the dialog sends the application back, and its status becomes "被退回".
		assertEquals("被退回", statusOf("A20261202002"));
	}

	@Test
	public void theFleetOfficeRecordsACarBack() {
		login("admin@hajt", "admin123");
		CarReturnWaitListActivity waiting = start(CarReturnWaitListActivity.class);
		// Three cars wait to be recorded back, and the commit button on row 0 opens the feedback
		// form.
		await(() -> rows(waiting, R.id.carWaitReturnListView).getCount() == 3);
		View row = rows(waiting, R.id.carWaitReturnListView).getView(0, null, null);
		row.findViewById(R.id.carReturnCommit).performClick();
		ManagerDriverFeedbackActivity back = next(waiting, ManagerDriverFeedbackActivity.class);
		back.findViewById(R.id.commit).performClick();
		// Submitting without an end time is refused with the end-time prompt.
		assertEquals("请填写结束时间", toast());
		back.findViewById(R.id.endTimeTxt).performClick();
		// Both time pickers are confirmed with their preset values.
		popup().findViewById(R.id.btn_datetime_sure).performClick();
		back.findViewById(R.id.backTimeTxt).performClick();
		popup().findViewById(R.id.btn_datetime_sure).performClick();
		type(back, R.id.milesET, "42");
		type(back, R.id.chargeET, "15");
		back.findViewById(R.id.commit).performClick();
		await(() -> "提交成功".equals(toast()));
		assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());

		CarReturnWaitListActivity after = start(CarReturnWaitListActivity.class);
		// A fresh wait list holds one car fewer, two instead of three.
		await(() -> rows(after, R.id.carWaitReturnListView).getCount() == 2);
	}

	@Test
	public void aDriverReturnsTheCarOfATaskAndSeesItToHandOver() {
		login("liu@hajt", "driver123");
		TaskListActivity tasks = start(TaskListActivity.class);
		// The driver has two tasks, and the first has been dispatched.
		await(() -> rows(tasks, R.id.rideListView).getCount() == 2);
		DriverTaskListDetailDomain out = (DriverTaskListDetailDomain) rows(tasks, R.id.rideListView).getItem(0);
		assertEquals("已派车", out.getStatus());
		rows(tasks, R.id.rideListView).getView(0, null, null).findViewById(R.id.commit).performClick();
		DriverFeedbackActivity back = next(tasks, DriverFeedbackActivity.class);
		back.findViewById(R.id.endTimeTxt).performClick();
		popup().findViewById(R.id.btn_datetime_sure).performClick();
		back.findViewById(R.id.backTimeTxt).performClick();
		popup().findViewById(R.id.btn_datetime_sure).performClick();
		type(back, R.id.milesET, "12");
		type(back, R.id.chargeET, "0");
		back.findViewById(R.id.commit).performClick();
		await(() -> "提交成功".equals(toast()));
		// After the submit, the task list is started again from the feedback screen.
		TaskListActivity again = next(back, TaskListActivity.class);
		await(() -> rows(again, R.id.rideListView).getCount() == 2);
		assertEquals("已回场", ((DriverTaskListDetailDomain) rows(again, R.id.rideListView).getItem(0)).getStatus());
		// The order detail agrees with the task list that the car is back.
		assertEquals("已回场", statusOf(out.getBizid()));

		ConfirmBackListActivity handOver = start(ConfirmBackListActivity.class);
		// The hand-over list is read without waiting, so its two rows are there as soon as the
		// screen starts.
		assertEquals(2, rows(handOver, R.id.rideListView).getCount());
		clickRow(handOver, R.id.rideListView, 1);
		CarUseDetailActivity detail = next(handOver, CarUseDetailActivity.class);
		await(() -> text(detail.getWindow().getDecorView(), R.id.userDeptTV).length() > 0);
		assertEquals("外出办事", text(detail.getWindow().getDecorView(), R.id.caruserinfo));

		// The stored task list is replaced by one entry waiting for hand-over and one already
		// back, to check how row views are reused.
		DataPreferences.getInstance(RuntimeEnvironment.getApplication())
				.setPostureTaskList("[{\"Status\":\"已交车\"},{\"Status\":\"已回场\"}]");
		ConfirmBackListActivity confirm = start(ConfirmBackListActivity.class);
		for (int row = 0; row < 2; row++) {
			// Each row is bound into a view first built for the other row. The commit button must
			// then show only for "已交车", so a reused view cannot keep the previous row's
			// visibility.
			View reused = rows(confirm, R.id.rideListView).getView(1 - row, null, null);
			reused = rows(confirm, R.id.rideListView).getView(row, reused, null);
			String status = ((DriverTaskListDetailDomain) rows(confirm, R.id.rideListView).getItem(row)).getStatus();
			assertEquals(status, "已交车".equals(status) ? View.VISIBLE : View.GONE,
					reused.findViewById(R.id.commit).getVisibility());
		}
	}

	@Test
	public void anEmployeeFindsAndOpensOwnApplications() {
		login("zhang@hajt", "zhang123");
		CarOrderListActivity orders = start(CarOrderListActivity.class);
		// The employee has seven applications, and "1206" narrows them to one.
		await(() -> rows(orders, R.id.rideListView).getCount() == 7);
		type(orders, R.id.searchOrderTxt, "1206");
		orders.findViewById(R.id.rightButton).performClick();
		await(() -> rows(orders, R.id.rideListView).getCount() == 1);
		// A pull-down refresh keeps the search, so the single match remains.
		pullDown(orders, R.id.rideListView);
		assertEquals(1, rows(orders, R.id.rideListView).getCount());
		clickRow(orders, R.id.rideListView, 0);
		CarOrderListDetailActivity detail = next(orders, CarOrderListDetailActivity.class);
		View view = detail.getWindow().getDecorView();
		await(() -> text(view, R.id.orderNo).length() > 0);
		assertEquals("A20261206001", text(view, R.id.orderNo));
		assertEquals("七星湖生态园", text(view, R.id.carDestination));
		assertEquals("已回场", text(view, R.id.orderStatus));
		// The detail lists at least one child under list_Lin.
		assertTrue(((android.widget.LinearLayout) detail.findViewById(R.id.list_Lin)).getChildCount() > 0);

		type(orders, R.id.searchOrderTxt, "9999");
		orders.findViewById(R.id.rightButton).performClick();
		// "9999" matches nothing: the empty label reads "没有数据" and no rows are shown.
		await(() -> "没有数据".equals(text(orders.getWindow().getDecorView(), R.id.emptyTV)));
		assertEquals(0, shownRows(orders, R.id.rideListView));
		// The refresh runs with every request refused and only has to finish without throwing.
		refuseAllRequests();
		pullDown(orders, R.id.rideListView);
	}

	@Test
	public void theSecondDispatchScreenSavesTheApplicationIntoTheStoredOrders() {
		login("admin@hajt", "admin123");
		DataPreferences dpf = DataPreferences.getInstance(RuntimeEnvironment.getApplication());
		// The stored orders hold the target at status "5" and a second entry without a status.
		dpf.setCarUseOrders("[{\"BIZID\":\"A20261206001\",\"ISAPPROVAL\":\"5\"},{\"BIZID\":\"A1\"}]");
		CarApplyDetailDomain apply = new CarApplyDetailDomain();
		apply.setBIZID("A20261206001");
		apply.setISAPPROVAL("6");
		CarUseSchedule2Activity second = start(CarUseSchedule2Activity.class, new Intent()
				.setClassName("com.ralviria.carmanage.hxv2.huannan", CarUseSchedule2Activity.class.getName())
				.putExtra("carApplyDetail", apply));
		assertEquals(View.VISIBLE, second.findViewById(R.id.maplayout).getVisibility());
		second.findViewById(R.id.recommend).performClick();
		assertEquals("提交成功", toast());
		assertTrue(second.isFinishing());
		// The second entry has no status and the target started at "5", so a stored "6" shows the
		// screen wrote the passed status into the stored orders.
		assertTrue(dpf.getCarUseOrders().contains("\"ISAPPROVAL\":\"6\""));
	}

	@Test
	public void dispatchScreensSurviveFailedRequestsAndPagesKeepTheSearch() throws Exception {
		login("admin@hajt", "admin123");
		CarUseScheduleListActivity list = start(CarUseScheduleListActivity.class);
		await(() -> rows(list, R.id.rideListView).getCount() == 5);
		// Searching "1202001" narrows the five applications to one, and a pull-down keeps that
		// filter.
		type(list, R.id.search_use_car_schedule, "1202001");
		list.findViewById(R.id.rightButton).performClick();
		await(() -> rows(list, R.id.rideListView).getCount() == 1);
		pullDown(list, R.id.rideListView);
		assertEquals(1, rows(list, R.id.rideListView).getCount());
		Activity cars = start(GetCarListActivity.class);
		Activity tasks = start(TaskListActivity.class);
		// The car and task screens are opened while requests still succeed, and settle lets their
		// loads finish first.
		settle();

		refuseAllRequests();
		// With every request refused, a pull-down on each screen must not throw.
		for (Activity screen : new Activity[] { list, cars, tasks }) {
			pullDown(screen, R.id.rideListView);
		}
		CarApplyDetailDomain apply = new CarApplyDetailDomain();
		apply.setBIZID("A20261202002");
		apply.setISAPPROVAL("1");
		CarUseScheduleActivity schedule = start(CarUseScheduleActivity.class, new Intent()
				.setClassName("com.ralviria.carmanage.hxv2.huannan", CarUseScheduleActivity.class.getName())
				.putExtra("carApplyDetail", apply));
		// This screen's details never loaded, so the dispatch is refused with "申请详情未加载".
		schedule.findViewById(R.id.recommend).performClick();
		assertEquals("申请详情未加载", toast());
		// Pointing Constants.SERVER at the test backend again lets the send-back that follows
		// succeed.
		Constants.SERVER = backend.url();
		schedule.findViewById(R.id.cancel).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> "退回成功".equals(toast()));

		// With empty replies, the wait list must end with its progress dialog hidden.
		answerAllWith("");
		CarReturnWaitListActivity waiting = start(CarReturnWaitListActivity.class);
		settle();
		assertFalse(((Dialog) ReflectionHelpers.getField(waiting, "progressDialog")).isShowing());
	}
}
