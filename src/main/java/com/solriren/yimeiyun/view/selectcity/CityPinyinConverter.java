/*
 * Creates one shared converter on first use and fixes its pinyin4j output format at that point.
 * getPinyin applies that format to a whole name, joins the syllables with no separator, and writes
 * "chang" for a leading 长.
 */
package com.solriren.yimeiyun.view.selectcity;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 城市名转拼音：小写、不带声调，“北京”为“beijing”；非汉字原样保留，“3号”为“3hao”.
 * 多音字按词组读（“重庆”为“chongqing”，“厦门”为“xiamen”）；城市名开头的“长”读chang（“长沙”为“changsha”）.
 */
public class CityPinyinConverter {
	private static CityPinyinConverter instance;

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CityPinyinConverter() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// ü is written as v, so lü becomes lv.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * synchronized so that two threads cannot both create an instance.
	 */
	public static synchronized CityPinyinConverter getInstance() {
		if (instance == null) {
			instance = new CityPinyinConverter();
		}
		return instance;
	}

	/**
	 * name must not be null: startsWith would then throw NullPointerException, which the catch
	 * below does not handle.
	 */
	public String getPinyin(String name) {
		try {
			if (name.startsWith("长")) {
				return "chang" + PinyinHelper.toHanYuPinyinString(name.substring(1), format, "", true);
			}
			return PinyinHelper.toHanYuPinyinString(name, format, "", true);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// 上面的格式组合是合法的，不会走到这里
			return name;
		}
	}
}
