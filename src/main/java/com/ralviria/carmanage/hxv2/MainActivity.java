/*
 * Hosts the map page and the side menu as two fragments in one layout. The menu is a plain view
 * that toggle() shows or hides. Picking an entry closes the menu and starts the activity named by
 * the permission entry with that title. At start UpdateManager checks for a new version. Its
 * callbacks offer the update, show download progress in a dialog, and install the package once the
 * download succeeds.
 */
package com.ralviria.carmanage.hxv2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.ralviria.carmanage.hxv2.domain.PermissionDomain;
import com.ralviria.carmanage.hxv2.fragment.MapFragment;
import com.ralviria.carmanage.hxv2.fragment.MenuFragment;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;
import com.ralviria.carmanage.hxv2.util.UpdateManager;

/**
 * 主界面：地图首页，左侧菜单按权限打开各功能
 */
public class MainActivity extends BaseActivity implements MenuFragment.SLMenuListOnItemClickListener,
		UpdateManager.UpdateCallback {
	private View menu;
	private UpdateManager updateManager;
	private AlertDialog updateDialog;
	private ProgressBar updateProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidingmenumain);
		menu = findViewById(R.id.menu);
		// Both fragments are placed in one transaction, so the map and the menu appear together.
		getFragmentManager().beginTransaction().replace(R.id.content, new MapFragment())
				.replace(R.id.menu, new MenuFragment()).commit();
		updateManager = new UpdateManager(this, this);
		updateManager.checkUpdate();
	}

	/** 打开或关闭侧边菜单 */
	public void toggle() {
		menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Override
	public void selectItem(int position, String title) {
		toggle();
		// Lookup is by title. An entry that is missing or has no activity name only closes the
		// menu.
		PermissionDomain pd = application.getPermissions().get(title);
		if (pd != null && pd.getActivityName() != null) {
			startActivity(new Intent().setClassName(this, pd.getActivityName()));
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open menu, and only leaves the screen when the menu is hidden.
		if (menu.getVisibility() == View.VISIBLE) {
			toggle();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void checkUpdateCompleted(Boolean hasUpdated, CharSequence newVersionName, CharSequence newVersionInfo) {
		if (!hasUpdated) {
			return;
		}
		new AlertDialog.Builder(this).setTitle(R.string.dialog_update_title)
				.setMessage(getString(R.string.dialog_update_msg) + newVersionName + "\n" + newVersionInfo)
				.setPositiveButton(R.string.dialog_update_btnupdate, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The progress bar and dialog exist only after the user accepts the
						// update. downloadProgressChanged, downloadCanceled and downloadCompleted
						// use them, so those callbacks must come only after downloadPackage.
						View view = getLayoutInflater().inflate(R.layout.softupdate_progress, null);
						updateProgressBar = (ProgressBar) view.findViewById(R.id.update_progress);
						updateDialog = new AlertDialog.Builder(mContext).setTitle(R.string.soft_updating).setView(view)
								.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										updateManager.cancelDownload();
									}
								}).show();
						updateManager.downloadPackage();
					}
				}).setNegativeButton(R.string.dialog_update_btnnext, null).show();
	}

	@Override
	public void downloadProgressChanged(int progress) {
		updateProgressBar.setProgress(progress);
	}

	@Override
	public void downloadCanceled() {
		updateDialog.dismiss();
	}

	@Override
	public void downloadCompleted(Boolean sucess, CharSequence errorMsg) {
		updateDialog.dismiss();
		if (sucess) {
			updateManager.update();
		} else {
			ToastUtil.showPrompt(mContext, getString(R.string.dialog_downfailed_msg) + errorMsg);
		}
	}

	/**
	 * Errors from the update check are ignored, and the user sees nothing.
	 */
	@Override
	public void checkUpdateError() {
	}
}
