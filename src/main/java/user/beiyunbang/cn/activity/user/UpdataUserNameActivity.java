/*
 * Edits the user's nickname. The field is prefilled from the "name" extra, and request 9999 is
 * posted with the trimmed text only when it is non-empty and at most six characters long. On
 * success the name is written into the cached UserEntity, EVENT_UPDATE_USER is broadcast and the
 * screen closes.
 */
package user.beiyunbang.cn.activity.user;

import android.widget.EditText;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.cache.UserDatas;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.ResponseEntity;
import user.beiyunbang.cn.entity.UserEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.StringUtil;

/**
 * 修改昵称
 */
@EActivity(R.layout.activity_updata_user_name)
public class UpdataUserNameActivity extends BaseActivity {

    @ViewById(R.id.edit_name)
    EditText mName;

    /**
     * Holds the last submitted value, which onHttpSuccess writes into the cached user.
     */
    private String name;

    @AfterViews
    void init() {
        initTitle("修改昵称");
        initBack(true);
        name = getIntent().getStringExtra("name");
        mName.setText(name);
        showKeyboard(mName);
    }

    @Click(R.id.btn_save_name)
    void btnClick() {
        name = mName.getText().toString().trim();
        // An empty name is ignored without a message.
        if (!StringUtil.isEmpty(name)) {

            // Length counts Java chars: a seven-character name gets the warning, and a
            // six-character one is sent.
            if (name.length() > 6) {
                showToast("昵称长度不能超过6个字符哟，亲！");
            } else {
                doHttpPost(9999, HttpUtil.modifyNickNameParams(name), true);
            }
        }
    }

    //修改成功后
    @Override
    protected void onHttpSuccess(int flag, ResponseEntity response) {
        // Only one request is sent from this screen, so the flag is not checked.
        super.onHttpSuccess(flag, response);
        showToast("修改成功！");
        UserEntity user = UserDatas.getUser();
        user.setUsername(name);
        // The cached user is updated before the event is posted, so screens reacting to
        // EVENT_UPDATE_USER can read the new name.
        UserDatas.cacheUser(user);
        EventBus.getDefault().post(new CommonEvent(Constant.EVENT_UPDATE_USER));
        finish();
    }
}
