/*
 * Flattens the game groups into one row list, a String title followed by that group's gi games. It
 * serves the rows to a ListView with two view types, so a recycled view is only reused for the
 * same kind of row, and only game rows are enabled. A tap on a game sets HXADGameH5.gameId, stores
 * the game through GameReport.saveGameData and, if a game delegate is set, passes the game to it.
 * refresh rebuilds the rows, and like any adapter change it belongs on the UI thread.
 */
package com.qq.e.o.game;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qq.e.o.d.m.gi;
import com.qq.e.o.game.data.Hxms;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The game centre list: each group's title row followed by a row per game. Tapping a game records
 * it as recently played, makes it the current game and hands it to the host to open.
 */
public class GameListAdapter extends BaseAdapter {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_GAME = 1;

    private final Context mContext;
    /** a group title (String) or a game (gi) per row */
    private final List<Object> list_rows = new ArrayList<>();

    public GameListAdapter(Context context, List<Hxms> list_group) {
        this.mContext = context;
        setRows(list_group);
    }

    public void refresh(List<Hxms> list_group) {
        setRows(list_group);
        notifyDataSetChanged();
    }

    /**
     * Clears the list first, so refresh replaces the rows instead of appending; e.g. groups [A:
     * g1, g2] and [B: g3] become rows A, g1, g2, B, g3. A group whose gs is null makes addAll
     * throw.
     */
    private void setRows(List<Hxms> list_group) {
        list_rows.clear();
        for (Hxms group : list_group) {
            list_rows.add(group.getMn());
            list_rows.addAll(group.getGs());
        }
    }

    @Override
    public int getCount() {
        return list_rows.size();
    }

    @Override
    public Object getItem(int position) {
        return list_rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, or a view of the wrong layout could
        // be recycled into a row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The class of the row decides its type, so titles must be Strings and games must be gi.
        return list_rows.get(position) instanceof gi ? TYPE_GAME : TYPE_GROUP;
    }

    @Override
    public boolean isEnabled(int position) {
        // Title rows cannot be clicked or selected.
        return getItemViewType(position) == TYPE_GAME;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_GROUP) {
            // A recycled convertView here is always a group layout, because the list recycles per
            // view type.
            if (null == convertView) {
                convertView = inflate("hx_game_list_group", parent);
            }
            TextView tvTitle = convertView.findViewById(Utils.getIdByName(mContext, "tv_group_title", "id"));
            tvTitle.setText((String) list_rows.get(position));
            return convertView;
        }

        if (null == convertView) {
            convertView = inflate("hx_game_list_item", parent);
        }
        final gi game = (gi) list_rows.get(position);
        TextView tvIcon = convertView.findViewById(Utils.getIdByName(mContext, "tv_game_icon", "id"));
        TextView tvName = convertView.findViewById(Utils.getIdByName(mContext, "tv_game_name", "id"));
        TextView tvDesc = convertView.findViewById(Utils.getIdByName(mContext, "tv_game_desc", "id"));
        // The icon shows the first character of the name; an empty or null name throws here.
        tvIcon.setText(game.getGn().substring(0, 1));
        // gc must be a colour Color.parseColor accepts, such as "#3366FF"; a null or malformed
        // value throws.
        tvIcon.setBackgroundColor(Color.parseColor(game.getGc()));
        tvName.setText(game.getGn());
        tvDesc.setText(game.getGd());
        // A new listener is set on every bind, so a recycled row never keeps the game it showed
        // before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current id is set before the save and the host call, so it is already
                // current when the host is told.
                HXADGameH5.gameId = game.getGid();
                GameReport.saveGameData(mContext, game);
                if (null != HXADGameH5.getInstance().cp_game_delegate) {
                    HXADGameH5.getInstance().cp_game_delegate.gameListClick(game);
                }
            }
        });
        return convertView;
    }

    private View inflate(String layout, ViewGroup parent) {
        // Looks the layout up by name among the app's resources; parent supplies layout params,
        // and false leaves attaching to the ListView.
        return LayoutInflater.from(mContext).inflate(Utils.getIdByName(mContext, layout, "layout"), parent, false);
    }
}
