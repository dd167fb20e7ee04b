/*
 * Shows two tabs that both use the same fragment class. A boolean "type" argument set by the pager
 * adapter tells each instance which page it is. Once the views are injected, initView sets up the
 * adapter and tab strip. It opens on page 1 when the launch URI's path equals the
 * doctor_journal_path string resource.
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
 * 医生日志
 */
@EActivity(R.layout.activity_doctor_journal)
public class DoctorJournalActivity extends BaseFragmentActivity {

    @ViewById(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @ViewById(R.id.viewpager)
    ViewPager mViewPager;

    private MyPagerAdapter myPagerAdapter;

    @AfterViews
    void initView(){
        initTitle("医生日志");
        initBack(true);

        myPagerAdapter=new MyPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(myPagerAdapter);
        mTabs.attachToViewPager(mViewPager);

        // The null check on the intent data comes first. Any other path, or no data at all, leaves
        // the pager on page 0.
        if(getIntent().getData()!=null&&getIntent().getData().getPath().equals(getString(R.string.doctor_journal_path))){
            mViewPager.setCurrentItem(1);
        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        private final String[] TITLES = {"医生日志","阶段小结"};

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
         * Two cached instances of the same fragment class are kept. Each is created on first
         * request and then reused.
         */
        private DoctorJournalFragment_ mDocLog;
        private DoctorJournalFragment_ mDocNode;

        @Override
        public Fragment getItem(int position) {
            Fragment f = null;
            Bundle b=new Bundle();

            switch (position) {
                case 0:
                    // "type" is true for page 0 and false for page 1. A fresh Bundle is set as the
                    // arguments on every getItem call.
                    b.putBoolean("type",true);
                    if(mDocLog==null){
                        mDocLog=new DoctorJournalFragment_();
                    }
                    mDocLog.setArguments(b);
                    f=mDocLog;
                    break;
                case 1:
                    b.putBoolean("type",false);
                    if(mDocNode==null){
                        mDocNode=new DoctorJournalFragment_();
                    }
                    mDocNode.setArguments(b);
                    f=mDocNode;
                    break;
            }
            // A position other than 0 or 1 returns null. getCount, taken from TITLES, keeps
            // requests within range.
            return f;

        }

    }

}
