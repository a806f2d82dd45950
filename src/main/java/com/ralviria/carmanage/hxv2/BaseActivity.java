/*
 * Base activity that, on create, stores itself as mContext, the CrashApplication instance and the
 * DataPreferences instance for subclasses, and keeps the soft keyboard hidden. It also builds a
 * single loading dialog on demand.
 */
package com.ralviria.carmanage.hxv2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.ralviria.carmanage.hxv2.datas.DataPreferences;
import com.ralviria.carmanage.hxv2.view.LoadingProgressDialog;

public class BaseActivity extends Activity implements View.OnClickListener {
    protected Context mContext;
    protected CrashApplication application;
    protected DataPreferences dpf;
    /**
     * Stays null until getLoadingProgressDialog is first called, so subclasses must call the
     * getter before using it directly.
     */
    protected LoadingProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        application = (CrashApplication) getApplication();
        dpf = DataPreferences.getInstance(this);
        // 设置虚拟键盘默认隐藏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Builds the dialog once and reuses it; touches outside it do not close it, but the back key
     * can cancel it.
     */
    public LoadingProgressDialog getLoadingProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingProgressDialog(BaseActivity.this, "加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);

        }
        return progressDialog;
    }

}
