/*
 * Checks Constants' lookups: status codes 0, 1, 5 and 9 give names, while code 3 and null give
 * Constants.UNKNOWN_ADDRESS. The car, distance and overtime lookups give names for their codes,
 * and an unknown code or null gives 未知.
 */
package com.ralviria.carmanage.hxv2.datas;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

	@Test
	public void statusNamesFollowTheApplicationCodes() {
		assertEquals("待审批", Constants.getStatusName("0"));
		assertEquals("审批通过，待车队分派", Constants.getStatusName("1"));
		assertEquals("已车辆分派，待回场", Constants.getStatusName("5"));
		assertEquals("已评分", Constants.getStatusName("9"));
		assertEquals(Constants.UNKNOWN_ADDRESS, Constants.getStatusName("3"));
		assertEquals(Constants.UNKNOWN_ADDRESS, Constants.getStatusName(null));
	}

	@Test
	public void typeNamesFallBackToUnknown() {
		assertEquals("面包车", Constants.getCarType("2"));
		assertEquals("未知", Constants.getCarType("3"));
		assertEquals("长途", Constants.getDistanceType("1"));
		assertEquals("未知", Constants.getDistanceType(null));
		assertEquals("节假日", Constants.getOverTimeType("2"));
	}
}
