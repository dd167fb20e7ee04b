/*
 * Generic RecyclerView adapter that owns its item list and leaves row binding to convert in
 * subclasses. With a MultiItemTypeSupport, the view type and layout come from it for each
 * position. Otherwise every row is type 0 and uses the single layout. Binding the final position
 * calls the OnMoreClickListener, so reaching the end asks for the next page. That page arrives
 * through addAll, while replaceAll clears the list first for a fresh load.
 */
package user.beiyunbang.cn.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that keeps its items in one list and hands each row to convert. Items may
 * be null (header placeholders). Binding the last row asks the OnMoreClickListener for the next
 * page, like CommonAdapter.LoadMoreData.
 */
public abstract class BaseQuickAdapter<T, H extends BaseAdapterHelper> extends RecyclerView.Adapter<BaseAdapterHelper> {

	protected final Context context;
	protected final int layoutResId;
	protected final List<T> data = new ArrayList<>();
	/**
	 * When set, it supplies every layout and layoutResId is left at 0.
	 */
	protected MultiItemTypeSupport<T> multiItemTypeSupport;
	private OnMoreClickListener onMoreClickListener;

	public interface OnMoreClickListener {
		void getMore();
	}

	public BaseQuickAdapter(Context context, int layoutResId) {
		this.context = context;
		this.layoutResId = layoutResId;
	}

	public BaseQuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
		// layoutResId stays 0 here and is not read, since onCreateViewHolder takes layouts from
		// multiItemTypeSupport.
		this(context, 0);
		this.multiItemTypeSupport = multiItemTypeSupport;
	}

	public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
		this.onMoreClickListener = onMoreClickListener;
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	@Override
	public int getItemViewType(int position) {
		return multiItemTypeSupport != null ? multiItemTypeSupport.getItemViewType(position, data.get(position)) : 0;
	}

	@Override
	public BaseAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
		int layoutId = multiItemTypeSupport != null ? multiItemTypeSupport.getLayoutId(viewType) : layoutResId;
		return new BaseAdapterHelper(LayoutInflater.from(context).inflate(layoutId, parent, false));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(BaseAdapterHelper holder, int position) {
		// The unchecked cast holds for QuickAdapter, where H is BaseAdapterHelper, the only holder
		// type onCreateViewHolder creates.
		convert((H) holder, data.get(position));
		// Example: with 20 items, binding position 19 calls getMore, and each later rebind of
		// position 19 calls it again.
		if (onMoreClickListener != null && position == data.size() - 1) {
			onMoreClickListener.getMore();
		}
	}

	protected abstract void convert(H helper, T item);

	/** 追加一页 */
	public void addAll(List<T> list) {
		if (list != null) {
			data.addAll(list);
		}
		// Notifies even for a null list, so the view still reflects the clear done by replaceAll.
		notifyDataSetChanged();
	}

	/** 替换全部数据 */
	public void replaceAll(List<T> list) {
		data.clear();
		addAll(list);
	}
}
