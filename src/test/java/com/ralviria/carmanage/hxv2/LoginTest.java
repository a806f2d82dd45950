package com.ralviria.carmanage.hxv2;

import static org.junit.Assert.assertEquals;

import com.ralviria.carmanage.hxv2.datas.DataPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTest {

	@Test
	public void signInStoresTheUserAndOpensTheMainScreen() {
		MainActivity main = login("zhang@hajt", "zhang123");
		CrashApplication app = (CrashApplication) main.getApplication();
		assertEquals("u03", app.getLoginResponse().getUserId());
		DataPreferences dpf = DataPreferences.getInstance(RuntimeEnvironment.getApplication());
		assertEquals("u03", dpf.getUserId());
		assertEquals("c01", dpf.getUserComid());
		assertEquals("办公室", dpf.getDeptName());
	}
}
