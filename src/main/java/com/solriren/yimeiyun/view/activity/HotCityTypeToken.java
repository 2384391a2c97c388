/*
 * Gson TypeToken that captures List<CitysBean>, so HotCityListener can deserialize the hot-city
 * array with its generic element type.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.bean.CitysBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class HotCityTypeToken extends TypeToken<List<CitysBean>> {
    final HotCityListener listener;

    HotCityTypeToken(HotCityListener listener) {
        this.listener = listener;
    }
}
