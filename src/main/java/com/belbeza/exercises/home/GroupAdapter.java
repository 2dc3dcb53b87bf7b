/*
 * The list has one row more than there are articles: position 0 is the category header, and each
 * later row p shows articles[p - 1]. getItemViewType tells the two apart, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder fills the row and, for article rows, sets a click
 * listener. That listener starts PlayDetailActivity with the whole list and the tapped index as
 * extras.
 */
package com.belbeza.exercises.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbeza.exercises.R;
import com.belbeza.exercises.exercise.PlayDetailActivity;
import com.belbeza.exercises.model.Article;

import java.util.ArrayList;

/**
 * One section of the exercise library: a header row with the category, then one row per
 * article. Tapping a row opens PlayDetailActivity over this section's articles.
 */
public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    Context context;
    ArrayList<Article> articles;
    String category;

    public GroupAdapter(Context context, ArrayList<Article> articles, String category) {
        this.context = context;
        this.articles = articles;
        this.category = category;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header; every other row is an article.
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty section still shows its title.
        return articles.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_group_header, parent, false));
        }
        return new ArticleViewHolder(inflater.inflate(R.layout.item_group_article, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which follows from the type getItemViewType gave for
        // this position.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).title.setText(category);
            return;
        }
        // Row 0 is the header, so the article index is one less than the row.
        final int index = position - 1;
        // For example, position 3 binds index 2, the third article.
        ArticleViewHolder row = (ArticleViewHolder) holder;
        row.name.setText(articles.get(index).getName());
        row.time.setText(articles.get(index).getTime());
        // A new listener on every bind replaces a recycled row's old one, so a tap always uses the
        // index bound last.
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PlayDetailActivity.class);
                // ArrayList and Article are both Serializable, so the whole list fits in one
                // extra. The keys come from string resources, so sender and receiver can share
                // them.
                intent.putExtra(context.getString(R.string.articles), articles);
                intent.putExtra(context.getString(R.string.extra_index), index);
                context.startActivity(intent);
            }
        });
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        HeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.group_title);
        }
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;

        ArticleViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.group_article_name);
            time = itemView.findViewById(R.id.group_article_time);
        }
    }
}
