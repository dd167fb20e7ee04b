/*
 * Lets the user send a consultation over chat: text, last period date, cycle length and up to
 * three photos, to either the online duty doctor or one of the user's personal doctors. init asks
 * for the online doctor (flag 3); that reply caches the doctor for chat and only then asks for the
 * consultation data (flag 0), whose reply fills the period fields and builds one pager page per
 * personal doctor. The recipient is held in to, name and icon, which the initial data, EventBus
 * events and page changes each overwrite, and setData reads them when the user commits. Sending
 * posts the text, then each cached photo, then opens the chat screen.
 */
package user.beiyunbang.cn.activity.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.message.ChatActivity;
import user.beiyunbang.cn.activity.user.EaseUserEntity;
import user.beiyunbang.cn.adapter.CommonFragmentPagerAdapter;
import user.beiyunbang.cn.adapter.EnquireDoctorAdapter;
import user.beiyunbang.cn.base.BaseFragmentActivity;
import user.beiyunbang.cn.cache.UserDatas;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.DoctorDetialEntity;
import user.beiyunbang.cn.entity.PhysiologyEntity;
import user.beiyunbang.cn.entity.home.EnquiryDoctorEntity;
import user.beiyunbang.cn.entity.home.ImageEntity;
import user.beiyunbang.cn.entity.home.OnLineDoctorEntity;
import user.beiyunbang.cn.entity.service.MineBuyEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.DialogUtil;
import user.beiyunbang.cn.utils.EaseUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.PhotoUtil;
import user.beiyunbang.cn.utils.StringUtil;
import user.beiyunbang.cn.utils.TimeUtil;
import user.beiyunbang.cn.view.DecoratorViewPager;
import user.beiyunbang.cn.view.UnSlideGridView;
import user.beiyunbang.cn.view.popupwindow.BasePopWindow;
import user.beiyunbang.cn.view.popupwindow.CallPhonePopupWindow;
import user.beiyunbang.cn.view.popupwindow.MenstrualPeriodPopWindow;
import user.beiyunbang.cn.view.popupwindow.MenstruationDayPopWindow;
import user.beiyunbang.cn.view.popupwindow.PhotoPopWindow;

/**
 * 文件描述：问医生界面---
 */
@EActivity(R.layout.activity_enquire_doctor)
public class EnquireDoctorActivity extends BaseFragmentActivity {

    @ViewById(R.id.btn_last_data)
    Button mLastData;
    @ViewById(R.id.btn_week)
    Button mWeek;
    @ViewById(R.id.edit_info)
    EditText mEditInfo;
    @ViewById(R.id.un_slide_grid)
    UnSlideGridView mGrid;
    @ViewById(R.id.img_select_online_doc)
    ImageView mSelectOnlineDoc;//是否有在线医生
    @ViewById(R.id.view_pager)
    DecoratorViewPager mViewPager;

    /**
     * Shortest and longest cycle length as text; both hold the same value when the user gave a
     * single number.
     */
    private String min;
    private String max;
    /**
     * Last period date as shown on its button; empty blocks sending.
     */
    private String lastDate;
    /**
     * Chat id of the current recipient; null or empty stops setData before anything is sent.
     */
    private String to;
    private String resultId = null;
    private String name;


    private EnquireDoctorAdapter mAdapter;
    private EnquiryDoctorEntity data;//往期数据
    private String icon = "";
    /**
     * Online doctor from the flag-3 reply; null until that reply arrives.
     */
    private OnLineDoctorEntity onLineData;

    @AfterViews
    void init() {
        EventBus.getDefault().register(this);
        initTitle("问医生");
        initBack(true);
        initRightButton(R.drawable.dianhua2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CallPhonePopupWindow(EnquireDoctorActivity.this, new CallPhonePopupWindow.CallBack() {
                    @Override
                    public void callBack() {

                    }
                }).showPopupWindow(v);
            }
        });
        mAdapter = new EnquireDoctorAdapter(this);
        mGrid.setAdapter(mAdapter);

        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The last cell opens the photo picker, but only while fewer than three photos are
                // held.
                if (position == mAdapter.getCount() - 1 && mAdapter.getSize() < 3) {
                    new PhotoPopWindow(EnquireDoctorActivity.this, view);
                }

            }
        });
        // Flag 3 must come first: the flag-0 request is sent only from its reply, so onLineData is
        // set before setDataToView may read it.
        doHttpPost(3, HttpUtil.onLineDoctorParams(), false);
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        switch (flag) {

            case 0:
                data = JSON.parseObject(response, EnquiryDoctorEntity.class);
                // A reply without a doctor list counts as an empty one, as on a new entity.
                if (data.getDoctor() == null) {
                    data.setDoctor(new ArrayList<DoctorDetialEntity>());
                }
                setDataToView();
                initViewPager();
                break;
            case 3:
                onLineData = JSON.parseObject(response, OnLineDoctorEntity.class);
                name = onLineData.getUsername();
                to = onLineData.getEasemob().getName();
                icon = onLineData.getAvatar_url();
                // Registers the online doctor's chat id, name and avatar through
                // EaseUtil.cacheUser before the consultation data is requested.
                EaseUtil.cacheUser(new EaseUserEntity(to, name, icon));
                doHttpPost(0, HttpUtil.consultGetParams(), true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        switch (event.getFlag()) {
            case Constant.EVENT_SELECT_DOCTOR_ON_LINE://显示在线医生头像
                mSelectOnlineDoc.setVisibility(View.VISIBLE);
                // Points the recipient back at the online doctor once its reply has arrived; icon
                // keeps its last value.
                if (onLineData != null) {
                    name = onLineData.getUsername();
                    to = onLineData.getEasemob().getName();
                }
                break;
            case Constant.EVENT_SELECT_DOCTOR_PERSIONAL://隐藏在线医生头像
                mSelectOnlineDoc.setVisibility(View.GONE);
                // With no products and no personal doctors there is nothing to pick, so the dialog
                // is shown and the event data is never read.
                if (data.getUserProductList() == null || data.getUserProductList().size() == 0) {
                    if (data.getDoctor().size() == 0) {
                        DialogUtil.showDialog(this, "友情提示", "您未购买私人医生套餐，是否前往选择？", "待会再说", "立即购买", new DialogUtil.DialogCallback() {
                            @Override
                            public void onLeft() {
                                // Choosing later re-posts the online event, which shows the marker
                                // again and targets the online doctor.
                                EventBus.getDefault().post(new CommonEvent<>(Constant.EVENT_SELECT_DOCTOR_ON_LINE));
                            }

                            @Override
                            public void onRight() {
                                // Closes this screen and posts the event that asks for the service
                                // list.
                                finish();
                                EventBus.getDefault().post(new CommonEvent<>(Constant.EVENT_TURN_TO_ALL_SErVICE));
                            }
                        });

                        return;
                    }

                }


                // For flag 15, the event carries a DoctorDetialEntity.
                DoctorDetialEntity doctor = (DoctorDetialEntity) event.getData();
                // A doctor without a chat account leaves to null, so setData refuses to send until
                // another recipient is picked.
                to = doctor.getEasemobVO() == null ? null : doctor.getEasemobVO().getName();
                name = doctor.getName();
                icon = doctor.getHeadImage();


                break;
            case Constant.EVENT_SELECT_DOCTOR_IN_DOCTOR_INFO:
                // Another screen picked a doctor, so this one closes.
                finish();
        }
    }


    @Click(
            {R.id.btn_last_data, R.id.btn_week, R.id.parent_on_line_doc, R.id.btn_commit}
    )
    void btnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_last_data:
                showKeyboard(v);
                new MenstrualPeriodPopWindow(this, v, new BasePopWindow.FinishCallback() {
                    @Override
                    public void onFinish(String data) {
                        mLastData.setText(data);
                        lastDate = data;
                    }
                });
                break;
            case R.id.btn_week:
                showKeyboard(v);
                new MenstruationDayPopWindow(this, v, new BasePopWindow.FinishCallback() {
                    @Override
                    public void onFinish(String data) {
                        mWeek.setText(data);
                        // A range such as "28-30" gives min "28" and max "30"; a single value such
                        // as "28" sets both.
                        if (data.contains("-")) {
                            String[] items = data.split("-");
                            min = items[0];
                            max = items[1];
                        } else {
                            max = min = data;
                        }
                    }
                });
                break;
            case R.id.parent_on_line_doc:
                // Goes through the same event handler as other switches to the online doctor.
                EventBus.getDefault().post(new CommonEvent<>(Constant.EVENT_SELECT_DOCTOR_ON_LINE));
                break;
            case R.id.btn_commit:
                setData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PhotoUtil handles the picker result; on success the image gets a timestamped name, later
        // used for caching and sending.
        PhotoUtil.onActivityResult(this, requestCode, resultCode, data, true, new PhotoUtil.ResultListener() {
            @Override
            public void onSuccess(String path) {

                mAdapter.setData(new ImageEntity(new ImageEntity().setBitmap(path), getPhotoFileName()));


            }
        });
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void setData() {
        String content = mEditInfo.getText().toString().trim();
        // Checks run in this order and each stops with a toast: text, period data, then recipient.
        if (StringUtil.isEmpty(content)) {
            showToast("请输入咨询内容！");
            return;
        }

        if (StringUtil.isEmpty(lastDate) || StringUtil.isEmpty(min) || StringUtil.isEmpty(max)) {
            showToast("请填写末次月经或者月经周期");
            return;
        }

        // Example: min "28" and max "30" give "28-30天", equal values give "28天"; the two header
        // lines go before the user's text.
        content = "末次月经：" + lastDate + "\n" + " 月经周期：" + (min.equals(max) ? min : (min + "-" + max)) + "天\n" + content;
        String from = UserDatas.getEase();
        if (StringUtil.isEmpty(to)) {
            showToast("该医生还未登录哟，亲！\n 请等医生登录之后在咨询哟");
            return;
        }
        // Text goes first, then the photos, then the chat screen opens.
        EaseUtil.sendMessageToKeFu(from, to, content);
        if (mAdapter.getSize() > 0) {
            List<ImageEntity> list = mAdapter.getData();
            if (null == list || list.size() == 0) {
                return;
            }

            for (int i = 0; i < list.size(); i++) {
                // A photo is sent only if writing it under its name succeeded; a failed write
                // skips that photo without notice.
                if (PhotoUtil.cacheBitmapInSd(list.get(i).getName(), list.get(i).getBitmap())) {
                    EaseUtil.sendImage(from, to, Constant.PATH_COMMON + list.get(i).getName());
                }
            }
        }
        // Opens the chat with the recipient chosen when commit was pressed.
        startActivity(new Intent(this, ChatActivity.class).putExtra("userId", to).putExtra("nickName", name));

    }

    private void setDataToView() {
        PhysiologyEntity phy = data.getPhysiology();
        List<DoctorDetialEntity> doc = data.getDoctor();
        // A last date or shortest cycle of 0 means none recorded, so the button keeps its default
        // text.
        if (phy != null && phy.getLastDate() != 0) {
            lastDate = TimeUtil.toYMDString(data.getPhysiology().getLastDate());
            mLastData.setText(lastDate);
        }
        if (phy != null && phy.getCycleMin() != 0) {
            min = String.valueOf(phy.getCycleMin());
            max = String.valueOf(phy.getCycleMax());
            if (phy.getCycleMin() == phy.getCycleMax()) {
                mWeek.setText(min);
            } else {
                mWeek.setText(min + "-" + max);
            }
        }
        // With no personal doctor the online doctor is the recipient; onLineData is set because
        // this runs only after the flag-3 reply.
        if (doc == null || doc.size() == 0) {
            mSelectOnlineDoc.setVisibility(View.VISIBLE);
            to = onLineData.getEasemob().getName();
            name = onLineData.getUsername();
        } else {
            // The first doctor matches pager page 0, which initViewPager shows first.
            if (doc.get(0).getEasemobVO() != null) {
                to = doc.get(0).getEasemobVO().getName();
                name = doc.get(0).getName();
                icon = doc.get(0).getHeadImage();
                mSelectOnlineDoc.setVisibility(View.GONE);
            } else {
                mSelectOnlineDoc.setVisibility(View.GONE);
                // Posting the online event switches the recipient to the online doctor and shows
                // its marker again after this branch hid it.
                EventBus.getDefault().post(new CommonEvent<>(Constant.EVENT_SELECT_DOCTOR_ON_LINE));
                showToast("您的私人医生暂时不在线，可以选择在线医生先咨询哟！");

            }

        }
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Quoted 'IMG' is literal, giving names of the form IMG_yyyyMMdd_HHmmss.jpg; two photos
        // within the same second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }


    private void initViewPager() {

        ArrayList<Fragment> fragmentList = new ArrayList<>();

        int num;
        // An empty doctor list still gets one page so the pager is never empty.
        if (data.getDoctor().size() == 0) {
            num = 1;
        } else {
            num = data.getDoctor().size();
        }

        List<MineBuyEntity> project = data.getUserProductList();

        for (int i = 0; i < num; i++) {
            fragmentList.add(new PersonalDoctorFragment_());
        }
        mViewPager.setNestedpParent((ViewGroup) mViewPager.getParent());

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page position is used directly as an index into the doctor list. A doctor without
                // a chat account leaves no recipient, so sending asks to wait for the doctor.
                to = data.getDoctor().get(position).getEasemobVO() == null ? null : data.getDoctor().get(position).getEasemobVO().getName();
                name = data.getDoctor().get(position).getName();
                icon = data.getDoctor().get(position).getHeadImage();


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        CommonFragmentPagerAdapter pagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        // Hands the doctor list and the user's products to the adapter along with the pages.
        pagerAdapter.setData(data.getDoctor(), project);

        mViewPager.setAdapter(pagerAdapter);
        // Page 0 corresponds to the first doctor, the recipient setDataToView chose.
        mViewPager.setCurrentItem(0);


    }


}
