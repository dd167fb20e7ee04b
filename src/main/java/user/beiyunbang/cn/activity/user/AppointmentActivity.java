/*
 * Shows the user's appointments as two swipeable tabs, each backed by its own fragment from the
 * inner pager adapter. Once the views are injected, init sets the adapter on the pager and
 * attaches the tab strip to the pager. It then picks the starting tab from the launching intent's
 * data URI, if there is one.
 */
package user.beiyunbang.cn.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.base.BaseFragmentActivity;
import user.beiyunbang.cn.view.PagerSlidingTabStrip;

/**
 * 我的预约
 */
@EActivity(R.layout.activity_voucher)
public class AppointmentActivity extends BaseFragmentActivity {

    @ViewById(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @ViewById(R.id.view_pager)
    ViewPager mViewPager;


    private MyPagerAdapter adapter;

    @AfterViews
    void init(){
        initTitle("我的预约");
        initBack(true);

        adapter = new MyPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(adapter);
        mTabs.attachToViewPager(mViewPager);

        // Only a launch that carries a data URI changes the tab. A "tab" query value of "face"
        // selects page 0, and any other or missing value selects page 1. For example, "?tab=face"
        // selects page 0 and "?tab=other" selects page 1. Without data the pager keeps its default
        // page 0.
        if(getIntent().getData()!=null) {

            if ("face".equals(getIntent().getData().getQueryParameter("tab"))) {
                mViewPager.setCurrentItem(0);
            } else {
                mViewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * Has two fixed pages. getCount and getPageTitle both read TITLES, so the length of that array
     * sets the number of pages, and each position indexes it directly.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private final String[] TITLES = {"预约面诊","预约检测"};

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
         * Each position keeps one cached fragment instance, created on first request. Every call
         * to getItem still builds a new Bundle and sets it as that instance's arguments.
         */
        private AppointmentFaceFragment_ face;
        private AppointmentDetectionFragment_ detection;
        @Override
        public Fragment getItem(int position) {
            Fragment f=null;
            Bundle b=new Bundle();
            switch (position){
                case 0:
                    if (face==null) {
                        face = new AppointmentFaceFragment_();
                    }
                    // The page at position 0 gets a status of 3, and the page at position 1 gets
                    // 4.
                    b.putInt("status", 3);
                    face.setArguments(b);
                    f=face;
                    break;
                case 1:
                    if (detection==null) {
                        detection = new AppointmentDetectionFragment_();
                    }
                    b.putInt("status",4);
                    detection.setArguments(b);
                    f=detection;
                    break;
            }
            // A position other than 0 or 1 falls through the switch and returns null. getCount
            // keeps requested positions within that range.
            return f;
        }

    }
}
