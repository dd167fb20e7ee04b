/*
 * Pager adapter over a fixed list of fragments. Before each fragment is handed out, it can attach
 * a Bundle holding a doctor entry for that page and a shared purchase list. Call setData before
 * the pager first asks for fragments, so that the arguments are present.
 */
package user.beiyunbang.cn.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import user.beiyunbang.cn.entity.DoctorDetialEntity;
import user.beiyunbang.cn.entity.service.MineBuyEntity;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> list;
    private List<DoctorDetialEntity> listData;
    private List<MineBuyEntity> project ;
    public CommonFragmentPagerAdapter(FragmentManager fm,
                                      ArrayList<Fragment> list) {
        super(fm);
        this.list = list;
    }
    /**
     * Either list may be null. Arguments are attached only when listData is not null.
     */
    public void setData(List<DoctorDetialEntity> listData,List<MineBuyEntity> project){
        this.listData = listData;
        this.project = project;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Fragment getItem(int position) {
        // With listData null, the fragments are returned without any arguments set.
        if(listData != null) {
            Bundle bundle = new Bundle();
            DoctorDetialEntity data =null;
            // Pages map to listData by index, so a non-empty listData needs at least as many
            // entries as there are fragments. An empty listData puts a null "data" entry in the
            // bundle.
            if(listData != null&&listData.size() != 0)
                data=listData.get(position);
            bundle.putSerializable("data", data);
            // The project list is stored under "project" through a cast, so the list object passed
            // in must be Serializable.
            bundle.putSerializable("project", (Serializable) project);
            list.get(position).setArguments(bundle);
        }
        return list.get(position);
    }
}
