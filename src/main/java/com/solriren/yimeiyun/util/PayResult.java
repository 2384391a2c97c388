/*
 * Splits the raw Alipay result string into resultStatus and result with one regex scanned left to
 * right; a repeated key overwrites the earlier value, and null input leaves both fields null.
 */
package com.solriren.yimeiyun.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析支付宝返回的结果串：resultStatus={9000};result={...};memo={...}。
 * 各值取花括号里的内容，值里可以含分号；缺少的项为null；memo不用.
 */
public class PayResult {
	/**
	 * The lazy value ends only at a closing brace followed by another key or the end, so
	 * result={a}b} yields a}b.
	 */
	private static final Pattern ITEM = Pattern.compile(
			"(resultStatus|result|memo)=\\{(.*?)\\}(?=;(?:resultStatus|result|memo)=\\{|$)", Pattern.DOTALL);

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		Matcher matcher = ITEM.matcher(rawResult);
		while (matcher.find()) {
			String key = matcher.group(1);
			if ("resultStatus".equals(key)) {
				resultStatus = matcher.group(2);
			} else if ("result".equals(key)) {
				result = matcher.group(2);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
