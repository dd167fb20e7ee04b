// Stand-in for EaseUI's conversation list: a support Fragment (views built in code) listing the
// in-memory conversations newest first, with each peer's nick and avatar from EaseUI's profile
// provider; refreshed on resume and on each new message.
package com.easemob.easeui.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;

import org.xutils.x;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    private final List<EMConversation> items = new ArrayList<>();
    private EaseConversationListItemClickListener itemClickListener;
    private final ConversationAdapter adapter = new ConversationAdapter();
    private final EMEventListener newMessage = new EMEventListener() {
        @Override
        public void onEvent(EMNotifierEvent event) {
            refresh();
        }
    };

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onListItemClicked(items.get(position));
                }
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
        EMChatManager.getInstance().registerEventListener(newMessage);
    }

    @Override
    public void onPause() {
        super.onPause();
        EMChatManager.getInstance().unregisterEventListener(newMessage);
    }

    /** Reloads the conversations that hold messages, newest last message first. */
    public void refresh() {
        items.clear();
        for (EMConversation c : EMChatManager.getInstance().getAllConversations().values()) {
            if (c.getLastMessage() != null) {
                items.add(c);
            }
        }
        Collections.sort(items, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        adapter.notifyDataSetChanged();
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows here show only avatar, nick and last message text (images as [图片]). EaseUI's own
         * conversation rows also show the message time and an unread count.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView == null ? new Row() : (Row) convertView.getTag();
            EMConversation c = getItem(position);
            String name = c.getUserName();
            String avatar = null;
            EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
            EaseUser user = provider == null ? null : provider.getUser(name);
            if (user != null) {
                if (!TextUtils.isEmpty(user.getNick())) {
                    name = user.getNick();
                }
                avatar = user.getAvatar();
            }
            row.name.setText(name);
            EMMessage last = c.getLastMessage();
            row.message.setText(last.getBody() instanceof TextMessageBody
                    ? ((TextMessageBody) last.getBody()).getMessage() : "[图片]");
            x.image().bind(row.avatar, avatar);
            return row.view;
        }
    }

    /** One row: avatar, then nick over the last message. */
    private class Row {
        final LinearLayout view = new LinearLayout(getActivity());
        final ImageView avatar = new ImageView(getActivity());
        final TextView name = new TextView(getActivity());
        final TextView message = new TextView(getActivity());

        Row() {
            int pad = dp(10), size = dp(48);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding(pad, pad, pad, pad);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            avatar.setBackgroundColor(Color.LTGRAY);
            view.addView(avatar, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(getActivity());
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, 0, 0);
            name.setTextColor(0xFF333333);
            name.setTextSize(16);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            message.setTextColor(0xFF999999);
            message.setTextSize(14);
            message.setSingleLine(true);
            message.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(name);
            texts.addView(message);
            view.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            view.setTag(this);
        }

        private int dp(int v) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                    getResources().getDisplayMetrics());
        }
    }
}
