// Stand-in for the zhy flowlayout library (com.zhy.view.flowlayout.TagFlowLayout): a FlowLayout of the
// adapter's tags; a click toggles the tag's selection (shown as the tag view's selected state).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            final TagView tag = new TagView(getContext());
            tag.setLayoutParams(view.getLayoutParams() != null
                    ? generateLayoutParams(view.getLayoutParams()) : generateDefaultLayoutParams());
            tag.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            final int position = i;
            tag.setOnClickListener(v -> onTagClicked(tag, position));
            addView(tag);
        }
        showSelection();
    }

    public Set<Integer> getSelectedList() {
        return adapter == null ? new HashSet<Integer>() : new HashSet<Integer>(adapter.selected);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    void showSelection() {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(adapter.selected.contains(i));
    }

    /**
     * A click toggles the tag's selection with no limit on how many tags are selected in this
     * stub, unlike the library's TagFlowLayout, which honours its max_select setting.
     */
    private void onTagClicked(TagView tag, int position) {
        Set<Integer> selected = adapter.selected;
        if (!selected.remove(position)) selected.add(position);
        tag.setSelected(selected.contains(position));
        if (onSelectListener != null) onSelectListener.onSelected(new HashSet<Integer>(selected));
        if (onTagClickListener != null) onTagClickListener.onTagClick(tag, position, this);
    }

    /** Holds one tag view and takes every touch inside it, so a click anywhere on the tag toggles it. */
    static class TagView extends FrameLayout {
        TagView(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return true;
        }
    }
}
