/*
 * Checks DBUtil against the Robolectric application context, with a fresh instance per test.
 * Cities saved twice are stored once and can be looked up by name or by id. The search history
 * lists each term once, newest first, and can be cleared. Category values and used projects parsed
 * with Gson round-trip through the database.
 */
package com.solriren.yimeiyun.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solriren.yimeiyun.bean.CitysBean;
import com.solriren.yimeiyun.bean.ContentValue;
import com.solriren.yimeiyun.bean.ProjecCategoryBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.solriren.yimeiyun.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class DBUtilTest {

    private DBUtil db;

    @Before
    public void setUp() {
        db = new DBUtil(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a city bean with only id and name set, the two fields these lookups read.
     */
    private static CitysBean city(String id, String name) {
        CitysBean city = new CitysBean();
        city.setId(id);
        city.setName(name);
        return city;
    }

    @Test
    public void citiesAreSavedOnceAndFoundByNameAndId() {
        List<CitysBean> citys = Arrays.asList(city("1", "北京"), city("2", "上海"));
        // The same list is saved twice but still counts 2, so a repeated save adds no rows.
        db.saveCitys(citys);
        db.saveCitys(citys);
        assertEquals(2, db.countCitys());
        assertEquals("上海", db.getAllCitys().get(1).getName());

        assertEquals("2", db.getCityIdByName("上海"));
        assertEquals("北京", db.getCityNameById("1"));
        // The batch lookup keeps the input order and puts an empty string for an unknown id: ids
        // 2, 99, 1 give 上海, "", 北京.
        assertEquals(Arrays.asList("上海", "", "北京"), db.getProductNamesByIds(Arrays.asList("2", "99", "1")));
        // 找不到的城市：id 为全国 "0"，名字为空
        assertEquals("0", db.getCityIdByName("火星"));
        // A null name falls back to "0" like an unknown one instead of throwing.
        assertEquals("0", db.getCityIdByName(null));
        assertEquals("", db.getCityNameById("99"));
    }

    @Test
    public void searchHistoryIsAddedListedNewestFirstAndCleared() {
        db.saveTag("双眼皮");
        db.saveHistory("隆鼻");
        db.saveTag("双眼皮");
        // Saving 双眼皮 again moves it ahead of 隆鼻 without duplicating it, and saveHistory and
        // saveTag feed the same list. Reading through a new DBUtil shows the entries live in
        // storage, not in the instance.
        assertEquals(Arrays.asList("双眼皮", "隆鼻"), new DBUtil(RuntimeEnvironment.getApplication()).getTags());

        db.clearTags();
        assertTrue(db.getTags().isEmpty());
    }

    @Test
    public void categoriesAndUsedProjectsComeBackFromParsedCategories() {
        // 与 CommonUtil.parseJsonToBean 一样用 Gson 解析
        ProjecCategoryBean bean = new Gson().fromJson("{\"code\":0,\"msg\":\"\",\"data\":{"
                + "\"list\":[{\"id\":\"1\",\"value\":{\"id\":\"1\",\"pid\":\"0\",\"name\":\"眼部\",\"image\":\"e.png\","
                + "\"adv_list\":[{\"image\":\"a.png\",\"target\":\"1\",\"link\":\"9\"}]}}],"
                + "\"hot\":[{\"id\":\"5\",\"pid\":\"1\",\"name\":\"双眼皮\",\"image\":\"s.png\"}]}}", ProjecCategoryBean.class);
        ProjecCategoryBean.ContentValue eye = bean.getData().getList().get(0).getValue();
        assertEquals("a.png", eye.getAdv_list().get(0).getImage());

        // The category is saved twice but read back once, so a repeated save of category values
        // does not duplicate it.
        db.saveCategoryValues(new ArrayList<ProjecCategoryBean.ContentValue>(Arrays.asList(eye)));
        db.saveCategoryValues(new ArrayList<ProjecCategoryBean.ContentValue>(Arrays.asList(eye)));
        List<ProjecCategoryBean.ContentValue> categories = db.getCategoryValues();
        assertEquals(1, categories.size());
        assertEquals("眼部", categories.get(0).getName());

        db.saveProduct(eye);
        db.saveHotProduct(bean.getData().getHot().get(0));
        // After eye, the hot item, then eye again, there are still two used projects: eye first
        // (pid "0") and the hot item second (image s.png). A repeated save neither duplicates an
        // entry nor moves it to the end.
        db.saveProduct(eye);
        List<ContentValue> used = db.getAllProducts();
        assertEquals(2, used.size());
        assertEquals("0", used.get(0).getPid());
        assertEquals("s.png", used.get(1).getImage());

        db.clearProducts();
        assertTrue(db.getAllProducts().isEmpty());
    }
}
