/*
 * Shows one team doctor's profile above the list of products sold under that doctor. init reads
 * the doctor id from the intent and sends two requests at once: flag 0 for the profile and flag 1
 * for the products. onHttpSuccess records each arrival in isFinishDoctor or isFinishData and fills
 * the adapter once both have arrived, whichever comes last. Row 0 is a null placeholder drawn as a
 * header from the doctor field. Each later row is a product that opens its service detail with
 * both the product and doctor ids.
 */
package user.beiyunbang.cn.activity.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.xutils.x;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.service.ServiceDetialActivity_;
import user.beiyunbang.cn.adapter.recyclerview.BaseAdapterHelper;
import user.beiyunbang.cn.adapter.recyclerview.MultiItemTypeSupport;
import user.beiyunbang.cn.adapter.recyclerview.QuickAdapter;
import user.beiyunbang.cn.adapter.recyclerview.RecycleViewDivider;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.DoctorDetialEntity;
import user.beiyunbang.cn.entity.service.ProductEntity;
import user.beiyunbang.cn.entity.service.SellComboEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.ImageUtils;
import user.beiyunbang.cn.view.imageview.CircularImage;

/**
 * 医生团队中某一个医生详情
 */
@EActivity(R.layout.activity_doctor_team_doctor_detial)
public class DoctorTeamDoctorDetialActivity extends BaseActivity {
    @ViewById(R.id.list)
    RecyclerView mList;
    private QuickAdapter<ProductEntity> mQuickAdapter;

    /**
     * Profile parsed from the flag 0 response; the header row stays unbound while it is null.
     */
    DoctorDetialEntity doctor;
    /**
     * Doctor id from the launching intent, 0 when the extra is absent; it is sent with both
     * requests and passed on to the screens opened from here.
     */
    private int id;
    /**
     * True while the expertise text shows as a single ellipsized line; it starts collapsed and
     * flips on each tap of the header's parent layout.
     */
    private boolean expertiseCollapsed = true;
    /**
     * Each flag is set once its response is handled; the adapter is filled only when both are
     * true.
     */
    private boolean isFinishData, isFinishDoctor;
    /**
     * Rows for the adapter: a null header slot first, then the products.
     */
    private List<ProductEntity> listData = new ArrayList<>();

    @AfterViews
    void init() {
        EventBus.getDefault().register(this);
        initBack(true);
        initTitle("医生详情");
        MobclickAgent.onEvent(this, "DoctorTeamDetial");
        id = getIntent().getIntExtra("id", 0);
        mList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.divider_list)));

        MultiItemTypeSupport<ProductEntity> multiItemTypeSupport = new MultiItemTypeSupport<ProductEntity>() {
            @Override
            public int getLayoutId(int itemType) {
                int ret = 1;
                if (itemType == 0) {
                    ret = R.layout.list_item_doctor_team_doctor_detial_header;
                } else if (itemType == 1) {
                    ret = R.layout.list_item_doctor_team_doctor_detial;

                }
                return ret;
            }

            @Override
            public int getItemViewType(int position, ProductEntity productEntity) {
                int ret = 1;
                // Only position 0 is the header (type 0); every other position is a product row
                // (type 1).
                if (position == 0) {
                    ret = 0;
                } else {
                    ret = 1;
                }
                return ret;
            }
        };
        mQuickAdapter = new QuickAdapter<ProductEntity>(this, multiItemTypeSupport) {
            @Override
            protected void convert(BaseAdapterHelper helper, final ProductEntity item) {
                switch (helper.getItemViewType()) {
                    case 0:
                        if (doctor != null) {
                            setDataToView(helper);
                        }
                        break;

                    case 1:
                        // Product rows with a null entity are left unbound.
                        if (item != null) {
                            helper.setText(R.id.text_name, item.getName())
                                    .setText(R.id.text_price, "¥" + item.getUnitPrice());
                            x.image().bind(helper.getImageView(R.id.img_icon), item.getImage(), initOptions());
                            helper.setOnClickListener(R.id.btn_next, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The service detail receives both the product id and this
                                    // screen's doctor id.
                                    GotoUtil.gotoActivityWithIntent(DoctorTeamDoctorDetialActivity.this,
                                            ServiceDetialActivity_.class,
                                            new Intent().putExtra("id", item.getId()).putExtra("doctor_id", id));
                                }
                            });
                        }
                        break;
                }
            }
        };
        mList.setAdapter(mQuickAdapter);
        // Both flags are reset before the two requests so the join in onHttpSuccess waits for this
        // pair of responses.
        isFinishDoctor = isFinishData = false;
        doHttpPost(0, HttpUtil.doctorDetialParams(id), true);
        doHttpPost(1, HttpUtil.doctorProductParams(id), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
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
        // The responses can arrive in either order. Each case marks its own flag and then checks
        // both, so rows are added by whichever response is handled second.
        switch (flag) {
            case 0:
                doctor = JSON.parseObject(result, DoctorDetialEntity.class);
                isFinishDoctor = true;
                if (isFinishDoctor && isFinishData) {
                    mQuickAdapter.addAll(listData);
                }
                break;
            case 1:
                SellComboEntity res = JSON.parseObject(result, SellComboEntity.class);
                isFinishData = true;
                if (res != null) {
                    manageData(res.getDataList());
                    if (isFinishData && isFinishDoctor) {
                        mQuickAdapter.addAll(listData);
                    }
                } else {
                    listData.add(null);
                    if (isFinishData && isFinishDoctor) {
                        mQuickAdapter.addAll(listData);
                    }
                }

                break;
        }
    }

    /**
     * Prepends the header slot: for two products, i runs from 0 to 2 and appends null, p0, p1,
     * with i-1 shifting past the slot.
     */
    private void manageData(List<ProductEntity> list) {
        for (int i = 0; i <= list.size(); i++) {
            if (i == 0) {
                listData.add(null);
            } else {
                listData.add(list.get(i - 1));
            }
        }
    }

    /**
     * 往headerView中set数据
     */
    private void setDataToView(BaseAdapterHelper helper) {
        // Binds the profile into the header row and wires its two click targets; the adapter calls
        // this only when doctor is set.
        final TextView mExpertise = helper.getTextView(R.id.text_expertise);
        CircularImage mIcon = helper.getView(R.id.img_icon);
        LinearLayout lin = helper.getView(R.id.parent_lin);
        final TextView search = helper.getTextView(R.id.text_search_info);
        x.image().bind(mIcon, doctor.getHeadImage(), ImageUtils.getOptiosIcon(this, mIcon.getWidth()));
        // With a city record, location reads province·city, then three spaces and the address;
        // otherwise it is the address alone. A missing hospital or field description becomes empty
        // text.
        helper.setText(R.id.text_name, doctor.getName())
                .setText(R.id.text_info, doctor.getTitle())
                .setText(R.id.text_hospital, doctor.getHospitalName() != null ? String.valueOf(doctor.getHospitalName()) : "")
                .setText(R.id.text_location, doctor.getCityVO() != null ? doctor.getCityVO().getProvinceName() + "·" + doctor.getCityVO().getCityName() + "   " + doctor.getAddress() : doctor.getAddress())
                .setText(R.id.text_lingyu, doctor.getProfessionalDescription() != null ? doctor.getProfessionalDescription() : "")
                .setText(R.id.text_expertise, doctor.getDepict());
        // A practice length of 0 hides the row; 12 shows 从医12年.
        if (doctor.getBecomedoctorTime() != 0) {
            helper.setText(R.id.text_time, "从医" + doctor.getBecomedoctorTime() + "年");
        } else {
            helper.getTextView(R.id.text_time).setVisibility(View.GONE);
        }
        lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding lifts the single-line limit and hides the search hint; collapsing
                // restores one ellipsized line and shows the hint again.
                if (expertiseCollapsed) {
                    expertiseCollapsed = false;
                    mExpertise.setEllipsize(null);
                    mExpertise.setSingleLine(false);
                    search.setVisibility(View.GONE);
                } else {
                    expertiseCollapsed = true;
                    mExpertise.setLines(1);
                    mExpertise.setEllipsize(TextUtils.TruncateAt.END);
                    search.setVisibility(View.VISIBLE);

                }
            }
        });

        helper.setOnClickListener(R.id.rel_time, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the doctor's work information with the same doctor id.
                GotoUtil.gotoActivityWithIntent(DoctorTeamDoctorDetialActivity.this, DoctorWorkInfoActivity_.class, new Intent().putExtra("id", id));

            }
        });
    }

}
