/*
 * Shows an expert-talk screen made of a banner header followed by a paged article list in a
 * RecyclerView. init sends the banner request (flag 0) and the first article page (flag 1)
 * together. onHttpSuccess and onHttpError join the two replies through isFinishBanner and
 * isFinishData before filling the adapter. Row 0 is always a placeholder HelpEntity that binds as
 * the banner header, and it reads bannerList in initGallery. Every other row is an article that
 * opens a detail web page. Load-more sends flag 2 and appends the result to the list, with page
 * and pageCount shared across these paths.
 */
package user.beiyunbang.cn.activity.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.xutils.x;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.WebViewActivity_;
import user.beiyunbang.cn.adapter.recyclerview.BaseAdapterHelper;
import user.beiyunbang.cn.adapter.recyclerview.BaseQuickAdapter;
import user.beiyunbang.cn.adapter.recyclerview.MultiItemTypeSupport;
import user.beiyunbang.cn.adapter.recyclerview.QuickAdapter;
import user.beiyunbang.cn.adapter.recyclerview.RecycleViewDivider;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.base.SwipeRefreshListener;
import user.beiyunbang.cn.entity.BannerEntity;
import user.beiyunbang.cn.entity.BannerParentEntity;
import user.beiyunbang.cn.entity.home.HelpEntity;
import user.beiyunbang.cn.entity.home.HelpListEntity;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.StringUtil;
import user.beiyunbang.cn.utils.TimeUtil;
import user.beiyunbang.cn.utils.ToolUtil;
import user.beiyunbang.cn.view.MyPagerGalleryView;

@EActivity(R.layout.activity_savant_class)
public class SavantClassActivity extends BaseActivity {
    @ViewById(R.id.list_doc_store)
    RecyclerView mList;
    private QuickAdapter<HelpEntity> mQuickAdapter;
    private List<HelpEntity> datalist = new ArrayList<>();
    /**
     * These three local drawables are handed to the gallery together with the banner image URLs.
     */
    int[] imageResIds = new int[]{R.drawable.sirenyisheng_dingzhi, R.drawable.sirenyisheng_dingzhi, R.drawable.sirenyisheng_dingzhi};
    private List<BannerEntity> bannerList = null;
    private boolean isFinishBanner;
    private boolean isFinishData;
    private int pageCount;
    private int page = 1;
    private int pageSize = 10;

    @AfterViews
    void init() {
        initTitle("专家开讲");
        initBack(true);
        initSwipeRefresh(new SwipeRefreshListener() {
            @Override
            public void onRefeshListener() {
                // Resetting page lets load-more continue from page 2 after a refresh.
                page = 1;
                doHttpPost(0, HttpUtil.bannerParams(3), false);
                // The article category is fixed at 10 here and in the load-more request.
                doHttpPost(1, HttpUtil.articleListParams(page, pageSize, 10), false);
            }
        });
        mList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.divider_list)));
        MultiItemTypeSupport<HelpEntity> multiItemTypeSupport = new MultiItemTypeSupport<HelpEntity>() {
            @Override
            public int getLayoutId(int viewType) {
                // getItemViewType below only ever yields 0 or 1, so this fallback value is never
                // returned.
                int layoutId = 1;
                switch (viewType) {
                    case 0:
                        layoutId = R.layout.list_doctor_team_header;
                        break;
                    case 1:
                        layoutId = R.layout.list_item_savant_class;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, HelpEntity helpEntity) {
                // Position 0 is the header whatever its item is, which matches the empty
                // placeholder that initData puts first.
                if (position == 0) {
                    return 0;
                }
                return 1;
            }
        };
        mQuickAdapter = new QuickAdapter<HelpEntity>(this, multiItemTypeSupport) {
            @Override
            protected void convert(BaseAdapterHelper helper, final HelpEntity item) {
                switch (helper.getItemViewType()) {
                    case 0:
                        ImageView mDingzhi = helper.getImageView(R.id.img_dingzhi);
                        MyPagerGalleryView mGallery = helper.getView(R.id.img_gallery);
                        LinearLayout ovalLayout1 = helper.getView(R.id.ovalLayout1);
                        int width = ToolUtil.getScreenWidth(SavantClassActivity.this);
                        // The banner is a third of the screen width tall. For example, a 1080 px
                        // wide screen gives a 360 px banner.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width / 3);
                        mDingzhi.setVisibility(View.GONE);
                        mGallery.setLayoutParams(params);
                        mGallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
                            @Override
                            public void onItemClick(int curIndex) {
                                if (bannerList != null && bannerList.size() > 0) {
                                    String url = bannerList.get(curIndex).getClickUrl();
                                    if (!StringUtil.isEmpty(url)) {
                                        if (url.startsWith("beiyunbang://")) {
                                            GotoUtil.gotoActivity(SavantClassActivity.this, url);
                                        } else {
                                            GotoUtil.gotoActivityWithIntent(SavantClassActivity.this, WebViewActivity_.class, new Intent().putExtra("url", url).putExtra("title", bannerList.get(curIndex).getName()));

                                        }
                                    }
                                }

                            }
                        });
                        initGallery(mGallery, ovalLayout1);
                        break;
                    case 1:
                        if (item != null) {
                            helper.setText(R.id.text_name, item.getTitle() != null ? item.getTitle() : "")
                                    .setText(R.id.text_time, item.getCreateTime() != 0 ? TimeUtil.toYMDString(item.getCreateTime()) : "");
                            x.image().bind(helper.getImageView(R.id.img_icon), item.getImageUrl(), initOptions());
                            helper.setOnClickListener(R.id.rel, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    GotoUtil.gotoActivityWithIntent(SavantClassActivity.this, WebViewActivity_.class, new Intent().putExtra("url", "http://static.example/h5/beiyunzhinan_detail.html" +
                                            "?aid=" + item.getId()).putExtra("title", "文章详情"));
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        mList.setAdapter(mQuickAdapter);
        mQuickAdapter.setOnMoreClickListener(new BaseQuickAdapter.OnMoreClickListener() {
            @Override
            public void getMore() {
                // page is advanced before sending. For example, with page 2 and pageCount 2 no
                // request goes out.
                if (page < pageCount) {
                    doHttpPost(2, HttpUtil.articleListParams(++page, pageSize, 10), false);
                }
            }
        });
        // Both flags start false so the list stays empty until both the banner and the article
        // replies are in (a failed banner request counts as in). The header reads bannerList when
        // it binds. The flags are not cleared on refresh, so after the first load each refresh
        // reply updates the list on its own.
        isFinishData = false;
        isFinishBanner = false;
        doHttpPost(0, HttpUtil.bannerParams(3), true);
        doHttpPost(1, HttpUtil.articleListParams(page, pageSize, 10), true);
    }

    private void initData() {
        // Each successful first-page reply rebuilds the list with the placeholder at index 0, so
        // the header row always comes first.
        datalist.clear();
        datalist.add(new HelpEntity());
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        switch (flag) {
            case 0:
                BannerParentEntity d = JSON.parseObject(response, BannerParentEntity.class);
                // A null parse leaves bannerList null, and initGallery then passes null URLs to
                // the gallery.
                bannerList = d == null ? null : d.getDataList();
                isFinishBanner = true;
                if (isFinishBanner && isFinishData) {
                    // The adapter gets the whole list, including the header, only once both flags
                    // are true. Before that the screen stays empty.
                    mQuickAdapter.replaceAll(datalist);
                }
                break;
            case 1:
                HelpListEntity data = JSON.parseObject(response, HelpListEntity.class);
                // If parsing gives null, datalist keeps its old rows, but isFinishData is still
                // set so the screen is not held back.
                if (data != null) {
                    initData();
                    datalist.addAll(data.getDataList());
                    pageCount = data.getPageCount();
                }
                isFinishData = true;
                if (isFinishBanner && isFinishData) {
                    mQuickAdapter.replaceAll(datalist);
                }
                break;
            case 2:
                HelpListEntity loadMore = JSON.parseObject(response, HelpListEntity.class);
                // A null parse is handled like a failure and undoes the page increment made before
                // the request.
                if (loadMore == null) {
                    page--;
                    break;
                }
                // datalist is extended as well as the adapter. That way a later banner reply,
                // which hands datalist to replaceAll, keeps the extra pages.
                datalist.addAll(loadMore.getDataList());
                pageCount = loadMore.getPageCount();
                mQuickAdapter.addAll(loadMore.getDataList());
                break;
        }
    }

    /**
     * A failed banner request counts as one without banners, so the articles still show. A failed
     * further page is asked for again on the next scroll.
     */
    @Override
    protected void onHttpError(int flag) {
        super.onHttpError(flag);
        if (flag == 0) {
            isFinishBanner = true;
            if (isFinishData) {
                mQuickAdapter.replaceAll(datalist);
            }
        } else if (flag == 2) {
            page--;
        }
    }

    private void initGallery(MyPagerGalleryView mGallery, LinearLayout ovalLayout1) {
        String[] bannerUrls = null;
        // A null or empty bannerList sends null URLs rather than an empty array.
        if (bannerList == null || bannerList.size() == 0) {
            bannerUrls = null;
        } else {
            bannerUrls = new String[bannerList.size()];
            for (int i = 0; i < bannerList.size(); i++) {
                bannerUrls[i] = bannerList.get(i).getAdvertImgUrl();
            }
        }
        mGallery.start(this, bannerUrls, imageResIds, 3000, ovalLayout1, R.drawable.dot_normal, R.drawable.dot_focused, null, null);
    }
}
