/*
 * Holds back a subclass's loadData until the fragment is both visible to the user, as reported
 * through setUserVisibleHint, and past onActivityCreated. It then runs loadData once unless a
 * reload is forced.
 */
package com.solriren.yimeiyun.module;

import android.os.Bundle;

public abstract class LazyLoadFragment extends BaseFragment {

    protected boolean viewCreated;
    protected boolean userVisible;
    protected boolean dataLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        lazyLoad();
    }

    public boolean lazyLoad() {
        return loadIfNeeded(false);
    }

    // 仅在可见且视图已创建时加载，已加载过的除非强制否则不再加载
    public boolean loadIfNeeded(boolean force) {
        if (userVisible && viewCreated && (!dataLoaded || force)) {
            loadData();
            // The flag is set only after loadData returns, so an exception inside it leaves
            // dataLoaded false and a later call tries again; loadIfNeeded(true) on a visible
            // fragment runs loadData a second time.
            dataLoaded = true;
            return true;
        }
        return false;
    }

    public abstract void loadData();

}
