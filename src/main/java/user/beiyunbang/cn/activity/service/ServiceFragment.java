/*
 * Hosts a two-page ViewPager, with My Services at position 0 and All Services at position 1, and a
 * pair of buttons that act as tabs. exchange marks the button for a position as selected. It runs
 * on button clicks, on page swipes through the page-change listener, and on bus events that ask
 * for one tab or the other. Button clicks and events set both the pager and the buttons, so the
 * two stay in step whichever way the tab changes.
 */
package user.beiyunbang.cn.activity.service;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.adapter.CommonFragmentPagerAdapter;
import user.beiyunbang.cn.base.BaseFragment;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.event.CommonEvent;

@EFragment(R.layout.fragment_service)
public class ServiceFragment extends BaseFragment {
    @ViewById(R.id.btn_mine)
    Button mMine;
    @ViewById(R.id.btn_all)
    Button mAll;
    @ViewById(R.id.viewpager)
    ViewPager mViewPager;

    @AfterViews
    void init() {
        // The buttons start with My Services selected before the pager exists; after that, the
        // page-change listener keeps them matched to the selected page.
        exchange(0);
        initViewPager();
        EventBus.getDefault().register(this);
    }

    @Click({R.id.btn_mine, R.id.btn_all})
    void btnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mine:
                exchange(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.btn_all:
                exchange(1);
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        switch (event.getFlag()) {
            // Both the turn-to and the initial all-services events lead to the same page 1.
            case Constant.EVENT_TURN_TO_ALL_SErVICE:
                mViewPager.setCurrentItem(1);
                exchange(1);
                break;
            case Constant.EVENT_INITIAL_TO_ALL_SERVICE:
                mViewPager.setCurrentItem(1);
                exchange(1);
                break;
            case Constant.EVENT_TRUN_TO_MY_SERVICE:
                exchange(0);
                mViewPager.setCurrentItem(0);
                break;
        }
    }

    /**
     * Positions other than 0 and 1 change nothing, so both buttons keep their previous state.
     */
    private void exchange(int position) {
        switch (position) {
            case 0:
                mMine.setSelected(true);
                mAll.setSelected(false);
                break;
            case 1:
                mMine.setSelected(false);
                mAll.setSelected(true);
                break;
        }
    }

    private void initViewPager() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // The order of this list sets the page positions that the buttons, the events and exchange
        // all rely on.
        fragmentList.add(new MineServiceFragment_());
        fragmentList.add(new AllServiceFragment_());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                exchange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setAdapter(new CommonFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
        mViewPager.setCurrentItem(1);
    }

}
