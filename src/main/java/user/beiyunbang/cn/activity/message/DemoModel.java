/*
 * Keeps the given Context and answers getCurrentUsernName from UserDatas.getEase().
 */
package user.beiyunbang.cn.activity.message;

import android.content.Context;

import user.beiyunbang.cn.cache.UserDatas;

public class DemoModel {

    protected Context context = null;

    public DemoModel(Context ctx){
        context = ctx;
    }

    public void setCurrentUserName(String username){

    }

    public void setCurrentUserPwd(String pwd){

    }

    /**
     * Reads the value again on each call instead of keeping a copy.
     */
    public String getCurrentUsernName(){
        return UserDatas.getEase();
    }
}
