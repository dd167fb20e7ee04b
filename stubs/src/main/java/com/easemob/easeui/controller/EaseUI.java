// Stand-in for EaseUI (Easemob's UI kit): holds the user profile provider the conversation list asks.
package com.easemob.easeui.controller;

import android.app.Application;
import android.content.Context;

import com.easemob.easeui.domain.EaseUser;
import com.easemob.util.EasyUtils;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();

    private EaseUserProfileProvider userProvider;

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context) {
        EasyUtils.watch((Application) context.getApplicationContext());
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProvider = provider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public interface EaseUserProfileProvider {
        /** Nick and avatar of a chat id, or null when unknown. */
        EaseUser getUser(String username);
    }
}
