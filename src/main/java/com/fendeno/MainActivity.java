/*
 * Hosts the Unity player and bridges it to billing, analytics and device queries. Startup pushes
 * carrier and feature defaults to the Unity object PlatformSetting through UnitySendMessage,
 * initialises SDK_4399 at once, and initialises SDKControler and PaymentCtl two seconds later.
 * Static setters such as setIsDropC, setIsDrop, setIsDropB, setProvidersType and SetGiftVersion
 * turn integer codes into further PlatformSetting messages. Pay saves the Unity callback object
 * and method in static fields that buySuccess and buyFaid later read, so Pay has to run before
 * either result arrives. Lifecycle overrides forward events to Ed_Sdk, and pause and resume also
 * go to UMGameAgent.
 */
package com.fendeno;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.JiFei.Ed_Sdk;
import com.JiFei.SDKControler;
import com.JiFei.ServiceControler;
import com.LCSDK.Ed_SIMCard;
import com.LCSDK.PaymentCtl;
import com.example._z_4399_meishi.SDK_4399;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import gu.da.com.sdk.GameUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Turns off lint's API-level checks for the whole class, so calls newer than the minimum SDK are
 * not flagged here.
 */
@SuppressLint("NewApi")
public class MainActivity extends UnityPlayerActivity {

	/**
	 * Tag for most log lines here; some logs use "EDLOG" or "edlog" instead.
	 */
	private static final String TAG = "Unity";

    /**
     * Set in onCreate and read by static helpers such as isOnline, buySuccess and buyFaid; they
     * are null until onCreate has run.
     */
    public static Activity mActivity = null;
    public static Context mContext  = null;
    private static String APPID = "";
    private static String APPKEY = "";
    
    private static String LEASE_PAYCODE = "";
    
    private Map<String, String> PayCodeMap = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Applied before super.onCreate, so the window already has the flag when the Unity player
		// builds its view.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		
		// Assigned before any SDK call below, so the delayed LCSDKinit runnable and later static
		// callbacks find them set.
		mContext = this;
		mActivity = this;
		GameUtils.init(mActivity);

		// 通道信息
		if( TelephoneUtils.getProvidersType( mActivity ) == 1 ){
			// The provider type is queried up to three times. Types 1, 3 and 2 send "0", "1" and
			// "2", the same mapping setProvidersType uses; any other value sends no
			// SetPlatformType from here.
			UnityPlayer.UnitySendMessage("PlatformSetting","SetPlatformType","0");			// ONMMM
		}else if( TelephoneUtils.getProvidersType( mActivity ) == 3 ){			// 电信
			UnityPlayer.UnitySendMessage("PlatformSetting","SetPlatformType","1");			// NETP
		}else if( TelephoneUtils.getProvidersType( mActivity ) == 2  ){			// 联通
			UnityPlayer.UnitySendMessage("PlatformSetting","SetPlatformType","2");	// Unicom
		}
		// 提供给错误日志界面上的打开客服单元
		UnityPlayer.UnitySendMessage("PlatformSetting","SetTelephoneNumber","4000000001");
		// Turn plate, exchange activity and smash egg start disabled; setIsDropC can later enable
		// each one from bits 3, 4 and 5 of its value.
		UnityPlayer.UnitySendMessage("PlatformSetting","SetOpenTurnPlate","false");
		UnityPlayer.UnitySendMessage("PlatformSetting","SetOpenExchangeActivity","false");
		UnityPlayer.UnitySendMessage("PlatformSetting","SetOpenSmashEgg","false");

		// 初始化 4399 SDK
		SDK_4399.getInstance().init4399SDK(mActivity);//初始化函数 请勿直接删除！
		SDK_4399.getInstance().showSDKVersion();//触发SDK版本显示
		
		// 延迟初始化立科 SDK
        new Handler().postDelayed(new Runnable() {
            // Runs two seconds later through a Handler created on the main thread, so LCSDKinit
            // also runs on the main thread, after SDK_4399 has been initialised.
            public void run() { LCSDKinit(mActivity, mContext); }
        }, 2000);
        
        setChannelType();
        
        com.umeng.analytics.game.UMGameAgent.init(this);
	}
	
	//立科初始化
	private void LCSDKinit(Activity activity, Context context){
		// Called only from the delayed runnable in onCreate; SDKControler is set up before
		// PaymentCtl.
		SDKControler.onCreate(activity);
		PaymentCtl.initFunction(activity, context);
	}
	
	/**
	 * 提供给Native
	 * 根据4399返回结果，设置行为内容
	 * @param isDropC	4399返回的dc值，用二进制计算
	 */
	public static void setIsDropC(int isDropC){
		// Pads the binary form to at least 14 digits so every substring below, which counts from
		// the end, has enough characters. Example: 5 gives "101", padded to "00000000000101": bit
		// 1 (C bag) is 1, bit 2 is 0, bit 3 (turn plate) is 1. A negative int gives 32 digits and
		// is not padded; only the lowest 14 are read.
		int SETTINGLENGTH = 14;
        String DropC = Integer.toBinaryString(isDropC);
        while(DropC.length() < SETTINGLENGTH) {
            DropC = "0" + DropC;
        }

        Log.e(TAG, "dc is " + DropC);

		//0表示不掉落 1 表示掉落
        //倒数第一位 C计费包
        if (DropC.substring(DropC.length() - 1,DropC.length()).equals("0")){
            // The last character is the lowest bit; "0" sends false and "1" sends true.
            UnityPlayer.UnitySendMessage("PlatformSetting","SetCTypeBagState","false");
        }else{
            UnityPlayer.UnitySendMessage("PlatformSetting","SetCTypeBagState","true");
        		}
        
        //倒数第二位  
        if (DropC.substring(DropC.length() - 2,DropC.length() - 1).equals("0")){
            UnityPlayer.UnitySendMessage("PlatformSetting","SetIsShowedMonthCardGift","false");
        }else{
        		Log.e(TAG,"SetIsShowedMonthCardGift 开");
            UnityPlayer.UnitySendMessage("PlatformSetting","SetIsShowedMonthCardGift","true");
        }
        
        //倒数第三位
        if (DropC.substring(DropC.length() - 3,DropC.length() - 2).equals("0")){
            UnityPlayer.UnitySendMessage("PlatformSetting","SetOpenTurnPlate","false");        		
        }else{
        	UnityPlayer.UnitySendMessage("PlatformSetting","SetOpenTurnPlate","true");
        }
        
        //倒数第四位
        if (DropC.substring(DropC.length() - 4,DropC.length() - 3).equals("0")){
            UnityPlayer.UnitySendMessage("PlatformSetting","SetOpenExchangeActivity","false");
        }else{
        		UnityPlayer.UnitySendMessage("PlatformSetting","SetOpenExchangeActivity","true");
        }
        
        //倒数第五位
        if (DropC.substring(DropC.length() - 5,DropC.length() - 4).equals("0")){
        		UnityPlayer.UnitySendMessage("PlatformSetting","SetOpenSmashEgg","false");        		
        }else{
        		UnityPlayer.UnitySendMessage("PlatformSetting","SetOpenSmashEgg","true");  
        }
        
        //倒数第六位
        if (DropC.substring(DropC.length() - 6,DropC.length() - 5).equals("0")){
            // Bit 6 is read, but both branches only log, so it sends nothing to Unity.
            Log.v(TAG,"npsl");
        }else{
            Log.v(TAG,"npsl");
        }
        
        //倒数第七位
        if (DropC.substring(DropC.length() - 7,DropC.length() - 6).equals("0")){
        		UnityPlayer.UnitySendMessage("PlatformSetting","SetIsNewPlayerGiftState","false");
        }else{
        		UnityPlayer.UnitySendMessage("PlatformSetting","SetIsNewPlayerGiftState","true");
            
        }
        
        //倒数第八位
        if (DropC.substring(DropC.length() - 8,DropC.length() - 7).equals("0")){
            UnityPlayer.UnitySendMessage("PlatformSetting","SetIsShowComplainBtn","false");
        }else{
            UnityPlayer.UnitySendMessage("PlatformSetting","SetIsShowComplainBtn","true");
        }
        
        //取了二位，倒数第十到第九位
        if (DropC.substring(DropC.length() - 10,DropC.length() - 8).equals("00")){
            // Bits 10 and 9 are read together as a two-character string, high bit first. "00"
            // sends "0" and the other three values send the three button labels. Example: 512 pads
            // to "00001000000000", so the pair is "10" and the second label is sent. Since the
            // padded string holds only 0 and 1, exactly one branch runs.
            UnityPlayer.UnitySendMessage("PlatformSetting","SetPayButtonText","0");
        }else if (DropC.substring(DropC.length() - 10,DropC.length() - 8).equals("01")){
            UnityPlayer.UnitySendMessage("PlatformSetting","SetPayButtonText","立即购买");
        }else if (DropC.substring(DropC.length() - 10,DropC.length() - 8).equals("10")){
            UnityPlayer.UnitySendMessage("PlatformSetting","SetPayButtonText","立即抢购");
        }else if (DropC.substring(DropC.length() - 10,DropC.length() - 8).equals("11")){
            UnityPlayer.UnitySendMessage("PlatformSetting","SetPayButtonText","立即领取");
        }
        
        //取了二位，倒数第十二到第十一位
        if (DropC.substring(DropC.length() - 12,DropC.length() -10).equals("00")){
        	// The pairs at bits 12–11 and 14–13 below only log the same tag whatever their value.
        	Log.v(TAG,"npcb");
        }else if (DropC.substring(DropC.length() - 12,DropC.length() - 10).equals("01")){
        	Log.v(TAG,"npcb");
        }else if (DropC.substring(DropC.length() - 12,DropC.length() - 10).equals("10")){
        	Log.v(TAG,"npcb");
        }else if (DropC.substring(DropC.length() - 12,DropC.length() - 10).equals("11")){
        	Log.v(TAG,"npcb");
        }
        
        //取了二位，倒数第十四到第十三位
        if (DropC.substring(DropC.length() - 14,DropC.length() - 12).equals("00")){
        	Log.v(TAG,"nplbj");
        }else if (DropC.substring(DropC.length() - 14,DropC.length() - 12).equals("01")){
        	Log.v(TAG,"nplbj");
        }else if (DropC.substring(DropC.length() - 14,DropC.length() - 12).equals("10")){
        	Log.v(TAG,"nplbj");
        }else if (DropC.substring(DropC.length() - 14,DropC.length() - 12).equals("11")){
        	Log.v(TAG,"nplbj");
        }
    }


	/**
	 * 提供给Native
	 * 目前不做处理
	 * @param isView
	 */
	public static void setIsView(int isView){
	}
	
	
	
	//---------------------------------------------------------------------------------------------
		// 获取手机信息，json 传给 Unity
		public String GetPhoneInfoJsonData()
		{
			// Stays "404" if anything in the try throws, so the caller receives either this string
			// or the complete JSON.
			String result = "404";
			
			try{
				JSONObject json = new JSONObject();
				
				TelephonyManager tm = (TelephonyManager) mContext
						.getSystemService(Context.TELEPHONY_SERVICE);
				// 取出IMEI
				String IMEI = tm.getDeviceId();
				// 取出IMSI
				String IMSI = tm.getSubscriberId();
				//获取MAC地址 
				WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
				// The MAC goes into the JSON under its own key before IMEI is resolved, so it is
				// reported even when it also becomes the IMEI fallback.
				String MAC = wifi.getConnectionInfo().getMacAddress();
				
				
				json.put("MAC", MAC);
				
				// IMEI falls back to the MAC when empty, and to ANDROID_ID when the MAC is empty
				// as well.
				if(TextUtils.isEmpty(IMEI)){ 
					IMEI = MAC;
				} 
			  
				if(TextUtils.isEmpty(IMEI)){
					IMEI = Settings.Secure.getString(mContext.getContentResolver(),Settings.Secure.ANDROID_ID);
				} 
				
				json.put("IMEI", IMEI);
	
				
				json.put("IMSI", IMSI);		
				
				// 获取版本号
				PackageManager pm = this.getPackageManager();
				PackageInfo pinfo = pm.getPackageInfo(this.getPackageName(),
						PackageManager.GET_CONFIGURATIONS);
				// The int versionCode becomes a string by concatenation, so the JSON holds it as
				// text, e.g. "12".
				String versionCode = pinfo.versionCode + "";
	
				json.put("versionCode", versionCode);			
				

				//从AndroidManifest.xml的元数据中取渠道信息，没有该键时当成0来处理
				ApplicationInfo info = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
				// If the manifest has no meta-data at all, info.metaData is null and this line
				// throws, which ends in the catch and leaves the result "404".
				int channelid = info.metaData.getInt("channelId");
				
				json.put("channelid", channelid);
				
				Log.v(TAG, json.toString() );
				
				Log.v(TAG, 	"IMEI  "          + IMEI +
							"\nIMSI  "        + IMSI +
							"\nversionCode  " + versionCode +
							"\nchannelid  "  + channelid +
							"\nMAC  " + MAC + "\n" );
	
				 
				// The result is only replaced once every put above has succeeded.
				result = json.toString();
			}catch(Exception e){
				e.printStackTrace();
				Log.v(TAG, "end" );
			}
			
			return result;
		}
		
	/**
	 * 提供给Native
	 * 根据4399返回结果，设置行为内容
	 * @param isDrop	4399返回的da值，用二进制计算
	 */
	public static void setIsDrop(int isDrop){
		// Pads to three digits and reads them from the end. Example: 6 gives "110", sending A bag
		// false, finger guide true and breathing effect true.
		int SETTINGLENGTH = 3;
        String Drop = Integer.toBinaryString(isDrop);
        while(Drop.length() < SETTINGLENGTH) {
            Drop = "0" + Drop;
        }

        Log.e(TAG, "da is " + Drop);
		
        //倒数第一位
        if (Drop.substring(Drop.length() - 1,Drop.length()).equals("0")){
        	Log.v("edlog","A 包不掉落");
        	UnityPlayer.UnitySendMessage("PlatformSetting","SetATypeBagState","false");
        }else{
        	Log.v("EDLOG","A 包掉落");
        	UnityPlayer.UnitySendMessage("PlatformSetting","SetATypeBagState","true");
        }
        
        //倒数第二位
        if (Drop.substring(Drop.length() - 2,Drop.length() - 1).equals("0")){
        	Log.v("edlog","手指效果 关");
            UnityPlayer.UnitySendMessage("PlatformSetting","SetPlayFingerGuideState","false");
        }else{
        	Log.v("edlog","手指效果 开");
        	UnityPlayer.UnitySendMessage("PlatformSetting","SetPlayFingerGuideState","true");
        }
        
        //倒数第三位
        if (Drop.substring(Drop.length() - 3,Drop.length() - 2).equals("0")){
        	Log.v("edlog","呼吸效果 关");
            UnityPlayer.UnitySendMessage("PlatformSetting","SetPlayBreathingEffectState","false");
        }else{
        	Log.v("edlog","呼吸效果 开");
        	UnityPlayer.UnitySendMessage("PlatformSetting","SetPlayBreathingEffectState","true");
        }
	}
	
	/**
	 * 提供给Native
	 * 根据4399返回结果，设置行为内容
	 * @param isDropB	4399返回的dB值，1 表示掉落
	 */
	public static void setIsDropB( int isDropB )
	{
		// Only exactly 1 enables the B bag; 0, 2 or any other value sends false.
		if (isDropB == 1) {
        	Log.v("EDLOG", "B 包掉落");
        	UnityPlayer.UnitySendMessage("PlatformSetting","SetBTypeBagState","true");
        }
		else
		{
			Log.v("edlog", "B 包不掉落");
			UnityPlayer.UnitySendMessage("PlatformSetting","SetBTypeBagState","false");
		}
	}
	
	//记录关卡开始
	public void StartLevel( String LevelID )
	{
		Log.e("EDLOG", "startlev log" + LevelID);
		// Logs, then passes the ID unchanged to UMGameAgent; FinishLevel and FailLevel below do
		// the same for the other outcomes.
		com.umeng.analytics.game.UMGameAgent.startLevel(LevelID);
	}

	//记录关卡结束
	public void FinishLevel( String LevelID )
	{
		Log.e("EDLOG", "Finishlev log" + LevelID);		
		com.umeng.analytics.game.UMGameAgent.finishLevel(LevelID);
	}
	
	//记录关卡失败
	public void FailLevel( String LevelID )
	{
		Log.e("EDLOG", "Faillev log" + LevelID);		
		com.umeng.analytics.game.UMGameAgent.failLevel(LevelID);
	}
	
	/* 记录支付事件
	 * price:    支付金额
	 * coin:     一次充值的游戏币数量
	 * source:   支付渠道
	 */
	public void PayEvent( float price, float coin, int source )
	{
		Log.e(TAG, "PayEvent " + price);
		// Forwards amount, coin count and source to UMGameAgent without checking them.
		com.umeng.analytics.game.UMGameAgent.pay( price, coin, source );
	}
	
	/**
	 * Written by Pay and read by buySuccess and buyFaid. A second Pay before the first result
	 * arrives overwrites them, so that earlier result is sent to the newer target.
	 */
	public static String UnityGameObjectName = "";
	public static String unityRecallNameString = "";
	/**
	 * 提供给Native
	 * Native Pay 方法
	 * @param paycode_index  支付代码
	 * @param gameobj_name  收消息的unity类名 ,用于回调发消息的类
	 * @param recall_name  收消息的方法名
	 */
	public void Pay( int paycode_index , String gameobj_name , String recall_name) {
		UnityGameObjectName = gameobj_name;
		unityRecallNameString = recall_name;

		// The index is passed on as its decimal string, e.g. 3 becomes "3", to whichever billing
		// path is chosen below.
		String payCodeStr = "" + paycode_index;

		Log.v(TAG,"paycode_index is  " + paycode_index );

		// sim卡可用且 j1 不为 2 时走立科计费，否则走 4399 SDK
		if (Ed_SIMCard.isSimUsable(mActivity) && ServiceControler.j1 != 2 ) {
			// PaymentCtl.order runs on the calling thread. The SDK_4399 branch is posted to the UI
			// thread, and its MiCallback reports back through the static buySuccess and buyFaid.
			PaymentCtl.order(payCodeStr);
		} else  {
			Log.i( "EDLOG", "use SDK pay");
			runOnUiThread( new Runnable(){
				public void run() {
					SDK_4399.getInstance().pay(mActivity, payCodeStr ,  new SDK_4399.MiCallback() {
						public void success() {
							MainActivity.buySuccess();
						}

						public void faid() {
							MainActivity.buyFaid();
						}
					});	
				}
			} );
		}

	}

	public static void buySuccess(){
		// Sends "Success" to the object and method saved by Pay, then shows a short toast.
		UnityPlayer.UnitySendMessage( UnityGameObjectName, unityRecallNameString, "Success" );
		// The Toast relies on mActivity having been set in onCreate.
		Toast.makeText( mActivity, "获取成功", Toast.LENGTH_SHORT ).show();
	}
	
	public static void buyFaid(){
		// Mirrors buySuccess, sending "Fail" with a failure toast.
		UnityPlayer.UnitySendMessage( UnityGameObjectName, unityRecallNameString, "Fail" );
		Toast.makeText( mActivity, "获取失败", Toast.LENGTH_SHORT ).show();
	}
		
	/**
	 * 提供给Native
	 * Native Init 方法
	 */
	public void JustInit()
	{
		Log.v(TAG, "JustInit" );
	}
	
	/**
	 * Called once from onCreate and sends channel type "1" every time.
	 */
	private void setChannelType()
	{
		// 设置渠道类型
		UnityPlayer.UnitySendMessage("PlatformSetting","SetChannelType","1");
	}
	
	public void OnExitGame() 
	{
		// Only delegates; the dialog and exit sequence live in ExitDemo.
		ExitDemo();
	}

	private void ExitDemo() 
	{
		Log.v( TAG, "OnGameExit" );

		// runOnUiThread lets OnExitGame be called from any thread, since the dialog has to be
		// built on the UI thread.
		runOnUiThread(new Runnable() {  
		@Override  
		public void run() {  
			
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainActivity.mContext);
				builder.setTitle("温馨提示");
				builder.setMessage("确认要退出游戏吗？");
				builder.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// Confirming dismisses this dialog and hands a click listener to
								// GameUtils.c. GameInterface.exit runs only when that listener's
								// onClick fires, and its confirm path finishes the activity and
								// ends the process with System.exit(0).
								GameUtils.c(mActivity, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										GameInterface.exit(mActivity, new GameInterface.GameExitCallback() {
											@Override
											public void onConfirmExit() {
												//确定后执行的操作
												finish();
												System.exit(0);
											}
											
											@Override
											public void onCancelExit() {
												// Cancelling the second exit prompt only shows a
												// toast and leaves the game running.
												Toast.makeText(MainActivity.this, "取消退出", Toast.LENGTH_SHORT).show();
											}
										});
									}	
								});				
							}
						});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel only closes the dialog; the game keeps running.
						dialog.dismiss();
					}
				});
				builder.show();
			} 
		});
	}
	
	/**
	 * 提供给Native
	 * Native 更多游戏的接口方法
	 */
	public void OnMoreGame()
	{
		Log.v(TAG, "OnMoreGame" );
	}

	/**
	 * 提供给Native
	 * Native 关于信息调试方法
	 */
	public void OnAboutInfo()
	{
		Log.v(TAG, "OnAboutInfo" );

		runOnUiThread(new Runnable() {

			public void run() {

				String AppName = "美食大冒险之横扫天下";
				String DevelopCompanyName = "示例软件工作室";
				String PublishCompanyName = "示例软件工作室";
				
				// Built with mContext, which is this activity. The version line shows an empty
				// string when getAppVersionName cannot read one.
				new AlertDialog.Builder( mContext )
				.setTitle( "关于信息" )  
				.setItems( new String[] { "游戏名称：" + AppName,
										"开发商：" + DevelopCompanyName,
										"发行商：" + PublishCompanyName,
										"客服电话：4000000002",
												"版本号：" + getAppVersionName( mContext )},  
						null)  
				.setNegativeButton("确定", null).show();  
			}
		});

	}

	
    public static String getAppVersionName(Context context) {  
        String versionName = "";  
        try {  
            // ---get the package info---  
            PackageManager pm = context.getPackageManager();  
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);  
            versionName = pi.versionName;  
            // Returns "" for a null or empty versionName, and also when getPackageInfo throws,
            // because versionName keeps its initial "".
            if (versionName == null || versionName.length() <= 0) {  
                return "";  
            }  
        } catch (Exception e) {  
            Log.e( "VersionInfo", "Exception", e);  
        }  
        return versionName;  
    }  
    
    public static void setProvidersType( final int cardType )
	{
		// The Handler is bound to the calling thread's Looper, so the caller needs one. After two
		// seconds card types 1, 2 and 3 map to "0", "2" and "1", and anything else to "0",
		// matching onCreate.
		new Handler().postDelayed(new Runnable() {
            public void run() { 
            
            String shopType = "0";
	        switch ( cardType ){
				case 1:
						shopType = "0";
						break;
				case 2:
						shopType = "2";
						break;
				case 3:
						shopType = "1";
						break;
				default:
						shopType = "0";
						break;
			}
	        
	        Log.v( "Unity", "SetPlatformType " + shopType);
	        
	        UnityPlayer.UnitySendMessage("PlatformSetting", "SetPlatformType", shopType);
            } 
		}, 2000);
        
	}
    
  /**
 * 下发支付方案，先做卡类型判断，再做网络判断
 * @param cardType
 * @param isGouMai	联网时下发的支付方案版本
 */
    public static void SetGiftVersion( int cardType, int isGouMai )
	{
		// Card types 1 to 3 pass isGouMai through when online and force 2 when offline; any other
		// card type uses 2 either way. Example: cardType 3, online, isGouMai 0 reaches
		// SetGiftView(0), which sends "1".
		switch ( cardType ) {
	    case 1:
	    	if ( isOnline() ){
	    		SetGiftView( isGouMai );
				Log.v("Unity", "online MM " + isGouMai);
				}
			else{
				SetGiftView( 2 );
				Log.v("Unity", "outline MM shenhe");
			}
			break;
	    case 2:
	    	if ( isOnline() ){
	    		SetGiftView( isGouMai );
				Log.v("Unity", "online Liantong " + isGouMai);
				}
			else{
				SetGiftView( 2 );
				Log.v("Unity", "outline liantongshenhe");
			}
			break;
	    case 3:
	    	if ( isOnline() ){
	    		SetGiftView( isGouMai );
				Log.v("Unity", "online dianxin " + isGouMai);
				}
			else{
				SetGiftView( 2 );
				Log.v("Unity", "online dianxin shenhe");
			}
			break;
	    default:
	    	if ( isOnline() )
					SetGiftView( 2 );
					else
					SetGiftView( 2 );
					break;
		}
		
	}
 
    private static void SetGiftView(int ver) {
    	Log.d("EDLOG", "online payversion is =    " + ver);
    	String ShowVer = "0";
		// Swaps 0 and 1 (0 sends "1", 1 sends "0"), passes 2 to 5 through unchanged, and sends "0"
		// for anything else, e.g. 7 sends "0".
		switch (ver) {
		case 0:
			ShowVer = "1";
			break;
		case 1:
			ShowVer = "0";
			break;
		case 2:
			ShowVer = "2";
			break;
		case 3:
			ShowVer = "3";
			break;
		case 4:
			ShowVer = "4";
			break;
		case 5:
			ShowVer = "5";
			break;
		default:
			ShowVer = "0";
			break;
		}
		
		UnityPlayer.UnitySendMessage("PlatformSetting","SetPayVersionType",ShowVer);
		Log.d("EDLOG", "send payversion to unity is =    " + ShowVer);
	}
	
    /**
     * 检测当前是否能上网
     * @return 是否已联网
     */
	private static boolean isOnline() {  
		// Reads mContext, so it needs onCreate to have run; a null active network counts as
		// offline.
		ConnectivityManager connMgr = (ConnectivityManager)  
				mContext.getSystemService(Context.CONNECTIVITY_SERVICE);               
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();     
		if (networkInfo != null && networkInfo.isConnected()) {  
			return true;  
		}else{  
			return false;  
		}  
	} 
	
	/**
	 * 提供给Native
	 * Native 事件打点方法
	 * @param key_name  事件打点名称
	 * @param key_value 使用 "字典" 关键词做 分割， 示例字符串 "D1-XXX|D2-XXX|D3-XXX"
	 */
	public void SendEvent( String key_name, String key_value ){
		Log.v("Unity", key_name + "  " + key_value);
		// key_value must not be null, because StrToHash calls split on it directly.
		MobclickAgent.onEvent(mContext, key_name, StrToHash(key_value));
	}
	
	/**
	 * 事件打点内部方法, 字符串转换Hash方法
	 * @param temp_str 示例字符串 "D1-XXX|D2-XXX|D3-XXX"
	 * @return  HashMap "字典"
	 */
	private HashMap<String, String> StrToHash( String temp_str ){
		HashMap<String, String> temp_hash = new HashMap<String, String>();
		// Splits on a literal "|" (escaped because split takes a regex). Empty items, such as a
		// leading "|" or "a||b", are skipped. Example: "D1-x|D2-y" gives {D1=x, D2=y}.
		String[] key_value_items = temp_str.split("\\|");
		for( int i = 0; i < key_value_items.length; i++ ){
			if( key_value_items[i] == null  ||  key_value_items[i].isEmpty()  )
				continue;
			// Each non-empty item needs a "-", otherwise items[1] throws
			// ArrayIndexOutOfBoundsException. "D1-" gives an empty value, "D1-a-b" keeps only "a",
			// and a repeated key keeps its last value.
			String[] items = key_value_items[i].split("-", -1);
			temp_hash.put( items[0], items[1] );
		}
		return temp_hash;
	}
	
	
	
	/**
	 * SDK HOOK METHOD HOOK	S T A R T
	 */

	@Override
	protected void onPause() {
		/**
         * SDK HOOK	onPause
         */
		Ed_Sdk.onPause( mActivity ); 
		// Ed_Sdk is told before super.onPause and UMGameAgent after it; onResume keeps the same
		// order.
		super.onPause();
		com.umeng.analytics.game.UMGameAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		/**
         * SDK HOOK	onResume
         */
		Ed_Sdk.onResume( mActivity );	
		super.onResume();	
		com.umeng.analytics.game.UMGameAgent.onResume(this);
	}
	
    @Override
    protected void onRestart() {
    	// Here and in onNewIntent, super runs first and Ed_Sdk is told afterwards.
    	super.onRestart();
        /**
         * SDK HOOK	onRestart
         */
		Ed_Sdk.onRestart( mActivity );
    };
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	/**
         * SDK HOOK	onNewIntent
         */
    	Ed_Sdk.onNewIntent(intent);
    }

    @Override
    protected void onStop() {
    	/**
         * SDK HOOK	onStop
         */
		Ed_Sdk.onStop( mActivity );
    	super.onStop();
    }

    @Override
    protected void onDestroy() {
        /**
         * SDK HOOK	onDestroy
         */
    	Ed_Sdk.onDestroy( mActivity );
    	// SDK_4399 is released after Ed_Sdk and before super.onDestroy.
    	SDK_4399.getInstance().onDestroy();
    	super.onDestroy();
    }
    
    /**
	 * SDK HOOK METHOD HOOK	E N D
	 */

}
