/*
 * Shows a four-page intro in a ViewPager whose pages are InitiateFragment_ instances that each
 * receive a "page" number 1 to 4. init runs after views are bound, so viewpager is non-null when
 * the adapter is attached. The adapter keeps one fragment per position in its own fields and
 * reuses it on later getItem calls.
 */
package user.beiyunbang.cn.activity;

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

@EActivity(R.layout.activity_initiate)
public class InitiateActivity extends BaseFragmentActivity {

    @ViewById
    ViewPager viewpager;

    private MyPagerAdapter pagerAdapter;

    @AfterViews
    void init() {
        // Uses the support fragment manager because the adapter is a support-library
        // FragmentPagerAdapter.
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(pagerAdapter);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        private InitiateFragment_ init1;
        private InitiateFragment_ init2;
        private InitiateFragment_ init3;
        private InitiateFragment_ init4;

        /**
         * Only the length of this array is used: it fixes the page count at 4, and the titles are
         * never shown.
         */
        private final String[] TITLES = { "1", "2", "3", "4" };

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page gets an empty title, whatever the position.
            return "";
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            Bundle b = new Bundle();
            switch (position) {
                case 0:
                    if (init1 == null)
                        init1 = new InitiateFragment_();
                    b.putInt("page", 1);
                    init1.setArguments(b);
                    fragment = init1;
                    break;
                case 1:
                    if (init2 == null)
                        init2 = new InitiateFragment_();
                    b.putInt("page", 2);
                    init2.setArguments(b);
                    fragment = init2;
                    break;
                case 2:
                    if (init3 == null)
                        init3 = new InitiateFragment_();
                    b.putInt("page", 3);
                    init3.setArguments(b);
                    fragment = init3;
                    break;
                case 3:
                    if (init4 == null)
                        init4 = new InitiateFragment_();
                    b.putInt("page", 4);
                    init4.setArguments(b);
                    fragment = init4;
                    break;

                default:
                    break;
            }
            return fragment;
        }

    }
}
