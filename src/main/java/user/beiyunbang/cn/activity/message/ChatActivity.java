/*
 * Runs a one-to-one text chat on the Easemob SDK. onCreate resolves the title, connects the list
 * to the adapter and the send button to send(). The messages field is the only source the adapter
 * reads. refresh replaces it with the conversation's full message list from EMChatManager and
 * scrolls to the last row. refresh runs after each send, on resume and on each SDK event, and
 * events are listened for only from onResume to onPause.
 */
package user.beiyunbang.cn.activity.message;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.cache.UserDatas;
import user.beiyunbang.cn.utils.EaseUtil;
import user.beiyunbang.cn.utils.StringUtil;

/**
 * 单聊: the conversation with the chat id in extra "userId" ("nickName" titles it; when empty the
 * cached nick is used). Sent texts join the list at once; incoming ones on each new-message event.
 */
public class ChatActivity extends BaseActivity implements EMEventListener {

    /**
     * Peer chat id; when null or empty, sending and the resume refresh are both skipped.
     */
    private String userId;
    private ListView mList;
    private EditText mContent;
    /**
     * Replaced wholesale by refresh; it starts empty so the adapter reports zero rows before the
     * first refresh.
     */
    private List<EMMessage> messages = new ArrayList<>();
    private MessageAdapter mAdapter = new MessageAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        userId = getIntent().getStringExtra("userId");
        String nickName = getIntent().getStringExtra("nickName");
        if (StringUtil.isEmpty(nickName)) {
            EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
            // The lookup is skipped when no profile provider is set or there is no id to look up.
            EaseUser user = provider == null || userId == null ? null : provider.getUser(userId);
            // Falls back to the id itself, so a user "u100" with no nick gets the title "u100".
            nickName = user != null && !StringUtil.isEmpty(user.getNick()) ? user.getNick() : userId;
        }
        initTitle(nickName);
        initBack();

        mList = (ListView) findViewById(R.id.list);
        mContent = (EditText) findViewById(R.id.edit_content);
        mList.setAdapter(mAdapter);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        String text = mContent.getText().toString().trim();
        // Whitespace-only input trims to empty and is ignored, as is any send made while no chat
        // id is known.
        if (StringUtil.isEmpty(text) || StringUtil.isEmpty(userId)) {
            return;
        }
        EaseUtil.sendMessage(UserDatas.getEase(), userId, text);
        mContent.setText("");
        // Re-reading the conversation shows the sent text without waiting for an event.
        refresh();
    }

    private void refresh() {
        messages = EMChatManager.getInstance().getConversation(userId).getAllMessages();
        mAdapter.notifyDataSetChanged();
        // Example: after a send into a conversation of 4 messages, the list holds 5 and
        // setSelection(4) scrolls to the new last row.
        mList.setSelection(messages.size() - 1);
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // The event may arrive on a non-UI thread, and the adapter and ListView must be changed on
        // the main thread, so refresh is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both the refresh and the registration need a chat id, so both are skipped without one.
        if (!StringUtil.isEmpty(userId)) {
            refresh();
            EMChatManager.getInstance().registerEventListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering on pause stops events from refreshing a screen that is not showing.
        EMChatManager.getInstance().unregisterEventListener(this);
    }

    /** 消息列表: the peer's messages on the left, mine on the right. */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are plain TextViews built in code, so a recycled convertView can be cast
            // directly and only new rows need layout, padding and size set.
            TextView text = (TextView) convertView;
            if (text == null) {
                text = new TextView(ChatActivity.this);
                text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                text.setPadding(30, 20, 30, 20);
                text.setTextSize(15);
            }
            EMMessage msg = getItem(position);
            // Any message whose sender is not the peer counts as mine, so the peer id alone
            // decides the side and colour.
            boolean mine = !userId.equals(msg.getFrom());
            text.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            text.setTextColor(getResources().getColor(mine ? R.color.app_color : R.color.text_black));
            // Any non-text body shows a fixed placeholder label instead of its content.
            text.setText(msg.getBody() instanceof TextMessageBody
                    ? ((TextMessageBody) msg.getBody()).getMessage() : "[图片]");
            return text;
        }
    }
}
