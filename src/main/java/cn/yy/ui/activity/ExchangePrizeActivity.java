/*
 * Redeems an exchange code, typed in or read by the scanner screen, and opens the order it yields.
 * Tapping commit sends the typed code. Tapping rl_code opens the scanner, whose answer returns
 * through onActivityResult under the "result" key. Both paths end in codeExchage, which needs a
 * network and a logged-in member, shows the loading dialog and sends the request. MyHandler then
 * clears the dialog and either opens the order detail or shows the failure text.
 */
package cn.yy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.base.Contant;
import cn.yy.base.ToActivity;
import cn.yy.base.bean.order.queryorder.QueryOrderDetail;
import cn.yy.base.bean.sellExchange.SellExchange;
import cn.yy.service.NetConnService;
import cn.yy.service.ServiceClientOrder;
import cn.yy.utils.LoadingDialog;
import cn.yy.utils.StringUtil;
import cn.yy.utils.ToastUtil;

import java.lang.ref.WeakReference;

/*-----兑奖----------------------------*/

public class ExchangePrizeActivity extends BaseActivity {

	private final String TAG = ExchangePrizeActivity.class.getSimpleName();
	/**
	 * Holds the activity weakly; it is passed with SUCCESS to the exchange request so the reply is
	 * routed back here.
	 */
	private MyHandler mHandler=new MyHandler(this);
	private static final int SUCCESS=1;
	private Context context;
	private TextView tv_commit;
	private EditText et_code;
	private RelativeLayout rl_code;
	private LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.baseSetContentView(R.layout.exchange_prize_activity);
		this.setTitleText(getResources().getString(R.string.exchange_prize_activity_title));
		context=this;
		initView();
	}
	
	/**
	 * 初始化页面
	 */
	private void initView() {
		tv_commit=(TextView) findViewById(R.id.tv_commit);
		et_code=(EditText) findViewById(R.id.et_code);
		rl_code=(RelativeLayout) findViewById(R.id.rl_code);
		loadingDialog=new LoadingDialog(context,R.style.LoadingDialogStyle);
		tv_commit.setOnClickListener(new MyClick());
		rl_code.setOnClickListener(new MyClick());
	}
	/**
	 * 重写此方法处理二维码扫描结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null data is taken as a scan result, whatever the request or result code; a
		// missing "result" extra gives null, which is then sent as the code.
		if(data!=null){
			String result=data.getStringExtra("result");
			codeExchage(result);
			
		}
	}
	/**
	 * 用兑换码兑换
	 * @param code
	 */
	private void codeExchage(String code){
		// Offline gives a toast only; logged out shows the dialog and dismisses it without a
		// request.
		if(NetConnService.isNetConnected(context)){
			if(loadingDialog!=null){
				loadingDialog.show();
			}
			if(Contant.LoginInfo.isLogin&&Contant.LoginInfo.login!=null){
				String memberId=Contant.LoginInfo.login.getMemberID();
				ServiceClientOrder.sellExchange(memberId,code,mHandler, SUCCESS);
			}else if(loadingDialog!=null){
				loadingDialog.dismiss();
			}
		}else{
			String msg_content=context.getResources().getString(R.string.msg_content_net_exception);
			ToastUtil.showMessage(context, msg_content);
		}
	}
	/**
	 * hanlder 响应
	 */
	private static class MyHandler extends Handler{
		
		WeakReference<ExchangePrizeActivity> mActivityReference;
	    MyHandler(ExchangePrizeActivity activity) {
	        mActivityReference= new WeakReference<ExchangePrizeActivity>(activity);
	    }
		@Override
		public void handleMessage(Message msg) {
			final ExchangePrizeActivity activity= mActivityReference.get();
			if (activity!= null) {
				super.handleMessage(msg);
				switch (msg.what) {
				case SUCCESS:
					if(activity.loadingDialog!=null){
						activity.loadingDialog.dismiss();
					}
					SellExchange sellExchange=(SellExchange) msg.obj;				
					// Success needs a non-null reply whose status is non-empty and equal to
					// Contant.ResStatus.OK; the server message is shown in a toast before the
					// order opens.
					if(sellExchange!=null&&!StringUtil.isEmpty(sellExchange.getStatus())&&Contant.ResStatus.OK.equals(sellExchange.getStatus())){
						ToastUtil.showMessage(activity.context, sellExchange.getMsg());
						QueryOrderDetail queryOrderDetail = sellExchange.getOrderDetail();
						// If the reply has no order detail, type, id and status stay null and the
						// detail screen is still opened with them.
						String type=null;
						String id=null;
						String status=null;
						if(queryOrderDetail != null){
							type=queryOrderDetail.getType();
							id=queryOrderDetail.getId();
							status=queryOrderDetail.getStatus();
						}
						ToActivity.goToConsumerOrderGoodsDetailActivity(activity.context, type, id, status,true);
					}else{
						String content="兑换失败";
						// The code field is cleared only when the server sent a non-empty message;
						// for example, a reply with an empty message shows "兑换失败" and leaves the
						// typed code in place.
						if(sellExchange!=null&&!"".equals(sellExchange.getMsg())&&sellExchange.getMsg()!=null){
							activity.et_code.setText("");
							content=sellExchange.getMsg();
						}
						ToastUtil.showMessage(activity.context, content);
					}
					break;
				default:
					break;
				}
			}
		}
		
	}
	/**
	 * 控件点击事件
	 */
		private class MyClick implements OnClickListener{
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_commit:
					String code=et_code.getText().toString();
					// An empty field prompts for a code instead of sending a request.
					if(!"".equals(code)&&code!=null){
						codeExchage(code);
					}else{
						ToastUtil.showMessage(context, "请输入兑换码");
					}
					break;
				case R.id.rl_code:
					
					// Opens the scanner; its answer is handled in onActivityResult.
					ToActivity.goToCaptureActivity(context, false);
					break;

				default:
					break;
				}
			}
			
		}
		

		public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
				// Inflated without attaching to container, because the framework attaches the
				// returned view itself.
				View rootView = inflater.inflate(R.layout.fragment_main, container,
						false);
				return rootView;
			}
		}

}
