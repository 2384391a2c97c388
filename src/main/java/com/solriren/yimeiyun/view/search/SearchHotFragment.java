/*
 * Shows the search landing screen: a grid of hot tags fetched from the server and a list of past
 * searches read from a local DBUtil store. Tapping a tag or a history entry saves it to the store,
 * writes it into the activity's search box, hides the keyboard and swaps the activity's search
 * container for a SearchResultFragment carrying the term. The hot-tag response arrives through
 * SearchHotResponseListener, which fills hotItems and refreshes hotAdapter. The clear text empties
 * both the store and the history list.
 */
package com.solriren.yimeiyun.view.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.TagBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.customview.NoScrollGridView;
import com.solriren.yimeiyun.customview.NoScrollListView;
import com.solriren.yimeiyun.database.DBUtil;
import com.solriren.yimeiyun.module.BaseFragment;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索功能页面
 */
public class SearchHotFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener{

    private final String TAG = SearchHotFragment.class.getSimpleName();

    private View rootView;
    private NoScrollGridView hotGrid;
    private NoScrollListView historyList;//搜索历史列表
    /**
     * Snapshot of the stored tags, taken in initViews. Saving a tag on click does not add it here;
     * only the clear action reloads it.
     */
    private List<String> historyItems;
    /**
     * Package-private so SearchHotResponseListener can append the fetched tags; the grid adapter
     * and onItemClick read it by position.
     */
    List<TagBean.TagContentItemBean> hotItems;
    private DBUtil historyStore;
    private HistoryAdapter historyAdapter;//搜索历史列表适配器
    private TextView clearHistoryText;//清除历史痕迹
    private FragmentManager fragmentManager;
    /**
     * Package-private for the response listener, which calls notifyDataSetChanged after filling
     * hotItems.
     */
    HotGridAdapter hotAdapter;
    private InputMethodManager inputMethodManager;
    private EditText searchEdit;//搜索框

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_hot,null);
        initViews();
        // initViews must run first, because it creates hotItems and hotAdapter, which the response
        // listener fills and refreshes.
        loadHotTags();
        return rootView;
	}

    /**
     * 初始化视图控件
     */
    private void initViews(){
        historyStore = new DBUtil(context);
        inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);//获取输入法
        hotAdapter = new HotGridAdapter();
        historyAdapter = new HistoryAdapter();

        historyItems = new ArrayList<>();
        historyItems.addAll(historyStore.getTags());
        hotItems = new ArrayList<>();

        clearHistoryText = (TextView)rootView.findViewById(R.id.search_hot_clear_txt);
        // The search box is looked up in the host activity's layout, not in rootView, so this
        // fragment needs an activity whose layout contains search_content_edit.
        searchEdit = (EditText)getActivity().findViewById(R.id.search_content_edit);

        historyList = (NoScrollListView)rootView.findViewById(
                R.id.search_hot_history_listview);//历史痕迹列表视图
        hotGrid = (NoScrollGridView)rootView.findViewById(
                R.id.search_hot_gv);

        hotGrid.setAdapter(hotAdapter);
        historyList.setAdapter(historyAdapter);

        hotGrid.setOnItemClickListener(this);
        historyList.setOnItemClickListener(this);
        clearHistoryText.setOnClickListener(this);
    }

    private void loadHotTags(){
        // Fixed query on the tag endpoint. Each call queues one GET whose result is appended to
        // hotItems, and onCreateView runs it once after hotItems is recreated.
        String url = ApiUrls.articleTagsUrl + "?type=0&is_hot=1";
        StringRequest request = new StringRequest(requestGet,url,
                new SearchHotResponseListener(this),new SearchHotErrorListener(this));
        requestQueue.add(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The grid and the history list both use this fragment as their listener, so the parent's
        // view id decides which backing list the position indexes.
        switch(parent.getId()){
        case R.id.search_hot_gv:
            // Position indexes hotItems directly, since the adapter's getItem returns null.
            String selectedTagName = hotItems.get(position).getTitle();
            historyStore.saveTag(selectedTagName);
            openSearchResult(selectedTagName);
            searchEdit.setText(selectedTagName);//改变搜索框内容
            // hideSoftInputFromWindow only hides the keyboard and never shows it.
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);//切换输入法
            break;
        case R.id.search_hot_history_listview:
            // Re-saves the chosen history term to the store and searches it; historyItems itself
            // stays unchanged.
            String content = historyItems.get(position);
            openSearchResult(content);
            historyStore.saveTag(content);
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);//切换输入法
            searchEdit.setText(content);//改变搜索框内容
            break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.search_hot_clear_txt:
            // Clears the store, then refills the list from whatever the store now returns instead
            // of just emptying it, so the list always matches the store.
            historyStore.clearTags();
            historyItems.clear();
            historyItems.addAll(historyStore.getTags());
            historyAdapter.notifyDataSetChanged();
            break;
        }
    }

    /**
     * Replaces whatever sits in the activity's seach_fl container with a new result page. The term
     * goes under "searchContent", the same key SearchResultDoctorFragment reads from its
     * arguments. No back-stack entry is added here.
     */
    private void openSearchResult(String content) {
        Fragment newFragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        newFragment.setArguments(bundle);
        bundle.putString("searchContent", content);
        fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.seach_fl, newFragment);
        transaction.commit();
    }

    /**
     * Adapter for the history list. Rows recycle convertView and keep their TextView in a
     * HistoryItemHolder set as the tag, so findViewById runs only for newly inflated rows.
     */
    private class HistoryAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return historyItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HistoryItemHolder holder;
            if(convertView == null){
                holder = new HistoryItemHolder();
                convertView = inflater.inflate(R.layout.fragment_search_hot_listview_item,null);
                holder.itemText = (TextView)convertView.findViewById(R.id.history_item_txt);

                convertView.setTag(holder);
            }
            else{
                holder = (HistoryItemHolder) convertView.getTag();
            }

            String content = historyItems.get(position);
            holder.itemText.setText(content);
            return  convertView;
        }
        class HistoryItemHolder{
            TextView itemText;
        }
    }

    /**
     * Adapter for the hot-tag grid. It uses the same recycling pattern, and each cell shows its
     * tag's title.
     */
    class HotGridAdapter extends BaseAdapter{
        private HotGridAdapter() {}

        @Override
        public int getCount() {
            return hotItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HotTagHolder holder;
            if(convertView == null){
                holder = new HotTagHolder();
                convertView = inflater.inflate(R.layout.fragment_search_hot_gv_item, null);
                holder.itemText = (TextView)convertView.findViewById(R.id.search_hot_gv_item);

                convertView.setTag(holder);
            }
            else{
                holder = (HotTagHolder)convertView.getTag();
            }

            TagBean.TagContentItemBean bean = hotItems.get(position);
            holder.itemText.setText(bean.getTitle());
            return convertView;
        }

        class HotTagHolder{
            TextView itemText;
        }
    }
}
