/*
 * Stores the app's user, company, car and cached-list values in one private SharedPreferences
 * file, reached through one instance shared by the whole process. Each setter writes one key
 * through the shared editor and calls commit() at once, so the value is on disk when the setter
 * returns. Each getter reads the same key and returns a fixed default when the key is absent. Most
 * values are plain strings or JSON text built by callers. Some keys are built from a caller's
 * argument, so a value can only be read back by passing the same argument again.
 */
package com.ralviria.carmanage.hxv2.datas;

import android.content.Context;
import android.content.SharedPreferences;

public class DataPreferences {

	/**
	 * Reads come straight from this object, so a getter sees a value as soon as its setter has
	 * committed.
	 */
	private SharedPreferences mPref;
	/**
	 * One editor is shared by every setter, and each setter commits its own change at once.
	 * Pending edits are therefore not held back between calls.
	 */
	private SharedPreferences.Editor mEditor;
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static DataPreferences instance;

	/**
	 * The file name is fixed and MODE_PRIVATE, so every instance reads and writes the same store.
	 */
	private DataPreferences(Context context) {
		mPref = context.getSharedPreferences("CarManageOBD_XZ",
				Context.MODE_PRIVATE);
		mEditor = mPref.edit();
	}

	/**
	 * Only the context of the first call is used. Later calls return the existing instance and
	 * ignore their argument.
	 */
	public static DataPreferences getInstance(Context context) {
		if (instance == null)
			instance = new DataPreferences(context);
		return instance;
	}

	public String getClause() {
		// Defaults to the string "0", not to an empty string.
		return mPref.getString("clause", "0");
	}

	public void setClause(String clause) {
		mEditor.putString("clause", clause);
		mEditor.commit();
	}

	public void setLoginUser(String account, String json) {
		// One entry is kept per account, for example "USER_INFO_abc" for the account "abc".
		// Storing a second account does not overwrite the first.
		mEditor.putString("USER_INFO_" + account, json);
		mEditor.commit();
	}

	public void clear() {
		// Removes every key in the file, including the per-account, per-user, per-order and
		// per-preference entries. Every getter then returns its default again.
		mEditor.clear();
		mEditor.commit();
	}

	public String getLoginUser(String account) {
		return mPref.getString("USER_INFO_" + account, "");
	}

	public void setCarUseList(String json) {
		mEditor.putString("CAR_USE_LIST", json);
		mEditor.commit();
	}

	public String getCarUseList(String key) {
		// The key argument is not used. The single "CAR_USE_LIST" entry is always returned.
		return mPref.getString("CAR_USE_LIST", "");
	}

	public void setIsFirstUse(boolean isFirstUse) {
		mEditor.putBoolean("IS_FIRST_USE", isFirstUse);
		mEditor.commit();
	}

	public boolean isFirstUse() {
		// Returns true until setIsFirstUse(false) has been committed.
		return mPref.getBoolean("IS_FIRST_USE", true);
	}

	public void setUserId(String usreid) {
		mEditor.putString("USER_ID", usreid);
		mEditor.commit();
	}

	public String getUserId() {
		return mPref.getString("USER_ID", "");
	}

	// 公司账号
	public void setLoginAccount(String COMPANYACCOUNT) {
		mEditor.putString("COMPANY_ACCOUNT", COMPANYACCOUNT);
		mEditor.commit();
	}

	public String getLoginAccount() {
		return mPref.getString("COMPANY_ACCOUNT", "");
	}

	// 車隊名稱
	public void setDeptName(String DEPTNAME) {
		mEditor.putString("deptName", DEPTNAME);
		mEditor.commit();
	}

	public String getDeptName() {
		return mPref.getString("deptName", "");
	}

	// The MD5 of the password that the server checks, never the password itself.
	public void setUserPwd(String usrepwd) {
		mEditor.putString("USER_PASSWORD", usrepwd);
		mEditor.commit();
	}

	public String getUserPwd() {
		return mPref.getString("USER_PASSWORD", "");
	}

	// 公司id
	public void setUserComid(String comId) {
		mEditor.putString("USER_COM_ID", comId);
		mEditor.commit();
	}

	public String getUserComid() {
		return mPref.getString("USER_COM_ID", "");
	}

	public void setUserSelectedCar(String userId, String carId) {
		// Each user keeps one selected car. The key is "USER_CAR_" followed by the user id, and an
		// empty string means no car is stored for that user.
		mEditor.putString("USER_CAR_" + userId, carId);
		mEditor.commit();
	}

	public String getUserSelectedCar(String userId) {
		return mPref.getString("USER_CAR_" + userId, "");
	}

	// 用戶Id
	public void setKeyId(String keyId) {
		mEditor.putString("keyId", keyId);
		mEditor.commit();
	}

	public String getKeyId() {
		return mPref.getString("keyId", "");
	}

	// 姓名
	public void setName(String name) {
		mEditor.putString("name", name);
		mEditor.commit();
	}

	public String getName() {
		return mPref.getString("name", "");
	}

	// 男or女
	public void setUserSex(String sex) {
		mEditor.putString("userSex", sex);
		mEditor.commit();
	}

	public String getUserSex() {
		return mPref.getString("userSex", "");
	}

	// 账号
	public void setUserName(String userName) {
		mEditor.putString("userName", userName);
		mEditor.commit();
	}

	public String getUserName() {
		return mPref.getString("userName", "");
	}

	// 密碼
	public void setPassword(String password) {
		mEditor.putString("password", password);
		mEditor.commit();
	}

	public String getPassword() {
		return mPref.getString("password", "");
	}

	// 新增時間
	public void setCreatetime(String createtime) {
		mEditor.putString("createtime", createtime);
		mEditor.commit();
	}

	public String getCreatetime() {
		// The default is a fixed 14-digit string rather than an empty one, so callers always get a
		// value of the same length.
		return mPref.getString("createtime", "20000101000000");
	}

	// 新增用戶id
	public void setCreateuserid(String createuserid) {
		mEditor.putString("createuserid", createuserid);
		mEditor.commit();
	}

	public String getCreateuserid() {
		return mPref.getString("createuserid", "");
	}

	// 修改時間
	public void setUpdatetime(String updatetime) {
		mEditor.putString("updatetime", updatetime);
		mEditor.commit();
	}

	public String getUpdatetime() {
		return mPref.getString("updatetime", "20000101000000");
	}

	// 修改用戶Id
	public void setUpdateuserid(String updateuserid) {
		mEditor.putString("updateuserid", updateuserid);
		mEditor.commit();
	}

	public String getUpdateuserid() {
		return mPref.getString("updateuserid", "");
	}

	// 删除標記
	public void setDelFlag(int delFlag) {
		mEditor.putInt("delFlag", delFlag);
		mEditor.commit();
	}

	public int getDelFlag() {
		// Returns 0 when no flag has been stored.
		return mPref.getInt("delFlag", 0);
	}

	// 城市名稱
	public void setCityName(String cityName) {
		mEditor.putString("cityName", cityName);
		mEditor.commit();
	}

	public String getCityName() {
		// The default is a fixed city name, returned until setCityName is called.
		return mPref.getString("cityName", "萍乡");
	}

	// 站点
	public void setWaitStationNo(String json, int orderType, int station) {
		// The key is built from all three parts. For example, json "A" with orderType 2 is stored
		// under "A_2_wtstationno", so the getter must receive the same json and orderType.
		mEditor.putInt(json + "_" + orderType + "_wtstationno", station);
		mEditor.commit();
	}

	public int getWaitStationNo(String json, int orderType) {
		// Returns -1 when no station has been stored for this pair of json and orderType.
		return mPref.getInt(json + "_" + orderType + "_wtstationno", -1);
	}

	// 城市Id
	public void setCityCode(int cityId) {
		mEditor.putInt("cityCode", cityId);
		mEditor.commit();
	}

	public int getCityCode() {
		// Returns 2 when nothing has been stored.
		return mPref.getInt("cityCode", 2);
	}

	public String[] getSharedPreference(String preference) {
		// Splits on '#'. Java's split drops trailing empty strings, so a stored "a#b#" comes back
		// as ["a","b"]. An absent key gives a one-element array holding "".
		return mPref.getString(preference, "").split("#");
	}

	public void setSharedPreference(String preference, String[] visits) {
		// Each element is followed by '#'. An element that itself contains '#' is split into
		// several elements when it is read back.
		String result = "";
		// A null or empty array writes nothing, so the value stored earlier stays in place.
		if (visits != null && visits.length > 0) {
			for (String s : visits) {
				result += s + "#";
			}
			mEditor.putString(preference, result);
			mEditor.commit();
		}
	}

	public void setLastBaseData(String preference, String json) {
		// The key has the suffix "_lastBaseData", so it does not clash with the '#'-joined value
		// stored under the same preference name.
		mEditor.putString(preference + "_lastBaseData", json);
		mEditor.commit();
	}

	public String getLastBaseData(String preference) {
		return mPref.getString(preference + "_lastBaseData", "");
	}

	public void setScreenWidth(int width) {
		mEditor.putInt("screenWidth", width);
		mEditor.commit();
	}

	public int getScreenWidth() {
		// The width, height and density defaults apply only until the real values have been
		// stored.
		return mPref.getInt("screenWidth", 720);
	}

	public void setScreenHeight(int height) {
		mEditor.putInt("screenHeight", height);
		mEditor.commit();
	}

	public int getScreenHeight() {
		return mPref.getInt("screenHeight", 1280);
	}

	public void setScreenDensityDpi(int density) {
		mEditor.putInt("screenDensityDpi", density);
		mEditor.commit();
	}

	public int getScreenDensityDpi() {
		return mPref.getInt("screenDensityDpi", 240);
	}

	public void setCarList(String json) {
		mEditor.putString("carList", json);
		mEditor.commit();
	}

	public String getCarList() {
		return mPref.getString("carList", "");
	}

	public void setDriverList(String json) {
		mEditor.putString("driverList", json);
		mEditor.commit();
	}

	public String getDriverList() {
		return mPref.getString("driverList", "");
	}

	public void setViolationList(String json) {
		mEditor.putString("violationList", json);
		mEditor.commit();
	}

	public String getViolationList() {
		return mPref.getString("violationList", "");
	}

	public void setFillOilList(String json) {
		mEditor.putString("FillOilList", json);
		mEditor.commit();
	}

	public String getFillOilList() {
		return mPref.getString("FillOilList", "");
	}

	public void setPostureTaskList(String json) {
		mEditor.putString("PostureTaskList", json);
		mEditor.commit();
	}

	public String getPostureTaskList() {
		// The default is "[]" rather than "", so a caller parsing it as a JSON array gets an empty
		// list.
		return mPref.getString("PostureTaskList", "[]");
	}

	public void setAppScheduling(String orderno, String json) {
		// Each order's schedule is stored under its own key. The list of order numbers is kept
		// apart under "schedulings", and callers must keep the two in step.
		mEditor.putString("scheduling_" + orderno, json);
		mEditor.commit();
	}

	public String getAppScheduling(String orderno) {
		return mPref.getString("scheduling_" + orderno, "");
	}

	public String getAppSchedulingOrderNos() {
		return mPref.getString("schedulings", "");
	}

	public void setAppSchedulingOrderNos(String json) {
		mEditor.putString("schedulings", json);
		mEditor.commit();
	}

	public String getCarUseOrders() {
		return mPref.getString("carUseOrders", "");
	}

	public void setCarUseOrders(String json) {
		mEditor.putString("carUseOrders", json);
		mEditor.commit();
	}

	public String getMobile() {
		return mPref.getString("mobie", "");
	}

	public void setMobile(String mobile) {
		mEditor.putString("mobie", mobile);
		mEditor.commit();
	}
}
