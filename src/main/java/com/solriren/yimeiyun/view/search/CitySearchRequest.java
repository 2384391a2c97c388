/*
 * Volley string request for the hot-city list; the fragment builds it with its own response and
 * error listeners and adds it to the request queue.
 */
package com.solriren.yimeiyun.view.search;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CitySearchRequest extends StringRequest
{

    /**
     * Adds no headers of its own; the base request's headers are sent.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError
    {
        return super.getHeaders();
    }

    /**
     * Volley sends these parameters only as a POST or PUT body, so for the fragment's GET request
     * the is_hot=1 in the URL is what reaches the server.
     */
    @Override
    protected Map<String, String> getParams()
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("is_hot", "1");
        return map;
    }

    CitySearchRequest(SearchResultFragment searchResultFragment, int method, String url, Response.Listener listener, Response.ErrorListener errorlistener)
    {
        super(method, url, listener, errorlistener);
        owner = searchResultFragment;
    }

    final SearchResultFragment owner;
}
