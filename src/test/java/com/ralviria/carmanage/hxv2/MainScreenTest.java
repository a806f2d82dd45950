/*
 * Checks the home screen: the side-menu entries each role gets and where they lead, the user and
 * budget figures in the menu, logout, the Baidu home map with the user's cars in use and the
 * request panel, a car reply with no longitude, and the address search that fills the map's
 * destination. The menu helper reads titles from the adapter's NavDrawerItem entries, so each
 * role's whole list can be compared in order. Each test signs in first, and some replace the
 * backend's replies to drive a specific case.
 */
package com.ralviria.carmanage.hxv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.ralviria.carmanage.hxv2.datas.DataPreferences;
import com.ralviria.carmanage.hxv2.domain.NavDrawerItem;
import com.ralviria.carmanage.hxv2.huannan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class MainScreenTest extends AppTest {

	/**
	 * Reads the titles through the adapter rather than the child views, so entries that are not
	 * laid out are counted as well.
	 */
	private static List<String> menu(MainActivity main) {
		ListView list = (ListView) main.findViewById(R.id.left_menu);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((NavDrawerItem) list.getAdapter().getItem(i)).getTitle());
		}
		return titles;
	}

	@Test
	public void menuHoldsTheEntriesOfTheRoleAndOpensThem() {
		MainActivity main = login("liu@hajt", "driver123");
		// A driver gets six entries, and position 4, "关于", opens aboutActivity.
		assertEquals(List.of("交车确认", "驾驶任务管理", "修改密码", "隐私条款", "关于", "消息"), menu(main));
		ListView driverMenu = (ListView) main.findViewById(R.id.left_menu);
		driverMenu.performItemClick(null, 4, 4);
		next(main, aboutActivity.class);

		main = login("zhang@hajt", "zhang123");
		assertEquals(List.of("我的申请", "修改密码", "联系人管理", "隐私条款", "关于", "消息"), menu(main));
		View menuFrame = main.findViewById(R.id.menu);
		// imgLeft shows the menu frame. Choosing the first entry hides the frame and opens the
		// employee's application list.
		main.findViewById(R.id.imgLeft).performClick();
		assertEquals(View.VISIBLE, menuFrame.getVisibility());
		ListView list = (ListView) main.findViewById(R.id.left_menu);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(View.GONE, menuFrame.getVisibility());
		next(main, CarOrderListActivity.class);
		// Position 5 opens the message list even when no row view is passed.
		list.performItemClick(null, 5, 5);
		next(main, MsgsListActivity.class);

		main = login("leader@hajt", "leader123");
		// A leader's menu has "关于" and "消息" at positions 6 and 7, and an admin's holds 20 entries.
		assertEquals(List.of("关于", "消息"), menu(main).subList(6, 8));
		assertEquals(20, menu(login("admin@hajt", "admin123")).size());
	}

	@Test
	public void menuShowsTheUserAndTheDepartmentBudget() {
		MainActivity main = login("zhang@hajt", "zhang123");
		View root = main.findViewById(R.id.menu);
		// The figures load asynchronously, so the test waits for the balance before comparing
		// them.
		await(() -> text(root, R.id.balance).length() > 0);
		assertEquals("张三", text(root, R.id.username));
		assertEquals("办公室", text(root, R.id.userdept));
		assertEquals("20000", text(root, R.id.carbudget));
		// The balance is what is left of the budget after this year's returned cars.
		assertEquals(20000 - Integer.parseInt(text(root, R.id.yearCost)), Integer.parseInt(text(root, R.id.balance)));
	}

	@Test
	public void logoutForgetsTheAccountAndReturnsToSignIn() {
		MainActivity main = login("zhang@hajt", "zhang123");
		main.findViewById(R.id.logoutbt).performClick();
		assertTrue(main.isFinishing());
		DataPreferences dpf = DataPreferences.getInstance(RuntimeEnvironment.getApplication());
		// Logout clears the stored account to empty, and the sign-in field starts blank.
		assertEquals("", dpf.getLoginAccount());
		Login login = next(main, Login.class);
		assertEquals("", text(login.getWindow().getDecorView(), R.id.accountAndCompanyET));
	}

	@Test
	public void homeMapShowsTheUsersCarsInUseAndTheRequestPanel() {
		MainActivity main = login("zhang@hajt", "zhang123");
		BaiduMap map = ((MapView) main.findViewById(R.id.bmapView)).getMap();
		// The map gets a marker followed by a text overlay with the plate of the car in use.
		await(() -> map.getOverlays().size() >= 2);
		List<Overlay> overlays = map.getOverlays();
		assertTrue(overlays.get(0) instanceof Marker);
		assertEquals("苏F10037", ((TextOptions) overlays.get(1).getOptions()).text);
		assertEquals(View.VISIBLE, main.findViewById(R.id.calltaxilayout).getVisibility());
		// The request panel is shown, and the start address is filled with a place containing
		// "海安市人民政府".
		await(() -> text(main.getWindow().getDecorView(), R.id.item_popupwindows_fromaddress).contains("海安市人民政府"));

		main.findViewById(R.id.item_popupwindows_confirm1).performClick();
		// Confirming without a destination is refused.
		assertEquals("请选择用车起点和终点", toast());
	}

	@Test
	public void theHomeMapTakesACarWithoutLongitudeAndALeftScreenIgnoresLateReplies() throws Exception {
		login("zhang@hajt", "zhang123");
		// Every reply now returns a single car whose Longitude is empty, and the map still draws
		// its marker and plate label.
		answerAllWith("{\"resultCode\":\"100\",\"dataList\":[{\"CarNo\":\"苏F10099\",\"Latitude\":\"32.55\",\"Longitude\":\"\"}]}");
		MainActivity main = start(MainActivity.class);
		BaiduMap map = ((MapView) main.findViewById(R.id.bmapView)).getMap();
		await(() -> map.getOverlays().size() >= 2);
		assertEquals("苏F10099", ((TextOptions) map.getOverlays().get(1).getOptions()).text);

		// The location client's listener count is taken before a second screen is created.
		Object location = ReflectionHelpers.getField(((CrashApplication) main.getApplication()).locationService, "client");
		int listening = ReflectionHelpers.<List<?>>getField(location, "listeners").size();
		answerAllWith("{\"resultCode\":\"100\",\"dataList\":[]}", 300);
		// A second MainActivity runs its full lifecycle to destroy. After settle, the listener
		// count must match the earlier one, so the destroyed screen leaves no listener registered.
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		settle();
		assertEquals(listening, ReflectionHelpers.<List<?>>getField(location, "listeners").size());
	}

	@Test
	public void addressSearchHandsThePickedPlaceToTheHomeMap() {
		MainActivity main = login("zhang@hajt", "zhang123");
		main.findViewById(R.id.item_popupwindows_toaddress).performClick();
		// The started search intent is kept so the result can be delivered against it.
		Intent request = shadowOf(main).getNextStartedActivity();
		PoiSearchDemo search = start(PoiSearchDemo.class, request);
		type(search, R.id.searchkey, "火车站");
		search.findViewById(R.id.search).performClick();
		ListView list = (ListView) search.findViewById(R.id.listview);
		// Searching "火车站" lists places, and "海安火车站" comes first.
		await(() -> list.getAdapter().getCount() > 0);
		assertEquals("海安火车站", ((PoiInfo) list.getAdapter().getItem(0)).name);
		list.performItemClick(null, 0, 0);
		// Picking a place finishes the search screen.
		assertTrue(search.isFinishing());

		shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
		// The destination shows the place name followed by its full address in brackets.
		assertEquals("海安火车站(江苏省南通市海安市站前路)",
				text(main.getWindow().getDecorView(), R.id.item_popupwindows_toaddress));

		// Leaving the start search with Back keeps the start as it was.
		String from = text(main.getWindow().getDecorView(), R.id.item_popupwindows_fromaddress);
		main.findViewById(R.id.item_popupwindows_fromaddress).performClick();
		Intent back = shadowOf(main).getNextStartedActivity();
		start(PoiSearchDemo.class, back).finish();
		// The search is closed without a pick, and RESULT_CANCELED is delivered back.
		shadowOf(main).receiveResult(back, Activity.RESULT_CANCELED, null);
		assertEquals(from, text(main.getWindow().getDecorView(), R.id.item_popupwindows_fromaddress));
	}
}
