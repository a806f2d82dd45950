package com.ralviria.carmanage.hxv2;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ralviria.carmanage.hxv2.domain.PermissionDomain;
import com.ralviria.carmanage.hxv2.huannan.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SmokeTmpTest extends AppTest {
	@Test
	public void openEverything() throws Exception {
		MainActivity main = login("admin@hajt", "admin123");
		ListView menu = (ListView) main.findViewById(R.id.left_menu);
		System.out.println("MENU rows=" + menu.getAdapter().getCount());
		for (PermissionDomain pd : ((CrashApplication) main.getApplication()).getPermissions().values()) {
			if (pd.getActivityNamee() == null) continue;
			try {
				Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(pd.getActivityNamee());
				Activity a = start(c);
				await(() -> true);
				Thread.sleep(300);
				await(() -> true);
				System.out.println("OK " + pd.getTitle() + " " + c.getSimpleName() + " toast=" + toast());
			} catch (Throwable t) {
				System.out.println("FAIL " + pd.getTitle() + " " + t);
				t.printStackTrace(System.out);
			}
		}
	}
}
