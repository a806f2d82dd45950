package com.ralviria.carmanage.hxv2;

import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.ralviria.carmanage.hxv2.domain.NavDrawerItem;
import com.ralviria.carmanage.hxv2.huannan.R;

import org.junit.Test;

/**
 * Starts the app under Robolectric, its host here: with the backend replacement running, it
 * signs in on the launcher screen as a seed user (-Daccount, -Dpassword; admin@hajt by default)
 * and prints what the main screen shows. Run with the README's start command.
 */
public class AppLauncher extends AppTest {

	@Test
	public void start() {
		MainActivity main = login(System.getProperty("account", "admin@hajt"),
				System.getProperty("password", "admin123"));
		await(() -> true);
		System.out.println("== " + main.getString(R.string.app_name) + " (backend " + backend.url() + ")");
		System.out.println("Signed in as " + text(main.findViewById(R.id.menu), R.id.username) + ", "
				+ text(main.findViewById(R.id.menu), R.id.userdept));
		System.out.println("Home map: " + ((MapView) main.findViewById(R.id.bmapView)).getMap().getOverlays().size()
				+ " overlays, start address " + text(main.findViewById(R.id.content), R.id.item_popupwindows_fromaddress));
		ListView menu = (ListView) main.findViewById(R.id.left_menu);
		System.out.println("Menu:");
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			System.out.println("  " + ((NavDrawerItem) menu.getAdapter().getItem(i)).getTitle());
		}
	}
}
