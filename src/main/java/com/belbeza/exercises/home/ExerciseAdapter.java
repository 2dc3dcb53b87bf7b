/*
 * Maps a list of Article objects to RecyclerView rows. onCreateViewHolder inflates
 * item_day_exercise, the ViewHolder looks up its three text views once, and onBindViewHolder only
 * copies an article's name, time and description into them. The list is held by reference, so a
 * caller that changes it must notify the adapter.
 */
package com.belbeza.exercises.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbeza.exercises.R;
import com.belbeza.exercises.model.Article;

import java.util.List;

/**
 * DayActivity's list: one row per exercise of the day with its name, time and description.
 */
class ExerciseAdapter extends RecyclerView.Adapter<ExerciseAdapter.ViewHolder> {

    private final Context context;
    private final List<Article> items;

    ExerciseAdapter(Context context, List<Article> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params and leaves the attaching to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_day_exercise, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Article article = items.get(position);
        holder.name.setText(article.getName());
        holder.time.setText(article.getTime());
        holder.description.setText(article.getDescription());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so rebinding a recycled row does no view search.
         */
        final TextView name, time, description;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.day_exercise_name);
            time = itemView.findViewById(R.id.day_exercise_time);
            description = itemView.findViewById(R.id.day_exercise_desc);
        }
    }
}
