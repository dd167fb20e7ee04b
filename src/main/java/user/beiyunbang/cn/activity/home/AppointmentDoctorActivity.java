/*
 * Lists the user's purchased service packages so a doctor can be booked for the items that need
 * one. `init` registers on EventBus, reads the package list from the "project" extra and flattens
 * it into adapter rows. When `EVENT_SELECT_DOCTOR_IN_DOCTOR_INFO` arrives, as
 * `DoctorDetailActivity` posts after a booking, the screen opens `EnquireDoctorActivity_` and
 * finishes; it unregisters in `onDestroy`.
 */
package user.beiyunbang.cn.activity.home;

import android.util.Log;
import android.widget.ListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.adapter.MineServiceListAdapter;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.service.MineBuyEntity;
import user.beiyunbang.cn.entity.service.MineProjectEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.GotoUtil;

/**
 * 功能:预约医生页面
 */
@EActivity(R.layout.activity_appointment)
public class AppointmentDoctorActivity extends BaseActivity {
    @ViewById(R.id.list)
    ListView mList;
    private MineServiceListAdapter mAdapter;
    private List<MineBuyEntity> mineBuys = new ArrayList<>();

    @AfterViews
    void init() {
        EventBus.getDefault().register(this);
        initBack(true);
        initTitle("预约医生");
        // Replaces the empty initial list; the extra must hold a `List<MineBuyEntity>` because
        // `initializeData` iterates it.
        mineBuys = (List<MineBuyEntity>) getIntent().getSerializableExtra("project");
        mAdapter = new MineServiceListAdapter(this);
        mList.setAdapter(mAdapter);
        initializeData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and reacts only to the doctor-selected flag, replacing this screen
     * with the enquiry screen.
     */
    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        switch (event.getFlag()) {
            case Constant.EVENT_SELECT_DOCTOR_IN_DOCTOR_INFO:
                GotoUtil.gotoActivity(this, EnquireDoctorActivity_.class);
                finish();
                break;
        }
    }

    /**
     * Each package yields one type-1 header row with its name, then its projects whose
     * `needDoctor` is 1, then one type-3 footer with start and end time. For example, a package
     * with 2 projects, one needing a doctor, runs j from 0 to 3 and adds 3 rows.
     */
    private void initializeData() {
        List<MineProjectEntity> listData = new ArrayList<>();
        for (int i = 0; i < mineBuys.size(); i++) {
            int num = mineBuys.get(i).getUserProjectList().size();
            for (int j = 0; j < num + 2; j++) {
                MineProjectEntity project = new MineProjectEntity();
                if (j == 0) {
                    project.setName(mineBuys.get(i).getName());
                    project.setType(1);
                    listData.add(project);
                } else if (j == num + 1) {
                    project.setStartTime(mineBuys.get(i).getStartTime());
                    project.setEndTime(mineBuys.get(i).getEndTime());
                    project.setType(3);
                    listData.add(project);
                } else {
                    if(mineBuys.get(i).getUserProjectList().get(j - 1).getNeedDoctor()==1) {
                        // Adds the package's own project object, not a copy, in place of the blank
                        // one; projects that don't need a doctor add nothing.
                        project = mineBuys.get(i).getUserProjectList().get(j - 1);
                        listData.add(project);
                    }
                }
                // Logs every pass, including the blank project built for a skipped item.
                Log.e("iiiii", project.getName() + "------" + project.getType());

            }
        }
        Log.e("", "");
        mAdapter.loadData(listData);
    }
}
