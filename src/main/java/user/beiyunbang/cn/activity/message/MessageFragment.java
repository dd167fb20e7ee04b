/*
 * Shows three tabbed pages in a ViewPager in the order of TITLES: the chat conversation list,
 * notices and reminders. The adapter is built on the child fragment manager once the views are
 * bound, and the tab strip takes its labels from the adapter's getPageTitle.
 */
package user.beiyunbang.cn.activity.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.base.BaseFragment;
import user.beiyunbang.cn.view.PagerSlidingTabStrip;

@EFragment(R.layout.fragment_message)
public class MessageFragment extends BaseFragment {

    @ViewById(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @ViewById(R.id.view_pager)
    ViewPager mViewPager;

    private MyPagerAdapter adapter;
    @AfterViews
    void initView() {
        initTitle("消息");
        hideBack();
        adapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabs.attachToViewPager(mViewPager);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The array length sets the page count, and each index is the title for the same getItem
         * position, so adding a page needs both a new title and a new switch case.
         */
        private final String[] TITLES = { "私信", "提醒", "通知" };
        private ChartFragment_ chart;
        private NoticeFragment_ notice;
        private RemindFragment_ remind;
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
         * Creates each page on its first request and keeps it in a field, so repeated calls for
         * one position return the same instance. A position outside 0 to 2 returns null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment f = null;
            switch (position) {
                case 0:
                    if(chart == null){
                        chart = new ChartFragment_();
                    }
                    f=chart;
                    break;
                case 1:
                    if(notice == null){
                        notice = new NoticeFragment_();
                    }
                    f=notice;
                    break;
                case 2:
                    if(remind == null){
                        remind = new RemindFragment_();
                    }
                    f=remind;
                    break;
            }
            return f;
        }

    }

}
