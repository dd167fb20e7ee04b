// Stand-in for the Easemob chat SDK 2.x: keeps conversations in memory; no network. Login always
// succeeds, sent messages are stored in the peer's conversation, and deliverMessage plays the
// server handing an incoming message to the signed-in user.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMEventListener> listeners = new CopyOnWriteArrayList<>();
    private final EMChatOptions options = new EMChatOptions();
    private String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void login(String username, String password, EMCallBack callback) {
        synchronized (this) {
            if (currentUser != null && !currentUser.equals(username)) {
                conversations.clear(); // another account's chats
            }
            currentUser = username;
        }
        callback.onSuccess();
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /** Conversations live in memory already. */
    public void loadAllConversations() {
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    public void registerEventListener(EMEventListener listener) {
        listeners.add(listener);
    }

    public void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    /** The conversation with username, created empty when there is none. */
    public synchronized EMConversation getConversation(String username) {
        EMConversation c = conversations.get(username);
        if (c == null) {
            c = new EMConversation(username);
            conversations.put(username, c);
        }
        return c;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    /** Stores the message in the conversation with its receiver and reports success. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        getConversation(message.getTo()).addMessage(message);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Stand-in only: an incoming message for the signed-in user. It is added to the sender's
     * conversation and the registered listeners get EventNewMessage on the main thread.
     */
    public void deliverMessage(final EMMessage message) {
        if (message.getTo() == null) {
            message.setTo(getCurrentUser());
        }
        getConversation(message.getFrom()).addMessage(message);
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                for (EMEventListener l : listeners) {
                    l.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            new Handler(Looper.getMainLooper()).post(notify);
        }
    }
}
