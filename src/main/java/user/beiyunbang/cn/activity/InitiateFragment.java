/*
 * Displays one intro page chosen by the "page" argument set by InitiateActivity's adapter. Pages 1
 * to 4 each get their own drawable, and only page 4 reveals the next button. Tapping it opens
 * WelcomeActivity_, stores a cache flag and closes the hosting activity.
 */
package user.beiyunbang.cn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.base.BaseFragment;
import user.beiyunbang.cn.cache.CacheDatas;
import user.beiyunbang.cn.utils.GotoUtil;

@EFragment(R.layout.fragment_initate)
public class InitiateFragment extends BaseFragment {

    @ViewById
    ImageView img_icon;

    @ViewById
    Button btn_next;

    private int page = 1;

    @AfterViews
    void init() {
        // Requires the arguments Bundle to be set, so the initial value 1 is always overwritten. A
        // page missing from the Bundle reads as 0, which matches no case and leaves the icon
        // unset.
        page = getArguments().getInt("page");
        switch (page) {
            case 1:
                img_icon.setBackgroundResource(R.drawable.sp_one);
                break;
            case 2:
                img_icon.setBackgroundResource(R.drawable.sp_two);
                break;
            case 3:
                img_icon.setBackgroundResource(R.drawable.sp_three);
                break;
            case 4:
                img_icon.setBackgroundResource(R.drawable.sp_four);
                // The button stays in its layout visibility on pages 1 to 3 and is made visible
                // only on the last page.
                btn_next.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Click
    void btn_next() {
        // Opens the next screen and records "cache_frist_login" as "isfrist" before finishing, so
        // the intro activity is gone from the back stack.
        GotoUtil.gotoActivity(getActivity(), WelcomeActivity_.class);
        CacheDatas.putString("cache_frist_login", "isfrist");
        getActivity().finish();
    }
}
