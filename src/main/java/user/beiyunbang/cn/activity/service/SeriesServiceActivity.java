/*
 * Shows the physical-exam service list: the adapter is filled with 15 empty MessageEntity rows,
 * and tapping any row opens the service detail screen.
 */
package user.beiyunbang.cn.activity.service;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.adapter.SeriesServiceAdapter;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.entity.MessageEntity;
import user.beiyunbang.cn.utils.GotoUtil;

@EActivity(R.layout.activity_series_service)
public class SeriesServiceActivity extends BaseActivity {

    @ViewById(R.id.list)
    ListView mList;
    private SeriesServiceAdapter mAdapter;

    @AfterViews
    void init() {
        initTitle("体检");
        initBack(true);
        mAdapter = new SeriesServiceAdapter(this);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No extras are passed, so ServiceDetialActivity reads id as 0 and doctor_id as -1
                // for every row.
                GotoUtil.gotoActivity(SeriesServiceActivity.this, ServiceDetialActivity_.class);
            }
        });

        // The count of 15 fixes the number of rows; each entity is built with its no-argument
        // constructor.
        List<MessageEntity> listData = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            listData.add(new MessageEntity());
        }
        mAdapter.loadData(listData);
    }

}
