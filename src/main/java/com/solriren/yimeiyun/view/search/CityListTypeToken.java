/*
 * Subclasses TypeToken to capture List<CitysBean> at runtime, so Gson can turn a JSON array into
 * city beans; owner is stored and never read.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.bean.CitysBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CityListTypeToken extends TypeToken<List<CitysBean>>
{
    CityListTypeToken(CityListResponseListener cityListResponseListener)
    {
        super();
        owner = cityListResponseListener;
    }

    final CityListResponseListener owner;
}
