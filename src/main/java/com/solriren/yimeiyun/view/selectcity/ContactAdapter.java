/*
 * Feeds CityItem rows to a list and indexes them by the first character of each item's section.
 * getView reuses rows through a ViewHolder kept in the view tag. It shows the section text only on
 * the first row of each section, found by mapping a position to its section and back. Items are
 * used in the given order, so a section's rows must already be adjacent, as sorting with
 * PinyinComparator leaves them.
 */
package com.solriren.yimeiyun.view.selectcity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solriren.yimeiyun.R;

import java.util.List;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {

    private List<CityItem> items = null;
    private Context context;

    public ContactAdapter(Context context, List<CityItem> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CityItem item = items.get(position);
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_invite_friend_item, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.friendNameTV);
            viewHolder.phoneNumberView = (TextView) convertView.findViewById(R.id.friendPhoneNumberTV);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int section = getSectionForPosition(position);
        // Only the first row whose section starts with that character gets the header. For
        // example, with rows 3 to 5 in section "B", row 3 shows "B" and rows 4 and 5 hide it.
        if(position == getPositionForSection(section)){
            viewHolder.phoneNumberView.setVisibility(View.VISIBLE);
            viewHolder.phoneNumberView.setText(item.getSection());
        }else{
            viewHolder.phoneNumberView.setVisibility(View.GONE);
        }
        viewHolder.nameView.setText((items.get(position)).getName());

        return convertView;
    }

    public int getSectionForPosition(int position) {
        // Returns the code of the section's first character, so "B" gives 66. An empty section
        // string would make charAt throw.
        return items.get(position).getSection().charAt(0);
    }

    public int getPositionForSection(int section) {
        for (int i=0; i < getCount(); i++) {
            String python = items.get(i).getSection().toUpperCase();
            char firstChar = python.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // -1 means no item's uppercased first character matches the given section.
        return -1;
    }

    public Object[] getSections() {
        return null;
    }

    static final class ViewHolder {
        TextView phoneNumberView;
        TextView nameView;
    }
}
