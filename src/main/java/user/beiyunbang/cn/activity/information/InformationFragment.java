/*
 * Shows article categories as tabs. init requests the category list with flag 0, and onHttpSuccess
 * parses it, builds one pager page per category, then attaches the adapter and the tab strip. The
 * pager and the tab strip get no adapter until that response arrives. dataList and fragments are
 * shared with the inner adapter, which reads both by the same position, so the two lists must keep
 * the same length and order.
 */
package user.beiyunbang.cn.activity.information;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.home.OtherHelpFragment_;
import user.beiyunbang.cn.base.BaseFragment;
import user.beiyunbang.cn.entity.home.IntroductionEntity;
import user.beiyunbang.cn.entity.home.IntroductionListEntity;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.view.PagerSlidingTabStrip;

@EFragment(R.layout.fragment_information)
public class InformationFragment extends BaseFragment {

    @ViewById(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @ViewById(R.id.view_pager)
    ViewPager mViewPager;

    private MyPagerAdapter adapter;
    private List<IntroductionEntity> dataList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private OtherHelpFragment_ other;
    @AfterViews
    void init(){
        initTitle("资讯");
        hideBack();
        // Flag 0 is the only request this fragment sends, and onHttpSuccess does not look at the
        // flag.
        doHttpPost(0, HttpUtil.articleCategoryParams(), true);
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        IntroductionListEntity data=JSON.parseObject(response,IntroductionListEntity.class);
        dataList=data.getDataList();
        setFragment();
        adapter=new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabs.attachToViewPager(mViewPager);
    }

    /**
     * Appends one new page fragment per category, so when fragments starts empty, entry i lines up
     * with category i of dataList.
     */
    private void setFragment(){
        for(int i=0;i<dataList.size();i++){
            other=new OtherHelpFragment_();
            fragments.add(other);
        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return dataList.get(position).getName();
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        /**
         * Puts this position's category id into the page's arguments before returning it; for
         * example, position 2 gets dataList.get(2).getId() under "categoryId".
         */
        @Override
        public Fragment getItem(int position) {
            Bundle b=new Bundle();
            b.putInt("categoryId",dataList.get(position).getId());
            fragments.get(position).setArguments(b);
            return fragments.get(position);
        }

    }
}
