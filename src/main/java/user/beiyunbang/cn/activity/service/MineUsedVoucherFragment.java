/*
 * Shows the vouchers the user can apply to an order and asks the server what the order costs with
 * them. The order id and price come from the fragment arguments, and the list loads in init under
 * flag 0. Pressing OK takes the adapter's current data and sends it with the id and price under
 * flag 1. The reply is parsed as a discount and posted on the bus together with that list, and
 * MineVoucherActivity closes when it receives this.
 */
package user.beiyunbang.cn.activity.service;

import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.adapter.MineUsedVoucherAdapter;
import user.beiyunbang.cn.base.BaseFragment;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.service.DiscountEntity;
import user.beiyunbang.cn.entity.user.VoucherEntity;
import user.beiyunbang.cn.entity.user.VoucherListEntity;
import user.beiyunbang.cn.event.VoucherEvent;
import user.beiyunbang.cn.utils.HttpUtil;

@EFragment(R.layout.fragment_mine_voucher)
public class MineUsedVoucherFragment extends BaseFragment {

    @ViewById(R.id.list)
    ListView mList;
    private MineUsedVoucherAdapter mAdapter;
    private int page = 1;
    private int id;
    /**
     * Holds the vouchers sent in the last price request, so the posted event carries the same
     * selection the server priced.
     */
    private List<VoucherEntity> list;
    /**
     * A string, passed to the price request as it arrived in the arguments.
     */
    private String price;

    private List<VoucherEntity> listData = new ArrayList<>();

    @AfterViews
    void init() {
        id = getArguments().getInt("id");
        price = getArguments().getString("price");

        doHttpPost(0, HttpUtil.myVerifyOrderParams(id, page, 3), true);

        mAdapter = new MineUsedVoucherAdapter(getActivity());
        mList.setAdapter(mAdapter);
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);

        switch (flag) {
            case 0:
                VoucherListEntity data = JSON.parseObject(response, VoucherListEntity.class);
                listData = data.getDataList();
                mAdapter.loadData(listData);
                break;
            case 1:
                // The event carries the computed discount and the voucher list it was computed
                // from; MineVoucherActivity finishes on this flag.
                DiscountEntity discount = JSON.parseObject(response, DiscountEntity.class);
                EventBus.getDefault().post(new VoucherEvent(Constant.EVENT_DISCOUNT, discount, list));
                break;

        }

    }

    @Click(R.id.btn_ok)
    void btnClick() {
        // The whole adapter data list is sent, so which vouchers count as chosen depends on what
        // the adapter keeps in that list.
        list = mAdapter.getData();
        doHttpPost(1, HttpUtil.calAmountParams(id, list, price), true);
    }
}
