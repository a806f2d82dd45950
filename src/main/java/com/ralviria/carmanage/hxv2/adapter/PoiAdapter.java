/*
 * Shows map search results as a list. setData stores the place list and triggers a redraw, and
 * getView binds each entry's name and address into a two-text row whose views are cached in a
 * ViewHolder tag when the row is first inflated.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.List;

public class PoiAdapter extends BaseAdapter {

    private List<PoiInfo> poiInfoList;

    private Context mContext;

    public PoiAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<PoiInfo> poiInfoList) {
        this.poiInfoList = poiInfoList;

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (poiInfoList != null) {
            return poiInfoList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (poiInfoList != null) {
            return poiInfoList.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever setData replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against parent with attachToRoot false applies the row layout's own size
            // parameters, while the list still adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.poi_list_item, parent, false);
            holder.titleTV = (TextView) convertView.findViewById(R.id.titleTV);
            holder.addressTV = (TextView) convertView.findViewById(R.id.addressTV);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the list directly rather than through getItem. The list only asks for positions
        // below getCount, which is 0 while the list is null.
        final PoiInfo info = poiInfoList.get(position);
        holder.titleTV.setText(info.name);
        holder.addressTV.setText(info.address);

        return convertView;
    }

    final class ViewHolder {
        TextView titleTV, addressTV;
    }
}
