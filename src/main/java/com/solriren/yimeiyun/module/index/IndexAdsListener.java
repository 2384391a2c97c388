/*
 * Spreads the home ads response over the index fragment. It stores the data and picks the first
 * image of each ad slot, plus the second image of indexyx3, for showAdImages. It labels the
 * seckill price from the first miaosha entry and rebuilds the top banner from every index entry.
 * An unparseable body only causes the raw JSON to be logged.
 */
package com.solriren.yimeiyun.module.index;

import com.solriren.yimeiyun.bean.IndexADsBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

import java.util.List;

class IndexAdsListener implements Response.Listener<String> {
    final IndexFragment owner;

    IndexAdsListener(IndexFragment indexfragment) {
        owner = indexfragment;
    }

    @Override
    public void onResponse(String s) {
        handleIndexAds(s);
    }

    public void handleIndexAds(String s) {
        IndexADsBean indexadsbean = CommonUtil.parseJsonToBean(s, IndexADsBean.class);
        if (indexadsbean != null) {
            // The reads below go through owner.indexAds, so this assignment must come first.
            owner.indexAds = indexadsbean.getData();
            List<IndexADsBean.IndexADsContentItemBean> indexyx1 = owner.indexAds.getIndexyx1();
            List<IndexADsBean.IndexADsContentItemBean> indexyx2 = owner.indexAds.getIndexyx2();
            List<IndexADsBean.IndexADsContentItemBean> indexyx3 = owner.indexAds.getIndexyx3();
            List<IndexADsBean.IndexADsContentItemBean> indexzx = owner.indexAds.getIndexzx();
            List<IndexADsBean.IndexADsContentItemBean> miaosha = owner.indexAds.getMiaosha();
            List<IndexADsBean.IndexADsContentItemBean> newuserlibao = owner.indexAds.getNewuserlibao();
            String yx1Image;
            String yx2Image;
            String yx3Image;
            String yx3SecondImage;
            String zxImage;
            String miaoshaImage;
            String newUserImage;
            // Each slot falls back to an empty string when it has no entries, so showAdImages
            // always receives seven arguments; for example, an empty indexyx2 passes "" in second
            // place.
            if (indexyx1.size() > 0)
                yx1Image = owner.indexAds.getIndexyx1().get(0).getImage();
            else
                yx1Image = "";
            if (indexyx2.size() > 0)
                yx2Image = owner.indexAds.getIndexyx2().get(0).getImage();
            else
                yx2Image = "";
            if (indexyx3.size() > 0)
                yx3Image = owner.indexAds.getIndexyx3().get(0).getImage();
            else
                yx3Image = "";
            // indexyx3 supplies two images: index 0 for yx3Image and index 1 for yx3SecondImage,
            // which needs at least two entries.
            if (indexyx3.size() > 1)
                yx3SecondImage = owner.indexAds.getIndexyx3().get(1).getImage();
            else
                yx3SecondImage = "";
            if (indexzx.size() > 0)
                zxImage = owner.indexAds.getIndexzx().get(0).getImage();
            else
                zxImage = "";
            if (miaosha.size() > 0)
                miaoshaImage = owner.indexAds.getMiaosha().get(0).getImage();
            else
                miaoshaImage = "";
            if (newuserlibao.size() > 0)
                newUserImage = owner.indexAds.getNewuserlibao().get(0).getImage();
            else
                newUserImage = "";
            owner.showAdImages(yx1Image, yx2Image, yx3Image, yx3SecondImage, zxImage, miaoshaImage, newUserImage);
            // The price text is set only when miaosha has an entry; otherwise it keeps its
            // previous text.
            if (miaosha.size() > 0)
                owner.seckillPriceText.setText(owner.indexAds.getMiaosha().get(0).getName());
            // All three banner lists are cleared so that nothing from a previous load remains, but
            // only bannerImages is refilled here.
            owner.bannerViews.clear();
            owner.adInfos.clear();
            owner.bannerImages.clear();
            List<IndexADsBean.IndexADsContentItemBean> index = owner.indexAds.getIndex();
            for (int i = 0; i < index.size(); i++)
                owner.bannerImages.add(index.get(i).getImage());

            // initTopBanner runs once bannerImages holds one URL per index entry, in server order.
            owner.initTopBanner();
        }
        Logger.error("IndexFragment", (new StringBuilder()).append("json:").append(s).toString());
    }
}
