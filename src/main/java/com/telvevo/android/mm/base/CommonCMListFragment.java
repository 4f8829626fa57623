package com.telvevo.android.mm.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvevo.android.mm.R;

/**
 * A BaseCMListFragment with a default content view: the list (android.R.id.list) in a
 * pull-to-refresh layout (R.id.swipe_refresh), and an empty view (android.R.id.empty).
 */
public abstract class CommonCMListFragment<T> extends BaseCMListFragment<T> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_list, container, false);
    }
}
