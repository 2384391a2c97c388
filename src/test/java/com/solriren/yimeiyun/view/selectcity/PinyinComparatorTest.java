/*
 * Sorts CityItem objects with PinyinComparator on section alone and checks that "#" sections come
 * after every letter.
 */
package com.solriren.yimeiyun.view.selectcity;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class PinyinComparatorTest {

    @Test
    public void sortsBySectionWithHashAfterTheLetters() {
        List<CityItem> items = new ArrayList<CityItem>();
        for (String section : new String[] {"#", "S", "B", "#", "G"}) {
            CityItem item = new CityItem();
            item.setSection(section);
            items.add(item);
        }
        List<CityItem> given = new ArrayList<CityItem>(items);
        // Collections.sort is stable, so items the comparator calls equal keep their input order.
        Collections.sort(items, new PinyinComparator());
        StringBuilder order = new StringBuilder();
        for (CityItem item : items) {
            order.append(item.getSection());
        }
        // Input #,S,B,#,G sorts to B,G,S, then both #.
        assertEquals("BGS##", order.toString());
        assertEquals(given.get(0), items.get(3)); // two under "#" compare equal and keep their order
    }
}
