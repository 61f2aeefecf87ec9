package cn.yy.base.bean.order.queryorderdetail;

/**
 * 卖品订单中的一项卖品
 */
public class GoodsDetail {
	private String goodsName;					//卖品名称
	private String price;						//单价
	private String count;						//份数
	
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	
}
