/*
 * Plain holder of three strings that can be rebuilt from a Parcel.
 */
package com.solriren.yimeiyun.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告：图片、跳转类型 target（见 Navigator）与链接 link。
 * 分类的 adv_list 经 Bundle 传给 ProjectContentFragment，所以是 Parcelable。
 */
public class ADBean implements Parcelable {

    private String image;
    private String target;
    private String link;

    /**
     * Leaves all fields null until they are filled from a reply.
     */
    public ADBean() {
    }

    /**
     * Must read in the same order writeToParcel writes (image, target, link); swapping two reads
     * would silently swap their values.
     */
    protected ADBean(Parcel in) {
        image = in.readString();
        target = in.readString();
        link = in.readString();
    }

    public String getImage() {
        return image;
    }

    public String getTarget() {
        return target;
    }

    public String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(target);
        dest.writeString(link);
    }

    /**
     * Required by Parcelable so the framework can recreate single objects and arrays.
     */
    public static final Creator<ADBean> CREATOR = new Creator<ADBean>() {
        @Override
        public ADBean createFromParcel(Parcel in) {
            return new ADBean(in);
        }

        @Override
        public ADBean[] newArray(int size) {
            return new ADBean[size];
        }
    };
}
