/*
 * Shows the chosen personal doctor, or a default picture when none is passed in, and routes the
 * start button. The arguments "data" (a doctor) and "project" (a list of bought items) decide both
 * what init shows and where btnClick goes. While its view exists, the fragment listens on EventBus
 * for CommonEvent flags that toggle the selection-mark image. btnClick itself posts the
 * personal-doctor event when a doctor is present.
 */
package user.beiyunbang.cn.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.Serializable;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.xutils.x;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.base.BaseFragment;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.DoctorDetialEntity;
import user.beiyunbang.cn.entity.service.MineBuyEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.DialogUtil;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.view.imageview.CircularImage;

@EFragment(R.layout.fragment_persional_doctor)
public class PersonalDoctorFragment extends BaseFragment {
    @ViewById(R.id.img_personal_doc)
    CircularImage mPersonalDoc;
    @ViewById(R.id.img_select_personal_doc)
    ImageView mSelectPersonalDoc;
    @ViewById(R.id.text_personal_doc_name)
    TextView mPersonalDocName;
    @ViewById(R.id.text_my_personal_doc)
    TextView mMyPersonalDoc;
    private DoctorDetialEntity data;
    private List<MineBuyEntity> project;

    @AfterViews
    void init() {
        // This registers on every view setup and unregisters in onDestroyView, so events reach
        // this fragment only while it has its view.
        EventBus.getDefault().register(this);
        // Either argument may be absent and read as null. The cast of project is unchecked.
        data = (DoctorDetialEntity) getArguments().getSerializable("data");
        project = (List<MineBuyEntity>) getArguments().getSerializable("project");
        // With no doctor, the selection mark is hidden and the default image is shown instead of a
        // bound head image.
        if (data == null) {
            mSelectPersonalDoc.setVisibility(View.GONE);
            mPersonalDoc.setImageDrawable(getResources().getDrawable(R.drawable.yueyuyisheng));
        } else {
            x.image().bind(mPersonalDoc, data.getHeadImage());
            mPersonalDocName.setText(data.getName());
            mSelectPersonalDoc.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        // The online-doctor flag hides the mark and the personal-doctor flag shows it. Any other
        // flag is ignored.
        switch (event.getFlag()) {
            case Constant.EVENT_SELECT_DOCTOR_ON_LINE:
                mSelectPersonalDoc.setVisibility(View.GONE);
                break;
            case Constant.EVENT_SELECT_DOCTOR_PERSIONAL:
                mSelectPersonalDoc.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in init, so each view setup has exactly one
        // registration.
        EventBus.getDefault().unregister(this);
    }

    @Click(R.id.btn_start)
    void btnClick() {
        // There are three routes. With neither a doctor nor a project list, a dialog offers the
        // doctor search. With no doctor but a non-empty list, the appointment screen opens.
        // Otherwise the event is posted. A non-empty check comes only after the null check, so no
        // doctor plus an empty list falls to the last branch and posts null data.
        if (data == null && project == null) {
            DialogUtil.showDialog(getActivity(), "友情提示", "您未购买私人医生套餐，是否前往选择？", "待会再说", "立即购买", new DialogUtil.DialogCallback() {
                @Override
                public void onLeft() {

                }

                @Override
                public void onRight() {
                    GotoUtil.gotoActivity(getActivity(), SearchDoctorActivity_.class);
                }
            });
        } else if (data == null && project.size() > 0) {
            GotoUtil.gotoActivityWithIntent(getActivity(), AppointmentDoctorActivity_.class, new Intent().putExtra("project", (Serializable) project));
        } else {
            // This fragment is itself registered, so it receives this event too and shows its
            // selection mark.
            EventBus.getDefault().post(new CommonEvent<DoctorDetialEntity>(Constant.EVENT_SELECT_DOCTOR_PERSIONAL, data));
        }


    }
}
