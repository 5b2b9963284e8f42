/*
 * Shows a list of Item records, each as a recard_item row with serial number, total and lap text.
 * A holder stored in the row's tag lets recycled rows skip the view lookups, and rows alternate
 * between a fixed parsed colour on even positions and the black resource on odd ones. add appends
 * one record and tells the list to redraw.
 */
package com.pelritix.stopwatch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelritix.stopwatch.R;

import java.util.ArrayList;

/**
 * 
 * 计时记录列表适配器。
 * 
 */
public class RecordAdapter extends BaseAdapter {
    private ArrayList<Item> items = new ArrayList<Item>();
    private Context context;

    public RecordAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Caches a row's three TextViews so that a reused row is filled without calling findViewById
     * again.
     */
    class ViewHooker {
        private TextView sNumber;
        private TextView usedTime;
        private TextView lapTime;

        public ViewHooker(final TextView serialNumber, final TextView usedTime, final TextView lapTime) {
            sNumber = serialNumber;
            this.usedTime = usedTime;
            this.lapTime = lapTime;
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHooker hooker;
        // A null convertView means no row can be reused, so one is inflated and its holder
        // attached. Otherwise the holder set earlier is read back from the tag.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.recard_item, null);
            hooker = new ViewHooker(convertView.findViewById(R.id.serial_number), convertView
                .findViewById(R.id.used_time), convertView.findViewById(R.id.lap_time));
            convertView.setTag(hooker);
        } else {
            hooker = (ViewHooker)convertView.getTag();
        }
        hooker.sNumber.setText(items.get(position).serialNumber);
        hooker.usedTime.setText(items.get(position).usedTime);
        hooker.lapTime.setText(items.get(position).lapTime);
        // Both colours are always set, since a recycled row may still have the colour of its
        // former position.
        if(position%2 == 0) {
            convertView.setBackgroundColor(Color.parseColor("#ff555557"));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    /**
     * Notifies right after adding, so the new row appears without the caller doing anything more.
     */
    public void add(final Item item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
    }

    public static class Item {
        private String serialNumber;
        private String usedTime;
        private String lapTime;

        public Item(final String serialNumber, final String usedTime, final String lapTime) {
            this.serialNumber = serialNumber;
            this.usedTime = usedTime;
            this.lapTime = lapTime;
        }
    }
}
