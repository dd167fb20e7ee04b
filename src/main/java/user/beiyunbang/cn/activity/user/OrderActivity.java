/*
 * Shows the user's orders as three swipeable pages under a tab strip. Each page is an
 * OrderFragment_ filtered by a status code passed in its arguments. initView records an analytics
 * event, sets the title and back button, registers with EventBus, and then gives the pager its
 * adapter before attaching the tabs. A CommonEvent with flag EVENT_TRUN_TO_MY_SERVICE closes the
 * screen, and the EventBus registration is removed in onDestroy.
 */
package user.beiyunbang.cn.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.base.BaseFragmentActivity;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.view.PagerSlidingTabStrip;

/**
 * 我的订单
 */
@EActivity(R.layout.activity_order)
public class OrderActivity extends BaseFragmentActivity {

    @ViewById(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @ViewById(R.id.viewpager)
    ViewPager mViewPager;

    private MyPagerAdapter myPagerAdapter;

    @AfterViews
    void initView() {
        MobclickAgent.onEvent(this, "MineOrder");
        initTitle("我的订单");
        initBack(true);
        // This registration is paired with the unregister in onDestroy; without that, the bus
        // would keep a reference to the destroyed activity.
        EventBus.getDefault().register(this);
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myPagerAdapter);
        // The strip is attached only after the pager has its adapter, so it is bound to the three
        // pages built by MyPagerAdapter.
        mTabs.attachToViewPager(mViewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only EVENT_TRUN_TO_MY_SERVICE is acted on; any other flag falls through the switch and is
     * ignored.
     */
    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        switch (event.getFlag()) {
            case Constant.EVENT_TRUN_TO_MY_SERVICE:
                finish();
                break;
        }
    }

    /**
     * Creates each page's fragment lazily on first request and keeps it in a field, so later
     * getItem calls for the same position return the same instance.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private OrderFragment_ allOrder;
        private OrderFragment_ noPayOrder;
        private OrderFragment_ hasPayOrder;

        /**
         * The order of these titles fixes which status filter sits at each position, and the array
         * length is the page count returned by getCount.
         */
        private final String[] TITLES = {"全部", "未付款", "已付款"};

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

        /**
         * A fresh Bundle is built on every call and set as the fragment's arguments. Position 0
         * maps to status -1, position 1 to 0 and position 2 to 1. For example, position 1 returns
         * noPayOrder with status 0. Any other position returns null, but getCount limits positions
         * to 0..2.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle b = new Bundle();
            Fragment f = null;
            switch (position) {
                case 0:
                    if (allOrder == null) {
                        allOrder = new OrderFragment_();
                    }
                    f = allOrder;
                    // -1 is also the value OrderFragment falls back to when "status" is absent, so
                    // this page shares that default.
                    b.putInt("status", -1);
                    f.setArguments(b);
                    break;
                case 1:
                    if (noPayOrder == null) {
                        noPayOrder = new OrderFragment_();
                    }
                    f = noPayOrder;
                    b.putInt("status", 0);
                    f.setArguments(b);
                    break;
                case 2:
                    if (hasPayOrder == null) {
                        hasPayOrder = new OrderFragment_();
                    }
                    f = hasPayOrder;
                    b.putInt("status", 1);
                    f.setArguments(b);
                    break;
                default:
                    break;
            }

            return f;
        }
    }
}
