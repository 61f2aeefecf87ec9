/*
 * Forwards film and plan queries for a member to BussinessController and relays each asynchronous
 * result to the caller's Handler as a Message.
 */
package cn.yy.service;

import android.os.Handler;
import android.os.Message;

import cn.yy.base.Contant;
import cn.yy.base.bean.data.querydata.QueryFilm;
import cn.yy.base.bean.data.querydata.QueryPlan;
import cn.yy.base.bussinesscontrol.BussinessController;
import cn.yy.base.bussinesscontrol.HttpHelper;

/**
 * Film and plan request wrappers. Success posts under flag, and failure sends an empty FAILURE
 * message.
 */
public class ServiceClientPlan {

    /**
     * 影片列表
     * @param handler
     * @param flag
     * @param memberId
     */
    public static void queryFilm(final Handler handler, final int flag,
            String memberId) {
        BussinessController.queryFilm(memberId,
                new HttpHelper.ResultListener<QueryFilm>() {
                    @Override
                    public void onSuccess(QueryFilm t) {
                        Message msg = Message.obtain();
                        msg.obj = t;
                        msg.what = flag;
                        // sendMessage queues the result on the Handler's Looper, so handleMessage
                        // runs on that thread whatever thread the callback used.
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(String t) {
                        // The error text and flag are both dropped; obj is null, so a screen
                        // issuing both queries cannot tell which one failed.
                        handler.sendEmptyMessage(Contant.FAILURE);
                    }
                });
    }

    /**
     *
     * @param handler
     * @param flag
     * @param memberId
     * @param planDate
     * @param chName
     */
    public static void queryPlans(final Handler handler, final int flag,
            String memberId, String planDate, String chName) {


        // planDate and chName are forwarded unchanged, with no checks for null or format here.
        BussinessController.queryPlans(memberId, planDate, chName, new HttpHelper.ResultListener<QueryPlan>() {


            @Override
            public void onSuccess(QueryPlan queryPlan) {
                Message msg = Message.obtain();
                msg.obj = queryPlan;
                msg.what = flag;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String t) {
                // Failure here also posts Contant.FAILURE, not flag, matching queryFilm.
                handler.sendEmptyMessage(Contant.FAILURE);
            }
        });


    }


}
