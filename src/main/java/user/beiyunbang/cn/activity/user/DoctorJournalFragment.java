/*
 * Shows a paged list of either medical records or doctor summaries, chosen by the boolean "type"
 * argument. Records use request flags 0 and 1, and summaries use 2 and 3. Even flags load page 1
 * on start or on pull-to-refresh and replace the list. Odd flags come from the adapter's load-more
 * callback and append the next page. onHttpSuccess parses each response into a list entity and
 * keeps the server's page count, which load-more checks before asking for another page.
 */
package user.beiyunbang.cn.activity.user;

import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.adapter.CommonAdapter;
import user.beiyunbang.cn.adapter.DoctorJournalAdapter;
import user.beiyunbang.cn.base.BaseFragment;
import user.beiyunbang.cn.base.SwipeRefreshListener;
import user.beiyunbang.cn.entity.user.DoctorJournalEntity;
import user.beiyunbang.cn.entity.user.DoctorJournalListEntity;
import user.beiyunbang.cn.utils.HttpUtil;

/**
 * 医生日志
 */
@EFragment(R.layout.fragment_common_list)
public class DoctorJournalFragment extends BaseFragment{
    @ViewById(R.id.list)
    ListView listView;
    @ViewById(R.id.img_no_info)
    ImageView mImgNoInfo;

    private List<DoctorJournalEntity> listData = new ArrayList<>();
    private DoctorJournalAdapter doctorJournalAdapter;
    /**
     * 1-based page number. Refresh sets it back to 1, and load-more raises it before building the
     * request.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Total pages taken from the latest response. It stays 0 until a response arrives, so
     * load-more sends nothing before the first page is loaded.
     */
    private int pageCount;
    private boolean type = true;     //true：病历列表，false：小结列表

    @AfterViews
    void init(){
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle. A missing "type" key falls back to the record list.
        type = getArguments().getBoolean("type", true);
        initSwipeRefresh(new SwipeRefreshListener() {
            @Override
            public void onRefeshListener() {
                // Refresh starts again from page 1, so later load-more calls count up from there.
                page = 1;
                if(type){
                    doHttpPost(0, HttpUtil.medicalRecordListParams(page, pageSize), true);
                }else{
                    doHttpPost(2, HttpUtil.doctorSummryListParams(page, pageSize), true);
                }
            }
        });

        doctorJournalAdapter = new DoctorJournalAdapter(getActivity(), type);
        doctorJournalAdapter.initLoadMoreData(new CommonAdapter.LoadMoreData() {
            @Override
            public void loadMore() {
                // Stops at the last page. With pageCount 3 and page 2, ++page asks for page 3;
                // after that, 3 > 3 is false and no more requests are sent.
                if(pageCount > page){
                    if(type){
                        doHttpPost(1, HttpUtil.medicalRecordListParams(++page, pageSize), false);
                    }else{
                        doHttpPost(3, HttpUtil.doctorSummryListParams(++page, pageSize), false);
                    }
                }
            }
        });
        // The image view shows whenever the adapter has no rows, including before the first
        // response.
        listView.setEmptyView(mImgNoInfo);
        listView.setAdapter(doctorJournalAdapter);

        if(type){
            doHttpPost(0, HttpUtil.medicalRecordListParams(page, pageSize), true);
        }else{
            doHttpPost(2, HttpUtil.doctorSummryListParams(page, pageSize), true);
        }
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        switch (flag){
            // First-page results replace listData with the parsed list, and that same list object
            // is given to the adapter.
            case 2:
                DoctorJournalListEntity d = JSON.parseObject(response, DoctorJournalListEntity.class);
                listData = d.getDataList();
                pageCount = d.getPageCount();
                doctorJournalAdapter.loadData(listData);
                break;
            case 3:
                DoctorJournalListEntity d2 = JSON.parseObject(response, DoctorJournalListEntity.class);
                // Appending to listData keeps it matched with the rows the adapter holds after
                // loadMore.
                listData.addAll(d2.getDataList());
                pageCount = d2.getPageCount();
                doctorJournalAdapter.loadMore(d2.getDataList());
                break;
            case 0:
                DoctorJournalListEntity d3 = JSON.parseObject(response, DoctorJournalListEntity.class);
                listData = d3.getDataList();
                pageCount = d3.getPageCount();
                doctorJournalAdapter.loadData(listData);
                break;
            case 1:
                DoctorJournalListEntity d4 = JSON.parseObject(response, DoctorJournalListEntity.class);
                listData.addAll(d4.getDataList());
                pageCount = d4.getPageCount();
                doctorJournalAdapter.loadMore(d4.getDataList());
                break;
        }
    }

}
