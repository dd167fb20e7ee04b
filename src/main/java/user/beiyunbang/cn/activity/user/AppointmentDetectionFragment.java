/*
 * Loads the user's test appointments from the server one page at a time and shows them in a
 * RecyclerView. init sets up swipe-to-refresh, the row binding and a load-more callback, then
 * sends the first request. onHttpSuccess handles each reply by its flag: 0 replaces the whole list
 * and 1 appends a page. The fields page, rows and pageCount are shared by the two callbacks and
 * the reply handler.
 */
package user.beiyunbang.cn.activity.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.xutils.x;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.adapter.recyclerview.BaseAdapterHelper;
import user.beiyunbang.cn.adapter.recyclerview.BaseQuickAdapter;
import user.beiyunbang.cn.adapter.recyclerview.QuickAdapter;
import user.beiyunbang.cn.adapter.recyclerview.RecycleViewDivider;
import user.beiyunbang.cn.base.BaseFragment;
import user.beiyunbang.cn.base.SwipeRefreshListener;
import user.beiyunbang.cn.entity.user.AppointmentDetectionEntity;
import user.beiyunbang.cn.entity.user.AppointmentDetectionParentEntity;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.TimeUtil;

/**
 * 我的预约预约检测
 */
@EFragment(R.layout.fragment_appointment_face)
public class AppointmentDetectionFragment extends BaseFragment{

    @ViewById(R.id.list_doc_store)
    RecyclerView mList;

    private QuickAdapter<AppointmentDetectionEntity> mQuickAdapter;
    /**
     * Tracks the rows shown. A flag-0 reply swaps in the server's list object, and a flag-1 reply
     * appends to it.
     */
    List<AppointmentDetectionEntity> listData =new ArrayList<>();

    /**
     * page is 1-based and rows is the page size sent with every request. pageCount comes from the
     * latest flag-0 reply and stays 0 until then, so load-more sends nothing before that reply
     * arrives.
     */
    private int page=1;
    private int rows=20;
    private int pageCount;

    @AfterViews
    void init(){
        initSwipeRefresh(new SwipeRefreshListener() {
            @Override
            public void onRefeshListener() {
                // A refresh starts again from page 1 and uses flag 0, so the reply replaces every
                // row instead of appending.
                page=1;
                doHttpPost(0, HttpUtil.appointementDetectionParams(rows, page), false);
            }
        });

        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, 20, getResources().getColor(R.color.divider_list)));
        mQuickAdapter =new QuickAdapter<AppointmentDetectionEntity>(getActivity(),R.layout.list_item_appointment_detection) {
            @Override
            protected void convert(BaseAdapterHelper helper, AppointmentDetectionEntity item) {
                // A null text field shows as an empty string, and a date of 0 also counts as
                // missing. When the prompt is null, the hint falls back to the fixed reminder
                // text.
                if(item!=null){
                    helper.setText(R.id.text_name, item.getHospitalName() != null ? item.getHospitalName() : "")
                            .setText(R.id.text_time, item.getDate() != 0 ? TimeUtil.toYMDHMString(item.getDate()) : "")
                            .setText(R.id.text_hospital, item.getProjectName() != null ? item.getProjectName() : "")
                            .setText(R.id.text_place, item.getHospitalAddress() != null ? item.getHospitalAddress() : "")
                            .setText(R.id.text_hint, item.getPrompt() != null ? "温馨提示：" + item.getPrompt() : "温馨提示：请按时到哟！");

                    x.image().bind(helper.getImageView(R.id.img_user), item.getHospitalImage(), initOptions());
                }
            }
        };
        mList.setAdapter(mQuickAdapter);

        mQuickAdapter.setOnMoreClickListener(new BaseQuickAdapter.OnMoreClickListener() {
            @Override
            public void getMore() {
                // page is incremented before the parameters are built. With pageCount 3 and page
                // 1, two load-more calls request pages 2 and 3, and a third call sends nothing.
                if(page<pageCount){
                    doHttpPost(1, HttpUtil.appointementDetectionParams(rows, ++page), false);
                }
            }
        });

        doHttpPost(0, HttpUtil.appointementDetectionParams(rows, page), true);
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        switch (flag){
            case 0:
                // If parsing yields null, listData and pageCount keep their old values and the
                // adapter is refilled from the old list.
                AppointmentDetectionParentEntity data=JSON.parseObject(response,AppointmentDetectionParentEntity.class);
                if(data!=null){
                    listData=data.getDataList();
                    pageCount=data.getPageCount();
                }
                mQuickAdapter.replaceAll(listData);
                break;
            case 1:
                AppointmentDetectionParentEntity data1=JSON.parseObject(response,AppointmentDetectionParentEntity.class);
                if(data1!=null){
                    // A new page is added both to listData and to the adapter, so the two stay in
                    // the same order.
                    listData.addAll(data1.getDataList());
                    mQuickAdapter.addAll(data1.getDataList());
                }
                break;
        }
    }
}
