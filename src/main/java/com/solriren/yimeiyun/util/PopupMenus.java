/*
 * Factory methods that inflate layouts into full-screen, focusable PopupWindows: a one-level list
 * menu, a two-level category menu fed either a parent list or one parent's children, and a city
 * picker with hot cities, a location entry and an alphabetized list with a letter side bar. Each
 * window gets a background drawable and outside touch, and its content root gets a click listener
 * that holds the window. Choices are reported through listeners the caller passes in, and the
 * caller still has to show the returned window.
 */
package com.solriren.yimeiyun.util;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.adapter.CityGridAdapter;
import com.solriren.yimeiyun.adapter.StairMenuAdapter;
import com.solriren.yimeiyun.bean.CitysBean;
import com.solriren.yimeiyun.bean.ProjecCategoryBean;
import com.solriren.yimeiyun.customview.NoScrollGridView;
import com.solriren.yimeiyun.customview.SecondLevelMenuView;
import com.solriren.yimeiyun.view.selectcity.CityItem;
import com.solriren.yimeiyun.view.selectcity.CityPinyinConverter;
import com.solriren.yimeiyun.view.selectcity.ContactAdapter;
import com.solriren.yimeiyun.view.selectcity.PinyinComparator;
import com.solriren.yimeiyun.view.selectcity.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PopupMenus {

    public static PopupWindow createStairMenu(Activity activity, List<String> menu, AdapterView.OnItemClickListener onItemClickListener) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.pop_stair_menu, null, false);
        ListView stairLv = (ListView) contentView.findViewById(R.id.pop_stair_listview);
        StairMenuAdapter adapter = new StairMenuAdapter(activity, menu);
        stairLv.setAdapter(adapter);
        // MATCH_PARENT in both directions makes the content root fill the window, so taps beside
        // the list can land on the root's click listener.
        final PopupWindow window = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        // 设置允许在外点击消失
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        contentView.setOnClickListener(new PopupDismissOnClickListener(window));
        // Item clicks go straight to the caller's listener; nothing here dismisses the window when
        // an item is chosen.
        stairLv.setOnItemClickListener(onItemClickListener);
        contentView.setOnClickListener(new PopupCloseClickListener(window));
        // Each setOnClickListener call replaces the one before, so the PopupOutsideClickListener
        // set last is the one that handles root clicks.
        contentView.setOnClickListener(new PopupOutsideClickListener(window));
        return window;
    }

    //二级菜单
    public static PopupWindow createSecondMenuWithChildren(Activity activity,
                                                           List<ProjecCategoryBean.ContentChildren> data, String parentId, SecondLevelMenuView.OnSelectListener onSelectListener) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.pop_second_menu, null);
        SecondLevelMenuView secondLevelMenuView = (SecondLevelMenuView) contentView.findViewById(R.id.pop_second_menu_slmv);
        secondLevelMenuView.setChildrenData(activity, data, parentId);
        // The true argument makes the window focusable from creation, which lets it take key
        // events such as back; the later setFocusable calls set the same value.
        final PopupWindow window = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        window.setFocusable(true);
        // 设置允许在外点击消失
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setFocusable(true);
        // Selections go to the caller's listener, and the window is not closed here when one is
        // made.
        secondLevelMenuView.setOnSelectListener(onSelectListener);
        contentView.setOnClickListener(new PopupDismissListener(window));
        return window;
    }

    public static PopupWindow createSecondMenu(Activity activity,
                                               List<ProjecCategoryBean.ContentList> data, SecondLevelMenuView.OnSelectListener onSelectListener) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.pop_second_menu, null);
        SecondLevelMenuView secondLevelMenuView = (SecondLevelMenuView) contentView.findViewById(R.id.pop_second_menu_slmv);
        // Unlike the children variant, this one fills the view with the whole category list and
        // passes no parent id.
        secondLevelMenuView.setListData(activity, data);
        final PopupWindow window = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        window.setFocusable(true);
        // 设置允许在外点击消失
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setFocusable(true);
        secondLevelMenuView.setOnSelectListener(onSelectListener);
        contentView.setOnClickListener(new PopupDismissListener(window));
        return window;
    }

    //城市列表
    public static PopupWindow createCityPicker(Activity activity
            , List<CitysBean> data, List<CitysBean> hotCities
            , AdapterView.OnItemClickListener onCityItemClickListener
            , AdapterView.OnItemClickListener onHotCityItemClickListener
            , View.OnClickListener onLocationItemClickListener) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        CityGridAdapter hotCityAdapter = new CityGridAdapter(activity, hotCities);
        View contentView = inflater.inflate(R.layout.pop_select_city, null);

        ListView cityLv = (ListView) contentView.findViewById(R.id.select_city_listview);
        // The header holding the location entry and the hot-city grid is added before setAdapter,
        // the order ListView needs for header views.
        View cityListHeadView = inflater.inflate(R.layout.activity_select_city_head, null);
        cityLv.addHeaderView(cityListHeadView);
        LinearLayout locationcountryLl = (LinearLayout) cityListHeadView.findViewById(R.id.selectcity_locationcountry_ll);
        NoScrollGridView hotCityGv = (NoScrollGridView) cityListHeadView.findViewById(R.id.selectcity_hotcity_gv);
        hotCityGv.setAdapter(hotCityAdapter);
        locationcountryLl.setOnClickListener(onLocationItemClickListener);
        // buildSortedCities only builds the items and their section letters; the ordering happens
        // in the next step.
        List<CityItem> cityItems = buildSortedCities(data, CityPinyinConverter.getInstance());

        // PinyinComparator orders the items in place before the adapter sees them, so section
        // letters appear grouped in the list.
        Collections.sort(cityItems, new PinyinComparator());
        ContactAdapter cityAdapter = new ContactAdapter(activity, cityItems);
        cityLv.setAdapter(cityAdapter);
        SideBar mSideBar = (SideBar) contentView.findViewById(R.id.sidebar);
        TextView mSectionTV = (TextView) contentView.findViewById(R.id.curAlphaTV);
        mSideBar.setTextView(mSectionTV);
        // The side bar writes the current letter into mSectionTV and reports letter changes to a
        // listener that holds both the adapter and the list.
        mSideBar.setOnTouchingLetterChangedListener(new SideBarListListener(cityAdapter, cityLv));
        cityLv.setOnItemClickListener(new EmptyItemClickListener());


        final PopupWindow window = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        window.setFocusable(true);
        // 设置允许在外点击消失
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setFocusable(true);
        contentView.setOnClickListener(new PopupDismissListener(window));
        hotCityGv.setOnItemClickListener(onHotCityItemClickListener);
        // A ListView keeps one item click listener, so this replaces the one set earlier; because
        // of the header, position 0 is the header view and cities start at 1.
        cityLv.setOnItemClickListener(onCityItemClickListener);
        return window;
    }

    /**
     * Wraps each city bean in a CityItem that has its name and a section key: the first pinyin
     * letter upper-cased, or # when that letter is not A to Z.
     */
    private static List<CityItem> buildSortedCities(List<CitysBean> data, CityPinyinConverter pinyinConverter) {
        List<CityItem> cityItems = new ArrayList<CityItem>();
        for (int i = 0; i < data.size(); i++) {
            CityItem item = new CityItem();
            item.setName(data.get(i).getName());
            item.setCity(data.get(i));
            // An empty pinyin string would make substring(0, 1) throw
            // StringIndexOutOfBoundsException.
            String pinyin = pinyinConverter.getPinyin(data.get(i).getName()).substring(0, 1).toUpperCase();
            // A name whose pinyin starts with b gets section B; one starting with a digit or a
            // symbol gets #.
            if (pinyin.matches("[A-Z]")) {
                item.setSection(pinyin.toUpperCase());
            } else {
                item.setSection("#");
            }
            cityItems.add(item);
        }
        return cityItems;
    }

}
