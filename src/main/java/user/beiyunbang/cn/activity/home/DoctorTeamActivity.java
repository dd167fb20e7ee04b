/*
 * Shows a doctor-team screen built from one request for team data. The response is parsed into
 * category entities; the one typed "brander" is pulled out to feed a banner gallery, and the rest
 * are laid out in a vertical list below a header row. init wires up the adapter and sends the
 * request, and onHttpSuccess passes the parsed list to disposeData. disposeData sets banner and
 * bannerUrls before adding rows, so the header's gallery and its click handler read state set
 * there. Each remaining category takes two rows: a title row that opens a doctor search for that
 * category, and a row with its own horizontal list of doctors. Logout and service-redirect events
 * close the screen.
 */
package user.beiyunbang.cn.activity.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.adapter.recyclerview.BaseAdapterHelper;
import user.beiyunbang.cn.adapter.recyclerview.MultiItemTypeSupport;
import user.beiyunbang.cn.adapter.recyclerview.QuickAdapter;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.DoctorDetialEntity;
import user.beiyunbang.cn.entity.home.DoctorTeamEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.ImageUtils;
import user.beiyunbang.cn.utils.ToolUtil;
import user.beiyunbang.cn.view.MyPagerGalleryView;
import user.beiyunbang.cn.view.imageview.CircularImage;

/**
 * 医生团队页面
 */
@EActivity(R.layout.activity_doctor_team)
public class DoctorTeamActivity extends BaseActivity {


    @ViewById(R.id.list_doc_store)
    RecyclerView mListDocStore;

    /**
     * Backing rows for the outer adapter: index 0 is a null placeholder for the header, followed
     * by each category twice, as built in disposeData.
     */
    private List<DoctorTeamEntity> datalist = new ArrayList<>();
    private QuickAdapter<DoctorTeamEntity> mQuickAdapter;
    /**
     * Category entity whose type name is "brander", set by disposeData; its doctors supply both
     * the banner images and the targets of banner clicks.
     */
    private DoctorTeamEntity banner;
    private String URL = "http://static.example/app/images/ystd2250X750.png";
    /**
     * One image URL per banner doctor, in the same order as the banner's doctor list.
     */
    private String[] bannerUrls;

    /**
     * Three placeholder drawables handed to the gallery together with bannerUrls.
     */
    int[] imageResIds = {R.drawable.yishengtuandui_zhanwei, R.drawable.yishengtuandui_zhanwei, R.drawable.yishengtuandui_zhanwei,};

    @AfterViews
    void init() {
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events only
        // while this screen exists.
        EventBus.getDefault().register(this);
        initBack(false);
        initTitle("医生团队");
        MobclickAgent.onEvent(this, "DoctorTeam");
        mListDocStore.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        MultiItemTypeSupport<DoctorTeamEntity> multiItemTypeSupport = new MultiItemTypeSupport<DoctorTeamEntity>() {
            @Override
            public int getLayoutId(int itemType) {
                int ret = 2;
                // View type 0 is a category title row, 1 is a horizontal doctor row and 2 is the
                // header with the static image and the banner gallery.
                if (itemType == 0) {
                    ret = R.layout.list_doctor_team_top;
                } else if (itemType == 1) {
                    ret = R.layout.list_doctor_team_bottom;

                } else if (itemType == 2) {
                    ret = R.layout.list_doctor_team_header;
                }
                return ret;
            }

            @Override
            public int getItemViewType(int position, DoctorTeamEntity doctorTeamEntity) {
                int ret = 2;
                // Position 0 is the header (type 2); after it, odd positions are title rows (type
                // 0) and even positions are doctor rows (type 1), so positions 1 and 2 show the
                // first category and 3 and 4 the second.
                if (position == 0) {
                    ret = 2;
                } else if (position % 2 != 0) {
                    ret = 0;
                } else if (position % 2 == 0) {
                    ret = 1;
                }
                return ret;
            }
        };
        mQuickAdapter = new QuickAdapter<DoctorTeamEntity>(this, multiItemTypeSupport) {
            @Override
            protected void convert(BaseAdapterHelper helper, final DoctorTeamEntity item) {
                // Both rows of a category hold the same entity object; only the view type decides
                // whether its name or its doctor list is shown.
                switch (helper.getItemViewType()) {
                    case 0:
                        helper.setText(R.id.text_doc_store, item.getTypeName());
                        helper.setOnClickListener(R.id.doc_store, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the doctor search in team mode, restricted to this
                                // category's id.
                                GotoUtil.gotoActivityWithIntent(DoctorTeamActivity.this, SearchDoctorActivity_.class, new Intent().putExtra("isDoctorTeam", true).putExtra("typeId", item.getId()));
                            }
                        });
                        break;
                    case 1:
                        RecyclerView rec = helper.getView(R.id.list_doc_apportment);
                        // A new horizontal layout manager and nested adapter are created on each
                        // bind of this row, so the inner list shows the doctors of the item just
                        // bound.
                        rec.setLayoutManager(new LinearLayoutManager(DoctorTeamActivity.this, LinearLayoutManager.HORIZONTAL, false));
                        initRec(rec, item.getDoctors().getDataList());
                        break;
                    case 2:
                        // The header's item is the null placeholder, so this branch reads only
                        // activity fields (URL, banner, bannerUrls) and never the item.
                        ImageView mDingzhi = helper.getImageView(R.id.img_dingzhi);
                        MyPagerGalleryView mGallery = helper.getView(R.id.img_gallery);
                        LinearLayout ovalLayout1 = helper.getView(R.id.ovalLayout1);

                        // The static image and the gallery are both sized to the screen width by
                        // one third of it; a 1080-pixel-wide screen gives 1080 by 360.
                        int width = ToolUtil.getScreenWidth(DoctorTeamActivity.this);
                        ImageOptions imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                                .setSize(width, width / 3)
                                .setUseMemCache(true).build();
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width / 3);
                        mDingzhi.setLayoutParams(params);
                        mGallery.setLayoutParams(params);
                        x.image().bind(mDingzhi, URL, imageOptions);
                        mGallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
                            @Override
                            public void onItemClick(int curIndex) {
                                // curIndex indexes the banner's doctor list directly. This works
                                // because bannerUrls was filled from that list in the same order.
                                if (banner != null && banner.getDoctors().getDataList().get(curIndex) != null) {
                                    GotoUtil.gotoActivityWithIntent(DoctorTeamActivity.this, DoctorTeamDoctorDetialActivity_.class,
                                            new Intent().putExtra("id", banner.getDoctors().getDataList().get(curIndex).getId()));
                                }
                            }
                        });
                        // The gallery is started on each bind of the header, using whatever
                        // bannerUrls disposeData last set.
                        initGallery(mGallery, ovalLayout1);
                        break;
                }
            }
        };

        mListDocStore.setAdapter(mQuickAdapter);
        // Request flag 0 is handled by case 0 in onHttpSuccess.
        doHttpPost(0, HttpUtil.doctorHomeParams(), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        // Both a logout and a switch to the user's service close this screen.
        switch (event.getFlag()) {
            case Constant.EVENT_LOGOUT:
                finish();
                break;
            case Constant.EVENT_TRUN_TO_MY_SERVICE:
                finish();
                break;
        }
    }

    @Override
    protected void onHttpSuccess(int flag, String result) {
        super.onHttpSuccess(flag, result);
        switch (flag) {
            case 0:
                // An empty array adds no rows at all, so not even the header row appears.
                List<DoctorTeamEntity> list = JSON.parseArray(result, DoctorTeamEntity.class);
                if (list.size() > 0) {
                    disposeData(list);
                }
                break;
        }
    }

    /**
     * Splits the response into banner and categories, then builds the rows. For categories A and
     * B, i runs from 0 to 4 and yields null, A, A, B, B: odd i takes index (i-1)/2 and even i
     * takes (i-2)/2, and both land on the same category.
     */
    private void disposeData(List<DoctorTeamEntity> list) {
        //去除轮播实体
        for (DoctorTeamEntity doc : list) {
            // Only the first "brander" entity is taken; the break stops the for-each right after
            // the removal, before its iterator would advance over the changed list.
            if (doc.getTypeName().equals("brander")) {
                banner = doc;
                list.remove(doc);
                break;
            }
        }

        //轮播图片
        if (banner == null || banner.getDoctors().getDataList().size() == 0) {
            // bannerUrls stays null when there is no banner entity or it lists no doctors.
            bannerUrls = null;
        } else {
            bannerUrls = new String[banner.getDoctors().getDataList().size()];
            for (int i = 0; i < banner.getDoctors().getDataList().size(); i++) {
                bannerUrls[i] = banner.getDoctors().getDataList().get(i).getDoctorImgUrl();
            }
        }

        //组装数据
        for (int i = 0; i < list.size() * 2 + 1; i++) {
            if (i == 0) {
                datalist.add(null);
            } else {
                DoctorTeamEntity data;
                if ((i - 1) % 2 == 0) {
                    data = list.get((i - 1) / 2);
                    datalist.add(data);
                } else {
                    data = list.get((i - 2) / 2);
                    datalist.add(data);
                }
            }
        }
        mQuickAdapter.addAll(datalist);
    }

    /**
     * 初始化内部Recycleview数据
     */
    private void initRec(RecyclerView rec, List<DoctorDetialEntity> listData) {
        // Each doctor card shows name, title and head image, and opens the team doctor detail
        // screen with that doctor's id.
        QuickAdapter<DoctorDetialEntity> quickAdapter = new QuickAdapter<DoctorDetialEntity>(this, R.layout.list_item_doc_store) {
            @Override
            protected void convert(BaseAdapterHelper helper, final DoctorDetialEntity item) {
                helper.setText(R.id.text_name, item.getName())
                        .setText(R.id.text_title, item.getTitle());
                CircularImage mImage = (CircularImage) helper.getImageView(R.id.icon);
                // The icon's current width is passed in when building the image options.
                x.image().bind(mImage, item.getHeadImage(), ImageUtils.getOptiosIcon(DoctorTeamActivity.this, mImage.getWidth()));

                helper.setOnClickListener(R.id.lin, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        GotoUtil.gotoActivityWithIntent(DoctorTeamActivity.this, DoctorTeamDoctorDetialActivity_.class,
                                new Intent().putExtra("id", item.getId()));
                    }
                });
            }
        };
        rec.setAdapter(quickAdapter);
        quickAdapter.addAll(listData);
    }

    private void initGallery(MyPagerGalleryView mGallery, LinearLayout ovalLayout1) {
        // bannerUrls is passed as it stands, possibly null, together with the placeholders and the
        // two dot drawables for ovalLayout1.
        mGallery.start(this, bannerUrls, imageResIds, 3000, ovalLayout1, R.drawable.dot_normal, R.drawable.dot_focused, null, null);
    }

    @Click(R.id.img_dingzhi)
    void btnClick(View view) {
        switch (view.getId()) {

        }
    }
}
