package cn.yy.service;

import android.os.Handler;
import android.os.Message;

import cn.yy.base.bean.order.queryorder.QueryOrder;
import cn.yy.base.bean.order.queryorderdetail.OrderDetail;
import cn.yy.base.bean.sellExchange.SellExchange;
import cn.yy.base.bussinesscontrol.BussinessController;
import cn.yy.base.bussinesscontrol.HttpHelper;

/**
 * Order request wrappers. They post results under flag on success, and flag with no obj on failure.
 */
public class ServiceClientOrder {


    /**
     * 订单列表
     *
     * @param memberId
     * @param mobile
     * @param type
     * @param status
     * @param pageNo
     * @param pageSize
     * @param handler
     * @param flag
     */
    public static void queryOrder(String memberId, String mobile,
            String type, String status, String pageNo,
            String pageSize, final Handler handler, final int flag) {
        // mobile, type and status are forwarded unchanged alongside the paging strings.
        BussinessController.orderQueryOrder(memberId, mobile, type,
                status, pageNo, pageSize, new HttpHelper.ResultListener<QueryOrder>() {
                    @Override
                    public void onSuccess(QueryOrder t) {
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
     * 请求订单详情
     *
     * @param memberId
     * @param orderId
     * @param orderType
     * @param handler
     * @param flag
     */
    public static void queryOrderDetail(String memberId, String orderId,
            String orderType, final Handler handler, final int flag) {
        // orderType is forwarded with orderId, and the OrderDetail result is posted under flag.
        BussinessController.orderQueryOrderDetail(memberId, orderId, orderType,
                new HttpHelper.ResultListener<OrderDetail>() {

                    @Override
                    public void onSuccess(OrderDetail t) {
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
     * 验证核销码
     *
     * @param memberId
     * @param exchangeCode
     * @param handler
     * @param flag
     */
    public static void sellExchange(String memberId, String exchangeCode,
            final Handler handler, final int flag) {
        // Posts the SellExchange result for exchangeCode under flag. The caller reads the outcome
        // from that object.
        BussinessController.sellExchange(memberId, exchangeCode,
                new HttpHelper.ResultListener<SellExchange>() {

                    @Override
                    public void onSuccess(SellExchange t) {
                        Message msg = Message.obtain();
                        msg.obj = t;
                        msg.what = flag;
                        handler.sendMessage(msg);
                    }

                    // A failed request posts flag with no obj.
                    @Override
                    public void onFailure(String t) {
                        handler.sendEmptyMessage(flag);
                    }
                });
    }


}
