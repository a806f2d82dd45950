/*
 * Drives the account, contacts, department list, about, messages and update screens under
 * Robolectric against the backend replacement that AppTest starts for each test. Tests sign in as
 * seed users and check lists, toasts, dialogs and started activities. Server replies arrive
 * asynchronously, so each step that needs one goes through await, which runs the main looper until
 * a condition holds or ten seconds pass. An activity a screen starts is only recorded, so tests
 * build it themselves with next or edit.
 */
package com.ralviria.carmanage.hxv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import com.ralviria.carmanage.hxv2.datas.AccountData;
import com.ralviria.carmanage.hxv2.datas.DatabaseHelper;
import com.ralviria.carmanage.hxv2.datas.NewsData;
import com.ralviria.carmanage.hxv2.domain.CarApplyDetailDomain;
import com.ralviria.carmanage.hxv2.domain.ContactorDetailDomain;
import com.ralviria.carmanage.hxv2.fragment.CommunityFragment;
import com.ralviria.carmanage.hxv2.fragment.FindPeopleFragment;
import com.ralviria.carmanage.hxv2.fragment.PagesFragment;
import com.ralviria.carmanage.hxv2.fragment.WhatsHotFragment;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

public class AccountAndContactsTest extends AppTest {

	/**
	 * Reads names from the list's current adapter; rows is fetched again on each pass so a swapped
	 * adapter is followed.
	 */
	private static List<String> names(ContactorListActivity list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows(list, R.id.contactorListView).getCount(); i++) {
			names.add(((ContactorDetailDomain) rows(list, R.id.contactorListView).getItem(i)).getName());
		}
		return names;
	}

	/** Runs the contact editor that the list started and hands its result back. */
	private static void edit(ContactorListActivity list, EditorAction action) {
		// A click on the list must already have started the editor's intent, or there is none to
		// take here.
		Intent request = shadowOf(list).getNextStartedActivity();
		ContractorDetailActivity editor = start(ContractorDetailActivity.class, request);
		action.run(editor);
		// Saving or deleting finishes the editor once the server answers, so the test waits for
		// that before reading the result code.
		await(editor::isFinishing);
		// Robolectric does not carry results between activities started like this, so without this
		// call the list gets no onActivityResult and does not reload.
		shadowOf(list).receiveResult(request, shadowOf(editor).getResultCode(), null);
	}

	interface EditorAction {
		void run(ContractorDetailActivity editor);
	}

	@Test
	public void contactsAreAddedChangedAndDeleted() {
		login("zhang@hajt", "zhang123");
		ContactorListActivity list = start(ContactorListActivity.class);
		// The seed data gives this user four contacts.
		await(() -> rows(list, R.id.contactorListView).getCount() == 4);
		pullDown(list, R.id.contactorListView);
		// A pull-down reloads rather than appends, so the count stays at four.
		assertEquals(4, rows(list, R.id.contactorListView).getCount());

		list.findViewById(R.id.addContactor).performClick();
		edit(list, editor -> {
			editor.findViewById(R.id.savecommit).performClick();
			// An empty name is rejected first, then a missing phone; neither closes the editor.
			assertEquals("请填写联系人", toast());
			type(editor, R.id.nameet, "郑科员");
			editor.findViewById(R.id.savecommit).performClick();
			assertEquals("请填写联系人电话", toast());
			type(editor, R.id.phoneet, "13900000099");
			editor.findViewById(R.id.savecommit).performClick();
		});
		// The list reloads after the editor's result and then shows the new contact.
		await(() -> names(list).contains("郑科员"));

		clickRow(list, R.id.contactorListView, names(list).indexOf("郑科员"));
		edit(list, editor -> {
			// An existing contact opens with its delete button shown.
			assertEquals(View.VISIBLE, editor.findViewById(R.id.delcommit).getVisibility());
			type(editor, R.id.nameet, "郑主任");
			editor.findViewById(R.id.savecommit).performClick();
			// Waiting for the update toast keeps the save and the delete from overlapping.
			await(() -> "更新成功".equals(toast()));
			editor.findViewById(R.id.delcommit).performClick();
		});
		// After the delete the list is back to the four seed contacts, and neither the old name
		// nor the new one remains.
		await(() -> rows(list, R.id.contactorListView).getCount() == 4);
		assertTrue(!names(list).contains("郑主任") && !names(list).contains("郑科员"));
		// With every request refused, pullDown still has to see the refresh end, or its await
		// times out.
		refuseAllRequests();
		pullDown(list, R.id.contactorListView);
	}

	@Test
	public void passwordChangeChecksTheOldOneAndTheRepeat() {
		login("zhang@hajt", "zhang123");
		PswdchangeActivity change = start(PswdchangeActivity.class);
		type(change, R.id.pswd1, "zhang123");
		type(change, R.id.pswd2, "abcd1234");
		type(change, R.id.pswd3, "abcd12345");
		change.findViewById(R.id.bt_change_commint).performClick();
		// Each failing attempt changes one thing: first the repeat differs, then the password is
		// letters only, then the old password is wrong while the new one is valid.
		assertEquals("两次输入不一致", toast());
		type(change, R.id.pswd2, "abcdefgh");
		type(change, R.id.pswd3, "abcdefgh");
		change.findViewById(R.id.bt_change_commint).performClick();
		assertEquals("密码过于简单，请输入数字加字符混合8位以上密码", toast());
		type(change, R.id.pswd1, "wrong123");
		type(change, R.id.pswd2, "abcd1234");
		type(change, R.id.pswd3, "abcd1234");
		change.findViewById(R.id.bt_change_commint).performClick();
		assertEquals("旧密码不正确", toast());

		type(change, R.id.pswd1, "zhang123");
		change.findViewById(R.id.bt_change_commint).performClick();
		// Success closes the screen; the lines after it check that the server took the change.
		await(() -> "修改成功".equals(toast()));
		assertTrue(change.isFinishing());
		// The old password is now refused at sign-in, and the new one opens the main screen.
		signIn("zhang@hajt", "zhang123");
		assertEquals("用户名或密码错误", toast());
		assertNotNull(login("zhang@hajt", "abcd1234"));
	}

	@Test
	public void departmentCarUseListsAndOpensTheDepartmentsApplications() {
		login("leader@hajt", "leader123");
		DeptCarUseListActivity list = start(DeptCarUseListActivity.class);
		// The leader's first page holds ten applications.
		await(() -> rows(list, R.id.rideListView).getCount() == 10);
		type(list, R.id.search_deptCarUseList, "1207");
		list.findViewById(R.id.rightButton).performClick();
		await(() -> rows(list, R.id.rideListView).getCount() == 1);
		// With a single match there is no next page, which the list reports by toast.
		pullUp((PullToRefreshListView) list.findViewById(R.id.rideListView));
		await(() -> "没有更多数据了".equals(toast()));
		CarApplyDetailDomain apply = (CarApplyDetailDomain) rows(list, R.id.rideListView).getItem(0);
		// The row's charge and the detail screen's mileage are the values of the one matching seed
		// application.
		assertEquals("30", apply.getTotalCharge());
		clickRow(list, R.id.rideListView, 0);
		DeptCarUseDetailActivity detail = next(list, DeptCarUseDetailActivity.class);
		assertEquals("15", text(detail.getWindow().getDecorView(), R.id.TotalMileage));

		type(list, R.id.search_deptCarUseList, "9999");
		list.findViewById(R.id.rightButton).performClick();
		await(() -> "没有数据".equals(text(list.getWindow().getDecorView(), R.id.emptyTV)));
		// shownRows checks that the ListView itself was told of the empty result, not only the
		// adapter.
		assertEquals(0, shownRows(list, R.id.rideListView));
		refuseAllRequests();
		pullDown(list, R.id.rideListView);
	}

	@Test
	public void aboutShowsTheVersionAndLeadsToThePasswordChange() {
		login("zhang@hajt", "zhang123");
		aboutActivity about = start(aboutActivity.class);
		// The screen shows the version the build carries, here 1.0.
		assertEquals("1.0", text(about.getWindow().getDecorView(), R.id.versiontxt));
		about.findViewById(R.id.pswdchangeLayout).performClick();
		next(about, PswdchangeActivity.class);
	}

	@Test
	public void messagesListAndOpenTheContactEditor() {
		login("zhang@hajt", "zhang123");
		MsgsListActivity messages = start(MsgsListActivity.class);
		// This user has six message rows, and clicking one opens the contact editor.
		assertEquals(6, rows(messages, R.id.contactorListView).getCount());
		clickRow(messages, R.id.contactorListView, 2);
		next(messages, ContractorDetailActivity.class);
	}

	@Test
	public void anUpdateIsOfferedAndItsUnsignedPackageRefused() {
		// Storage is marked mounted before signing in, because the update offer follows the
		// sign-in.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = login("zhang@hajt", "zhang123");
		await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& "版本更新".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString()));
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(offer).getMessage().toString().contains("1.1"));
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Accepting replaces the offer with a dialog holding the update_progress bar.
		await(() -> ShadowDialog.getLatestDialog() != offer);
		ProgressBar progress = (ProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.update_progress);
		await(() -> "下载失败：安装包签名不一致".equals(toast()));
		// The package downloads in full, with progress at 100, before the signature check refuses
		// it.
		assertEquals(100, progress.getProgress());
	}

	@Test
	public void theLocalDatabaseHasItsTablesAndStartsThemAgainOnUpgrade() throws Exception {
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		helper.getAccountDataDao().create(new AccountData());
		helper.getNewsDataDao().create(new NewsData());
		assertEquals(1, helper.getAccountDataDao().countOf());
		assertEquals(0, helper.getCollectStationDao().countOf());
		assertEquals(0, helper.getCollectLineDao().countOf() + helper.getCollectLineRealTimeDao().countOf());
		// Upgrading from version 3 to 4 leaves the account and news tables empty.
		helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 3, 4);
		assertEquals(0, helper.getAccountDataDao().countOf());
		assertEquals(0, helper.getNewsDataDao().countOf());
		helper.close();
	}

	@Test
	public void theTemplateFragmentsOpenWithTheirLayouts() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		for (android.app.Fragment fragment : new android.app.Fragment[] { new CommunityFragment(),
				new FindPeopleFragment(), new PagesFragment(), new WhatsHotFragment() }) {
			// commitNow builds the fragment's view at once, so getView can be checked without
			// running the looper.
			host.getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
			assertNotNull(fragment.getView());
		}
	}
}
