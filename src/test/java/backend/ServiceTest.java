/*
 * Exercises the backend replacement directly, without the app. One test checks how request bodies
 * are read. Two others walk an application through apply, approve, dispatch and return, checking
 * result codes and the ISAPPROVAL status. Each step is a JSON request passed to Service.call, so
 * later calls depend on the state that earlier ones left.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

public class ServiceTest {
	private final Service service = new Service();

	/**
	 * Gson's parseString is lenient, which lets the requests here use single quotes and unquoted
	 * keys.
	 */
	private JsonObject call(String info) {
		return service.call(JsonParser.parseString(info).getAsJsonObject());
	}

	/**
	 * LoadCarApply answers with the application, whose status is read from ISAPPROVAL and compared
	 * as text.
	 */
	private String status(String bizId) {
		return call("{MethodName:'LoadCarApply',BizId:'" + bizId + "'}").get("ISAPPROVAL").getAsString();
	}

	@Test
	public void bodiesAreReadInEveryFormTheAppSends() {
		// Raw JSON in reqData keeps &, = and + as they are, even with other form fields after it.
		assertEquals("a&b=c+d", Backend.parseInfo(
				"reqData={\"Info\":[{\"MethodName\":\"X\",\"Remark\":\"a&b=c+d\"}]}&password=&username=")
				.get("Remark").getAsString());
		// URL-encoded reqData is decoded, with + turning into a space; the quoted empty
		// credentials before it are passed over.
		assertEquals("X y", Backend.parseInfo("userName=\"\"&passWord=\"\"&reqData="
				+ "%7B%22Info%22%3A%5B%7B%22MethodName%22%3A%22X+y%22%7D%5D%7D").get("MethodName").getAsString());
		// A space after reqData= and spaces inside the JSON are accepted.
		assertEquals("X", Backend.parseInfo("userName=\"\"&passWord=\"\"&reqData= {\"Info\": [{ \"MethodName\": \"X\"}]}")
				.get("MethodName").getAsString());
		// The unescaped quote makes the JSON invalid, and parseInfo answers null.
		assertNull(Backend.parseInfo("reqData={\"Info\":[{\"BizId\":\"a\"b\"}]}"));
	}

	@Test
	public void aCarOutInTheSameHoursCannotBeDispatchedAgain() {
		call("{MethodName:'InsertCarApply',ApplyId:'u04',PreUseTime:'2026-12-17 09:00:00',carUseTime:'2',sUnit:'小时',"
				+ "CarModel:'1,1',StartPlace:'a',ToPlace:'b',UseReason:'c',UserName:'李四',UserMobile:'1'}");
		JsonObject apply = call("{MethodName:'QueryCarApplyList',UserId:'u04',PageID:'myapply',PageIndex:0,PageSize:1}")
				.getAsJsonArray("dataList").get(0).getAsJsonObject();
		String biz = apply.get("BIZID").getAsString();
		// A start at 09:00 plus 2 hours gives a planned return of 11:00, written with slashes.
		assertEquals("2026/12/17 11:00:00", apply.get("PRERETURNTIME").getAsString());
		call("{MethodName:'OperatorCarApplyStatus',BizId:'" + biz + "',IsApproval:'1',UserId:'u05'}");

		// Each CarModel entry is send id, car and driver, separated by commas and ended by a
		// semicolon. car1 is refused with 128 because it is out in the same hours.
		assertEquals("128", call("{MethodName:'OperatorCarDispatch',BizId:'" + biz + "',AssignedTeam:'d10',CarModel:'"
				+ biz + "-1,car1,null;'}").get("resultCode").getAsString());
		assertEquals("100", call("{MethodName:'OperatorCarDispatch',BizId:'" + biz + "',AssignedTeam:'d10',CarModel:'"
				+ biz + "-1,car4,null;'}").get("resultCode").getAsString());
		// A car sent without a driver ("null") leaves the status at 4; sending the same entry
		// again with a driver raises it to 5.
		assertEquals("4", status(biz));
		call("{MethodName:'OperatorCarDispatch',BizId:'" + biz + "',AssignedTeam:'d10',CarModel:'" + biz + "-1,car4,u13;'}");
		assertEquals("5", status(biz));
	}

	@Test
	public void anApplicationIsBackOnlyWhenAllItsCarsAre() {
		call("{MethodName:'InsertCarApply',ApplyId:'u03',PreUseTime:'2026-12-18 09:00:00',carUseTime:'1',sUnit:'天',"
				+ "CarModel:'2,2',StartPlace:'a',ToPlace:'b',UseReason:'c',UserName:'张三',UserMobile:'1'}");
		String biz = call("{MethodName:'QueryCarApplyList',UserId:'u03',PageID:'myapply',PageIndex:0,PageSize:1}")
				.getAsJsonArray("dataList").get(0).getAsJsonObject().get("BIZID").getAsString();
		call("{MethodName:'OperatorCarApplyStatus',BizId:'" + biz + "',IsApproval:'1',UserId:'u02'}");
		call("{MethodName:'OperatorCarDispatch',BizId:'" + biz + "',CarModel:'" + biz + "-1,car5,u13;" + biz
				+ "-2,car8,u14;'}");
		String back = "{MethodName:'OperatorCarForChange',BizId:'" + biz + "',UseEndTime:'2026-12-19 08:00:00',"
				+ "TotalMileage:'10',OtherCharge:'5',CarSendID:'" + biz;
		// Returning the first of two cars succeeds but leaves the application at 5.
		assertEquals("100", call(back + "-1'}").get("resultCode").getAsString());
		assertEquals("5", status(biz));
		// Returning the same car a second time answers 101.
		assertEquals("101", call(back + "-1'}").get("resultCode").getAsString());
		call(back + "-2'}");
		// Only once the second car is back does the status become 6.
		assertEquals("6", status(biz));
	}
}
