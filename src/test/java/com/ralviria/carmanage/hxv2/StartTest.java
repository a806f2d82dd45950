/*
 * Robolectric tests of first start, sign-in and password recovery, checked through toasts, started
 * activities and the values DataPreferences holds for the application. Until the privacy consent
 * is stored as "1", Login hands over to the consent screen, so tests that go straight to signing
 * in set it first. dpf reads the same preferences the screens write.
 */
package com.ralviria.carmanage.hxv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ralviria.carmanage.hxv2.datas.DataPreferences;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.MD5Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {
	private final DataPreferences dpf = DataPreferences.getInstance(RuntimeEnvironment.getApplication());

	@Test
	public void firstStartAsksForThePrivacyConsentBeforeSignIn() {
		Login login = start(Login.class);
		// Without stored consent, Login must finish at once and open the consent screen.
		assertTrue(login.isFinishing());
		ToClauseActivity clause = next(login, ToClauseActivity.class);
		// Confirming before ticking must give a toast and start nothing.
		clause.findViewById(R.id.bt_login_login).performClick();
		assertEquals("未勾选我已阅读并同意隐私政策，无法确认", toast());
		assertNull(shadowOf(clause).getNextStartedActivity());

		// After the tap on ll_text, confirming must store "1" and reopen Login with its button
		// shown.
		clause.findViewById(R.id.ll_text).performClick();
		clause.findViewById(R.id.bt_login_login).performClick();
		assertEquals("1", dpf.getClause());
		Login again = next(clause, Login.class);
		assertTrue(again.findViewById(R.id.loginBtn).isShown());
	}

	@Test
	public void signInStoresTheUserForTheOtherScreens() {
		MainActivity main = login("zhang@hajt", "zhang123");
		assertEquals("u03", ((CrashApplication) main.getApplication()).getLoginResponse().getUserId());
		assertEquals("u03", dpf.getUserId());
		assertEquals("c01", dpf.getUserComid());
		assertEquals("办公室", dpf.getDeptName());
		assertEquals("zhang@hajt", dpf.getLoginAccount());
		// The password is stored as its MD5, not as typed.
		assertEquals(MD5Util.toMd5("zhang123"), dpf.getUserPwd());
		Login again = start(Login.class);
		// A fresh Login tapped with nothing typed must still finish, using what the earlier
		// sign-in stored.
		again.findViewById(R.id.loginBtn).performClick();
		await(again::isFinishing);
	}

	@Test
	public void signInRefusesEmptyFieldsAndAWrongPassword() {
		dpf.setClause("1");
		Login login = start(Login.class);
		// The empty checks come in order: the user name first, then the password.
		login.findViewById(R.id.loginBtn).performClick();
		assertEquals("请输入用户名", toast());
		type(login, R.id.accountAndCompanyET, "zhang@hajt");
		login.findViewById(R.id.loginBtn).performClick();
		assertEquals("请输入密码", toast());

		type(login, R.id.accountPwdET, "wrong");
		login.findViewById(R.id.loginBtn).performClick();
		await(() -> "用户名或密码错误".equals(toast()));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void findPasswordChecksTheAccountAndPhone() {
		dpf.setClause("1");
		Login login = start(Login.class);
		login.findViewById(R.id.btnFindPwd).performClick();
		FindPasswordActivity find = next(login, FindPasswordActivity.class);
		// A name without "@company" is refused with the format toast.
		type(find, R.id.et_userName, "zhang");
		type(find, R.id.et_phone, "13800000003");
		find.findViewById(R.id.bt_find).performClick();
		assertEquals("请正确输入输入用户名,格式为：用户名@公司名", toast());

		// The remaining three cases are, in turn, an unknown account, a phone that does not match,
		// and success.
		type(find, R.id.et_userName, "nobody@hajt");
		find.findViewById(R.id.bt_find).performClick();
		await(() -> "用户名不存在".equals(toast()));
		type(find, R.id.et_userName, "zhang@hajt");
		type(find, R.id.et_phone, "13900000000");
		find.findViewById(R.id.bt_find).performClick();
		await(() -> "您输入的手机号码与该帐号绑定的号码不匹配".equals(toast()));
		type(find, R.id.et_phone, "13800000003");
		find.findViewById(R.id.bt_find).performClick();
		await(() -> "找回密码成功,新密码将发送到您的手机".equals(toast()));
	}
}
