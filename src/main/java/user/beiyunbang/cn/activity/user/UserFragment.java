/*
 * The "me" tab: shows the cached user's nickname and avatar, and sends each row click to its
 * screen. The feedback row does not navigate directly; it requests an online contact from the
 * server and opens a chat with them once the reply arrives. The fragment listens for
 * EVENT_UPDATE_USER so the header refreshes when the profile changes elsewhere, for example after
 * an avatar upload on UserDetailActivity. It registers with EventBus in init and unregisters in
 * onDestroy.
 */
package user.beiyunbang.cn.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.xutils.x;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.home.EnquireDoctorActivity_;
import user.beiyunbang.cn.activity.message.ChatActivity;
import user.beiyunbang.cn.base.BaseFragment;
import user.beiyunbang.cn.cache.UserDatas;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.UserEntity;
import user.beiyunbang.cn.entity.home.OnLineDoctorEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.EaseUtil;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.ImageUtils;
import user.beiyunbang.cn.view.popupwindow.CallPhonePopupWindow;

@EFragment(R.layout.fragment_user)
public class UserFragment extends BaseFragment {
    @ViewById(R.id.img_user)
    ImageView imgUser;   //用户头像

    @ViewById(R.id.text_name)
    TextView textName;  //用户昵称

    /**
     * Holds the contact returned by the last feedback request.
     */
    private OnLineDoctorEntity onLineData;

    @AfterViews
    void init() {
        initTitle("我");
        hideBack();
        // Leaves the header unchanged when no user is cached.
        initUser();
        EventBus.getDefault().register(this);
    }

    private void initUser() {
        UserEntity user = UserDatas.getUser();
        if (user != null) {
            textName.setText(user.getUsername());
            x.image().bind(imgUser, user.getAvatar_url(),
                    ImageUtils.getOptiosIcon(getActivity(),imgUser.getWidth()));
        }
    }




    @Click({R.id.parent_user, R.id.parent_archives, R.id.parent_appointment,
            R.id.parent_voucher, R.id.parent_feedback, R.id.parent_setting, R.id.parent_order,R.id.parent_kefu})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.parent_kefu:
                // The kefu row shows a popup anchored to the clicked row; its callback opens
                // EnquireDoctorActivity_.
                CallPhonePopupWindow popupWindow = new CallPhonePopupWindow(getActivity(), new CallPhonePopupWindow.CallBack() {
                    @Override
                    public void callBack() {
                        GotoUtil.gotoActivity(getActivity(),EnquireDoctorActivity_.class);
                    }
                });
                popupWindow.showPopupWindow(v);
                break;
            case R.id.parent_order:
                GotoUtil.gotoActivity(getActivity(), OrderActivity_.class);
                break;
            case R.id.parent_user:
                GotoUtil.gotoActivity(getActivity(), UserDetailActivity_.class);
                break;
            case R.id.parent_archives:  //我的档案
                GotoUtil.gotoActivity(getActivity(), ArchivesActivity_.class);
                break;
            case R.id.parent_appointment:
                GotoUtil.gotoActivity(getActivity(), AppointmentActivity_.class);   //我要预约
                break;
            case R.id.parent_voucher:   //优惠券
                GotoUtil.gotoActivity(getActivity(), VoucherActivity_.class);
                break;
            case R.id.parent_feedback:  //反馈与评价
                // The reply comes back as flag 0 in onHttpSuccess, which opens the chat.
                doHttpPost(0,HttpUtil.feedbackServiceParams(),true);

                break;
            case R.id.parent_setting:   //设置
                GotoUtil.gotoActivity(getActivity(), SettingActivity_.class);
                break;
        }
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        switch (flag){
            case 0:
                // The contact's easemob name, username and avatar are cached through EaseUtil
                // before the chat opens. The easemob name is passed as "userId" and the username
                // as "nickName".
                onLineData = JSON.parseObject(response,OnLineDoctorEntity.class);
                EaseUtil.cacheUser(new EaseUserEntity(onLineData.getEasemob().getName(),onLineData.getUsername()
                        ,onLineData.getAvatar_url()));
                startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", onLineData.getEasemob().getName())
                        .putExtra("nickName",onLineData.getUsername()));
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        if (event.getFlag() == Constant.EVENT_UPDATE_USER) {
            initUser();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches the fragment while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
