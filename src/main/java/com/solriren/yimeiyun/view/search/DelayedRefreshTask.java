/*
 * Ends the doctor list's footer (load-more) refresh animation, then requests doctors again using
 * the fragment's current region, sort parameter and page offset.
 */
package com.solriren.yimeiyun.view.search;

class DelayedRefreshTask
    implements Runnable
{
    DelayedRefreshTask(SearchResultDoctorFragment searchResultDoctorFragment)
    {
        super();
        owner = searchResultDoctorFragment;
    }

    @Override
    public void run()
    {
    	owner.refreshView.onFooterRefreshComplete();
        owner.requestDoctors(owner.regionId, owner.sortParam, owner.pageOffset);
    }

    final SearchResultDoctorFragment owner;
}
