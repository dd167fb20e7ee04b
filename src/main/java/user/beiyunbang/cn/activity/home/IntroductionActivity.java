/*
 * Builds a tabbed guide screen. After the views are injected it posts an article-category request.
 * When the response arrives it parses the category list and backs a ViewPager with one page per
 * category. The tab strip is attached only after the adapter is set, since it reads the titles and
 * page count from the pager. The adapter's three methods all read the dataList field, so a
 * position maps to the same category for its title, the count and its fragment.
 */
package user.beiyunbang.cn.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.base.BaseFragmentActivity;
import user.beiyunbang.cn.entity.home.IntroductionEntity;
import user.beiyunbang.cn.entity.home.IntroductionListEntity;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.view.PagerSlidingTabStrip;

/**
 * 备孕指南: one tab of articles per category, as the information tab shows them.
 */
@EActivity(R.layout.activity_introduction)
public class IntroductionActivity extends BaseFragmentActivity {

    @ViewById(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @ViewById(R.id.view_pager)
    ViewPager mViewPager;

    private List<IntroductionEntity> dataList = new ArrayList<>();

    @AfterViews
    void init() {
        initTitle("备孕指南");
        initBack(true);
        // Request flag 0 returns as the flag argument of onHttpSuccess; this screen sends one
        // request, so the flag is not checked there.
        doHttpPost(0, HttpUtil.articleCategoryParams(), true);
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        // The parsed list replaces the empty initial one; the adapter below reads this field on
        // every call rather than keeping its own copy.
        dataList = JSON.parseObject(response, IntroductionListEntity.class).getDataList();
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return dataList.get(position).getName();
            }

            @Override
            public int getCount() {
                return dataList.size();
            }

            @Override
            public Fragment getItem(int position) {
                // each page reads its category from the "categoryId" argument
                Bundle b = new Bundle();
                // Example: a category with id 7 at position 2 gives the third page a Bundle
                // holding categoryId 7.
                b.putInt("categoryId", dataList.get(position).getId());
                // A new fragment is built on each call; FragmentPagerAdapter asks for one only
                // when no fragment for that position is already attached.
                Fragment f = new OtherHelpFragment_();
                f.setArguments(b);
                return f;
            }
        });
        mTabs.attachToViewPager(mViewPager);
    }
}
