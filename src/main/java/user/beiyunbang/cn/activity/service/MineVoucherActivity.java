/*
 * Hosts two tabbed pages of vouchers for one order. The first page lists usable vouchers, with
 * their count in the tab title, and the second lists unusable ones. The order id, voucher count
 * and price come from the intent and reach the pages as fragment arguments. The activity listens
 * on the bus and closes once the usable page posts its computed discount.
 */
package user.beiyunbang.cn.activity.service;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.base.BaseFragmentActivity;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.event.VoucherEvent;
import user.beiyunbang.cn.view.PagerSlidingTabStrip;

@EActivity(R.layout.activity_mine_voucher)
public class MineVoucherActivity extends BaseFragmentActivity {

    @ViewById(R.id.view_pager)
    ViewPager mViewPager;
    @ViewById(R.id.tabs)
    PagerSlidingTabStrip mTabs;

    private MyPagerAdapter adapter;

    private int id;
    private int count;
    private String price;

    @AfterViews
    void init() {
        EventBus.getDefault().register(this);

        initTitle("使用优惠券");
        initBack(true);

        // Missing extras give id -1 and count 0, and price may be null.
        id = getIntent().getIntExtra("id", -1);
        count = getIntent().getIntExtra("count", 0);
        price = getIntent().getStringExtra("price");

        // Created after the extras are read, because the adapter builds its tab titles from count
        // when it is constructed.
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // The strip is attached only after the pager has its adapter.
        mTabs.attachToViewPager(mViewPager);


    }

    @Subscribe
    public void onEventMainThread(VoucherEvent event) {
        switch (event.getFlag()) {
            // MineUsedVoucherFragment posts this after its price request returns, so closing here
            // ends voucher selection.
            case Constant.EVENT_DISCOUNT:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * An inner, non-static class, so it can read the activity's id, count and price.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Two fixed titles; getCount returns 2, so positions are only 0 and 1.
         */
        private final String[] TITLES = {"可用优惠券(" + count + ")", "不可用优惠券"};
        private MineUsedVoucherFragment_ userVoucher;
        private MineUnusedVoucherFragment_ unUserVoucher;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f = null;
            Bundle b = new Bundle();
            switch (position) {
                case 0:
                    // Each page's fragment is created once and cached; later calls reuse it and
                    // give it a fresh bundle with the current values.
                    if (userVoucher == null) {
                        userVoucher = new MineUsedVoucherFragment_();
                    }
                    b.putInt("id", id);
                    b.putString("price", price);
                    userVoucher.setArguments(b);
                    f = userVoucher;
                    break;

                case 1:
                    if (unUserVoucher == null) {
                        unUserVoucher = new MineUnusedVoucherFragment_();
                    }
                    // The unusable page receives only the id, since its request takes no price.
                    b.putInt("id", id);
                    unUserVoucher.setArguments(b);
                    f = unUserVoucher;
                    break;
            }
            // f stays null only for positions outside 0 and 1, which getCount rules out.
            return f;
        }
    }

}
