/*
 * Lets a user request a password reset. initView wires the back arrow and the find button, and the
 * button runs findPassword. findPassword validates the two inputs, splits the user name into login
 * and company parts, wraps them with the phone number in a JSON request, and queues it on the
 * application's Volley queue. The reply is parsed with the application's Gson instance, and its
 * result code picks the prompt shown.
 */
package com.ralviria.carmanage.hxv2;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralviria.carmanage.hxv2.domain.req.IHashMap;
import com.ralviria.carmanage.hxv2.domain.req.IHashMapRequest;
import com.ralviria.carmanage.hxv2.domain.rsp.ResponseMoudle;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.StringUtils;
import com.ralviria.carmanage.hxv2.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 还原密码
 *
 */
public class FindPasswordActivity extends BaseActivity{

	/**输入用户名的框*/
	private EditText et_userName;
	/**手机号的输入框*/
	private EditText et_phone;
	/**找回密码的按钮*/
	private Button bt_find;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password_activity);
		
		initView();
	}

	private void initView() {
		
		ImageView back = (ImageView) findViewById(R.id.toPre);
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				FindPasswordActivity.this.finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.topTitle);
		
		title.setText("找回密码");
		
		et_userName = (EditText) findViewById(R.id.et_userName);
		et_phone = (EditText) findViewById(R.id.et_phone);
		bt_find = (Button) findViewById(R.id.bt_find);
		
		bt_find.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				findPassword();
			}

			
		});
		
	}

	/**
	 * 通过网络，找到密码 找回的密码回直接发送到用户当前绑定的手机号上
	 */
	protected void findPassword()
	{
		String userName = et_userName.getText().toString();
		String phone = et_phone.getText().toString();
		
		// Both fields are checked before any parsing, so a blank user name is reported first even
		// when the phone is also blank.
		if(StringUtils.isNullString(userName)){
			ToastUtil.showPrompt(mContext, "请输入用户名");
			return;
		}
		if(StringUtils.isNullString(phone)){
			ToastUtil.showPrompt(mContext, "请输入手机号码");
			return;
		}
		
		// The name must be "login@company". For example, "li@acme" gives LoginName "li" and
		// CompanyName "acme", while "a@b@c" splits into three parts and is rejected. "li@" is also
		// rejected because split drops the trailing empty part, leaving only one.
		String[] name = userName.split("@");
		if(name==null || name.length!=2){
			ToastUtil.showPrompt(mContext, "请正确输入输入用户名,格式为：用户名@公司名");
			return;
		}
		String URL = "http://203.0.113.10:19090/Service.asmx/GetInformation";
		IHashMap map = new IHashMap();
		//数据模块（reqData字段以Info数组数据组织）
		String reqData;
		try {
			JSONObject info = new JSONObject();
			info.put("CompanyName", name[1]);
			info.put("LoginName", name[0]);
			info.put("UserPhone", phone);
			info.put("MethodName", "ForgetPwd");
			// reqData is an object whose Info array holds one object, such as
			// {"Info":[{"CompanyName":...,"MethodName":"ForgetPwd",...}]}. If building the JSON
			// fails, nothing is sent.
			reqData = new JSONObject().put("Info", new JSONArray().put(info)).toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		map.setReqData(reqData);
		IHashMapRequest request = new IHashMapRequest(URL, map,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						
						ResponseMoudle resp = ((CrashApplication) getApplication()).getGson().fromJson(response,
								ResponseMoudle.class);
						if(resp != null){
							// Only codes 100, 102, 110 and 111 produce a prompt. Any other code,
							// or a null parse result, leaves the screen silent.
							String result = resp.getResultCode();
    						if("100".equals(result)){
    							ToastUtil.showPrompt(mContext, "找回密码成功,新密码将发送到您的手机");
    						}else if("102".equals(result)){
    							ToastUtil.showPrompt(mContext, "找回密码失败");
    							
    						}else if("110".equals(result)){
    							ToastUtil.showPrompt(mContext, "用户名不存在");
    						}else if("111".equals(result)){
    							ToastUtil.showPrompt(mContext, "您输入的手机号码与该帐号绑定的号码不匹配");
    						}
    						return;
						}
						
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showPrompt(mContext, "请检查你能的网络");
						return;
					}
				});
		// Caching is turned off, so each tap goes to the server rather than replaying an earlier
		// answer.
		request.setShouldCache(false);
		((CrashApplication) getApplication()).getQueue().add(request);
	}
	
	
	
}
