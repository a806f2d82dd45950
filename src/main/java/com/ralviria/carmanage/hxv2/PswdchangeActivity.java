/*
 * Lets the logged-in user change their password. Each keystroke in the old-password field is
 * hashed with MD5Util and compared, ignoring case, to the hash held by dpf, and the two
 * new-password fields are enabled only on a match. The submit button re-checks all three fields in
 * a fixed order, and if they pass, changepswd posts a ChangePassword request through the
 * application's Volley queue. On a success code the new password's hash replaces the stored one
 * and the screen closes; the back arrow also closes it through onClick.
 */
package com.ralviria.carmanage.hxv2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralviria.carmanage.hxv2.domain.SimpleResultDomain;
import com.ralviria.carmanage.hxv2.domain.req.IHashMap;
import com.ralviria.carmanage.hxv2.domain.req.IHashMapRequest;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.MD5Util;
import com.ralviria.carmanage.hxv2.util.ToastUtil;

public class PswdchangeActivity extends BaseActivity{
	private ImageView imgLeft;
	
	EditText pswd1;
	EditText pswd2;
	EditText pswd3;
	TextView pswdchange;
	ImageView imgCorrect;
	Button commintBt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pswdchange);
		imgLeft = (ImageView) findViewById(R.id.imgLeft);
        TextView title=(TextView) findViewById(R.id.txtTitle);
        imgLeft.setVisibility(ImageView.VISIBLE);
        title.setText("修改密码");
        imgCorrect = (ImageView) findViewById(R.id.imgCorrect);
        imgLeft.setOnClickListener(this);
        pswd1 = (EditText) findViewById(R.id.pswd1);
        pswd2 = (EditText) findViewById(R.id.pswd2);
        pswd3 = (EditText) findViewById(R.id.pswd3);
        pswd1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every edit, so the new-password fields unlock only while the field holds
				// exactly the old password; typing one more character locks them again.
				if(dpf.getUserPwd().equalsIgnoreCase(MD5Util.toMd5(s.toString()))) {
					pswd2.setEnabled(true);
					pswd3.setEnabled(true);
					imgCorrect.setVisibility(ImageView.VISIBLE);
				} else {
					pswd2.setEnabled(false);
					pswd3.setEnabled(false);
					imgCorrect.setVisibility(ImageView.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
        commintBt = (Button) findViewById(R.id.bt_change_commint);
        commintBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String input1 = pswd1.getText().toString();
				String input2 = pswd2.getText().toString();
				String input3 = pswd3.getText().toString();
				// The checks stop at the first failure, in this order: empty old, empty new, empty
				// repeat, weak new password, wrong old password, then mismatch. Only one prompt is
				// shown per click.
				if("".equals(input1)) {
					ToastUtil.showPrompt(mContext,"请输入旧密码");
					return;
				}
				if("".equals(input2)) {
					ToastUtil.showPrompt(mContext,"请输入新密码");
					return;
				}
				if("".equals(input3)) {
					ToastUtil.showPrompt(mContext,"请再次输入新密码");
					return;
				}
				// The lookaheads reject all-digit and all-letter strings, and the character class
				// allows only ASCII letters and digits, at least 8 of them. For example,
				// "abc12345" passes, while "12345678" and "abcd_123" fail.
				if(!input2.matches("(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,}")) {
					ToastUtil.showPrompt(mContext,"密码过于简单，请输入数字加字符混合8位以上密码");
					return;
				}
				// The old password is checked again here because the click handler does not look
				// at whether the other fields are enabled.
				if(!dpf.getUserPwd().equalsIgnoreCase(MD5Util.toMd5(input1))) {
					ToastUtil.showPrompt(mContext,"旧密码不正确");
					return;
				}
				// The comparison ignores case, so "Abc12345" and "abc12345" count as equal, and
				// input2 is the one submitted.
				if(!input2.equalsIgnoreCase(input3)) {
					ToastUtil.showPrompt(mContext,"两次输入不一致");
					return;
				}
				//提交修改
				changepswd(input2);
			}
		});
	}
	/**
	 * Shows the loading dialog, builds the request and queues it; the outcome is handled only in
	 * the listeners below, which dismiss the dialog on every path.
	 */
	public void changepswd(final String  npswd){
		getLoadingProgressDialog().setLoadingText("正在修改密码...");
		progressDialog.show();;
		final String url ="http://203.0.113.10:19090/Service.asmx/GetInformation";
		String userPwd = dpf.getUserPwd();
		// The new password is inserted as typed, while UserPwd carries the stored MD5 hash; both
		// are joined into the JSON text by string concatenation.
		String reqData = "{\"Info\":[{\"MethodName\":\"ChangePassword\",\"UserId\":\"" + application.getLoginResponse().getUserId() + "\",\"NewUserPwd\":\""+npswd+"\",\"UserPwd\":\""+userPwd+"\"}]}";
		IHashMap map = new IHashMap();
    	map.setReqData(reqData);
		IHashMapRequest stringRquest = new IHashMapRequest(
                url,
                map,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(PswdchangeActivity.class.getName(), "响应=" + response);
                        SimpleResultDomain infoResult = ((CrashApplication)getApplication()).getGson().fromJson(response, SimpleResultDomain.class);
                        // Only result code "100" counts as success; any other code, including a
                        // missing one, takes the failure branch and leaves the stored hash
                        // unchanged.
                        if("100".equals(infoResult.getResultCode())) {
                        	ToastUtil.showPrompt(mContext,"修改成功");
                        	// Storing the new hash makes later old-password checks compare against
                        	// the new password.
                        	dpf.setUserPwd(MD5Util.toMd5(npswd));
                        	progressDialog.dismiss();
                        	PswdchangeActivity.this.finish();
                        	 
                        } else {
	                    	ToastUtil.showPrompt(mContext,"修改失败");
	                    	progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    	ToastUtil.showPrompt(mContext,"登录失败：" + volleyError.getMessage());
                    	progressDialog.dismiss();
                    }
                });
		stringRquest.setShouldCache(false);
		stringRquest.setTag("Login");
		//设置超时执行，如果5秒钟请求不到，执行超时处理
        stringRquest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        ((CrashApplication)getApplication()).getQueue().add(stringRquest);
	}

	@Override
	public void onClick(View arg0) {
	 // Handles the back arrow registered in onCreate; no other view ids are matched.
	 switch(arg0.getId()){
	 case R.id.imgLeft:
		 finish();
	 }
	}
}
