/*
 * Reads and writes the logged-in user and a card number in the shared cache through CacheDatas,
 * keyed by CACHE_USER and CACHE_CARD_NO.
 */
package user.beiyunbang.cn.cache;

import static user.beiyunbang.cn.constant.Constant.CACHE_CARD_NO;
import static user.beiyunbang.cn.constant.Constant.CACHE_USER;

import user.beiyunbang.cn.base.MyApplication;
import user.beiyunbang.cn.entity.UserEntity;

/**
 * 用户基本数据,缓存的存取
 *
 */
public class UserDatas {
    public static MyApplication getApplication(){
        return MyApplication.getInstance();
    }
    public static UserEntity getUser() {
        return (UserEntity) CacheDatas.getCache().getAsObject(CACHE_USER);
    }

    public static void cacheUser(UserEntity user) {
        if (user != null) {
            CacheDatas.putObj(CACHE_USER, user);
        }
    }

    public static int getUserId() {
        try {
            // With no cached user, getUser returns null and the call throws NullPointerException,
            // so -1 stands for no user.
            return getUser().getUser_id();
        } catch (NullPointerException e) {
            return -1;
        }
    }
    //获取环信用户id
    public static String getEase() {
        String easeName = null;
        try {
            // Stays null when either the user or its Easemob object is absent, since the
            // NullPointerException is swallowed.
            easeName = getUser().getEasemob().getName();
        } catch (NullPointerException e) {
        }
        return easeName;
    }
    public static String getCardNo(){
        return CacheDatas.getString(CACHE_CARD_NO);
    }
    public static void putCardNo(String cardNo){
        CacheDatas.putString(CACHE_CARD_NO,cardNo);
    }

}
