package cn.yy.service;

import android.os.Handler;
import android.os.Message;

import cn.yy.base.bean.notice.deletenotice.DeleteNotice;
import cn.yy.base.bean.notice.querynotice.QueryNotice;
import cn.yy.base.bean.notice.querynotices.QueryNotices;
import cn.yy.base.bean.notice.savenotice.SaveNotice;
import cn.yy.base.bussinesscontrol.BussinessController;
import cn.yy.base.bussinesscontrol.HttpHelper;

/**
 * Notice request wrappers. Unlike ServiceClient, the handler and flag come last in each parameter
 * list. A failed request posts flag with no obj.
 */
public class ServiceClientNotice {


    /**
     * 公告列表
     *
     * @param memberId
     * @param type
     * @param status
     * @param pageNo
     * @param pageSize
     */

    public static void queryNotice(String memberId, String type,
            String status, String pageNo, String pageSize, final Handler handler,
            final int flag) {
        // Every argument is forwarded unchanged as a string. The QueryNotices result is posted
        // under flag.
        BussinessController.queryNotices(memberId, type, status, pageNo,
                pageSize, new HttpHelper.ResultListener<QueryNotices>() {

                    @Override
                    public void onSuccess(QueryNotices t) {
                        Message msg = Message.obtain();
                        msg.obj = t;
                        msg.what = flag;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(String t) {
                        handler.sendEmptyMessage(flag);
                    }
                });

    }

    /**
     * 公告信息
     *
     * @param memberId
     * @param noticeId
     */
    public static void queryNoticeDetail(String memberId, String noticeId, final Handler handler, final int flag) {
        // Fetches one notice by noticeId and posts the QueryNotice result under flag.
        BussinessController.queryNotice(memberId, noticeId,
                new HttpHelper.ResultListener<QueryNotice>() {

                    @Override
                    public void onSuccess(QueryNotice t) {
                        Message msg = Message.obtain();
                        msg.obj = t;
                        msg.what = flag;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(String t) {
                        handler.sendEmptyMessage(flag);
                    }
                });
    }

    /**
     * 删除信息
     *
     * @param memberId
     * @param noticeId
     * @param flag
     * @param handler
     */
    public static void deleteNotice(String memberId, String noticeId, final Handler handler, final int flag) {
        // The DeleteNotice result in msg.obj is the only confirmation the caller receives. A
        // failed delete posts flag with no obj.
        BussinessController.deleteNotice(memberId, noticeId,
                new HttpHelper.ResultListener<DeleteNotice>() {
                    @Override
                    public void onSuccess(DeleteNotice t) {
                        Message msg = Message.obtain();
                        msg.obj = t;
                        msg.what = flag;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(String t) {
                        handler.sendEmptyMessage(flag);
                    }
                });
    }


    /**
     * Sends the notice fields to BussinessController.saveNotice and posts the SaveNotice result
     * under flag. A failure posts flag with no obj.
     */
    public static void saveNotice(String memberId, String noticeId,
            String content, String time, String type,
            final Handler handler, final int flag) {
        BussinessController.saveNotice(memberId, noticeId, content, time,
                type, new HttpHelper.ResultListener<SaveNotice>() {

                    @Override
                    public void onSuccess(SaveNotice t) {
                        Message msg = Message.obtain();
                        msg.obj = t;
                        msg.what = flag;
                        handler.sendMessage(msg);
                    }

                    // The failure text is discarded; the handler gets flag with no obj.
                    @Override
                    public void onFailure(String t) {
                        handler.sendEmptyMessage(flag);
                    }
                });

    }

}
