package cn.yy.service;

import android.os.Handler;
import android.os.Message;

import cn.yy.base.Contant;
import cn.yy.base.bean.data.queryactivityinfo.QueryActivityInfo;
import cn.yy.base.bean.data.queryamountinfo.QueryAmountInfo;
import cn.yy.base.bean.data.querydata.QueryData;
import cn.yy.base.bean.data.querymemberinfo.QueryMemberInfo;
import cn.yy.base.bean.data.queryorderinfo.QueryOrderInfo;
import cn.yy.base.bussinesscontrol.BussinessController;
import cn.yy.base.bussinesscontrol.HttpHelper;

/**
 * Static request wrappers for the data screens. Each posts its parsed result under flag on success
 * and an empty FAILURE message on failure.
 */
public class ServiceClientData {



    /**
     * 请求数据
     *
     * @param handler
     * @param flag
     * @param memberId
     */
    public static void doQueryData(final Handler handler, final int flag,
            String memberId) {
        // The QueryData object goes in msg.obj. The receiving handler must cast it back to
        // QueryData.
        BussinessController.queryData(memberId,
                new HttpHelper.ResultListener<QueryData>() {

                    @Override
                    public void onSuccess(QueryData queryData) {
                        Message msg = Message.obtain();
                        msg.what = flag;
                        msg.obj = queryData;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(String t) {
                        // An empty FAILURE message is shared by every wrapper here. The handler
                        // cannot tell which request failed from the message alone.
                        handler.sendEmptyMessage(Contant.FAILURE);
                    }
                });
    }

    /**
     * 会员查询明细
     *
     * @param handler
     * @param flag
     * @param memberId
     * @param queryDate
     * @param endDate
     * @param pageNo
     * @param pageSize
     */
    public static void doQueryMemberInfo(final Handler handler, final int flag,
            String memberId, String queryDate, String endDate, String pageNo, String pageSize) {
        // queryDate, endDate, pageNo and pageSize are passed as strings unchanged. Any format or
        // range checks happen in BussinessController or on the server.
        BussinessController.queryMemberInfo(memberId, queryDate, endDate,
                pageNo, pageSize, new HttpHelper.ResultListener<QueryMemberInfo>() {
                    @Override
                    public void onSuccess(QueryMemberInfo queryMemberInfo) {
                        Message msg = Message.obtain();
                        msg.what = flag;
                        msg.obj = queryMemberInfo;
                        handler.sendMessage(msg);
                    }
                    @Override
                    public void onFailure(String t) {
                        // Same empty FAILURE message as the other wrappers, with no obj and no error
                        // text.
                        handler.sendEmptyMessage(Contant.FAILURE);
                    }
                });
    }

    /**
     * 卡交易查询明细
     *
     * @param handler
     * @param flag
     * @param memberId
     * @param queryDate
     * @param endDate
     * @param pageNo
     * @param pageSize
     */
    public static void doQueryAmountInfo(final Handler handler, final int flag,
            String memberId, String queryDate, String endDate, String pageNo, String pageSize) {
        // Takes the same date and paging arguments as doQueryMemberInfo, but returns
        // QueryAmountInfo in msg.obj.
        BussinessController.queryAmountInfo(memberId, queryDate, endDate,
                pageNo, pageSize, new HttpHelper.ResultListener<QueryAmountInfo>() {
                    @Override
                    public void onSuccess(QueryAmountInfo queryAmountInfo) {
                        Message msg = Message.obtain();
                        msg.what = flag;
                        msg.obj = queryAmountInfo;
                        handler.sendMessage(msg);
                    }
                    @Override
                    public void onFailure(String t) {
                        // The failure text t is discarded, and only FAILURE reaches the handler.
                        handler.sendEmptyMessage(Contant.FAILURE);
                    }
                });
    }

    /**
     * 订单交易查询明细
     *
     * @param handler
     * @param flag
     * @param memberId
     * @param queryDate
     * @param endDate
     * @param pageNo
     * @param pageSize
     */
    public static void doQueryOrderInfo(final Handler handler, final int flag,
            String memberId, String queryDate, String endDate, String pageNo, String pageSize) {
        // Paging values are strings. For example, pageNo "1" with pageSize "20" is forwarded
        // exactly as given.
        BussinessController.queryOrderInfo(memberId, queryDate, endDate,
                pageNo, pageSize, new HttpHelper.ResultListener<QueryOrderInfo>() {
                    @Override
                    public void onSuccess(QueryOrderInfo queryOrderInfo) {
                        Message msg = Message.obtain();
                        msg.what = flag;
                        msg.obj = queryOrderInfo;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(String t) {
                        // Failure sends an empty FAILURE message, so obj is null for this what.
                        handler.sendEmptyMessage(Contant.FAILURE);
                    }
                });
    }


    /**
     * 活动详情查询
     *
     * @param handler
     * @param flag
     * @param memberId
     * @param queryDate
     * @param endDate
     * @param pageNo
     * @param pageSize
     */
    public static void doQueryEventInfo(final Handler handler, final int flag, String memberId, String queryDate, String endDate, String pageNo, String pageSize) {
        // Calls queryActivityInfo and posts a QueryActivityInfo under flag.
        BussinessController.queryActivityInfo(memberId, queryDate, endDate, pageNo, pageSize,
                new HttpHelper.ResultListener<QueryActivityInfo>() {
                    @Override
                    public void onSuccess(QueryActivityInfo queryActivityInfo) {
                        Message msg = Message.obtain();
                        msg.what = flag;
                        msg.obj = queryActivityInfo;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(String t) {
                        // As with the other queries, failure yields an empty FAILURE message.
                        handler.sendEmptyMessage(Contant.FAILURE);
                    }
                });
    }
}
