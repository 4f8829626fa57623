/*
 * Callback that receives the position of a clicked item as an int.
 */
package com.telvevo.android.mm.widget.banner;

public interface OnItemClickListener {
    void onItemClick(int position);
}
