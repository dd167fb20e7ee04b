/*
 * Wraps a RecyclerView row and caches its child views by id in a SparseArray. Each id is searched
 * in the row layout once per holder, and later lookups come from the cache. The typed getters and
 * the setters all go through getView. The setters return the helper, so binding code can chain
 * them.
 */
package user.beiyunbang.cn.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder for the quick adapters: child views are looked up once and cached by id. The
 * setters return this so calls can be chained.
 */
public class BaseAdapterHelper extends RecyclerView.ViewHolder {

	private final SparseArray<View> views = new SparseArray<>();

	public BaseAdapterHelper(View itemView) {
		super(itemView);
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			// The cache lives as long as the holder, so a recycled row reuses the views found when
			// it was created.
			views.put(viewId, view);
		}
		return (V) view;
	}

	public TextView getTextView(int viewId) {
		return getView(viewId);
	}

	public ImageView getImageView(int viewId) {
		return getView(viewId);
	}

	public Button getButton(int viewId) {
		return getView(viewId);
	}

	public BaseAdapterHelper setText(int viewId, String text) {
		getTextView(viewId).setText(text);
		return this;
	}

	public BaseAdapterHelper setTextColor(int viewId, int color) {
		getTextView(viewId).setTextColor(color);
		return this;
	}

	public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
		return this;
	}

	public BaseAdapterHelper setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
		getView(viewId).setOnLongClickListener(listener);
		return this;
	}
}
