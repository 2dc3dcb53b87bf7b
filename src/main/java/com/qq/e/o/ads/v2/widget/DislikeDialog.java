/*
 * Builds a dislike dialog from a list of filter words. Their names fill a plain ListView, and a
 * tap reports the word at that row to the registered listener and then dismisses the dialog. Row
 * positions match the indices of the word list because the names are added in the same order.
 */
package com.qq.e.o.ads.v2.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.ArrayList;
import java.util.List;

/**
 * Dislike dialog of a TT express ad: the ad's filter words as a list; a tap picks one and closes.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    private OnDislikeItemClick mOnDislikeItemClick;

    public DislikeDialog(Context context, final List<FilterWord> words) {
        super(context);
        List<String> names = new ArrayList<>();
        // Adds one name per word in list order, so adapter position N is words.get(N); a null word
        // list throws here.
        for (FilterWord word : words) {
            names.add(word.getName());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnDislikeItemClick != null) {
                    // The listener is optional; without one, the tap only closes the dialog.
                    mOnDislikeItemClick.onItemClick(words.get(position));
                }
                // Runs after the listener on every tap, so any pick closes the dialog.
                dismiss();
            }
        });
        setContentView(listView);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }
}
