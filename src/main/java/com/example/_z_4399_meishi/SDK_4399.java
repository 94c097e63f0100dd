/*
 * Wraps the 4399 single-player recharge SDK behind a lazily created singleton for one game.
 * init4399SDK must run first: it fetches the SingleOperateCenter, opens the "sdk_sp" preferences
 * and builds the operator config with the game key, the game name and a stored orientation. pay
 * looks up a charge point's amount and product name in the two static maps, registers a fresh
 * listener with the center and starts a recharge. The listener relays the delivery result to the
 * caller's MiCallback. onDestroy releases the center, so init4399SDK must run again before any
 * later pay.
 */
package com.example._z_4399_meishi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

import java.util.HashMap;
import java.util.Map;

public class SDK_4399 {
    public static final String TAG = "4399SDK-GameActivity";
    public static SDK_4399 instance=null;
    SharedPreferences mSp;
    SingleOperateCenter mOpeCenter;
    OperateCenterConfig mOpeConfig;
    private static Activity mActivity;


    /*******	变量声明区Start	*******/

    public static String GameKey	= "112591";
    public static String GameName	= "美食大冒险之横扫天下";

    // 计费点编号 -> 金额（元）

    public static Map<String, String> je	= new HashMap<String, String>() {{
        put("1", "0.1");//0.1
        put("2", "0.02");//0.02
        put("3", "15");//15
        put("4", "20");//20
        put("5", "22");//22
        put("6", "20");//20
        put("7", "12");//12
        put("8", "14");//14
        put("9", "28");//28
        put("10", "29");//29
        put("11", "20");//20
        put("12", "20");//20
        put("13", "14");//14
        put("14", "4");//4
    }};

    // 计费点编号 -> 商品名称
    public static Map<String, String> productName = new HashMap<String, String>() {{
        put("1", "新手礼包");//0.1
        put("2", "畅玩礼包");//0.02
        put("3", "双倍金币");//15
        put("4", "三星豪礼");//20
        put("5", "终极道具");//22
        put("6", "能量增幅");//20
        put("7", "金币礼包");//12
        put("8", "钻石礼包");//14
        put("9", "五星豪礼");//28
        put("10", "限时优惠");//29
        put("11", "角色礼包");//20
        put("12", "一键满级");//20
        put("13", "必杀一击");//14
        put("14", "复活");//4

    }};


    /*******	变量声明区End	*******/


    public static SDK_4399 getInstance() {
        // The outer check skips locking once the instance exists; the inner check, inside the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (SDK_4399.class) {
                if (instance == null) {
                    instance = new SDK_4399();
                }
            }
        }
        return instance;
    }



    /**
     * 单机充值初始化
     */
    public void init4399SDK(Activity oActivity) {
        mOpeCenter = SingleOperateCenter.getInstance();
        // mSp must be assigned before the builder below runs, because getOrientation reads it.
        mSp = oActivity.getSharedPreferences("sdk_sp", Context.MODE_PRIVATE);
        //初始化
        new OperateCenterConfig.Builder(oActivity)
                .setDebugEnabled(false) // 打印内容
                .setOrientation(getOrientation()) // 设置游戏横竖屏方式
                .setSupportExcess(true)
                .setGameKey(GameKey) // 设置游戏 key
                .setGameName(GameName) // 设置游戏名称
                .build(); // 构建
    }

    /**
     * 获取游戏横竖屏方式
     */
    private int getOrientation() {
        // Returns 0 when no orientation has been stored under this key.
        return mSp.getInt("orientation", 0);
    }

    /**
     * 正在使用的SDK版本
     */
    public void showSDKVersion() {
        Log.v("edlog", "单机充值SDK v" + SingleOperateCenter.getVersion());
    }
    /**
     * 调用该方法完成所有业务结束，平台清理数据；
     */
    public void onDestroy() {
        // Nulling the field after destroy makes init4399SDK a prerequisite again for pay.
        mOpeCenter.destroy();
        mOpeCenter = null;
    }

    // pCode 取值 "1" - "14"，对应 je 和 productName 中的计费点
    public void pay(Activity oActivity, String pCode, MiCallback callBack) {
        SingleOperateCenter.SingleRechargeListener srListener = new SingleOperateCenter.SingleRechargeListener() {
            @Override
            public void onRechargeFinished(boolean isSuccess, String message) {
                Log.d(TAG, "Pay: [" + isSuccess + ", " + message + "]");
            }
            @Override
            public boolean notifyDeliverGoods(boolean isPay, RechargeOrder order) {
                // Only a paid order reaches success and returns true; otherwise faid is called and
                // false is returned.
                if (isPay) {
                    Log.d(TAG, "单机充值发放物品, [" + order + "]");
                    Log.d(TAG, "您花费 " + order.getJe() + "元， 购买了 " + order.getGoods());
                    callBack.success();
                } else {
                    Log.d(TAG, "单机充值查询到的订单状态不正常，建议不要发放物品");
                    callBack.faid();
                    return false;
                }
                return true;
            }
        };
        // A new listener is created and registered on every pay, so each purchase reports to the
        // callBack passed with that call.
        mOpeCenter.init(oActivity, srListener); // init
        // Both values come from the same key, e.g. "3" sends "15" with its matching product name;
        // a pCode missing from the maps passes null for both.
        mOpeCenter.recharge(oActivity, je.get(pCode), productName.get(pCode)); // recharge
    }

    /**
     * success and faid are called only from notifyDeliverGoods; onRechargeFinished just logs, so a
     * recharge that never reaches delivery calls neither.
     */
    public interface MiCallback {
        public void success();
        public void faid();
    }
}
