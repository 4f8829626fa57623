package com.telvevo.android.mm.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A one-choice list that drops down under an anchor view. The current choice is checked; tapping a
 * row closes the list and hands that row's index to the listener. A tap outside closes it with no
 * choice.
 */
public class OptionPickerDialog {

    public void show(Activity activity, final OptionSelectListener listener, String[] titles, int selected, TextView anchor) {
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, titles));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setItemChecked(selected, true);

        final PopupWindow popup = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                listener.onClick(position);
            }
        });
        popup.showAsDropDown(anchor);
    }

    public static abstract class OptionSelectListener {
        /**
         * Receives the index of the chosen title.
         */
        public abstract void onClick(int selected);
    }
}
