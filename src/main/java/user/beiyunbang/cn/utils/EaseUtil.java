package user.beiyunbang.cn.utils;

import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

import user.beiyunbang.cn.activity.user.EaseUserEntity;
import user.beiyunbang.cn.cache.CacheDatas;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.service.ProductEntity;

/**
 * 环信工具: caches chat contacts (nick, avatar) for the profile provider and sends messages.
 */
public class EaseUtil {

    /**
     * Adds the contact to the cached list "cache_ease_user", replacing an entry with the same easeId.
     */
    public static void cacheUser(EaseUserEntity user) {
        if (user == null) {
            return;
        }
        List<EaseUserEntity> list = new ArrayList<>();
        List<EaseUserEntity> cached = CacheDatas.getObjList(Constant.CACHE_EASE_USER);
        if (cached != null) {
            for (EaseUserEntity e : cached) {
                if (!TextUtils.equals(e.getEaseId(), user.getEaseId())) {
                    list.add(e);
                }
            }
        }
        list.add(user);
        CacheDatas.putObjList(Constant.CACHE_EASE_USER, list);
    }

    /**
     * 发送文字消息
     */
    public static void sendMessage(String from, String to, String text) {
        send(from, EMMessage.createTxtSendMessage(text, to));
    }

    /**
     * 给客服(或医生)发送咨询内容
     */
    public static void sendMessageToKeFu(String from, String to, String text) {
        sendMessage(from, to, text);
    }

    /**
     * 发送图片 (local path)
     */
    public static void sendImage(String from, String to, String path) {
        send(from, EMMessage.createImageSendMessage(path, false, to));
    }

    /**
     * 给客服发送商品: name, price and link as one text message.
     */
    public static void sendProductToKeFu(String to, ProductEntity product, String url) {
        if (product == null) {
            return;
        }
        String text = "咨询商品：" + product.getName() + "\n价格：¥" + product.getUnitPrice() + "\n" + url;
        sendMessage(null, to, text);
    }

    private static void send(String from, EMMessage message) {
        // from is the signed-in user's chat id; the SDK fills it in when absent
        if (!TextUtils.isEmpty(from)) {
            message.setFrom(from);
        }
        EMChatManager.getInstance().sendMessage(message, null);
    }
}
