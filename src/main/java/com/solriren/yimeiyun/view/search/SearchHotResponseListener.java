/*
 * Handles the hot-tag response for SearchHotFragment: it parses the body into a TagBean and, on
 * code 0, appends its list to hotItems and refreshes the grid.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.TagBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class SearchHotResponseListener implements Response.Listener<String> {
    final SearchHotFragment owner;

    SearchHotResponseListener(SearchHotFragment owner){
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response){
        TagBean tagBean = CommonUtil.parseJsonToBean(response,TagBean.class);
        if(tagBean != null){
            if(tagBean.getCode() == 0){
                owner.hotItems.addAll(tagBean.getData().getList());
                owner.hotAdapter.notifyDataSetChanged();
            }else{
                // Any other code shows the server's message as a toast, and a null parse result
                // shows the server_error string; the raw response is logged in every case.
                CommonUtil.showToast(owner.context,tagBean.getMsg());
            }
        }
        else{
            CommonUtil.showToast(owner.context,owner.getString(R.string.server_error));
        }
        Logger.error("SearchHotFragment","json:" + response);
    }
}
