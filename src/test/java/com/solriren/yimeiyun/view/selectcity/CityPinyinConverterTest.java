/*
 * Checks that CityPinyinConverter's shared instance turns Chinese city names into lowercase
 * toneless pinyin with no spaces, gives polyphonic characters their place-name reading and keeps
 * digits as they are.
 */
package com.solriren.yimeiyun.view.selectcity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CityPinyinConverterTest {
	private final CityPinyinConverter converter = CityPinyinConverter.getInstance();

	@Test
	public void cityNamesBecomeLowercasePinyinWithoutTones() {
		assertEquals("beijing", converter.getPinyin("北京"));
		assertEquals("guangzhou", converter.getPinyin("广州"));
		// 吕 gives "lv", with v written for ü.
		assertEquals("lvliang", converter.getPinyin("吕梁"));
	}

	@Test
	public void polyphonicCityNamesTakeThePlaceNameReading() {
		assertEquals("chongqing", converter.getPinyin("重庆"));
		assertEquals("xiamen", converter.getPinyin("厦门"));
		assertEquals("changsha", converter.getPinyin("长沙"));
		assertEquals("chengdu", converter.getPinyin("成都"));
	}

	@Test
	public void nonChineseCharactersAreKept() {
		assertEquals("3hao", converter.getPinyin("3号"));
		assertEquals("", converter.getPinyin(""));
	}
}
