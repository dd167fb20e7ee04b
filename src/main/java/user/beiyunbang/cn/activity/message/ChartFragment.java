/*
 * Hosts the chat library's conversation list inside this fragment and opens ChatActivity when a
 * conversation is tapped. It passes the conversation's user name as "userId" and an empty
 * "nickName". It also reports a "Chart" analytics event each time its views are set up.
 */
package user.beiyunbang.cn.activity.message;

import android.content.Intent;

import com.easemob.chat.EMConversation;
import com.easemob.easeui.ui.EaseConversationListFragment;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.base.BaseFragment;

@EFragment(R.layout.fragment_chart)
public class ChartFragment extends BaseFragment {
	
	@AfterViews
	void initView() {
		MobclickAgent.onEvent(getActivity(),"Chart");
		// A new list fragment is created on each view setup and replaces whatever already sits in
		// the container.
		EaseConversationListFragment easeConversationListFragment = new EaseConversationListFragment();
		easeConversationListFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
			@Override
			public void onListItemClicked(EMConversation conversation) {
				startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", conversation.getUserName()).putExtra("nickName",""));
			}
		});
		// Uses this fragment's own fragment manager: the conversationlistfragment container is in
		// this fragment's view, and the list is saved and restored with it.
		getChildFragmentManager().beginTransaction().replace(R.id.conversationlistfragment, easeConversationListFragment).commit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
