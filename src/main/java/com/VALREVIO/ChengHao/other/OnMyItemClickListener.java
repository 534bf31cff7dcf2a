package com.VALREVIO.ChengHao.other;

import android.view.View;

public interface OnMyItemClickListener {
    /**
     * position is the index in the adapter's list, without its header row.
     */
    void onItemClick(View view, int position);
}
