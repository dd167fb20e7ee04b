/*
 * Fixes the holder type of BaseQuickAdapter to BaseAdapterHelper, so subclasses only supply
 * convert and choose either one layout or a MultiItemTypeSupport.
 */
package user.beiyunbang.cn.adapter.recyclerview;

import android.content.Context;

/**
 * The usual quick adapter: rows are plain BaseAdapterHelpers.
 */
public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseAdapterHelper> {

	public QuickAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	public QuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
		super(context, multiItemTypeSupport);
	}
}
