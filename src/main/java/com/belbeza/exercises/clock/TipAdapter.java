/*
 * Binds a list of AppItem tips to rows that show an icon, a title and a description. Row views are
 * reused through a ViewHolder kept in each view's tag. Each position also serves as the item id.
 */
package com.belbeza.exercises.clock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbeza.exercises.model.AppItem;

import java.util.List;

public class TipAdapter extends BaseAdapter {

  private Context context;
  private List<AppItem> items;

  public TipAdapter(List<AppItem> items, Context context) {
    this.items = items;
    this.context = context;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View view, ViewGroup parent) {
    ViewHolder holder;

    // Rows are inflated and their children looked up only when no recycled view is passed. A
    // recycled view brings back the holder set here through its tag.
    if (view == null) {
      holder = new ViewHolder();
      view = LayoutInflater.from(context).inflate(R.layout.item_tips, null);
      holder.icon = view.findViewById(R.id.right);
      holder.titleText = view.findViewById(R.id.title);
      holder.bodyText = view.findViewById(R.id.showitem);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }


    // All three fields are set on every call, so a recycled row never keeps the previous item's
    // icon or text.
    holder.icon.setImageResource(items.get(position).getImageRes());

    holder.titleText.setText(items.get(position).getTitle());

    holder.bodyText.setText(items.get(position).getDescription());
    return view;
  }

  /**
   * The holder caches the three child views, so findViewById runs only once per inflated row.
   */
  class ViewHolder {
    ImageView icon;
    TextView titleText;
    TextView bodyText;
  }

}
