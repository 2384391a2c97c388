/*
 * Gson type token for List<CitysBean>, used by CityListResponseListener to parse the city list
 * from the network into typed elements.
 */
package com.solriren.yimeiyun.module.laucher;

import com.solriren.yimeiyun.bean.CitysBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ResponseCityTypeToken extends TypeToken<List<CitysBean>> {
    final CityListResponseListener listener;

    ResponseCityTypeToken(CityListResponseListener listener) {
        this.listener = listener;
    }
}
