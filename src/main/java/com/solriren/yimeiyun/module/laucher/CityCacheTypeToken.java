/*
 * Gson type token carrying the generic type List<CitysBean>, so LaucherActivity can deserialize
 * its cached city JSON into typed elements.
 */
package com.solriren.yimeiyun.module.laucher;

import com.solriren.yimeiyun.bean.CitysBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CityCacheTypeToken extends TypeToken<List<CitysBean>> {
    final LaucherActivity activity;

    CityCacheTypeToken(LaucherActivity activity) {
        this.activity = activity;
    }
}
