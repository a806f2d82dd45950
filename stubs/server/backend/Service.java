/*
 * Part of the backend replacement: the methods the app calls, working on one in-memory store
 * loaded from data.json. Replies carry the JSON keys exactly as the app's callers read them;
 * "100" is success and "101" the general failure. Times are kept as yyyy/MM/dd HH:mm:ss.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.function.Predicate;

public class Service {
	private static final String TIME = "yyyy/MM/dd HH:mm:ss";
	private final JsonObject db;

	public Service() {
		db = JsonParser.parseReader(new InputStreamReader(Service.class.getResourceAsStream("/data.json"),
				StandardCharsets.UTF_8)).getAsJsonObject();
	}

	public synchronized JsonObject call(JsonObject in) {
		switch (s(in, "MethodName")) {
		case "Login": return login(in);
		case "ChangePassword": return changePassword(in);
		case "ForgetPwd": return forgetPwd(in);
		case "GetComUserGroup": return companyTree();
		case "QueryCarModel": return ok(db.getAsJsonArray("models"));
		case "QueryUseCarReson": return ok(db.getAsJsonArray("reasons"));
		case "QueryCarApplyList": return applyList(in);
		case "LoadCarApply": return loadApply(in);
		case "LoadCarApproval": return loadApproval(in);
		case "InsertCarApply": return insertApply(in);
		case "OperatorCarApplyStatus": return applyStatus(in);
		case "OperatorCarDispatch": return dispatch(in);
		case "OperatorCarForChange": return carReturned(in);
		case "SetDriverScore": return driverScore(in);
		case "GetDriverByCarID": return driverOfCar(in);
		case "QueryCarList": return freeCars(in);
		case "QueryDriverList": return freeDrivers(in);
		case "QueryCarRetrunList": return returnList(in);
		case "QueryDriverTaskList": return taskList(in);
		case "QueryCarInfoByUser": return carsInUse(in);
		case "CarPosition": return carPositions(in);
		case "QueryCarNo": return carNos(in);
		case "QueryPrivilegeCarList": return privilegeCars(in);
		case "QueryCarDetail": return carDetail(in);
		case "QueryCarHisTrace": return trace(in);
		case "QueryComUserDriver": return drivers(in);
		case "QueryDriverDetail": return driverDetail(in);
		case "QueryCarAlarmList":
			return filtered(in, "alarms", "carNo", "alarmTime", s(in, "StartDate"), s(in, "EndDate"));
		case "QueryCarIllegalList":
			return filtered(in, "violations", "CarNo", "Operatedate", s(in, "BeginTime"), s(in, "EndTime"));
		case "QueryCarOilDetail":
			return filtered(in, "fuel", "CarNo", "BusinessTime", s(in, "BeginTime"), s(in, "EndTime"));
		case "QueryElectronicFenceList": return fences(in);
		case "QueryCarFenceDetail": return fenceDetail(in);
		case "QueryContactsByDept": return ok(where("contacts", r -> s(r, "DeptId").equals(s(in, "DeptId"))));
		case "InsetContacts": return insertContact(in);
		case "UpdateContacts": return updateContact(in);
		case "DeleteContacts": return deleteContact(in);
		case "QueryCurDeptBalance": return deptBalance(in);
		default: return fail("101");
		}
	}

	// ---- users ----

	private JsonObject login(JsonObject in) {
		JsonObject user = userByLogin(s(in, "LoginName"), s(in, "CompanyName"));
		if (user == null || !md5(s(user, "Password")).equalsIgnoreCase(s(in, "UserPwd"))) {
			return fail("101");
		}
		JsonObject company = db.getAsJsonObject("company");
		JsonObject group = new JsonObject();
		group.addProperty("GroupId", s(user, "DeptId"));
		JsonArray groups = new JsonArray();
		groups.add(group);
		StringBuilder keys = new StringBuilder();
		for (JsonObject car : all("cars")) {
			keys.append(keys.length() > 0 ? "," : "").append(s(car, "KeyId"));
		}
		JsonObject r = obj("resultCode", "100", "UserId", s(user, "UserId"), "UserName", s(user, "UserName"),
				"CompanyId", s(company, "ComId"), "CompanyName", s(company, "ComNm"), "Mobile", s(user, "Mobile"),
				"DeptId", s(user, "DeptId"), "DeptName", deptName(s(user, "DeptId")), "RoleId", s(user, "RoleCode"),
				"RoleCode", s(user, "RoleCode"), "roleType", s(user, "RoleCode"), "HeaderUrl", "",
				"KeyIdList", keys.toString(), "IsBss", "0");
		r.add("dataList", groups);
		return r;
	}

	private JsonObject userByLogin(String loginName, String companyName) {
		JsonObject company = db.getAsJsonObject("company");
		if (!companyName.equals(s(company, "Code")) && !companyName.equals(s(company, "ComNm"))) {
			return null;
		}
		return first("users", u -> s(u, "LoginName").equals(loginName));
	}

	private JsonObject changePassword(JsonObject in) {
		JsonObject user = byKey("users", "UserId", s(in, "UserId"));
		if (user == null || !md5(s(user, "Password")).equalsIgnoreCase(s(in, "UserPwd"))
				|| s(in, "NewUserPwd").isEmpty()) {
			return fail("101");
		}
		user.addProperty("Password", s(in, "NewUserPwd"));
		return fail("100");
	}

	/** 110 no such user, 111 the phone is not the user's; else a new password goes to the phone. */
	private JsonObject forgetPwd(JsonObject in) {
		JsonObject user = userByLogin(s(in, "LoginName"), s(in, "CompanyName"));
		if (user == null) {
			return fail("110");
		}
		if (!s(user, "Mobile").equals(s(in, "UserPhone"))) {
			return fail("111");
		}
		String password = String.format("%08d", new Random().nextInt(100000000));
		user.addProperty("Password", password);
		System.out.println("ForgetPwd: new password of " + s(user, "LoginName") + " sent to " + s(user, "Mobile")
				+ ": " + password);
		return fail("100");
	}

	private String deptName(String deptId) {
		JsonObject dept = byKey("depts", "DeptId", deptId);
		return dept == null ? "" : s(dept, "DeptNm");
	}

	private String userName(String userId) {
		JsonObject user = byKey("users", "UserId", userId);
		return user == null ? "" : s(user, "UserName");
	}

	private boolean isRole(String userId, String role) {
		JsonObject user = byKey("users", "UserId", userId);
		return user != null && role.equals(s(user, "RoleCode"));
	}

	/** The department and the departments below it. */
	private List<String> deptTree(String deptId) {
		List<String> ids = new ArrayList<String>();
		ids.add(deptId);
		for (int i = 0; i < ids.size(); i++) {
			for (JsonObject d : all("depts")) {
				if (s(d, "ParentId").equals(ids.get(i))) {
					ids.add(s(d, "DeptId"));
				}
			}
		}
		return ids;
	}

	private JsonObject companyTree() {
		JsonObject company = db.getAsJsonObject("company");
		JsonObject r = obj("resultCode", "100", "ComId", s(company, "ComId"), "ComNm", s(company, "ComNm"));
		r.add("SubDepts", subDepts(""));
		return r;
	}

	private JsonArray subDepts(String parentId) {
		JsonArray list = new JsonArray();
		for (JsonObject d : all("depts")) {
			if (s(d, "ParentId").equals(parentId)) {
				JsonObject node = obj("DeptId", s(d, "DeptId"), "DeptNm", s(d, "DeptNm"));
				JsonArray children = subDepts(s(d, "DeptId"));
				for (JsonObject car : where("cars", c -> s(c, "DeptId").equals(s(d, "DeptId")))) {
					JsonObject leaf = obj("CarId", s(car, "CarId"), "CarNo", s(car, "CarNo"), "DeptId", s(d, "DeptId"),
							"DeptNm", s(d, "DeptNm"), "keyId", s(car, "KeyId"), "IsUnBind", "0", "TermStatus",
							"在线".equals(s(car, "Status")) ? "1" : "0");
					leaf.add("SubDepts", new JsonArray());
					children.add(leaf);
				}
				node.add("SubDepts", children);
				list.add(node);
			}
		}
		return list;
	}

	// ---- car applications ----

	private JsonObject applyList(JsonObject in) {
		String user = s(in, "UserId");
		String dept = s(byKey("users", "UserId", user), "DeptId");
		boolean admin = isRole(user, "admin"), leader = isRole(user, "deptleader"), employee = isRole(user, "employee");
		List<String> depts = deptTree(dept);
		String page = s(in, "PageID");
		String biz = decode(s(in, "BizId"));
		List<JsonObject> rows = where("applications", a -> {
			String status = s(a, "ISAPPROVAL");
			boolean ownDept = admin || depts.contains(s(a, "Deptid"));
			boolean wanted;
			switch (page) {
			case "ycsp": wanted = "0".equals(status) && ownDept && !employee; break;
			case "myapply": wanted = s(a, "USERID").equals(user); break;
			case "cldd": wanted = "1".equals(status) || "4".equals(status) || "5".equals(status); break;
			case "tj": wanted = ownDept; break;
			default: wanted = admin || s(a, "USERID").equals(user)
					|| (leader && ownDept) || driverOf(a, user);
			}
			return wanted && (biz.isEmpty() || "null".equals(biz) || s(a, "BIZID").contains(biz));
		});
		rows.sort((a, b) -> s(b, "CREATEDON").compareTo(s(a, "CREATEDON")));
		JsonArray out = new JsonArray();
		for (JsonObject a : page(rows, in)) {
			JsonObject r = obj("BIZID", s(a, "BIZID"), "CONTACTPERSON", s(a, "CONTACTPERSON"), "CONTACTPERSONP",
					s(a, "CONTACTPERSONP"), "DEPTNAME", deptName(s(a, "Deptid")), "ApproverName", s(a, "ApproverName"),
					"PREUSETIME", s(a, "PREUSETIME"), "PRERETURNTIME", s(a, "PRERETURNTIME"), "ISAPPROVAL",
					s(a, "ISAPPROVAL"), "CREATEDON", s(a, "CREATEDON"), "CarModel", modelSummary(a), "USEREASON",
					s(a, "USEREASON"), "STARTPLACE", s(a, "STARTPLACE"), "TOPLACE", s(a, "TOPLACE"), "APPLYMARK",
					s(a, "APPLYMARK"), "APPROVALCOMMENTS", s(a, "APPROVALCOMMENTS"), "Vehiclescount",
					s(a, "Vehiclescount"), "TeamName", deptName(s(a, "AssignedteamID")), "ReplenishStatus", "");
			BigDecimal mileage = BigDecimal.ZERO, charge = BigDecimal.ZERO;
			String returned = "";
			for (JsonObject send : sends(a)) {
				mileage = mileage.add(num(s(send, "TOTALMILEAGE")));
				charge = charge.add(num(s(send, "OTHERCHARGE")));
				returned = s(send, "RETURNDATE").compareTo(returned) > 0 ? s(send, "RETURNDATE") : returned;
			}
			r.addProperty("TotalMileage", mileage.toPlainString());
			r.addProperty("TotalCharge", charge.toPlainString());
			r.addProperty("ReturnDate", returned);
			out.add(r);
		}
		return ok(out);
	}

	private boolean driverOf(JsonObject application, String user) {
		for (JsonObject send : sends(application)) {
			if (s(send, "DriverID").equals(user)) {
				return true;
			}
		}
		return false;
	}

	private String modelSummary(JsonObject application) {
		StringBuilder text = new StringBuilder();
		for (JsonObject m : all("models")) {
			int count = 0;
			for (JsonObject send : sends(application)) {
				count += s(send, "CAR_MODEL").equals(s(m, "ModelId")) ? 1 : 0;
			}
			if (count > 0) {
				text.append(text.length() > 0 ? "，" : "").append(s(m, "ModelName")).append(" ×").append(count);
			}
		}
		return text.toString();
	}

	private JsonObject loadApply(JsonObject in) {
		JsonObject a = byKey("applications", "BIZID", s(in, "BizId"));
		if (a == null) {
			return fail("101");
		}
		JsonObject r = a.deepCopy();
		r.remove("sends");
		r.addProperty("resultCode", "100");
		r.addProperty("DeptName", deptName(s(a, "Deptid")));
		r.addProperty("AssignedteamName", deptName(s(a, "AssignedteamID")));
		r.addProperty("ReplenishStatus", "");
		BigDecimal other = BigDecimal.ZERO;
		JsonArray rows = new JsonArray();
		for (JsonObject send : sends(a)) {
			JsonObject car = byKey("cars", "CarId", s(send, "CAR_ID"));
			JsonObject driver = byKey("users", "UserId", s(send, "DriverID"));
			JsonObject model = byKey("models", "ModelId", s(send, "CAR_MODEL"));
			other = other.add(num(s(send, "OTHERCHARGE")));
			rows.add(obj("CARSENDID", s(send, "CARSENDID"), "BIZID", s(a, "BIZID"), "CAR_MODEL", s(send, "CAR_MODEL"),
					"MODEL_NAME", s(model, "ModelName"), "CAR_ID", s(send, "CAR_ID"), "CAR_NO", s(car, "CarNo"),
					"KEY_ID", s(car, "KeyId"), "CAR_TYPE", s(send, "CAR_MODEL"), "DriverID", s(send, "DriverID"),
					"D_NAME", s(driver, "UserName"), "D_MOBILE", s(driver, "Mobile"), "DRIVER_PIC", "",
					"D_LICENCE_PIC", "", "DRIVERSCORE", s(send, "DRIVERSCORE"), "RETURNDATE", s(send, "RETURNDATE"),
					"SERVICEHOURS", "0", "TOTALMILEAGE", s(send, "TOTALMILEAGE"), "SERVICECHARGE", "0",
					"OTHERCHARGE", s(send, "OTHERCHARGE"), "TOTALCHARGE", s(send, "OTHERCHARGE")));
		}
		r.addProperty("Aservicecharge", "0");
		r.addProperty("Aothercharge", other.toPlainString());
		r.add("dataList", rows);
		return r;
	}

	private JsonObject loadApproval(JsonObject in) {
		JsonObject r = loadApply(in);
		JsonObject a = byKey("applications", "BIZID", s(in, "BizId"));
		if (a != null) {
			r.addProperty("CarApplyDetail", modelSummary(a));
		}
		return r;
	}

	private JsonObject insertApply(JsonObject in) {
		JsonObject user = byKey("users", "UserId", s(in, "ApplyId"));
		String pre = time(s(in, "PreUseTime"), false);
		String[] model = s(in, "CarModel").split(",");
		if (user == null || pre == null || byKey("models", "ModelId", model[0]) == null) {
			return fail("101");
		}
		String ret = time(s(in, "PreReturnTime"), true);
		if (ret == null) {
			Calendar c = calendar(pre);
			int amount = (int) num(s(in, "carUseTime")).doubleValue();
			c.add("天".equals(s(in, "sUnit")) ? Calendar.DAY_OF_MONTH : Calendar.HOUR_OF_DAY, amount);
			ret = format(c.getTime());
		}
		String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
		int seq = where("applications", a -> s(a, "BIZID").startsWith("A" + day)).size() + 1;
		String biz = String.format("A%s%03d", day, seq);
		JsonObject a = obj("BIZID", biz, "USERID", s(user, "UserId"), "Deptid", s(user, "DeptId"), "CONTACTPERSON",
				s(in, "UserName"), "CONTACTPERSONP", s(in, "UserMobile"), "Vehiclescount", s(in, "VehiclesCount"),
				"PREUSETIME", pre, "PRERETURNTIME", ret, "STARTPLACE", s(in, "StartPlace"), "TOPLACE",
				s(in, "ToPlace"), "USEREASON", s(in, "UseReason"), "APPLYMARK", s(in, "ApplyMark"), "ISAPPROVAL", "0",
				"APPROVALCOMMENTS", "", "ApproverName", "", "AssignedteamID", "", "CREATEDON", format(new Date()));
		JsonArray sends = new JsonArray();
		int cars = model.length > 1 ? Math.max(1, (int) num(model[1]).doubleValue()) : 1;
		for (int i = 1; i <= cars; i++) {
			sends.add(obj("CARSENDID", biz + "-" + i, "CAR_MODEL", model[0], "CAR_ID", "", "DriverID", "",
					"RETURNDATE", "", "TOTALMILEAGE", "", "OTHERCHARGE", "", "DRIVERSCORE", ""));
		}
		a.add("sends", sends);
		db.getAsJsonArray("applications").add(a);
		return fail("100");
	}

	/** 1 approves a waiting application; 2 sends back one that waits for approval or dispatch. */
	private JsonObject applyStatus(JsonObject in) {
		JsonObject a = byKey("applications", "BIZID", s(in, "BizId"));
		String to = s(in, "IsApproval"), from = a == null ? "" : s(a, "ISAPPROVAL");
		boolean allowed = "1".equals(to) ? "0".equals(from) : "2".equals(to) && "0145".contains(from) && !from.isEmpty();
		if (!allowed) {
			return fail("101");
		}
		a.addProperty("ISAPPROVAL", to);
		a.addProperty("APPROVALCOMMENTS", s(in, "ApprovalComments"));
		a.addProperty("ApproverName", userName(s(in, "UserId")));
		return fail("100");
	}

	/** CarModel is "sendId,carId,driverId;..."; 128 when a car is missing or taken in that time. */
	private JsonObject dispatch(JsonObject in) {
		JsonObject a = byKey("applications", "BIZID", s(in, "BizId"));
		if (a == null || !"145".contains(s(a, "ISAPPROVAL"))) {
			return fail("101");
		}
		List<String[]> picks = new ArrayList<String[]>();
		for (String part : s(in, "CarModel").split(";")) {
			String[] pick = part.split(",");
			if (pick.length < 3 || pick[1].isEmpty() || "null".equals(pick[1])
					|| byKey("cars", "CarId", pick[1]) == null || carBusy(pick[1], a)) {
				return fail("128");
			}
			if (first(sends(a), send -> s(send, "CARSENDID").equals(pick[0])) == null) {
				return fail("101");
			}
			picks.add(pick);
		}
		boolean allDrivers = !picks.isEmpty();
		for (String[] pick : picks) {
			JsonObject send = first(sends(a), x -> s(x, "CARSENDID").equals(pick[0]));
			boolean driver = !"null".equals(pick[2]) && byKey("users", "UserId", pick[2]) != null;
			send.addProperty("CAR_ID", pick[1]);
			send.addProperty("DriverID", driver ? pick[2] : "");
			allDrivers &= driver;
		}
		if (!"null".equals(s(in, "AssignedTeam")) && !s(in, "AssignedTeam").isEmpty()) {
			a.addProperty("AssignedteamID", s(in, "AssignedTeam"));
		}
		a.addProperty("ISAPPROVAL", allDrivers ? "5" : "4");
		return fail("100");
	}

	/** Whether a car or driver is out on another application whose time overlaps this one's. */
	private boolean busy(String field, String id, JsonObject application, String pre, String ret) {
		for (JsonObject other : all("applications")) {
			if (other == application || !"458".contains(s(other, "ISAPPROVAL"))) {
				continue;
			}
			for (JsonObject send : sends(other)) {
				if (s(send, field).equals(id) && s(send, "RETURNDATE").isEmpty()
						&& s(other, "PREUSETIME").compareTo(ret) < 0 && pre.compareTo(s(other, "PRERETURNTIME")) < 0) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean carBusy(String carId, JsonObject a) {
		return busy("CAR_ID", carId, a, s(a, "PREUSETIME"), s(a, "PRERETURNTIME"));
	}

	private JsonObject carReturned(JsonObject in) {
		JsonObject a = byKey("applications", "BIZID", s(in, "BizId"));
		JsonObject send = a == null ? null : first(sends(a), x -> s(x, "CARSENDID").equals(s(in, "CarSendID")));
		String at = time(s(in, "UseEndTime"), false);
		if (send == null || at == null || !s(send, "RETURNDATE").isEmpty() || s(send, "CAR_ID").isEmpty()) {
			return fail("101");
		}
		send.addProperty("RETURNDATE", at);
		send.addProperty("TOTALMILEAGE", s(in, "TotalMileage"));
		send.addProperty("OTHERCHARGE", num(s(in, "OtherCharge")).toPlainString());
		if (first(sends(a), x -> s(x, "RETURNDATE").isEmpty()) == null) {
			a.addProperty("ISAPPROVAL", "6");
		}
		return fail("100");
	}

	/** GradeValue is "sendId,score;..." with scores 0 to 100. */
	private JsonObject driverScore(JsonObject in) {
		JsonObject a = byKey("applications", "BIZID", s(in, "BizId"));
		if (a == null || !"6".equals(s(a, "ISAPPROVAL"))) {
			return fail("101");
		}
		for (String part : s(in, "GradeValue").split(";")) {
			String[] grade = part.split(",");
			JsonObject send = grade.length == 2 ? first(sends(a), x -> s(x, "CARSENDID").equals(grade[0])) : null;
			if (send == null) {
				return fail("101");
			}
			send.addProperty("DRIVERSCORE", grade[1]);
		}
		a.addProperty("ISAPPROVAL", "9");
		return fail("100");
	}

	private JsonObject driverOfCar(JsonObject in) {
		JsonArray list = new JsonArray();
		JsonObject car = byKey("cars", "CarId", s(in, "CarID"));
		JsonObject driver = car == null ? null : byKey("users", "UserId", s(car, "DriverId"));
		if (driver != null) {
			list.add(driver2Send(driver));
		}
		return ok(list);
	}

	private JsonObject driver2Send(JsonObject driver) {
		return obj("DriverID", s(driver, "UserId"), "DriverName", s(driver, "UserName"), "DriverMobile",
				s(driver, "Mobile"));
	}

	private JsonObject freeCars(JsonObject in) {
		String pre = time(s(in, "PreUseTime"), false), ret = time(s(in, "PreReturnTime"), true);
		List<String> team = deptTree(s(in, "GroupId"));
		List<JsonObject> cars = where("cars", c -> team.contains(s(c, "DeptId"))
				&& s(c, "ModelId").equals(s(in, "CarModel"))
				&& (pre == null || ret == null || !busy("CAR_ID", s(c, "CarId"), null, pre, ret)));
		JsonArray out = new JsonArray();
		for (JsonObject c : page(cars, in)) {
			out.add(obj("CarId", s(c, "CarId"), "keyid", s(c, "KeyId"), "CarNo", s(c, "CarNo")));
		}
		return ok(out);
	}

	private JsonObject freeDrivers(JsonObject in) {
		String pre = time(s(in, "PreUseTime"), false), ret = time(s(in, "PreReturnTime"), true);
		List<String> team = deptTree(s(in, "GroupId"));
		List<JsonObject> drivers = where("users", u -> "driver".equals(s(u, "RoleCode"))
				&& team.contains(s(u, "DeptId"))
				&& (pre == null || ret == null || !busy("DriverID", s(u, "UserId"), null, pre, ret)));
		JsonArray out = new JsonArray();
		for (JsonObject d : page(drivers, in)) {
			out.add(driver2Send(d));
		}
		return ok(out);
	}

	/** Cars out on applications and not back yet. */
	private JsonObject returnList(JsonObject in) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject a : all("applications")) {
			if (!"58".contains(s(a, "ISAPPROVAL"))) {
				continue;
			}
			for (JsonObject send : sends(a)) {
				if (!s(send, "CAR_ID").isEmpty() && s(send, "RETURNDATE").isEmpty()) {
					JsonObject car = byKey("cars", "CarId", s(send, "CAR_ID"));
					rows.add(obj("CarSendId", s(send, "CARSENDID"), "BizId", s(a, "BIZID"), "CarNo", s(car, "CarNo"),
							"DName", userName(s(send, "DriverID")), "Username", s(a, "CONTACTPERSON"), "ModelName",
							s(byKey("models", "ModelId", s(send, "CAR_MODEL")), "ModelName"), "GroupId",
							s(car, "DeptId"), "GroupName", deptName(s(car, "DeptId")), "Assignedteam",
							deptName(s(a, "AssignedteamID")), "Preusetime", s(a, "PREUSETIME"), "Prereturntime",
							s(a, "PRERETURNTIME"), "Isreturn", "0"));
				}
			}
		}
		JsonObject r = ok(page(rows, in));
		int size = (int) i(in, "PageSize", 10);
		r.addProperty("totalRecordNum", String.valueOf(rows.size()));
		r.addProperty("pages", String.valueOf((rows.size() + size - 1) / size));
		r.addProperty("pageNo", String.valueOf(i(in, "PageIndex", 0)));
		return r;
	}

	/** The driver's car sends: 已派车 while out, 已回场 once back. */
	private JsonObject taskList(JsonObject in) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject a : all("applications")) {
			if (!"56789".contains(s(a, "ISAPPROVAL"))) {
				continue;
			}
			for (JsonObject send : sends(a)) {
				if (s(send, "DriverID").equals(s(in, "UserId"))) {
					rows.add(obj("CarSendid", s(send, "CARSENDID"), "Bizid", s(a, "BIZID"), "PassengeCount",
							s(a, "Vehiclescount"), "PassengerTel", s(a, "CONTACTPERSONP"), "Passenger",
							s(a, "CONTACTPERSON"), "StartPlace", s(a, "STARTPLACE"), "ToPlace", s(a, "TOPLACE"),
							"PreUseTime", s(a, "PREUSETIME"), "PreReturnTime", s(a, "PRERETURNTIME"), "DeptName",
							deptName(s(a, "Deptid")), "UseReason", s(a, "USEREASON"), "CarNo",
							s(byKey("cars", "CarId", s(send, "CAR_ID")), "CarNo"), "DriverName",
							userName(s(send, "DriverID")), "Status", s(send, "RETURNDATE").isEmpty() ? "已派车" : "已回场",
							"StartPlaceLat", "", "StartPlaceLon", "", "ToPlaceLat", "", "ToPlaceLon", ""));
				}
			}
		}
		rows.sort((x, y) -> s(y, "PreUseTime").compareTo(s(x, "PreUseTime")));
		return ok(page(rows, in));
	}

	// ---- cars ----

	private JsonObject carsInUse(JsonObject in) {
		String biz = s(in, "BizId");
		JsonArray out = new JsonArray();
		for (JsonObject a : all("applications")) {
			boolean wanted = biz.isEmpty() ? "5".equals(s(a, "ISAPPROVAL")) && s(a, "USERID").equals(s(in, "UserId"))
					: s(a, "BIZID").equals(biz);
			for (JsonObject send : wanted ? sends(a) : new ArrayList<JsonObject>()) {
				JsonObject car = byKey("cars", "CarId", s(send, "CAR_ID"));
				if (car != null) {
					out.add(obj("CarId", s(car, "CarId"), "CarNo", s(car, "CarNo"), "GroupName",
							deptName(s(car, "DeptId")), "PreUseTime", s(a, "PREUSETIME"), "PreReturnTime",
							s(a, "PRERETURNTIME"), "StartPlace", s(a, "STARTPLACE"), "ToPlace", s(a, "TOPLACE"),
							"Keyid", s(car, "KeyId"), "Time", s(car, "Time"), "Latitude", s(car, "Lat"), "Longitude",
							s(car, "Lon"), "Speed", s(car, "Speed")));
				}
			}
		}
		return ok(out);
	}

	private JsonObject carPositions(JsonObject in) {
		JsonArray out = new JsonArray();
		for (JsonObject c : where("cars", c -> s(in, "KeyId").isEmpty() || s(c, "KeyId").equals(s(in, "KeyId")))) {
			out.add(obj("CarNo", s(c, "CarNo"), "Keyid", s(c, "KeyId"), "Speed", s(c, "Speed"), "Time", s(c, "Time"),
					"Lat", s(c, "Lat"), "Lon", s(c, "Lon")));
		}
		return ok(out);
	}

	private List<JsonObject> carsByPlate(String plate) {
		String p = decode(plate);
		return where("cars", c -> p.isEmpty() || "null".equals(p) || s(c, "CarNo").contains(p));
	}

	private JsonObject carNos(JsonObject in) {
		JsonArray out = new JsonArray();
		for (JsonObject c : page(carsByPlate(s(in, "CarNo")), in)) {
			out.add(obj("Keyid", s(c, "KeyId"), "CarNo", s(c, "CarNo")));
		}
		return ok(out);
	}

	private JsonObject privilegeCars(JsonObject in) {
		List<JsonObject> cars = carsByPlate(s(in, "CarNo"));
		JsonArray out = new JsonArray();
		for (JsonObject c : page(cars, in)) {
			out.add(obj("CarId", s(c, "CarId"), "CarNo", s(c, "CarNo"), "TERMCOMPANY", s(c, "TermType"), "keyid",
					s(c, "KeyId"), "COMESOLARID", "", "GROUPNAME", deptName(s(c, "DeptId")), "EtcNumber",
					s(c, "EtcNumber"), "Oilcardno", s(c, "Oilcardno"), "platecolor", s(c, "PlateColor"), "Createdon",
					s(c, "CreatedOn"), "last_time", s(c, "Time"), "last_location", s(c, "Location"), "last_speed",
					s(c, "Speed"), "status", s(c, "Status"), "obd", s(c, "Obd"), "ignition", s(c, "Ignition"),
					"ModelName", s(byKey("models", "ModelId", s(c, "ModelId")), "ModelName"), "CarStatus",
					s(c, "Status"), "last_latitude", s(c, "Lat")));
		}
		JsonObject r = ok(out);
		int size = (int) i(in, "PageSize", 10);
		r.addProperty("totalRecordNum", cars.size());
		r.addProperty("pages", (cars.size() + size - 1) / size);
		r.addProperty("pagesNo", i(in, "PageIndex", 0));
		return r;
	}

	private JsonObject carDetail(JsonObject in) {
		JsonObject c = byKey("cars", "CarId", s(in, "CarID"));
		if (c == null) {
			return fail("101");
		}
		String model = s(byKey("models", "ModelId", s(c, "ModelId")), "ModelName");
		return obj("resultCode", "100", "CarId", s(c, "CarId"), "CarNo", s(c, "CarNo"), "key_id", s(c, "KeyId"),
				"Model_Name", model, "MODEL_NAME", model, "T_CAR_MODEL_ID", s(c, "ModelId"), "CREATEDON",
				s(c, "CreatedOn"), "platecolor", s(c, "PlateColor"), "platecolorName", s(c, "PlateColor"), "CarType",
				s(c, "TermType"), "Term_type", s(c, "TermType"), "EtcNumber", s(c, "EtcNumber"), "Oilcardno",
				s(c, "Oilcardno"), "BRAND_NAME", s(c, "Brand"), "GROUPID", s(c, "DeptId"), "GROUPNAME",
				deptName(s(c, "DeptId")), "obd", s(c, "Obd"), "Chk_EDATE", s(c, "CheckDate"), "INSNUMBER_EDATE",
				s(c, "InsDate"), "status", s(c, "Status"), "ignition", s(c, "Ignition"), "last_time", s(c, "Time"),
				"last_location", s(c, "Location"), "last_speed", s(c, "Speed"), "last_latitude", s(c, "Lat"),
				"LastLongitude", s(c, "Lon"));
	}

	/** The terminal's points between the two times, in time order. */
	private JsonObject trace(JsonObject in) {
		String from = time(s(in, "BeginTime"), false), to = time(s(in, "EndTime"), true);
		JsonObject car = byKey("cars", "KeyId", s(in, "KeyId"));
		JsonElement points = db.getAsJsonObject("tracks").get(s(in, "KeyId"));
		if (car == null || from == null || to == null) {
			return fail("101");
		}
		JsonArray data = new JsonArray();
		if (points != null) {
			for (JsonElement p : points.getAsJsonArray()) {
				JsonArray point = p.getAsJsonArray();
				String at = point.get(0).getAsString();
				if (at.compareTo(from) >= 0 && at.compareTo(to) <= 0) {
					data.add(obj("Tm", at, "Lat", point.get(1).getAsString(), "Lon", point.get(2).getAsString(), "Sp",
							point.get(3).getAsString()));
				}
			}
		}
		JsonObject r = obj("resultCode", "100", "tokenstatus", "0", "no", s(car, "CarNo"), "gp", s(car, "Status"),
				"cl", "", "drv", userName(s(car, "DriverId")));
		r.add("data", data);
		r.add("dstop", new JsonArray());
		return r;
	}

	// ---- drivers ----

	private JsonObject drivers(JsonObject in) {
		String name = decode(s(in, "UserName"));
		List<JsonObject> drivers = where("users", u -> "driver".equals(s(u, "RoleCode"))
				&& (name.isEmpty() || "null".equals(name) || s(u, "UserName").contains(name)
						|| s(u, "LoginName").contains(name)));
		JsonArray out = new JsonArray();
		for (JsonObject u : page(drivers, in)) {
			out.add(obj("USER_ID", s(u, "UserId"), "USER_NAME", s(u, "LoginName"), "REALNAME", s(u, "UserName"),
					"USER_ROLE", "司机", "GROUPID", s(u, "DeptId"), "GROUPName", deptName(s(u, "DeptId")), "EMAIL",
					s(u, "Email"), "USERPHONE", s(u, "Mobile"), "USER_DESC", "", "Positions", "驾驶员", "DId",
					s(u, "UserId"), "DLicense", s(u, "LicenseType"), "Sex", s(u, "Sex"), "Photo1", "", "Photo2", "",
					"DLicenseid", s(u, "LicenseId")));
		}
		return ok(out);
	}

	private JsonObject driverDetail(JsonObject in) {
		JsonObject u = byKey("users", "UserId", s(in, "UserId"));
		if (u == null || !"driver".equals(s(u, "RoleCode"))) {
			return fail("101");
		}
		JsonObject car = first("cars", c -> s(c, "DriverId").equals(s(u, "UserId")));
		return obj("resultCode", "100", "USER_ID", s(u, "UserId"), "USER_NAME", s(u, "LoginName"), "REALNAME",
				s(u, "UserName"), "USER_ROLE", "司机", "GROUPID", s(u, "DeptId"), "GROUPName", deptName(s(u, "DeptId")),
				"USERPHONE", s(u, "Mobile"), "EMAIL", s(u, "Email"), "USER_DESC", "", "POSITIONS", "驾驶员",
				"driverSex", s(u, "Sex"), "DriverDLicenseType", s(u, "LicenseType"), "DriverDLicenseid",
				s(u, "LicenseId"), "DriverPhotoUrl", "", "DriverLicensePhoto", "", "CarNo", s(car, "CarNo"),
				"CarGroup", car == null ? "" : deptName(s(car, "DeptId")), "CarBrand", s(car, "Brand"), "CarModel",
				car == null ? "" : s(byKey("models", "ModelId", s(car, "ModelId")), "ModelName"));
	}

	// ---- alarms, violations, fuel, fences ----

	/** Rows whose plate contains carNo and whose time lies in the range, each end when it is a date. */
	private JsonObject filtered(JsonObject in, String table, String plateKey, String timeKey, String from, String to) {
		String plate = decode(s(in, "CarNo")).trim();
		String start = time(from, false), end = time(to, true);
		List<JsonObject> rows = where(table, r -> (plate.isEmpty() || s(r, plateKey).contains(plate))
				&& (start == null || s(r, timeKey).compareTo(start) >= 0)
				&& (end == null || s(r, timeKey).compareTo(end) <= 0));
		rows.sort((x, y) -> s(y, timeKey).compareTo(s(x, timeKey)));
		return ok(page(rows, in));
	}

	private JsonObject fences(JsonObject in) {
		String name = decode(s(in, "EName"));
		return ok(page(where("fences", f -> s(f, "C_COMPANYID").equals(s(in, "CompanyId"))
				&& s(f, "E_NAME").contains(name)), in));
	}

	private JsonObject fenceDetail(JsonObject in) {
		JsonObject f = byKey("fences", "E_ID", s(in, "FenceId"));
		if (f == null) {
			return fail("101");
		}
		StringBuilder cars = new StringBuilder();
		for (JsonElement c : f.getAsJsonArray("CarList")) {
			cars.append(cars.length() > 0 ? "," : "").append(s(c.getAsJsonObject(), "CarNo"));
		}
		return obj("resultCode", "100", "FenceId", s(f, "E_ID"), "FenceNm", s(f, "E_NAME"), "FenceType",
				s(f, "E_TYPE"), "FenceArea", s(f, "EDistrict"), "AlarmType", s(f, "E_ALARMTYPE"), "AlarmTypeNm",
				s(f, "DICTVALUE_ID"), "FenceCars", cars.toString(), "BeginTime", s(f, "E_STARTIME"), "EndTime",
				s(f, "E_ENDTIME"), "EProvince", s(f, "EProvince"), "ECity", s(f, "ECity"), "EArea",
				s(f, "EDistrict"), "FenceRadius", s(f, "EWidth"));
	}

	// ---- contacts ----

	private JsonObject insertContact(JsonObject in) {
		if (s(in, "ContactName").isEmpty() || s(in, "ContactTel").isEmpty()
				|| byKey("depts", "DeptId", s(in, "DeptId")) == null) {
			return fail("101");
		}
		int next = 1;
		for (JsonObject c : all("contacts")) {
			next = Math.max(next, Integer.parseInt(s(c, "Contactid").substring(1)) + 1);
		}
		db.getAsJsonArray("contacts").add(obj("Contactid", "k" + next, "Name", s(in, "ContactName"), "Phone",
				s(in, "ContactTel"), "DeptId", s(in, "DeptId")));
		return fail("100");
	}

	private JsonObject updateContact(JsonObject in) {
		JsonObject c = byKey("contacts", "Contactid", s(in, "Contactid"));
		if (c == null || s(in, "ContactName").isEmpty() || s(in, "ContactTel").isEmpty()) {
			return fail("101");
		}
		c.addProperty("Name", s(in, "ContactName"));
		c.addProperty("Phone", s(in, "ContactTel"));
		return fail("100");
	}

	private JsonObject deleteContact(JsonObject in) {
		JsonObject c = byKey("contacts", "Contactid", s(in, "Contactid"));
		return fail(c != null && db.getAsJsonArray("contacts").remove(c) ? "100" : "101");
	}

	/** Budget, and the charges of the department's cars returned in the year and in this month. */
	private JsonObject deptBalance(JsonObject in) {
		JsonObject dept = byKey("depts", "DeptId", s(in, "DeptId"));
		if (dept == null) {
			return fail("101");
		}
		String year = String.valueOf(i(in, "year", 0));
		String month = year + new SimpleDateFormat("/MM", Locale.US).format(new Date());
		BigDecimal yearCost = BigDecimal.ZERO, monthCost = BigDecimal.ZERO;
		for (JsonObject a : where("applications", a -> s(a, "Deptid").equals(s(dept, "DeptId")))) {
			for (JsonObject send : sends(a)) {
				BigDecimal charge = num(s(send, "OTHERCHARGE"));
				yearCost = s(send, "RETURNDATE").startsWith(year + "/") ? yearCost.add(charge) : yearCost;
				monthCost = s(send, "RETURNDATE").startsWith(month) ? monthCost.add(charge) : monthCost;
			}
		}
		return obj("resultCode", "100", "DetpId", s(dept, "DeptId"), "DeptName", s(dept, "DeptNm"), "Budget",
				s(dept, "Budget"), "Balance", num(s(dept, "Budget")).subtract(yearCost).toPlainString(), "YearCost",
				yearCost.toPlainString(), "MonthCost", monthCost.toPlainString());
	}

	// ---- update check ----

	JsonObject updateInfo() {
		JsonObject u = db.getAsJsonObject("update").deepCopy();
		u.addProperty("url", "http://203.0.113.10:12080/bygwc.apk");
		return u;
	}

	/** This replacement has no signed build of the app to hand out: the package is a placeholder. */
	byte[] updatePackage() {
		return ("placeholder update package, version " + s(db.getAsJsonObject("update"), "name"))
				.getBytes(StandardCharsets.UTF_8);
	}

	// ---- helpers ----

	static JsonObject fail(String code) {
		return obj("resultCode", code);
	}

	private static JsonObject ok(Iterable<? extends JsonElement> rows) {
		JsonArray list = new JsonArray();
		for (JsonElement row : rows) {
			list.add(row);
		}
		JsonObject r = fail("100");
		r.add("dataList", list);
		return r;
	}

	private static JsonObject obj(String... keysAndValues) {
		JsonObject o = new JsonObject();
		for (int k = 0; k < keysAndValues.length; k += 2) {
			o.addProperty(keysAndValues[k], keysAndValues[k + 1]);
		}
		return o;
	}

	/** The value as text; "" for a missing key, a JSON null or a missing object. */
	private static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static long i(JsonObject o, String key, long otherwise) {
		try {
			return Long.parseLong(s(o, key));
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static BigDecimal num(String text) {
		try {
			return new BigDecimal(text.trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	/** Percent-decodes text that a screen sent encoded; other text stays as it is. */
	private static String decode(String text) {
		try {
			return text.contains("%") ? URLDecoder.decode(text, "UTF-8") : text;
		} catch (Exception e) {
			return text;
		}
	}

	private List<JsonObject> all(String table) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : db.getAsJsonArray(table)) {
			rows.add(e.getAsJsonObject());
		}
		return rows;
	}

	private List<JsonObject> where(String table, Predicate<JsonObject> test) {
		List<JsonObject> rows = all(table);
		rows.removeIf(test.negate());
		return rows;
	}

	private JsonObject first(String table, Predicate<JsonObject> test) {
		return first(all(table), test);
	}

	private static JsonObject first(List<JsonObject> rows, Predicate<JsonObject> test) {
		for (JsonObject row : rows) {
			if (test.test(row)) {
				return row;
			}
		}
		return null;
	}

	private JsonObject byKey(String table, String key, String value) {
		return value.isEmpty() ? null : first(table, r -> s(r, key).equals(value));
	}

	private static List<JsonObject> sends(JsonObject application) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : application.getAsJsonArray("sends")) {
			rows.add(e.getAsJsonObject());
		}
		return rows;
	}

	/** Page PageIndex (from 0) of PageSize rows; a page past the end is empty. */
	private static List<JsonObject> page(List<JsonObject> rows, JsonObject in) {
		int size = (int) i(in, "PageSize", rows.size());
		int from = (int) Math.min(rows.size(), i(in, "PageIndex", 0) * size);
		return rows.subList(from, Math.min(rows.size(), from + size));
	}

	/**
	 * The time in yyyy/MM/dd HH:mm:ss from yyyy/MM/dd or yyyy-MM-dd with or without HH:mm(:ss); a
	 * date alone is the start of the day, or its end for an end time. Null when it is no time.
	 */
	private static String time(String text, boolean endOfDay) {
		String t = text.trim().replace('-', '/');
		if (t.matches("\\d{4}/\\d{2}/\\d{2}")) {
			return t + (endOfDay ? " 23:59:59" : " 00:00:00");
		}
		if (t.matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}")) {
			return t + (endOfDay ? ":59" : ":00");
		}
		return t.matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}") ? t : null;
	}

	private static Calendar calendar(String time) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(new SimpleDateFormat(TIME, Locale.US).parse(time));
		} catch (ParseException e) {
			throw new IllegalArgumentException(time, e);
		}
		return c;
	}

	private static String format(Date date) {
		return new SimpleDateFormat(TIME, Locale.US).format(date);
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
