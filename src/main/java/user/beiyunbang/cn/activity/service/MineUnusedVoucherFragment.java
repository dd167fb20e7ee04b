/*
 * Shows the vouchers that can't be used for an order, fetched once when the views are ready. The
 * order id comes from the fragment arguments that MineVoucherActivity's pager sets. The data list
 * from the reply goes straight into the adapter.
 */
package user.beiyunbang.cn.activity.service;

import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.adapter.MineUnusedVoucherAdapter;
import user.beiyunbang.cn.base.BaseFragment;
import user.beiyunbang.cn.entity.user.VoucherEntity;
import user.beiyunbang.cn.entity.user.VoucherListEntity;
import user.beiyunbang.cn.utils.HttpUtil;

@EFragment(R.layout.fragment_mine_unused_voucher)
public class MineUnusedVoucherFragment extends BaseFragment {

    @ViewById(R.id.list)
    ListView mList;
    private MineUnusedVoucherAdapter mAdapter;
    private int page = 1;
    private int id;

    private List<VoucherEntity> listData = new ArrayList<>();

    @AfterViews
    void init() {
        // Requires arguments; the pager adapter always sets a bundle with "id" before returning
        // this fragment.
        id = getArguments().getInt("id");

        // This call differs from the sibling used-voucher fragment only in its last argument, 4
        // here and 3 there.
        doHttpPost(0, HttpUtil.myVerifyOrderParams(id, page, 4), true);

        mAdapter = new MineUnusedVoucherAdapter(getActivity());
        mList.setAdapter(mAdapter);
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);

        switch (flag) {
            case 0:
                // Flag 0 is the only request this fragment sends.
                VoucherListEntity data = JSON.parseObject(response, VoucherListEntity.class);
                listData = data.getDataList();
                mAdapter.loadData(listData);
                break;
        }

    }
}
