package com.belbeza.exercises.exercise;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbeza.exercises.R;
import com.belbeza.exercises.model.ExerciseItem;
import com.belbeza.exercises.home.DayActivity;
import com.belbeza.exercises.view.SeekBarCircleView;

import java.util.List;

/**
 * Binds a list of ExerciseItems to card rows that show a name and a circular progress value, and
 * opens DayActivity when a card is tapped. Each tap sends three intent extras under keys read from
 * string resources: the row's position, the name shown on the card, and the category given at
 * construction.
 */
public class ExerciseAdapter extends RecyclerView.Adapter<ExerciseAdapter.ExerciseViewHolder> {

    List<ExerciseItem> items;
    Context context;
    String category;

    public ExerciseAdapter(Context context, List<ExerciseItem> items, String category){
        this.context = context;
        this.items = items;
        this.category = category;
    }

    @Override
    public void onBindViewHolder(final ExerciseViewHolder holder, final int position) {
        holder.title.setText(items.get(position).getName());
        holder.progressView.setEnabled(false);
        holder.progressView.setProgress(items.get(position).getProgress());
        holder.card.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, DayActivity.class);
                intent.putExtra(context.getString(R.string.extra_index), position);
                // The name is read back from the TextView, which holds the text set from items
                // during this bind.
                intent.putExtra(context.getString(R.string.intent_exercise_name), holder.title.getText().toString());
                intent.putExtra(context.getString(R.string.intent_exercise_category), category);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ExerciseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params resolve against it.
        return new ExerciseViewHolder(LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_exercise, parent, false));
    }

    /**
     * Each inflated row looks up its three views once, so binding does not search the view tree
     * again.
     */
    public class ExerciseViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        SeekBarCircleView progressView;
        CardView card;

        public ExerciseViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.i_exercise_name);
            progressView = itemView.findViewById(R.id.i_circle_view);
            card = itemView.findViewById(R.id.i_exercise_card);
        }
    }
}
