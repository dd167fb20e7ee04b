// Stand-in for the zhy flowlayout library (com.zhy.view.flowlayout.TagAdapter): the tags' data, their
// views, and the selected positions (which may be set before the adapter is given to a layout).
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final T[] datas;
    final Set<Integer> selected = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(T[] datas) {
        this.datas = datas;
    }

    int getCount() {
        return datas == null ? 0 : datas.length;
    }

    T getItem(int position) {
        return datas[position];
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Adds these positions to the selection (the app calls it once per preselected position). */
    public void setSelectedList(int... positions) {
        for (int p : positions) selected.add(p);
        if (layout != null) layout.showSelection();
    }
}
