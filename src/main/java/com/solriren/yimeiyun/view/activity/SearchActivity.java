/*
 * Search screen with an edit box above a fragment container. It starts with the hot-search
 * fragment, and SearchEditorActionListener, given this activity, can use the package-visible
 * createFragment and showFragment to swap in a result fragment. The cancel text finishes the
 * activity. mFragmentManager is set in initViews before the first showFragment call.
 */
package com.solriren.yimeiyun.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.database.DBUtil;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.view.search.SearchHotFragment;
import com.solriren.yimeiyun.view.search.SearchResultFragment;

/*搜索界面*/
public class SearchActivity extends BaseActivity {
    private FragmentManager mFragmentManager;
    EditText searchEdit;
    DBUtil mAreaDBUtil;
    private TextView cancle_txt;
    String searchStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initViews();

    }

    private void initViews() {
        setContext(this);
        // Built after setContext, because DBUtil needs the stored context.
        mAreaDBUtil = new DBUtil(context);
        mFragmentManager = getSupportFragmentManager();
        cancle_txt = (TextView) findViewById(R.id.search_title_cancel_txt);
        searchEdit = (EditText) findViewById(R.id.search_content_edit);
        cancle_txt.setOnClickListener(this);
        // Index 0 gives the hot-search fragment; the empty string is not used for it.
        Fragment fragment = createFragment(0, "");
        showFragment(fragment);
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_title_cancel_txt:
                this.finish();
                break;
        }
    }

    final void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // replace removes whatever fragment the container held, so only one page is shown at a
        // time.
        fragmentTransaction.replace(R.id.seach_fl, fragment);
        // 提交事务
        fragmentTransaction.commit();

    }

    final Fragment createFragment(int index, String str) {
        Fragment mFragment;
        Bundle bundle = new Bundle();
        // Any index other than 0 gives the result fragment; only that one gets the "searchContent"
        // argument, but both get a Bundle.
        if (index == 0) {
            mFragment = new SearchHotFragment();                // 热门搜索界面
        } else {
            mFragment = new SearchResultFragment();           // 搜索结果界面
            bundle.putString("searchContent", str);
        }
        mFragment.setArguments(bundle);
        return mFragment;
    }

}
