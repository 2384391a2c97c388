/*
 * Orders CityItem rows by their section string, with "#" rows placed after all others.
 */
package com.solriren.yimeiyun.view.selectcity;

import java.util.Comparator;

public class PinyinComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        CityItem cityItem1 = (CityItem) o1;
        CityItem cityItem2 = (CityItem) o2;
        // Equal sections give 0. A "#" second gives -1 and a "#" first gives 1, so "A" against "#"
        // is -1. Other pairs use String.compareTo, so "A" against "C" gives -2.
        return compareSection(cityItem1, cityItem2);
    }

    /**
     * 按照section排序.
     * @param cityItem1 对象1
     * @param cityItem2 对象2
     * @return -1：cityItem1排在cityItem2的左边；0：顺序不变；1：cityItem1排在cityItem2的右边.
     */
    public int compareSection(CityItem cityItem1, CityItem cityItem2) {
        // 按照字母排序，而以#开头的则放在其他的后面
        return cityItem1.getSection().equals(cityItem2.getSection())?0:cityItem2.getSection().equals("#")?-1:cityItem1.getSection().equals("#")? 1:cityItem1.getSection().compareTo(cityItem2.getSection());
    }

}
