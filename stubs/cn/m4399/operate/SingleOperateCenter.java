// Stand-in for the 4399 pay SDK (billing, not rebuilt here). It answers unpaid: recharge hands the
// listener an order that was not paid. Only a test's own call to setPaid(true) makes it pay.
package cn.m4399.operate;

import android.app.Activity;
import android.util.Log;

import cn.m4399.recharge.RechargeOrder;

public class SingleOperateCenter {
	private static final SingleOperateCenter INSTANCE = new SingleOperateCenter();
	private static boolean paid = false;
	private SingleRechargeListener listener;

	public interface SingleRechargeListener {
		void onRechargeFinished(boolean isSuccess, String message);

		boolean notifyDeliverGoods(boolean isPay, RechargeOrder order);
	}

	public static SingleOperateCenter getInstance() {
		return INSTANCE;
	}

	public static String getVersion() {
		return "stand-in";
	}

	/** For tests only. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void init(Activity activity, SingleRechargeListener rechargeListener) {
		listener = rechargeListener;
	}

	public void recharge(Activity activity, String je, String goods) {
		RechargeOrder order = new RechargeOrder(je, goods);
		listener.notifyDeliverGoods(paid, order);
		listener.onRechargeFinished(paid, paid ? "paid" : "not paid");
	}

	public void destroy() {
		listener = null;
		Log.i("SingleOperateCenter", "destroy");
	}
}
