/*
 * Lets the user pick tags from a server-supplied list and submit them. onCreate builds the views
 * and empty collections, then loadTags requests the tag list with a loading dialog shown, and the
 * response handlers receive this activity. The grid adapter draws each tag from tags and marks it
 * selected when its id is a key in selectedTags, so that map is the only selection state. The Done
 * button joins the selected ids with commas and posts them with the token.
 */
package com.solriren.yimeiyun.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.TagBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 希望变美之处（标签化）
 *
 */
@SuppressLint("ResourceAsColor")
public class WishBetterActivity extends BaseActivity {

    private TextView submitView;
    private GridView tagGridView;
    TagGridAdapter adapter;
    private LayoutInflater inflater;

    /**
     * tags holds the grid rows in display order. selectedTags is keyed by tag id, so selecting the
     * same tag twice keeps a single entry.
     */
    List<TagBean.TagContentItemBean> tags;
    Map<String, TagBean.TagContentItemBean> selectedTags;
    HashMap<String, TagBean.TagContentItemBean> tagIdMap;
    /**
     * Filled from the "tagIds" string-list extra when the intent has extras; here the ids are only
     * logged.
     */
    ArrayList<String> tagIds;
    private final String TAG="WishBetterActivity";

    com.solriren.yimeiyun.customview.LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_wishbetter);
        initViews();
        loadTags();
    }

    private void initViews() {
        setContext(this);
        setTitleBar(0, this, "希望变美部位", 0, this);
        tagIds =new ArrayList<>();
        tagIdMap=new HashMap<>();

        inflater = LayoutInflater.from(context);
        tags = new ArrayList<>();
        selectedTags = new HashMap<>();
        adapter = new TagGridAdapter();

        submitView = (TextView) findViewById(R.id.common_title_righttxt);
        tagGridView = (GridView) findViewById(R.id.wishbetter_gv);
        tagGridView.setAdapter(adapter);

        submitView.setText("完成");
        submitView.setOnClickListener(this);

        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            tagIds.addAll(bundle.getStringArrayList("tagIds"));
            Logger.error(TAG,"tagIds:"+tagIds);
        }


    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.common_title_leftbtn:
                finish();
                break;
            case R.id.common_title_righttxt:
                // An empty selection never reaches the server; the user is asked to choose first.
                if ( selectedTags.size()==0){
                    CommonUtil.showToast(context,"请先选择您的标签");
                }else{
                    String temp=joinTagIds(selectedTags);
                    submitTags(temp);
                }
                break;
            default:
                break;
        }
    }

    private void loadTags() {
        String listTagUrl=ApiUrls.articleTagsListUrl+"?type=1";
        showLoading();
        StringRequest request = new StringRequest(REQUEST_GET, listTagUrl,
                new WishTagListListener(this), new WishTagErrorListener(this));
        mQueue.add(request);
    }

    private void submitTags(String tags) {
        String changeUrl= ApiUrls.tagUrl+ApiUrls.token;
        showLoading();
        WishTagRequest request = new WishTagRequest(this, REQUEST_POST, changeUrl,
                new WishSubmitListener(this), new WishSubmitErrorListener(this),tags);
        mQueue.add(request);
    }

    private void showLoading(){
        // The dialog is created once, on first use, and made non-cancelable so it cannot be
        // dismissed while a request runs. Later calls only show it when it is not already showing,
        // so repeated loads never stack dialogs.
        if (loadingDialog==null){
            loadingDialog= com.solriren.yimeiyun.customview.LoadingDialog.create(context);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    class TagGridAdapter extends BaseAdapter {
        /**
         * Exposes the outer activity to WishTagClickListener, which is handed the adapter rather
         * than the activity.
         */
        final WishBetterActivity activity = WishBetterActivity.this;

        private TagGridAdapter() {
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled rows reuse their ViewHolder, so selection, text colour and the click
            // listener are all set again on every bind. Without the else branch of the selection
            // check, a recycled row would keep the previous tag's look.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(
                        R.layout.activity_wishbetter_item, null);
                holder.tagText = (TextView) view.findViewById(R.id.tag_item_txt);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            TagBean.TagContentItemBean tag = tags.get(i);
            String key = tag.getId();
            holder.tagText.setText(tag.getTitle());
            if (selectedTags.containsKey(key)) {
                holder.tagText.setSelected(true);
                holder.tagText.setTextColor(Color.WHITE);
            } else {
                holder.tagText.setSelected(false);
                holder.tagText.setTextColor(Color.BLACK);
            }
            // A new listener on each bind carries this row's id, holder and tag, so a recycled
            // view never acts on the tag it showed before.
            holder.tagText.setOnClickListener(new WishTagClickListener(this,key,holder,tag));

            return view;
        }

        class ViewHolder {
            TextView tagText;
        }
    }


    /**
     * Joins the map keys with commas and no trailing separator, so keys "3" and "7" give "3,7".
     * The order follows HashMap iteration, not the order of selection, and an empty map gives the
     * empty string.
     */
    private String joinTagIds(Map<String, TagBean.TagContentItemBean> marks) {
        String temp = "";
        if (marks.size() == 0) {
            temp = "";
        } else {
            int index = 0;
            for (String k : marks.keySet()) {
                if (index == 0) {
                    temp = temp + k;
                } else {
                    temp = temp +","+k;
                }
                index++;
            }
        }
        return temp;
    }
}
