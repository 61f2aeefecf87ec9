/*
 * Shows the logged-in member's messages in a list. onCreate reads the member ID from the global
 * login info and calls doQueryMessages, which branches on connectivity. When online it starts a
 * network query whose reply arrives in MyHandler. When offline it parses the JSON cached for that
 * member. A successful online reply is stored as JSON for the member, and both paths end in
 * refreshUI, which fills the ListView and records how many messages were shown.
 */
package cn.yy.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.google.gson.Gson;

import cn.yy.R;
import cn.yy.base.Contant;
import cn.yy.base.bean.message.QueryMessages;
import cn.yy.data.db.DatabaseAdapter;
import cn.yy.service.NetConnService;
import cn.yy.service.ServiceClient;
import cn.yy.ui.adpter.MessageListAdapter;
import cn.yy.utils.LoadingDialog;
import cn.yy.utils.SharedPreferencesUtil;
import cn.yy.utils.StringUtil;
import cn.yy.utils.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * 消息：在线时取服务端消息并缓存，无网络时显示缓存
 */
public class MessageActivity extends BaseActivity {
	/**
	 * Message code passed to ServiceClient.queryMessages and matched in MyHandler; it must differ
	 * from Contant.FAILURE because both are case labels in the same switch.
	 */
	private static final int SUCCESS = 10000;

	private Context context;
	/**
	 * Stays null when nobody is logged in, and is then passed unchanged to both the network query
	 * and the cache lookup.
	 */
	private String memberId;
	private LoadingDialog loadingDialog;
	/**
	 * Created at field initialisation so it already exists when onCreate hands it to the query.
	 */
	private MyHandler myHandler = new MyHandler(this);
	private ListView lv_msgs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.message_activity);
		setTitleText(getResources().getString(R.string.main_activity_message));
		context = this;

		// Both checks are needed: the login flag alone does not guarantee the login object is
		// present.
		if (Contant.LoginInfo.isLogin && Contant.LoginInfo.login != null) {
			memberId = Contant.LoginInfo.login.getMemberID();
		}

		lv_msgs = (ListView) findViewById(R.id.lv_msgs);
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

		// The query runs once per activity creation; there is no refresh path in this screen.
		doQueryMessages();
	}

	/**
	 * 获取消息，无网络时读缓存
	 */
	private void doQueryMessages() {
		// Online: the dialog stays up until MyHandler dismisses it on either the FAILURE or the
		// SUCCESS code.
		if (NetConnService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			ServiceClient.queryMessages(myHandler, SUCCESS, memberId);
		} else {
			String msg_content = context.getResources().getString(R.string.msg_content_net_exception);
			ToastUtil.showMessage(context, msg_content);
			// Offline: the cached JSON comes from the last successful online reply for this
			// member; when nothing is cached, only the toast appears and the list stays empty.
			String json = new DatabaseAdapter(context).getCacheMsgsData(memberId);
			if (!StringUtil.isEmpty(json)) {
				refreshUI(new Gson().fromJson(json, QueryMessages.class));
			}
		}
	}

	/**
	 * 显示消息，并记下已看过的数量（主界面据此算未读数）
	 */
	private void refreshUI(QueryMessages queryMessages) {
		lv_msgs.setAdapter(new MessageListAdapter(context, queryMessages.getMessageList()));
		// A null message list counts as 0, so the stored count is never negative; for example, 5
		// messages save 5.
		int count = queryMessages.getMessageList() == null ? 0 : queryMessages.getMessageList().size();
		SharedPreferencesUtil.saveMsgCount(context, count);
	}

	private static class MyHandler extends Handler {
		WeakReference<MessageActivity> mActivityReference;

		MyHandler(MessageActivity activity) {
			mActivityReference = new WeakReference<MessageActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// The handler holds the activity weakly, so a reply that arrives after the activity
			// has been collected is ignored.
			final MessageActivity activity = mActivityReference.get();
			if (activity != null) {
				super.handleMessage(msg);
				String msg_content;
				switch (msg.what) {
				case Contant.FAILURE:
					if (activity.loadingDialog != null) {
						activity.loadingDialog.dismiss();
					}
					msg_content = activity.getResources().getString(R.string.msg_content_login_exception);
					ToastUtil.showMessage(activity.context, msg_content);
					break;
				case SUCCESS:
					if (activity.loadingDialog != null) {
						activity.loadingDialog.dismiss();
					}
					QueryMessages queryMessages = (QueryMessages) msg.obj;
					// A null reply or an empty status means the load failed; status OK is cached
					// and shown; any other status shows the server's own msg text.
					if (queryMessages == null || StringUtil.isEmpty(queryMessages.getStatus())) {
						msg_content = activity.getResources().getString(R.string.msg_content_load_fail);
						ToastUtil.showMessage(activity.context, msg_content);
					} else if (queryMessages.getStatus().equals(Contant.ResStatus.OK)) {
						// 按会员缓存本次返回
						new DatabaseAdapter(activity.context).saveCacheMsgsData(activity.memberId,
								new Gson().toJson(queryMessages));
						// The reply is written to the cache before display, so the next offline
						// open shows this same list.
						activity.refreshUI(queryMessages);
					} else {
						ToastUtil.showMessage(activity.context, queryMessages.getMsg());
					}
					break;
				default:
					break;
				}
			}
		}
	}
}
