/*
 * Builds a two-column cascading picker. setChildrenData or setListData flattens category data into
 * a left list of top-level values and, for each left index, a group of second-level values; every
 * list starts with a "全部" entry. setupViews then inflates the layout, stores the groups in
 * rightDataMap by left index and binds both ListViews through MenuAdapter. The right list shows
 * the group for leftPosition, and showText holds its value at rightPosition. Clicks go to
 * LeftItemClickListener and RightItemClickListener, which receive this view and share its
 * package-visible fields.
 */
package com.solriren.yimeiyun.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.adapter.MenuAdapter;
import com.solriren.yimeiyun.bean.ProjecCategoryBean;
import com.solriren.yimeiyun.bean.ProjecCategoryBean.ContentChildren;
import com.solriren.yimeiyun.bean.ProjecCategoryBean.ContentList;
import com.solriren.yimeiyun.bean.ProjecCategoryBean.ContentValue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 二级联动选择自定义选择View
 */
public class SecondLevelMenuView extends LinearLayout {
	private MenuAdapter leftAdapter;
	MenuAdapter rightAdapter;
	private ArrayList<ContentValue> leftData = new ArrayList<ContentValue>();// 左侧列表数据
	/**
	 * Backing list passed to rightAdapter; it is filled from rightDataMap in place rather than
	 * replaced.
	 */
	LinkedList<ContentValue> rightData = new LinkedList<ContentValue>();// 右侧列表数据

	private ListView firstListView;// 左侧列表视图
	private ListView secondListView;// 右侧列表视图

	/**
	 * Key i holds the second-level group shown when left item i is selected.
	 */
	SparseArray<LinkedList<ContentValue>> rightDataMap = new SparseArray<LinkedList<ContentValue>>();// 右侧列表数据总集合

	private List<ContentValue> leftItems;
	/**
	 * Parallel to leftItems: groupedItems.get(i) is the right-hand group for leftItems.get(i).
	 */
	private List<List<ContentValue>> groupedItems;

	private int leftPosition = 0;// 左侧列表选中项的位置
	private int rightPosition = 0;// 右侧列表选中项的位置

	OnSelectListener selectListener;// 选项改变事件监听器
	ContentValue showText;// 选中的结果

	
	public SecondLevelMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SecondLevelMenuView(Context context, List<ContentChildren> children) {
		super(context);
	}

	/**
	 * @param children
	 * @param parentId 父id，父菜单的id
	 */
	public void setChildrenData(Context context, List<ContentChildren> children, String parentId){

		// Index 0 of both lists is a synthetic "全部" entry, so for two children whose first has
		// three sub-children, leftItems has 3 entries and groupedItems.get(1) has 4.
		leftItems = new ArrayList<ContentValue>();
		groupedItems = new ArrayList<List<ContentValue>>();
		
		ContentValue leftcontentValue = new ProjecCategoryBean().new ContentValue();
		leftcontentValue.setName("全部");
		leftcontentValue.setId("");
		leftItems.add(leftcontentValue);
		List<ContentValue> list = new ArrayList<ContentValue>();
		ContentValue contentValue = new ProjecCategoryBean().new ContentValue();
		contentValue.setName("全部");
		// The top-level right "全部" carries parentId, so choosing it yields the parent menu's id.
		contentValue.setId(parentId);
		list.add(contentValue);
		groupedItems.add(list);
		for(ContentChildren child : children){
			leftItems.add(child.getValue());
			List<ContentValue> list1 = new ArrayList<ContentValue>();
			List<ContentChildren> children1 = child.getChildren();
			// Each group's leading "全部" takes the id of its own top-level child.
			ContentValue value = new ProjecCategoryBean().new ContentValue();
			value.setName("全部");
			value.setId(child.getId());
			list1.add(value);
			for(ContentChildren contentChildren : children1){
				ContentValue value1 = contentChildren.getValue();
				list1.add(value1);
			}
			groupedItems.add(list1);
		}
		
		setupViews(context);
	}
	
	/**
	 * 设置数据
	 */
	public void setListData(Context context,List<ContentList> children){
		
		leftItems = new ArrayList<ContentValue>();
		groupedItems = new ArrayList<List<ContentValue>>();
		
		ContentValue leftcontentValue = new ProjecCategoryBean().new ContentValue();
		leftcontentValue.setName("全部");
		leftcontentValue.setId("");
		leftItems.add(leftcontentValue);
		List<ContentValue> list = new ArrayList<ContentValue>();
		ContentValue contentValue = new ProjecCategoryBean().new ContentValue();
		contentValue.setName("全部");
		// Unlike setChildrenData, the top-level right "全部" here has an empty id, as this method
		// takes no parent id.
		contentValue.setId("");
		list.add(contentValue);
		groupedItems.add(list);
		for(ContentList child : children){
			leftItems.add(child.getValue());
			List<ContentValue> list1 = new ArrayList<ContentValue>();
			List<ContentChildren> children1 = child.getChildren();
			ContentValue value = new ProjecCategoryBean().new ContentValue();
			value.setName("全部");
			value.setId(child.getId());
			list1.add(value);
			for(ContentChildren contentChildren : children1){
				ContentValue value1 = contentChildren.getValue();
				list1.add(value1);
			}
			groupedItems.add(list1);
		}
		
		setupViews(context);
	}

	private void setupViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.pop_secondmenu_chose, SecondLevelMenuView.this, true);

		firstListView = (ListView) findViewById(R.id.listView);
		secondListView = (ListView) findViewById(R.id.listView2);

		// Each group goes into its own LinkedList under the same index i, keeping the left
		// position and map key aligned.
		for (int i = 0; i < leftItems.size(); i++) {
			leftData.add(leftItems.get(i));
			List<ContentValue> item = groupedItems.get(i);
			LinkedList<ContentValue> list = new LinkedList<ContentValue>();
			for (int j = 0; j < item.size(); j++) {

				list.add(item.get(j));
			}

			rightDataMap.put(i, list);// 二级数据
		}
		leftAdapter = new MenuAdapter(context, leftData,
				R.drawable.second_menu_select_selector,
				R.drawable.second_menu_area_select_selector);
		leftAdapter.setTextSize(12.0F);
		leftAdapter.setSelectedPosition(leftPosition);
		firstListView.setAdapter(leftAdapter);
		leftAdapter.setOnItemClickListener(new LeftItemClickListener(this));
		// Keys run from 0 to size-1, so this confirms a group exists for leftPosition; leftItems
		// always holds at least the "全部" entry, so the default 0 loads the first group.
		if (leftPosition < rightDataMap.size()) {
			rightData.addAll(rightDataMap.get(leftPosition));
		}

		rightAdapter = new MenuAdapter(context, rightData,
				R.drawable.choose_item_right,
				R.drawable.second_menu_plate_item_selector);
		rightAdapter.setTextSize(12.0F);
		rightAdapter.setSelectedPosition(rightPosition);
		secondListView.setAdapter(rightAdapter);
		rightAdapter.setOnItemClickListener(new RightItemClickListener(this));
		// With the default rightPosition 0, showText starts as the group's "全部" entry, so
		// getShowText has a value before any click.
		if (rightPosition < rightData.size()) {
			showText = rightData.get(rightPosition);
		}
		refreshSelection();
	}
	
	/**
	 * Scrolls each list to its selected item; both ListViews are null until setupViews has run.
	 */
	public void refreshSelection() {//刷新选定状态
		firstListView.setSelection(leftPosition);
		secondListView.setSelection(rightPosition);
	}
	
	public ContentValue getShowText() {
		return showText;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		selectListener = onSelectListener;
	}

	public interface OnSelectListener {
		public void onSelect(ContentValue id);
	}

}
