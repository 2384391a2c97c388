/*
 * Checks that PayResult takes the text between the outer braces of the resultStatus and result
 * parts of a key={value};… reply. A value may hold semicolons and nested braces, and a part that
 * is missing, or a null reply, gives null.
 */
package com.solriren.yimeiyun.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PayResultTest {

	@Test
	public void readsStatusAndResultFromTheBraces() {
		PayResult payResult = new PayResult("resultStatus={9000};result={partner=\"2088\"&success=\"true\"};memo={}");
		assertEquals("9000", payResult.getResultStatus());
		assertEquals("partner=\"2088\"&success=\"true\"", payResult.getResult());
	}

	@Test
	public void valuesMayHoldSemicolonsAndBraces() {
		// The result keeps its inner braces and the ;b={2} after them, so the value must run to
		// the brace that closes result, not the first closing brace.
		PayResult payResult = new PayResult("resultStatus={6001};result={{\"a\":1};b={2}};memo={用户中途取消}");
		assertEquals("6001", payResult.getResultStatus());
		assertEquals("{\"a\":1};b={2}", payResult.getResult());
	}

	@Test
	public void missingPartsAreNull() {
		assertNull(new PayResult("memo={x}").getResultStatus());
		assertNull(new PayResult(null).getResultStatus());
		assertNull(new PayResult("resultStatus={8000}").getResult());
		assertEquals("8000", new PayResult("resultStatus={8000}").getResultStatus());
	}
}
