/*
 * setupPager must be called once after inflation, with at most three fragments, because labels and
 * icons come from three-entry arrays indexed by page. It installs a FragmentListAdapter on the
 * pager and adds a row of equal-width tabs, one per fragment. It wires both directions: a tab
 * click calls setCurrentItem, and a page-change listener calls select, which restyles every tab.
 * setTabOneOnClickListener adds an optional extra action for the first tab.
 */
package com.belbeza.exercises.custablelayout;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbeza.exercises.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's bottom tab bar: one tab (icon and label) per page of a ViewPager. A tapped
 * tab shows its page, a swiped page selects its tab. TabBehavior lifts it over a Snackbar.
 */
public class CusTabRelative extends RelativeLayout {

    /**
     * Parallel arrays: entry i gives tab i's label and icon.
     */
    private static final int[] LABELS = {R.string.tab_home, R.string.exercises, R.string.guide};
    private static final int[] ICONS = {R.drawable.ic_tab_home, R.drawable.ic_tab_exercises, R.drawable.ic_tab_guide};

    /**
     * Tabs are kept in page order. select relies on index i matching page i, and on child 0 of
     * each tab being the icon and child 1 the label.
     */
    private final List<LinearLayout> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private OnClickListener tabOneListener;

    public CusTabRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the fragments in the pager and builds one tab per page. The pager restores its own page;
     * the tab bar follows it.
     */
    public void setupPager(ViewPager viewPager, FragmentManager fm, List<Fragment> fragments, Bundle savedInstanceState) {
        this.viewPager = viewPager;
        viewPager.setAdapter(new FragmentListAdapter(fm, fragments));

        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // The row fills this layout, and the tabs share its width by weight.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < fragments.size(); i++) {
            LinearLayout tab = newTab(LABELS[i], ICONS[i]);
            // A final copy, so each click listener captures its own page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Smooth scrolling is off, so a tap jumps straight to the page.
                    CusTabRelative.this.viewPager.setCurrentItem(position, false);
                    // Only the first tab carries the extra listener, and it runs after
                    // setCurrentItem has been called.
                    if (position == 0 && tabOneListener != null) {
                        tabOneListener.onClick(v);
                    }
                }
            });
            // Zero width with weight 1 splits the row equally; three tabs get a third each.
            row.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }

        // Keeps the highlight in step with swipes and with setCurrentItem calls from anywhere.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The listener fires only on later changes, so the page the pager starts on is highlighted
        // here directly.
        select(viewPager.getCurrentItem());
    }

    /** The listener runs when tab one is tapped, after its page is shown. */
    public void setTabOneOnClickListener(OnClickListener listener) {
        this.tabOneListener = listener;
    }

    /**
     * The icon is added first and the label second, and select reads them back by those child
     * indexes.
     */
    private LinearLayout newTab(int label, int icon) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);

        ImageView image = new ImageView(getContext());
        image.setImageResource(icon);
        tab.addView(image);

        TextView text = new TextView(getContext());
        text.setText(label);
        text.setGravity(Gravity.CENTER);
        tab.addView(text);
        return tab;
    }

    /** Highlights the tab of the page shown: full colour and the primary colour for its label. */
    private void select(int position) {
        // Every tab is restyled on each call. For position 1, tab 1 gets alpha 1 and the primary
        // colour, while tabs 0 and 2 get alpha 0.4 and tab_unselected. A position matching no tab
        // leaves all of them unselected.
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout tab = tabs.get(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.getChildAt(0).setAlpha(selected ? 1f : 0.4f);
            ((TextView) tab.getChildAt(1)).setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.colorPrimary : R.color.tab_unselected));
        }
    }
}
