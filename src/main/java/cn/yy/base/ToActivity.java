/*
 * Static launchers that each open one screen from the given Context with an explicit Intent, some
 * carrying notice or order ids as Bundle extras under Contant.BundleKey keys. Most call
 * startActivity and then, when finish is true, finish the caller so it leaves the back stack.
 * Three use startActivityForResult: request code 111 for the two notice detail screens and 100 for
 * the scan screen, so the caller's onActivityResult must check those codes. Any path that finishes
 * or starts for a result casts context to Activity, which throws ClassCastException for other
 * Context types.
 */
package cn.yy.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.yy.base.Contant.BundleKey;
import cn.yy.ui.activity.AboutActivity;
import cn.yy.ui.activity.ConsumerOrderActivity;
import cn.yy.ui.activity.ConsumerOrderDetailActivity;
import cn.yy.ui.activity.ConsumerOrderGoodsDetailActivity;
import cn.yy.ui.activity.DataActivity;
import cn.yy.ui.activity.DataDealActivity;
import cn.yy.ui.activity.DataEventActivity;
import cn.yy.ui.activity.DataMemberActivity;
import cn.yy.ui.activity.DataOrderActivity;
import cn.yy.ui.activity.EmergencyNoticeDetailActivity;
import cn.yy.ui.activity.ExchangePrizeActivity;
import cn.yy.ui.activity.FeedBackActivity;
import cn.yy.ui.activity.LoginActivity;
import cn.yy.ui.activity.MainActivity;
import cn.yy.ui.activity.MessageActivity;
import cn.yy.ui.activity.NewEmergencyNoticeActivity;
import cn.yy.ui.activity.NewNoticeActivity;
import cn.yy.ui.activity.NoticeActivity;
import cn.yy.ui.activity.NoticeDetailWebActivity;
import cn.yy.ui.activity.PlanActivity;
import cn.yy.ui.activity.ProtocolActivity;
import cn.yy.ui.activity.RecommendActivity;
import cn.yy.ui.activity.RegisterActivity;
import cn.yy.ui.activity.UserInfoActivity;
import cn.yy.zxing.CaptureActivity;

public class ToActivity {
	
	/**
	 * With finish true the caller is closed after the start, so pressing back from the main screen
	 * does not return to it.
	 */
	public static void goToMainActivity(Context context,boolean finish){
		Intent intent = new Intent(context,MainActivity.class);
		context.startActivity(intent);
		if(finish){
			((Activity)context).finish();
		}
	}
	
	public static void goToDataActivity(Context context,boolean finish){
		Intent intent = new Intent(context,DataActivity.class);
		context.startActivity(intent);
		if(finish){
			((Activity)context).finish();
		}
	}
	
	public static void goToLoginActivity(Context context,boolean finish){
		Intent intent = new Intent(context,LoginActivity.class);
		context.startActivity(intent);
		if(finish){
			((Activity)context).finish();
		}
	}
	
	public static void goToFeedBackActivity(Context context,boolean finish){
		Intent intent = new Intent(context,FeedBackActivity.class);
		context.startActivity(intent);
		if(finish){
			((Activity)context).finish();
		}
	}
	
	public static void goToUserInfoActivity(Context context,boolean finish){
		Intent intent = new Intent(context,UserInfoActivity.class);
		context.startActivity(intent);
		if(finish){
			((Activity)context).finish();
		}
	}

	public static void goToAboutActivity(Context context,boolean finish){
		Intent intent = new Intent(context,AboutActivity.class);
		context.startActivity(intent);
		if(finish){
			((Activity)context).finish();
		}
	}

	public static void goToProtocolActivity(Context context,boolean finish){
		Intent intent = new Intent(context,ProtocolActivity.class);
		context.startActivity(intent);
		if(finish){
			((Activity)context).finish();
		}
	}
	
	/**
	 * noticeId goes in as a String extra. A null id is still stored and reads back as null on the
	 * other side.
	 */
	public static void goToNewEmergencyNoticeActivity(Context context,String noticeId,boolean finish){
		Intent intent = new Intent(context,NewEmergencyNoticeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(BundleKey.BUNDLE_KEY_NOTICEID, noticeId);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if(finish){
			((Activity)context).finish();
		}
	}
	
	/**
	 * The cast happens before the Intent is built, and the finish argument is never read, so the
	 * caller always stays open to receive the 111 result.
	 */
	public static void goToEmergencyNoticeDetailActivity(Context context,String noticeId,boolean finish){
		Activity activity= (Activity)context;
		Intent intent = new Intent(context,EmergencyNoticeDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(BundleKey.BUNDLE_KEY_NOTICEID, noticeId);
		intent.putExtras(bundle);
		// Request code 111 is shared with goToNoticeDetailWebActivity, so a caller that opens both
		// cannot tell their results apart by code alone.
		activity.startActivityForResult(intent, 111);
	}
	
	/**
	 * 新闻公告详情
	 * @param context
	 * @param noticeId
	 * @param finish
	 */
	public static void goToNoticeDetailWebActivity(Context context,String noticeId,boolean finish){
		Activity activity= (Activity)context;
		Intent intent = new Intent(context,NoticeDetailWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(BundleKey.BUNDLE_KEY_NOTICEID, noticeId);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 111);
		// When finish is true the caller closes right after starting for a result, so the 111
		// result has no live activity to reach.
		if(finish){
			((Activity)context).finish();
		}
	}
	
	public static void goToNoticeActivity(Context context,boolean finish){
		Intent intent = new Intent(context,NoticeActivity.class);
		context.startActivity(intent);
		if(finish){
			((Activity)context).finish();
		}
	}
	
	public static void goToNewNoticeActivity(Context context,boolean finish){
		Intent intent = new Intent(context,NewNoticeActivity.class);
		context.startActivity(intent);
		if(finish){
			((Activity)context).finish();
		}
	}
	
	public static void goToRegisterActivity(Context context,boolean finish){
		Intent intent = new Intent(context,RegisterActivity.class);
		context.startActivity(intent);
		if(finish){
			((Activity)context).finish();
		}
	}
	
	public static void goToConsumerOrderActivity(Context context,boolean finish){
		Intent intent = new Intent(context,ConsumerOrderActivity.class);
		context.startActivity(intent);
		if(finish){
			((Activity)context).finish();
		}
	}
	
	/**
	 * The parameters come as type, id, status but are put as id, type, status. All three are
	 * Strings, so swapped arguments compile and arrive under the wrong keys.
	 */
	public static void goToConsumerOrderDetailActivity(Context context,String orderType,String orderId,String orderStatus,boolean finish){
		Intent intent = new Intent(context,ConsumerOrderDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(BundleKey.BUNDLE_KEY_ORDERID, orderId);
		bundle.putString(BundleKey.BUNDLE_KEY_ORDER_TYPE, orderType);
		bundle.putString(BundleKey.BUNDLE_KEY_ORDER_STATUS, orderStatus);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if(finish){
			((Activity)context).finish();
		}
	}
	
	/**
	 * Uses the same three keys as the order detail launcher, so both detail screens can read their
	 * extras the same way.
	 */
	public static void goToConsumerOrderGoodsDetailActivity(Context context,String orderType,String orderId,String orderStatus,boolean finish){
		Intent intent = new Intent(context,ConsumerOrderGoodsDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(BundleKey.BUNDLE_KEY_ORDERID, orderId);
		bundle.putString(BundleKey.BUNDLE_KEY_ORDER_TYPE, orderType);
		bundle.putString(BundleKey.BUNDLE_KEY_ORDER_STATUS, orderStatus);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if(finish){
			((Activity)context).finish();
		}
	}
	
	/**
	 * Opened with startActivity, not for a result, so the caller's onActivityResult gets nothing
	 * back from this screen.
	 */
	public static void goToExchangePrizeActivity(Context context,boolean finish){
		Intent intent = new Intent(context,ExchangePrizeActivity.class);
		context.startActivity(intent);
		if(finish){
			((Activity)context).finish();
		}
	}
	
	public static void goToCaptureActivity(Context context,boolean finish){
		Intent intent = new Intent(context,CaptureActivity.class);
		((Activity)context).startActivityForResult(intent, 100);
		// Finishing here has the same effect as in the notice detail launcher: the caller is gone
		// before the scan result can come back.
		if(finish){
			((Activity)context).finish();
		}
	}
	
	/**
	 * This launcher and the three Data launchers after it pass no extras; they only start the
	 * screen and then optionally finish the caller.
	 */
	public static void goToDataMemberActivity(Context context,boolean finish){
		Intent intent = new Intent(context,DataMemberActivity.class);
		context.startActivity(intent);
		if(finish){
			((Activity)context).finish();
		}
	}
	
	public static void goToDataDealActivity(Context context,boolean finish){
		Intent intent = new Intent(context,DataDealActivity.class);
		context.startActivity(intent);
		if(finish){
			((Activity)context).finish();
		}
	}
	
	public static void goToDataOrderActivity(Context context,boolean finish){
		Intent intent = new Intent(context,DataOrderActivity.class);
		context.startActivity(intent);
		if(finish){
			((Activity)context).finish();
		}
	}
	
	public static void goToDataEventActivity(Context context,boolean finish){
		Intent intent = new Intent(context,DataEventActivity.class);
		context.startActivity(intent);
		if(finish){
			((Activity)context).finish();
		}
	}
	
	/**
	 * No extras are attached, so the plan screen gets no data from the caller's Intent.
	 */
	public static void goToPlanActivity(Context context,boolean finish){
		Intent intent = new Intent(context,PlanActivity.class);
		context.startActivity(intent);
		if(finish){
			((Activity)context).finish();
		}
	}
	
	/**
	 * Like the plan launcher, this starts without extras; finish true closes the caller after the
	 * start.
	 */
	public static void goToMessageActivity(Context context,boolean finish){
		Intent intent = new Intent(context,MessageActivity.class);
		context.startActivity(intent);
		if(finish){
			((Activity)context).finish();
		}
	}
	
	/**
	 * The last launcher follows the same plain pattern, starting the screen before any finish so
	 * the caller is still valid when startActivity runs.
	 */
	public static void goToRecommendActivity(Context context,boolean finish){
		Intent intent = new Intent(context,RecommendActivity.class);
		context.startActivity(intent);
		if(finish){
			((Activity)context).finish();
		}
	}
}
