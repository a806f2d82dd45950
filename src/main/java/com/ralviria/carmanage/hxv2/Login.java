/*
 * Signs a user in with an account written as name@company and a password, unless the stored clause
 * flag is "0", in which case it sends the user to the clause screen first. login() checks the
 * input and builds a JSON Login request carrying the MD5 of the password. It posts that request
 * through the application's Volley queue. On success the reply handler stores the user's ids and
 * credentials, sets every menu permission from the role code and opens MainActivity. ROLE_MENUS
 * and the iteration order of the permission map together decide which entries become "1".
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralviria.carmanage.hxv2.datas.Constants;
import com.ralviria.carmanage.hxv2.domain.PermissionDomain;
import com.ralviria.carmanage.hxv2.domain.req.IHashMap;
import com.ralviria.carmanage.hxv2.domain.req.IHashMapRequest;
import com.ralviria.carmanage.hxv2.domain.rsp.LoginResponse;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.MD5Util;
import com.ralviria.carmanage.hxv2.util.StringUtils;
import com.ralviria.carmanage.hxv2.util.ToastUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：用户名@公司名 和密码，首次使用先同意隐私条款
 */
public class Login extends BaseActivity {
	/** 各角色可进入的菜单项（nav_drawer_items 的下标），管理员可进入全部 */
	private static final Map<String, List<Integer>> ROLE_MENUS = new HashMap<String, List<Integer>>();
	static {
		ROLE_MENUS.put(Constants.ROLE_EMPLOYEE, Arrays.asList(0, 6, 16, 17, 18, 19, 20));
		ROLE_MENUS.put(Constants.ROLE_LEADER, Arrays.asList(0, 1, 6, 15, 16, 17, 18, 19, 20));
		ROLE_MENUS.put(Constants.ROLE_DRIVER, Arrays.asList(4, 5, 16, 18, 19, 20));
	}

	private EditText accountET;
	private EditText passwordET;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// While the flag is "0", every launch goes to ToClauseActivity and this screen finishes
		// before any layout is set, so the two EditText fields stay null on that path.
		if ("0".equals(dpf.getClause())) {
			startActivity(new Intent(this, ToClauseActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.login);
		accountET = (EditText) findViewById(R.id.accountAndCompanyET);
		passwordET = (EditText) findViewById(R.id.accountPwdET);
		// Fills in the last successful sign-in. The password field receives the stored MD5, not
		// the typed text, and login() compares against that value to avoid hashing it twice.
		accountET.setText(dpf.getLoginAccount());
		passwordET.setText(dpf.getUserPwd());
		findViewById(R.id.loginBtn).setOnClickListener(this);
		findViewById(R.id.btnFindPwd).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginBtn:
			login();
			break;
		case R.id.btnFindPwd:
			startActivity(new Intent(this, FindPasswordActivity.class));
			break;
		}
	}

	private void login() {
		// Only the account is trimmed. Spaces in the password stay part of it and change its hash.
		final String account = accountET.getText().toString().trim();
		final String password = passwordET.getText().toString();
		if (StringUtils.isNullString(account)) {
			ToastUtil.showPrompt(mContext, "请输入用户名");
			return;
		}
		if (StringUtils.isNullString(password)) {
			ToastUtil.showPrompt(mContext, "请输入密码");
			return;
		}
		// "bob@acme" splits to two parts and passes. "bob@acme@x" gives three and "bob@" gives
		// one, because split drops trailing empty strings, so both are rejected. "@acme" passes
		// with an empty login name.
		String[] name = account.split("@");
		if (name.length != 2) {
			ToastUtil.showPrompt(mContext, "请正确输入输入用户名,格式为：用户名@公司名");
			return;
		}
		// Only the password's MD5 is kept; the field holds it when filled in from the last sign-in.
		final String pwdMd5 = password.equals(dpf.getUserPwd()) ? password : MD5Util.toMd5(password);
		String reqData;
		try {
			JSONObject info = new JSONObject();
			info.put("MethodName", "Login");
			info.put("LoginName", name[0]);
			info.put("CompanyName", name[1]);
			info.put("UserPwd", pwdMd5);
			// The body has the shape {"Info":[{MethodName, LoginName, CompanyName, UserPwd}]}.
			reqData = new JSONObject().put("Info", new JSONArray().put(info)).toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// The dialog opens before the request is queued, and both listeners dismiss it.
		getLoadingProgressDialog().setLoadingText("登录中...");
		progressDialog.show();
		IHashMap map = new IHashMap();
		map.setReqData(reqData);
		IHashMapRequest request = new IHashMapRequest("http://203.0.113.10:19090/Service.asmx/GetInformation", map,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("Login", "响应=" + response);
						progressDialog.dismiss();
						// An empty body, which Gson parses to null, and any result code other than
						// "100" are both reported as a wrong name or password.
						LoginResponse rsp = application.getGson().fromJson(response, LoginResponse.class);
						if (rsp == null || !"100".equals(rsp.getResultCode())) {
							ToastUtil.showPrompt(mContext, "用户名或密码错误");
							return;
						}
						application.setLoginResponse(rsp);
						dpf.setUserId(rsp.getUserId());
						dpf.setUserComid(rsp.getCompanyId());
						dpf.setDeptName(rsp.getDeptName());
						// Storing the trimmed account and the hash makes the next launch's prefill
						// match the equality check in login().
						dpf.setLoginAccount(account);
						dpf.setUserPwd(pwdMd5);
						// An unknown role gives null here, so every entry gets "0" unless the role
						// is the admin role.
						List<Integer> menus = ROLE_MENUS.get(rsp.getRoleCode());
						// i counts entries in the map's iteration order, so it lines up with
						// ROLE_MENUS indexes only if that order follows the menu order. For the
						// driver role, the entry at position 4 gets "1" and the one at position 3
						// gets "0".
						int i = 0;
						for (PermissionDomain pd : application.getPermissions().values()) {
							boolean allowed = Constants.ROLE_ADMIN.equals(rsp.getRoleCode())
									|| (menus != null && menus.contains(i));
							pd.setPermission(allowed ? "1" : "0");
							i++;
						}
						startActivity(new Intent(mContext, MainActivity.class));
						finish();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						progressDialog.dismiss();
						ToastUtil.showPrompt(mContext, "登录失败：" + error.getMessage());
					}
				});
		// With caching off, every sign-in attempt reaches the server.
		request.setShouldCache(false);
		application.getQueue().add(request);
	}
}
