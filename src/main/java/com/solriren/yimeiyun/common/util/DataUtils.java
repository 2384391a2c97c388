/*
 * Stateless string helpers for validating input (blank, email, phone, numeric, integer, decimal),
 * formatting and parsing dates, computing a rounded ratio and normalizing numbers. Each date
 * method creates its own SimpleDateFormat, so no formatter state is shared between calls or
 * threads. Parse failures are printed and turned into fallback values (0 or null) rather than
 * thrown.
 */
package com.solriren.yimeiyun.common.util;

import android.annotation.SuppressLint;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.regex.Pattern;

@SuppressLint({ "NewApi", "SimpleDateFormat" })
public class DataUtils {
	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
	private static final Pattern PHONE_PATTERN = Pattern
			.compile("^(1)\\d{10}$");

	// Null, "", the literal text "null", and strings made only of spaces, tabs, CR or LF are
	// blank.
	public static boolean isBlank(String s) {
		if (s == null)
			return true;

		if ("".equals(s))
			return true;

		if ("null".equals(s))
			return true;

		for (int i = 0; i < s.length(); ++i) {
			switch (s.charAt(i)) {
			case ' ':
			case '\t':
			case '\r':
			case '\n':
				break;
			default:
				return false;
			}
		}

		return true;
	}

	public static boolean isEmail(String s) {
		// The trimmed length rejects all-whitespace input, but the pattern itself is matched
		// against the untrimmed string.
		return s != null && s.trim().length() != 0
				&& EMAIL_PATTERN.matcher(s).matches();
	}

	public static boolean isPhoneNumber(String ph) {
		// Accepts 11 digits whose first three match one of the listed prefixes, followed by eight
		// more digits.
		Pattern pattern = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0&6-8])|(14[5&7]))\\d{8}$");
		if (pattern.matcher(ph).matches()) {
			return true;
		}
		return false;
	}

	public static boolean isNumeric(String str) {
		// Allows an optional sign with an integer, an integer with a fraction, or a leading-dot
		// fraction, e.g. "-3.5" and ".5".
		return str.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$");
	}
	public static String formatDefaultDate(long time){
		return formatDate(time, "yyyy年MM月dd日");
	}

	public static String formatDate(long time, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(time);
	}

	public static int randomSmallInt() {
		// nextInt(3) yields 0 to 2, so the result is 3, 4 or 5.
		return new Random().nextInt(3) + 3;
	}

	public static long parseDateTimeToMillis(String dateTime) {
		long mills = 0;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// A string that does not parse is printed and yields 0.
			mills = format.parse(dateTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mills;
	}

	public static String formatDeadline(String deadline) {
		String result = null;
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		SimpleDateFormat format2 = new SimpleDateFormat("MM月dd日");
		try {
			// Reformats to month and day with a prefix; returns null when parsing fails.
			result = "截止"+format2.format(format1.parse(deadline));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String calculateRatio(String creadit , String totalCredit){
		
		// Ratio scaled to a 0-10 range: "3" over "4" gives 7.5, which rounds half-up to "8"; a
		// zero total yields NaN or infinity and returns "0".
		float ratioFloat = 10.0f * Float.parseFloat(creadit) / Float.parseFloat(totalCredit);
		if (Float.isNaN(ratioFloat) || Float.isInfinite(ratioFloat)) {
			return "0";
		}
		
		BigDecimal decimal = new BigDecimal(ratioFloat);
		
		return decimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue()+"";
	}
	
	public static String formatDateFromMillis(long milliLong , String pattern){
		Date date = new Date(milliLong);
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(date);
	}
	
	/**
	 * 判断是否为整数形式
	 */
	public static boolean isInteger(String str) {
		// Digits optionally followed by a dot and at most one zero: "12", "12." and "12.0" match,
		// "12.00" does not.
		Pattern pattern = Pattern.compile("\\d+\\.?0?");
		return pattern.matcher(str.trim()).matches();
	}
	
	/**
	 * 格式化整数
	 */
	public static String normalizeNumber(String str){
		String ret = str.trim();
		// Matches digits ending in at least one zero, with an optional dot before those zeros:
		// "12.00" becomes "12", "120" stays "120", while "7.5" is returned trimmed but unchanged.
		if ( ret.matches("\\d+\\.?0+?") ){
			if ( Float.parseFloat(ret) == 0 ){
				ret ="0";
			}else{
				// The int cast truncates any fraction left by the float parse.
				ret = (int)Float.parseFloat(ret) + "";
			}
		}
		return ret ;
	}

	/**
	 * 判断是否为小数
	 */
	public static boolean isDecimal(String str) {
		String ret = str.trim();
		// Requires a dot: "-1.5", ".5" and "3." match, plain "3" does not.
		return ret.matches("(\\-|\\+){0,1}\\d*\\.\\d+") || ret.matches("(\\-|\\+){0,1}\\d+\\.");
	}
	
	/**
	 * 对float类型数据保留两位小数
	 */
    public static  float roundToTwoDecimals(float number)
    {
    	// DecimalFormat rounds half-even by default, so 1.234f becomes "1.23" and then 1.23f.
    	DecimalFormat   df =   new DecimalFormat(".00"); 
    	String roundingStr = df .format(number);
        return Float.parseFloat(roundingStr);
    }
}
