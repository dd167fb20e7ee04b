/*
 * Generic base for the ListView and GridView adapters. It owns a list of BaseEntity items, exposes
 * methods to replace or append data, and fires an optional load-more callback when the last row is
 * rendered. Subclasses implement getAdapterView only, and getView calls it after the paging check.
 * The data list is created empty in the constructor and is never null.
 */
package user.beiyunbang.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.entity.BaseEntity;

public abstract class CommonAdapter<T extends BaseEntity> extends BaseAdapter{
    protected List<T> dataList;
    protected Context mContext;
    /**
     * Shared image options with a placeholder, a failure drawable, centre-crop and the memory
     * cache, for subclasses that choose to pass them to the image loader.
     */
    protected ImageOptions imageOptions;
    /**
     * Optional paging callback, null until initLoadMoreData is called. While it is null, no
     * load-more is triggered.
     */
    protected LoadMoreData loadMoreData;
    public interface LoadMoreData{
        public void loadMore();
    }
    public CommonAdapter(Context context) {
        this.mContext = context;
        dataList = new ArrayList<>();
        // Runs after mContext is assigned, because building the options reads drawables from the
        // context's resources.
        initOptions();
    }

    public void initLoadMoreData(LoadMoreData loadMoreData){
        this.loadMoreData =loadMoreData;
    }

    private void initOptions() {
        imageOptions = new ImageOptions.Builder()
                .setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.ditu_da))// 设置加载过程中的图片
                .setFailureDrawable(mContext.getResources().getDrawable(R.drawable.ditu_da))// 设置加载失败后的图片
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)// 缩放
                .setCrop(true)// 设置是否裁剪图片
                .setUseMemCache(true)// 设置是否使用内存缓存
                .build();
    }

    /**
     * 初始化数据
     */
    public void loadData(List<T> dataList) {
        // A null list is ignored and keeps the current data. Any other list, even an empty one,
        // replaces the whole contents.
        if (dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
            this.notifyDataSetChanged();
        }
    }
    /**
     * 添加一条数据
     */
    public void loadData(T dataElement) {
        // A single element is appended at the end, and a null element changes nothing.
        if (dataElement != null) {
            this.dataList.add(dataElement);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 分页
     */
    public void loadMore(List<T> dataList) {
        // Appends the next page after the existing items without clearing them. A null page is
        // ignored.
        if (dataList != null) {
            this.dataList.addAll(dataList);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it skip notifyDataSetChanged until
     * someone calls it.
     */
    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when items are removed or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fires loadMore each time the last row is rendered. With 20 items, drawing position 19
        // triggers it. An empty list gives size minus one as -1, which no position matches.
        if(loadMoreData!=null&&position==(dataList.size()-1)){
            loadMoreData.loadMore();
        }
        return getAdapterView(position, convertView, parent);
    }

    /**引入layout布局资源*/
    protected View inflaterView(int resource) {
        // Inflates without a parent, so the root layout parameters in the XML are not applied.
        return LayoutInflater.from(mContext).inflate(resource,null);
    }

    /**获取ViewAdapter视图*/
    protected abstract View getAdapterView(int position, View convertView, ViewGroup parent);
}
