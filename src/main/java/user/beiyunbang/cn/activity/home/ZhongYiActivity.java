/*
 * Shows a doctor list in a RecyclerView whose first row is a banner header with an image gallery,
 * and whose other rows are doctor cards that open DoctorTeamDoctorDetialActivity_. init sends two
 * requests at once: banners (flag 0) and the first doctor page (flag 1); load-more sends flag 2
 * and pull-to-refresh resends flag 1. Each flag-1 response rebuilds datalist through initData,
 * which puts a blank DoctorDetialEntity at index 0 to stand in for the header row. Both
 * isFinishBanner and isFinishData are set to true before the requests go out, so whichever
 * response arrives calls replaceAll, and the header's gallery is rebuilt from the current
 * bannerList each time it is bound.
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
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.base.SwipeRefreshListener;
import user.beiyunbang.cn.entity.BannerEntity;
import user.beiyunbang.cn.entity.BannerParentEntity;
import user.beiyunbang.cn.entity.DoctorDetialEntity;
import user.beiyunbang.cn.entity.DoctorDetialListEntity;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.ImageUtils;
import user.beiyunbang.cn.utils.StringUtil;
import user.beiyunbang.cn.utils.ToolUtil;
import user.beiyunbang.cn.view.MyPagerGalleryView;
import user.beiyunbang.cn.view.imageview.CircularImage;

@EActivity(R.layout.activity_savant_class)
public class ZhongYiActivity extends BaseActivity {
    @ViewById(R.id.list_doc_store)
    RecyclerView mList;

    private List<DoctorDetialEntity> datalist = new ArrayList<>();


    /**
     * These three drawables are handed to MyPagerGalleryView.start together with the banner image
     * URLs.
     */
    int[] imageResIds = {R.drawable.sirenyisheng_dingzhi, R.drawable.sirenyisheng_dingzhi, R.drawable.sirenyisheng_dingzhi};
    private List<BannerEntity> bannerList = null;
    private QuickAdapter<DoctorDetialEntity> mQuickAdapter;
    /**
     * page counts from 1 and pageSize is 20; cityId and typeId are passed unchanged to every
     * doctor-list request.
     */
    private int page = 1, pageSize = 20, cityId = -1, typeId = 5;
    private boolean isFinishBanner, isFinishData;
    private int pageCount;

    @AfterViews
    void init() {
        initTitle("中医备孕");
        initBack(true);
        initSwipeRefresh(new SwipeRefreshListener() {
            @Override
            public void onRefeshListener() {
                // Refresh reuses flag 1, so the reply clears datalist and re-adds the header
                // placeholder; it passes false where the first load passes true.
                page = 1;
                doHttpPost(1, HttpUtil.doctorDlistParams(pageSize, page, cityId, typeId), false);
            }
        });
        mList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        MultiItemTypeSupport<DoctorDetialEntity> multiItemTypeSupport = new MultiItemTypeSupport<DoctorDetialEntity>() {
            @Override
            public int getLayoutId(int viewType) {
//                0 banner 1 普通
                int res = 1;
                // View type 0 is the banner header and type 1 a doctor card; any other type leaves
                // res at 1.
                if (viewType == 0) {
                    res = R.layout.list_doctor_team_header;
                } else if (viewType == 1) {
                    res = R.layout.list_item_zhongyi;

                }
                return res;
            }

            @Override
            public int getItemViewType(int position, DoctorDetialEntity doc) {
                // Position 0 is always the header whatever entity it holds, which is why datalist
                // keeps a placeholder at index 0.
                return position == 0 ? 0 : 1;
            }
        };
        mQuickAdapter = new QuickAdapter<DoctorDetialEntity>(this, multiItemTypeSupport) {
            @Override
            protected void convert(BaseAdapterHelper helper, final DoctorDetialEntity item) {
                switch (helper.getItemViewType()) {
                    case 0:
                        ImageView mDingzhi = helper.getImageView(R.id.img_dingzhi);
                        MyPagerGalleryView mGallery = helper.getView(R.id.img_gallery);
                        LinearLayout ovalLayout1 = helper.getView(R.id.ovalLayout1);
                        mDingzhi.setImageDrawable(getResources().getDrawable(R.drawable.gongzuoshi));
                        int width = ToolUtil.getScreenWidth(ZhongYiActivity.this);
                        // Header images take the full screen width and a third of it as height,
                        // for example 1080 wide gives 1080 by 360.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width / 3);
                        mDingzhi.setLayoutParams(params);
                        mGallery.setLayoutParams(params);
                        mGallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
                            @Override
                            public void onItemClick(int curIndex) {
                                // curIndex indexes bannerList, so a click does nothing until
                                // banners have loaded and the list is non-empty.
                                if (bannerList != null && bannerList.size() > 0) {
                                    String url = bannerList.get(curIndex).getClickUrl();
                                    if (!StringUtil.isEmpty(url)) {
                                        if (url.startsWith("beiyunbang://")) {
                                            GotoUtil.gotoActivity(ZhongYiActivity.this, url);
                                        } else {
                                            GotoUtil.gotoActivityWithIntent(ZhongYiActivity.this, WebViewActivity_.class, new Intent().putExtra("url", url).putExtra("title", bannerList.get(curIndex).getName()));
                                        }
                                    }
                                }
                            }
                        });
                        // Runs on every bind of the header, so a rebind after the banner response
                        // shows the loaded images.
                        initGallery(mGallery, ovalLayout1);
                        break;
                    case 1:
                        if (item != null) {
                            helper
                                    .setText(R.id.text_name, item.getName() != null ? item.getName() : "")
                                    .setText(R.id.text_title, item.getTitle() != null ? item.getTitle() : "")
                            .setText(R.id.text_subject, item.getProfessionalDescription());
                            // The location line is set only when cityVO is present, formatted as
                            // province·city.
                            if (item.getCityVO() != null) {
                                helper.setText(R.id.text_location, item.getCityVO().getProvinceName() + "·" + item.getCityVO().getCityName());
                            }
                            CircularImage image = helper.getView(R.id.img_icon);
                            // The head image loads through xUtils with options built from the
                            // view's current width.
                            x.image().bind(image, item.getHeadImage(), ImageUtils.getOptiosIcon(ZhongYiActivity.this, image.getWidth()));
                        }
                        helper.setOnClickListener(R.id.rel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GotoUtil.gotoActivityWithIntent(ZhongYiActivity.this, DoctorTeamDoctorDetialActivity_.class, new Intent().putExtra("id", item.getId()));

                            }
                        });
                        break;
                }
            }
        };
        mList.setAdapter(mQuickAdapter);
        mQuickAdapter.setOnMoreClickListener(new BaseQuickAdapter.OnMoreClickListener() {
            @Override
            public void getMore() {
                // Same bound as the initial page logic: page is incremented before the request, so
                // from page 1 of 3 page 2 is requested, and at pageCount nothing is sent.
                if (page < pageCount) {
                    doHttpPost(2, HttpUtil.doctorDlistParams(pageSize, ++page, cityId, typeId), false);
                }
            }
        });
        isFinishData = true;
        isFinishBanner = true;
        // Both requests are sent together and may answer in either order; each response path calls
        // replaceAll on its own.
        doHttpPost(0, HttpUtil.bannerParams(2), true);
        doHttpPost(1, HttpUtil.doctorDlistParams(pageSize, page, cityId, typeId), true);
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        switch (flag) {
            case 0:
                BannerParentEntity data = JSON.parseObject(response, BannerParentEntity.class);
                // Storing bannerList here lets the header's gallery and click handler read it when
                // replaceAll rebinds the header.
                bannerList = data.getDataList();
                isFinishBanner = true;
                if (isFinishBanner && isFinishData) {
                    mQuickAdapter.replaceAll(datalist);
                }
                break;
            case 1:
                DoctorDetialListEntity d = JSON.parseObject(response, DoctorDetialListEntity.class);
                // initData clears datalist first, so a refresh replaces rows instead of stacking
                // pages, and the placeholder stays at index 0.
                if (d != null) {
                    initData();
                    datalist.addAll(d.getDataList());
                    pageCount = d.getPageCount();
                }
                isFinishData = true;
                if (isFinishBanner && isFinishData) {
                    mQuickAdapter.replaceAll(datalist);
                }
                break;
            case 2:
                 // A load-more page is appended to datalist and added to the adapter directly;
                 // pageCount is not read from this response.
                 d = JSON.parseObject(response, DoctorDetialListEntity.class);
                if (d != null ) {
                    datalist.addAll(d.getDataList());
                    mQuickAdapter.addAll(d.getDataList());
                }
                break;

        }
    }

    /**
     * Clears datalist and puts back one blank entity to hold position 0 for the header row.
     */
    private void initData() {
        datalist.clear();
        datalist.add(new DoctorDetialEntity());
    }

    private void initGallery(MyPagerGalleryView mGallery, LinearLayout ovalLayout1) {
        // bannerUrls stays null when no banners have arrived yet or the list is empty.
        String[] bannerUrls = null;
        if (bannerList != null && bannerList.size() != 0) {
            // For example, three banners give a three-element array of their image URLs, in
            // bannerList order.
            bannerUrls = new String[bannerList.size()];
            for (int i = 0; i < bannerList.size(); i++) {
                bannerUrls[i] = bannerList.get(i).getAdvertImgUrl();
            }
        }
        // bannerUrls may be null here; the local drawables and the normal and focused dot
        // drawables for ovalLayout1 are passed either way.
        mGallery.start(this, bannerUrls, imageResIds, 3000, ovalLayout1, R.drawable.dot_normal, R.drawable.dot_focused, null, null);
    }
}
