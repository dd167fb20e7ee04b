/*
 * Loads the user's consultation appointments from the server one page at a time and shows them in
 * a RecyclerView. init sets up swipe-to-refresh, the row binding and a load-more callback, then
 * sends the first request. onHttpSuccess handles each reply by its flag: 0 replaces the list and 1
 * appends the next page. The fields page, rows and pageCount are shared by the callbacks and the
 * reply handler.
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
import user.beiyunbang.cn.entity.user.AppointmentFaceEntity;
import user.beiyunbang.cn.entity.user.AppointmentFaceParentEntity;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.ImageUtils;
import user.beiyunbang.cn.utils.TimeUtil;
import user.beiyunbang.cn.view.imageview.CircularImage;

/**
 * 我的预约面诊
 */
@EFragment(R.layout.fragment_appointment_face)
public class AppointmentFaceFragment extends BaseFragment{

    @ViewById(R.id.list_doc_store)
    RecyclerView mList;

    private QuickAdapter<AppointmentFaceEntity> mQuickAdapter;
    /**
     * Holds the rows shown. A flag-0 reply replaces it with the server's list, and a flag-1 reply
     * appends to it.
     */
    List<AppointmentFaceEntity> listData =new ArrayList<>();

    /**
     * page is 1-based and rows is the page size. pageCount is set only by a flag-0 reply and stays
     * 0 before that, which blocks load-more until the first reply.
     */
    private int page=1;
    private int rows=20;
    private int pageCount;

    @AfterViews
    void init(){
        initSwipeRefresh(new SwipeRefreshListener() {
            @Override
            public void onRefeshListener() {
                // A pull to refresh resets to page 1 and uses flag 0, so the reply replaces the
                // list.
                page=1;
                doHttpPost(0,HttpUtil.appointementFaceParams(rows, page), false);
            }
        });

        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, 20, getResources().getColor(R.color.divider_list)));
        mQuickAdapter =new QuickAdapter<AppointmentFaceEntity>(getActivity(),R.layout.list_item_appointment_face) {
            @Override
            protected void convert(BaseAdapterHelper helper, AppointmentFaceEntity item) {
                // A null name, hospital or address shows as empty text. A date of 0 blanks the
                // time; otherwise the time is the formatted date, a space, then startTime as it is
                // given.
                if(item!=null) {
                    helper.setText(R.id.text_name, item.getDoctorName() == null ? "" : item.getDoctorName())
                            .setText(R.id.text_time, item.getDate() == 0 ? "" : TimeUtil.toYMDString(item.getDate()) + " " + item.getStartTime())
                            .setText(R.id.text_hospital, item.getHospitalName() != null ? item.getHospitalName() : "")
                            .setText(R.id.text_place, (item.getHospitalAddress() != null ? item.getHospitalAddress() : ""));

                    CircularImage image = helper.getView(R.id.img_user);
                    // The avatar's width at bind time is passed to the image options used for
                    // loading the head image.
                    x.image().bind(image, item.getHeadImage(), ImageUtils.getOptiosIcon(getActivity(), image.getWidth()));

                }
            }
        };
        mList.setAdapter(mQuickAdapter);

        mQuickAdapter.setOnMoreClickListener(new BaseQuickAdapter.OnMoreClickListener() {
            @Override
            public void getMore() {
                // The increment happens before the request is built. For example, page 2 of
                // pageCount 4 requests page 3, and once page equals pageCount no more requests are
                // sent.
                if(page<pageCount){
                    doHttpPost(1, HttpUtil.appointementFaceParams(rows, ++page), false);
                }
            }
        });

        doHttpPost(0, HttpUtil.appointementFaceParams(rows, page), true);
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        switch (flag){
            case 0:
                // On a null parse result the old listData and pageCount stay, and the adapter is
                // refilled from that old list.
                AppointmentFaceParentEntity data=JSON.parseObject(response,AppointmentFaceParentEntity.class);
                if(data!=null){
                    listData=data.getDataList();
                    pageCount=data.getPageCount();
                }
                mQuickAdapter.replaceAll(listData);
                break;
            case 1:
                AppointmentFaceParentEntity data1=JSON.parseObject(response,AppointmentFaceParentEntity.class);
                if(data1!=null){
                    // A new page goes both into listData and into the adapter, keeping the two in
                    // step.
                    listData.addAll(data1.getDataList());
                    mQuickAdapter.addAll(data1.getDataList());
                }
                break;
        }
    }
}
