/*
 * Lists the services the user has bought, loading them from the server into a ListView. An
 * empty-state image and a "go to services" button appear when there are none. The same first-page
 * request goes out on start, on swipe refresh and on three bus events, and each reply replaces the
 * whole list. initializeData flattens each purchase into rows of three kinds (title, projects,
 * time span) for the adapter. The button only posts an event asking for the all-services view.
 */
package user.beiyunbang.cn.activity.service;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.adapter.MineServiceListAdapter;
import user.beiyunbang.cn.base.BaseFragment;
import user.beiyunbang.cn.base.SwipeRefreshListener;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.service.MineBuyEntity;
import user.beiyunbang.cn.entity.service.MineProjectEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.HttpUtil;

@EFragment(R.layout.fragment_mine_service)
public class MineServiceFragment extends BaseFragment {
    public static final String TAG = "MineServiceFragment";

    @ViewById(R.id.list)
    ListView mList;
    @ViewById(R.id.img_no_service)
    ImageView mNoService;
    @ViewById(R.id.btn_go_service)
    Button mGoService;
    private MineServiceListAdapter mAdapter;
    /**
     * Neither page nor pageSize changes in the shown code, so every request fetches page 1 with 10
     * items.
     */
    private int page = 1;
    private int pageSize = 10;
    private int pageCount;

    private List<MineBuyEntity> mineBuys = new ArrayList<>();

    @AfterViews
    void init() {

        MobclickAgent.onEvent(getActivity(),"MineService");

        initSwipeRefresh(new SwipeRefreshListener() {
            @Override
            public void onRefeshListener() {
                // Refresh reuses flag 0, so its reply goes through the same onHttpSuccess path as
                // the first load.
                doHttpPost(0, HttpUtil.userProjectParams(page, pageSize), false);
            }
        });

        EventBus.getDefault().register(this);

        mAdapter = new MineServiceListAdapter(getActivity());
        // The image is shown by the ListView whenever the adapter has no rows.
        mList.setEmptyView(mNoService);
        mList.setAdapter(mAdapter);
        doHttpPost(0, HttpUtil.userProjectParams(page, pageSize), false);


    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        switch (event.getFlag()) {
            // Flags 11, 13 and 16 all trigger a reload of the list.
            case Constant.EVENT_TRUN_TO_MY_SERVICE:
            case Constant.EVENT_SELECT_HOSPITAL:
            case Constant.EVENT_SELECT_DOCTOR_IN_DOCTOR_INFO:

                doHttpPost(0, HttpUtil.userProjectParams(page, pageSize), false);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        // The reply is parsed as a JSON array of purchases, and mineBuys is replaced on each reply
        // rather than appended to.
        mineBuys = JSON.parseArray(response, MineBuyEntity.class);
        // An empty result empties the list too; on a null result the adapter keeps its previous
        // rows, and only the button below is toggled.
        if (mineBuys != null)
            initializeData();


        // Visibility follows this reply, not the adapter: the button is hidden only when at least
        // one purchase came back.
        if (mineBuys != null && mineBuys.size() != 0) {
            mGoService.setVisibility(View.GONE);
        } else {
            mGoService.setVisibility(View.VISIBLE);
        }

    }

    @Click(R.id.btn_go_service)
    void onClick() {
        // Only posts the event; whichever screen subscribes to it does the switch.
        EventBus.getDefault().post(new CommonEvent<>(Constant.EVENT_TURN_TO_ALL_SErVICE));
    }

    /**
     * 每个购买项展开为：标题行、项目行、时间行
     */
    private void initializeData() {
        // For example, a purchase with 2 projects gives num = 2, so j runs 0 to 3. j=0 adds a new
        // type-1 row with the purchase name, j=1 and j=2 add that purchase's own project entities,
        // and j=3 adds a new type-3 row with the start and end time: 4 rows in all.
        List<MineProjectEntity> listData = new ArrayList<>();

        for (int i = 0; i < mineBuys.size(); i++) {
            // Each purchase needs a non-null project list, or size() throws here.
            int num = mineBuys.get(i).getUserProjectList().size();
            MineProjectEntity project;
            for (int j = 0; j < num + 2; j++) {
                project = new MineProjectEntity();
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
                    // Project rows are the server's own entities, so their type is whatever the
                    // response carried, not one set by this loop.
                    project = mineBuys.get(i).getUserProjectList().get(j-1);
                    listData.add(project);
                }
                Log.e("iiiii",project.getName()+"------"+project.getType());
            }

        }
        Log.e("","");
        // Rows reach the adapter in purchase order, each purchase's rows kept together.
        mAdapter.loadData(listData);
    }
}
