// Stand-in for the 4399 pay SDK's order (billing, not rebuilt here): an amount and its goods.
package cn.m4399.recharge;

public class RechargeOrder {
	private final String je;
	private final String goods;

	public RechargeOrder(String je, String goods) {
		this.je = je;
		this.goods = goods;
	}

	public String getJe() {
		return je;
	}

	public String getGoods() {
		return goods;
	}

	@Override
	public String toString() {
		return "RechargeOrder{je=" + je + ", goods=" + goods + "}";
	}
}
