/*
 * Coupon screen with two tabs, each a VoucherFragment_ in a ViewPager, with a tab strip attached
 * to the pager. Every time the views are set up, it logs the "MineVoucher" analytics event through
 * MobclickAgent.
 */
package user.beiyunbang.cn.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.base.BaseFragmentActivity;
import user.beiyunbang.cn.view.PagerSlidingTabStrip;

@EActivity(R.layout.activity_voucher)
public class VoucherActivity extends BaseFragmentActivity {

    @ViewById(R.id.tabs)
    PagerSlidingTabStrip mTabs;

    @ViewById(R.id.view_pager)
    ViewPager mViewPager;

    private MyPagerAdapter adapter ;

    @AfterViews
    void init() {
        MobclickAgent.onEvent(this,"MineVoucher");
        initTitle("优惠券");
        initBack(true);
        adapter = new MyPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(adapter);

        // The strip is attached only after the pager has its adapter.
        mTabs.attachToViewPager(mViewPager);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * TITLES fixes the page count at two; getCount returns its length, so getItem is only
         * asked for positions 0 and 1.
         */
        private final String[] TITLES = { "未使用",  "已使用"};

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        private VoucherFragment_ noUsedVoucher;
        private VoucherFragment_ usedVoucher;
        private VoucherFragment_ overdueVoucher;
        @Override
        public Fragment getItem(int position) {
            // Each tab's fragment is created once per adapter and then reused. Each call sets a
            // fresh Bundle with "status" 3 for position 0 and 4 for position 1, which
            // VoucherFragment reads in init. Any other position returns null.
            Fragment fragment = null;
            Bundle args = new Bundle();
            switch (position) {
                case 0:
                    if (noUsedVoucher == null) {
                        noUsedVoucher = new VoucherFragment_();
                    }
                    args.putInt("status", 3);
                    noUsedVoucher.setArguments(args);
                    fragment = noUsedVoucher;
                    break;

                case 1:
                    if (usedVoucher == null) {
                        usedVoucher = new VoucherFragment_();
                    }

                    args.putInt("status", 4);
                    usedVoucher.setArguments(args);
                    fragment = usedVoucher;
                    break;


            }
            return fragment;
        }
    }


}
