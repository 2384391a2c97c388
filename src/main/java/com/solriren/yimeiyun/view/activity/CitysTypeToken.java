/*
 * Captures the generic type List<CitysBean> as a TypeToken subclass so Gson can read the element
 * type at runtime when CitysLoadListener parses the city list.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.bean.CitysBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CitysTypeToken extends TypeToken<List<CitysBean>> {
    final CitysLoadListener owner;

    CitysTypeToken(CitysLoadListener owner) {
        super();
        this.owner = owner;
    }
}
