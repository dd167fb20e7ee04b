/*
 * Maps an item at a position to a view type, and a view type to its layout id.
 */
package user.beiyunbang.cn.adapter.recyclerview;

public interface MultiItemTypeSupport<T>
{
    int getLayoutId(int itemType);

    int getItemViewType(int position,T t);
}
