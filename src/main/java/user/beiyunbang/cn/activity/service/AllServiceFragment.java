/*
 * Loads the product catalogue over HTTP and shows it in a three-column grid, turning each category
 * into a header row followed by its products. init sets up pull-to-refresh, the span lookup and
 * the multi-type adapter, then sends the first request with flag 0. onHttpSuccess parses the reply
 * as a list of AllProductEntity and hands it to parseData, which rebuilds listData and replaces
 * the adapter contents. The type field stamped on each row is read both by the span lookup and by
 * the adapter, so it decides a row's width and its layout. Tapping a product row opens the service
 * detail screen with that product's id.
 */
package user.beiyunbang.cn.activity.service;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.xutils.x;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.adapter.recyclerview.BaseAdapterHelper;
import user.beiyunbang.cn.adapter.recyclerview.MultiItemTypeSupport;
import user.beiyunbang.cn.adapter.recyclerview.QuickAdapter;
import user.beiyunbang.cn.base.BaseFragment;
import user.beiyunbang.cn.base.SwipeRefreshListener;
import user.beiyunbang.cn.entity.service.AllProductEntity;
import user.beiyunbang.cn.entity.service.ProductEntity;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;

@EFragment(R.layout.fragment_all_service)
public class AllServiceFragment extends BaseFragment {

    @ViewById(R.id.list_doc_store)
    RecyclerView mList;
    private QuickAdapter<ProductEntity> mQuickAdapter;
    /**
     * Flattened rows currently shown. parseData assigns a new list on each successful load, and
     * the span lookup reads it by position.
     */
    List<ProductEntity> listData;

    @AfterViews
    void init() {

        MobclickAgent.onEvent(getActivity(), "AllService");

        initSwipeRefresh(new SwipeRefreshListener() {
            @Override
            public void onRefeshListener() {
                // Refresh repeats the first request with the same flag 0, so the same parse path
                // runs; it passes false where the first load passes true.
                doHttpPost(0, HttpUtil.allProductParams(), false);
            }
        });

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Type 2 rows take one of the three columns, so they sit three to a line; headers
                // (type 0) and types 1 and 3 take the full width. For example, a type 2 category
                // with five products gives one full-width header, then a row of three and a row of
                // two.
                return listData.get(position).getType() == 2 ? 1 : 3;
            }
        });
        mList.setLayoutManager(manager);
        MultiItemTypeSupport<ProductEntity> multiItemTypeSupport = new MultiItemTypeSupport<ProductEntity>() {
            @Override
            public int getLayoutId(int viewType) {
                // Maps the view type (the entity's type field) to a row layout. A type outside 0
                // to 3 leaves the value 1.
                int layoutId = 1;
                if (viewType == 0)
                    layoutId = R.layout.list_item_all_service_title;
                else if (viewType == 1)
                    layoutId = R.layout.list_item_all_service_type_one;
                else if (viewType == 2)
                    layoutId = R.layout.list_item_all_service_type_two;
                else if (viewType == 3)
                    layoutId = R.layout.list_item_all_service_type_three;
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, ProductEntity product) {
                // The view type is the value parseData stamped onto each entity.
                return product.getType();
            }
        };
        mQuickAdapter = new QuickAdapter<ProductEntity>(getActivity(), multiItemTypeSupport) {
            @Override
            protected void convert(BaseAdapterHelper helper, final ProductEntity item) {
                // Branches on the row's view type, in step with the layouts chosen in getLayoutId.
                switch (helper.getItemViewType()) {
                    case 0:
                        if (item != null) {
                            // Header rows carry only the category name and description that
                            // parseData copied in. Nulls become empty text.
                            helper.setText(R.id.text_title, item.getName() != null ? item.getName() : "")
                                    .setText(R.id.text_content, item.getDescript() != null ? item.getDescript() : "");
                        }
                        break;
                    case 1:
                        if (item != null) {
                            helper.setText(R.id.text_name, item.getName() != null ? item.getName() : "")
                                    .setText(R.id.text_price, "¥" + item.getUnitPrice());
                            x.image().bind(helper.getImageView(R.id.img_icon), item.getImage(), initOptions());
                            helper.setOnClickListener(R.id.rel, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the detail screen with the tapped product's id as the
                                    // "id" extra.
                                    GotoUtil.gotoActivityWithIntent(getActivity(), ServiceDetialActivity_.class,new Intent().putExtra("id", item.getId()));
                                }
                            });
                        }
                        break;
                    case 2:
                        if (item != null) {
                            helper.setText(R.id.text_name, item.getName() != null ? item.getName() : "")
                                    .setText(R.id.text_price, "¥" + item.getUnitPrice());
                            x.image().bind(helper.getImageView(R.id.img_icon), item.getImage(), initOptions());
                            helper.setOnClickListener(R.id.rel, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GotoUtil.gotoActivityWithIntent(getActivity(), ServiceDetialActivity_.class,new Intent().putExtra("id", item.getId()));
                                }
                            });
                        }
                        break;
                    case 3:
                        if (item != null) {
                            // Type 3 rows bind only the picture and the tap target, with no name
                            // or price.
                            x.image().bind(helper.getImageView(R.id.img_icon), item.getImage(), initOptions());
                            helper.setOnClickListener(R.id.rel, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GotoUtil.gotoActivityWithIntent(getActivity(), ServiceDetialActivity_.class,new Intent().putExtra("id", item.getId()));
                                }
                            });
                        }
                        break;
                }
            }
        };
        mList.setAdapter(mQuickAdapter);

        // First load; the reply arrives in onHttpSuccess under flag 0.
        doHttpPost(0, HttpUtil.allProductParams(), true);
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        switch (flag) {
            case 0:
                // The reply body is parsed as a JSON array of categories.
                List<AllProductEntity> list = JSON.parseArray(response, AllProductEntity.class);
                parseData(list);
                break;
        }
    }

    /**
     * Flattens categories into rows. For each category with a non-null product list, inner index 0
     * emits a synthetic header and indexes 1 to size emit the products, so a category with n
     * products yields n + 1 rows. A null product list produces no rows, not even a header, while
     * an empty list still yields a header.
     */
    private void parseData(List<AllProductEntity> list) {
        listData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            List<ProductEntity> productEntities = list.get(i).getProductVOs();
            int type = list.get(i).getTypeIdentifier();
            if (productEntities != null) {
                for (int j = 0; j <= productEntities.size(); j++) {
                    ProductEntity p;
                    if (j == 0) {
                        p = new ProductEntity();
                        p.setName(list.get(i).getName());
                        p.setDescript(list.get(i).getDescribe());
                        p.setId(list.get(i).getId());
                        p.setType(0);
                    } else {
                        // j - 1 maps the loop index back into the product list, because slot 0
                        // holds the header.
                        p = productEntities.get(j - 1);
                        // Overwrites the parsed product's type with the category's typeIdentifier,
                        // which later picks its layout and span.
                        p.setType(type);
                    }
                    listData.add(p);
                }
            }
        }
        // Swaps the adapter contents for the new rows, the same list the span lookup now reads.
        mQuickAdapter.replaceAll(listData);
    }
}
