/*
 * Backs a ViewPager with one inflated page per Article. instantiateItem fills item_all_page's
 * three text views from the article at that position and adds the page to the container, and
 * destroyItem takes it out again. The list is held by reference, not copied.
 */
package com.belbeza.exercises.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbeza.exercises.R;
import com.belbeza.exercises.model.Article;

import java.util.List;

/**
 * One page per article, in list order, showing its name, description and time.
 */
public class AllAdapter extends PagerAdapter {

    Context context;
    List<Article> articles;

    public AllAdapter(Context context, List<Article> articles) {
        this.context = context;
        this.articles = articles;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity is enough because instantiateItem returns the page view itself as the key
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so the call returns the page rather than the container. The page
        // is then added to the container explicitly below.
        View page = LayoutInflater.from(context).inflate(R.layout.item_all_page, container, false);
        Article article = articles.get(position);
        ((TextView) page.findViewById(R.id.page_name)).setText(article.getName());
        ((TextView) page.findViewById(R.id.page_description)).setText(article.getDescription());
        ((TextView) page.findViewById(R.id.page_time)).setText(article.getTime());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
