/*
 * Feeds a grid with one card per DayItem, showing its title and a done marker, and opens
 * DietActivity for the tapped card. The list passed in is kept as given, so getCount follows its
 * current size. The card's position becomes the intent extra that DietActivity reads back as its
 * day index.
 */
package com.belbeza.exercises.clock;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbeza.exercises.model.DayItem;

import java.util.List;

public class DayListAdapter extends BaseAdapter {


    Context context;
    List<DayItem> days;
    LayoutInflater inflater;

    public DayListAdapter(Context context, List<DayItem> days) {
        this.context = context;
        this.days = days;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is offered, so each row reads the days list directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is ignored, so no state carries
        // over from earlier rows.
        View view = inflater.inflate(R.layout.item_days, null);

        ImageView dayImage = view.findViewById(R.id.right);

        CardView cardView = view.findViewById(R.id.card);


        TextView title = view.findViewById(R.id.title);

        title.setText(days.get(position).getTitle());


        cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DietActivity.class);
                // The key comes from the R.string.id resource, and DietActivity reads the same
                // key; position 0 is shown there as Day 1.
                intent.putExtra(context.getString(R.string.id), position);
                context.startActivity(intent);
            }
        });


        // The marker shows only for done days, and GONE removes it from the layout otherwise.
        dayImage.setVisibility(days.get(position).isDone() ? View.VISIBLE : View.GONE);
        return view;
    }
}
