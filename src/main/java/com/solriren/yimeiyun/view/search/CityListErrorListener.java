/*
 * Closes the owning search fragment's loading dialog when the hot-city request fails; the error
 * itself is dropped, and no city data reaches the child pages.
 */
package com.solriren.yimeiyun.view.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CityListErrorListener
    implements Response.ErrorListener
{

    CityListErrorListener(SearchResultFragment searchResultFragment)
    {
        owner = searchResultFragment;
    }

	@Override
	public void onErrorResponse(VolleyError error) {
		if(owner.loadingDialog!=null&&owner.loadingDialog.isShowing()){
            owner.loadingDialog.dismiss();
		}
	}
	final SearchResultFragment owner;
}
