/*
 * Checks MainActivity from the outside under Robolectric. Messages to the game are read back from
 * log lines under UnityPlayer.TAG, and analytics calls land in a shared list through two shadow
 * classes. Billing, toast and dialog results are read from Robolectric's shadows. setUp empties
 * that list and fetches the telephony manager so a test can set SIM data before launch, and
 * tearDown resets the static billing switches. Most tests clear the log after launch so that only
 * their own calls are compared, and they idle the main looper to run posted or delayed work.
 */
package com.fendeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import cn.m4399.operate.SingleOperateCenter;
import com.JiFei.ServiceControler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shadows replace the two analytics classes; listing com.umeng.analytics in
 * instrumentedPackages makes Robolectric instrument that package so the shadows take effect there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MainActivityTest.ShadowMobclickAgent.class, MainActivityTest.ShadowUMGameAgent.class},
		instrumentedPackages = "com.umeng.analytics")
public class MainActivityTest {

	/** What reached the analytics SDK, recorded at its entry points. */
	static final List<String> analytics = new ArrayList<String>();

	@Implements(MobclickAgent.class)
	public static class ShadowMobclickAgent {
		@Implementation
		protected static void onResume(Context context) { analytics.add("onResume"); }

		@Implementation
		protected static void onPause(Context context) { analytics.add("onPause"); }

		/**
		 * Records the event id and the map's string form, e.g. SendEvent("buy", "D1-a|D2-b")
		 * arrives as "buy {D1=a, D2=b}".
		 */
		@Implementation
		protected static void onEvent(Context context, String id, Map<String, String> map) { analytics.add(id + " " + map); }
	}

	@Implements(UMGameAgent.class)
	public static class ShadowUMGameAgent {
		@Implementation
		protected static void init(Context context) { analytics.add("init"); }

		@Implementation
		protected static void startLevel(String level) { analytics.add("start " + level); }

		@Implementation
		protected static void finishLevel(String level) { analytics.add("finish " + level); }

		@Implementation
		protected static void failLevel(String level) { analytics.add("fail " + level); }

		/**
		 * Doubles print with a decimal part, so PayEvent(6f, 60f, 2) is recorded as "pay 6.0 60.0
		 * 2".
		 */
		@Implementation
		protected static void pay(double price, double coin, int source) { analytics.add("pay " + price + " " + coin + " " + source); }
	}

	private TelephonyManager telephony;

	@Before
	public void setUp() {
		analytics.clear();
		// Taken from the application so SIM data can be set before the activity exists; the tests
		// rely on the activity's getSystemService reaching the same shadowed manager.
		telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
	}

	@After
	public void tearDown() {
		// Static switches outlive a test, so the SMS-off value and the paid flag that
		// payBy4399WhenSmsBillingIsOffOrTheSimUnusable sets are put back for the next test.
		ServiceControler.j1 = 0;
		SingleOperateCenter.setPaid(false);
	}

	private static ActivityController<MainActivity> launch() {
		// setup() runs create, start, postCreate, resume and visible, so the activity's resume
		// hooks have already run when the controller is returned.
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	private static void idleFor(int millis) {
		// Moves the main looper's clock forward by millis and runs every task that falls due,
		// which is how work that MainActivity posts with a delay is reached.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The lines logged under the tag since the last clear. */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		// getLogsForTag holds only lines logged since the last ShadowLog.clear(), in logging
		// order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** The messages that reached the game since the last clear, as "object.method(value)". */
	private static List<String> sent() {
		return logs(UnityPlayer.TAG);
	}

	// Prefixes each entry with the game object, e.g. settings("SetChannelType(1)") gives
	// ["PlatformSetting.SetChannelType(1)"].
	private static List<String> settings(String... methodAndValue) {
		List<String> messages = new ArrayList<String>();
		for (String message : methodAndValue) {
			messages.add("PlatformSetting." + message);
		}
		return messages;
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs what the click posted, such as the next dialog or a toast, before the caller looks
		// for it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchSendsDefaultsAndSetsUpTheSdks() {
		shadowOf(telephony).setSimOperator("46003");
		MainActivity activity = launch().get();

		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Exact order and count: launch must send these defaults before any looper time passes.
		assertEquals(settings("SetPlatformType(1)", "SetTelephoneNumber(4000000001)", "SetOpenTurnPlate(false)",
				"SetOpenExchangeActivity(false)", "SetOpenSmashEgg(false)", "SetChannelType(1)"), sent());
		assertEquals("单机充值SDK vstand-in", logs("edlog").get(0));
		// Launch must init the game analytics before the resume hook reports, and nothing else may
		// be recorded.
		assertEquals(Arrays.asList("init", "onResume"), analytics);

		// Billing init is delayed: it is absent right after launch and logged once 2000 ms of
		// looper time have passed.
		assertFalse(logs("Ed_Sdk").contains("PaymentCtl.initFunction"));
		idleFor(2000);
		assertTrue(logs("Ed_Sdk").contains("PaymentCtl.initFunction"));
	}

	@Test
	public void telephoneUtilsMapsOperatorCodesToCarriers() {
		MainActivity activity = launch().get();
		// Each pair covers a list's first and last code; the last three codes are in no list and
		// must give 0.
		String[] codes = {"46000", "46013", "46001", "46010", "46003", "46012", "46020", "31026", ""};
		int[] carriers = {1, 1, 2, 2, 3, 3, 0, 0, 0};
		for (int i = 0; i < codes.length; i++) {
			shadowOf(telephony).setSimOperator(codes[i]);
			assertEquals(codes[i], carriers[i], TelephoneUtils.getProvidersType(activity));
		}
	}

	@Test
	public void setIsDropCReadsTheLowFourteenBits() {
		launch();
		ShadowLog.clear();
		// 0x3FFF sets all fourteen low bits, so every flag is on and the button text is 立即领取.
		MainActivity.setIsDropC(0x3FFF);
		assertEquals(settings("SetCTypeBagState(true)", "SetIsShowedMonthCardGift(true)", "SetOpenTurnPlate(true)",
				"SetOpenExchangeActivity(true)", "SetOpenSmashEgg(true)", "SetIsNewPlayerGiftState(true)",
				"SetIsShowComplainBtn(true)", "SetPayButtonText(立即领取)"), sent());
	}

	@Test
	public void setIsDropCPadsSmallValuesReadsNegativesAndEachButtonText() {
		launch();
		ShadowLog.clear();
		// 5 is 0b101: bits 0 and 2 turn on the first and third flags, the others stay off, and
		// with no button-text bit set the text is "0".
		MainActivity.setIsDropC(5);
		assertEquals(settings("SetCTypeBagState(true)", "SetIsShowedMonthCardGift(false)", "SetOpenTurnPlate(true)",
				"SetOpenExchangeActivity(false)", "SetOpenSmashEgg(false)", "SetIsNewPlayerGiftState(false)",
				"SetIsShowComplainBtn(false)", "SetPayButtonText(0)"), sent());

		ShadowLog.clear();
		// -2 has every bit set except bit 0, so only the first flag is off and the text matches
		// the all-ones case.
		MainActivity.setIsDropC(-2);
		assertEquals(settings("SetCTypeBagState(false)", "SetIsShowedMonthCardGift(true)", "SetOpenTurnPlate(true)",
				"SetOpenExchangeActivity(true)", "SetOpenSmashEgg(true)", "SetIsNewPlayerGiftState(true)",
				"SetIsShowComplainBtn(true)", "SetPayButtonText(立即领取)"), sent());

		ShadowLog.clear();
		// Bit 8 alone expects 立即购买 and bit 9 alone 立即抢购.
		MainActivity.setIsDropC(0x100);
		MainActivity.setIsDropC(0x200);
		assertTrue(sent().contains("PlatformSetting.SetPayButtonText(立即购买)"));
		assertTrue(sent().contains("PlatformSetting.SetPayButtonText(立即抢购)"));
	}

	@Test
	public void setIsDropReadsThreeBitsWithPadding() {
		launch();
		ShadowLog.clear();
		// Flags follow bits 0, 1 and 2: 6 (0b110) turns the A bag off and the other two on, and 1
		// does the opposite.
		MainActivity.setIsDrop(6);
		MainActivity.setIsDrop(1);
		assertEquals(settings("SetATypeBagState(false)", "SetPlayFingerGuideState(true)", "SetPlayBreathingEffectState(true)",
				"SetATypeBagState(true)", "SetPlayFingerGuideState(false)", "SetPlayBreathingEffectState(false)"), sent());
	}

	@Test
	public void setIsDropBIsOnOnlyForOne() {
		launch();
		ShadowLog.clear();
		// Only exactly 1 switches the B bag on; 0, 2 and -1 all send false.
		MainActivity.setIsDropB(1);
		MainActivity.setIsDropB(0);
		MainActivity.setIsDropB(2);
		MainActivity.setIsDropB(-1);
		assertEquals(settings("SetBTypeBagState(true)", "SetBTypeBagState(false)", "SetBTypeBagState(false)",
				"SetBTypeBagState(false)"), sent());
	}

	@Test
	public void phoneInfoHoldsTheDeviceIdsVersionAndChannel() throws Exception {
		shadowOf(telephony).setDeviceId("861234567890123");
		shadowOf(telephony).setSubscriberId("460001234567890");
		MainActivity activity = launch().get();
		// The keys must come in this order, and channelid is a JSON number while the other values
		// are strings.
		assertEquals("{\"MAC\":\"02:00:00:00:00:00\",\"IMEI\":\"861234567890123\",\"IMSI\":\"460001234567890\","
				+ "\"versionCode\":\"1\",\"channelid\":1}", activity.GetPhoneInfoJsonData());
	}

	@Test
	public void phoneInfoFallsBackToTheMacAndAnswers404WhenAStepThrows() {
		MainActivity activity = launch().get();
		// With no device ID set, IMEI is expected to repeat the MAC and the IMSI key is left out.
		assertEquals("{\"MAC\":\"02:00:00:00:00:00\",\"IMEI\":\"02:00:00:00:00:00\",\"versionCode\":\"1\",\"channelid\":1}",
				activity.GetPhoneInfoJsonData());

		// Without READ_PHONE_STATE, Robolectric's telephony shadow throws SecurityException, and
		// the whole answer must then be the string "404".
		shadowOf(telephony).setReadPhoneStatePermission(false);
		assertEquals("404", activity.GetPhoneInfoJsonData());
	}

	@Test
	public void levelsReachTheAnalyticsSdk() {
		MainActivity activity = launch().get();
		analytics.clear();
		activity.StartLevel("3");
		activity.FinishLevel("3");
		activity.FailLevel("4");
		assertEquals(Arrays.asList("start 3", "finish 3", "fail 4"), analytics);
	}

	@Test
	public void payEventReachesTheAnalyticsSdk() {
		MainActivity activity = launch().get();
		analytics.clear();
		activity.PayEvent(6f, 60f, 2);
		assertEquals(Arrays.asList("pay 6.0 60.0 2"), analytics);
	}

	@Test
	public void sendEventSplitsItsItemsIntoAMapSkipsEmptyOnesAndKeepsEmptyValues() {
		MainActivity activity = launch().get();
		analytics.clear();
		// Items split on "|" and the key from the value on "-": empty items between bars are
		// skipped, and "D1-" keeps D1 with an empty value.
		activity.SendEvent("buy", "D1-a|D2-b");
		activity.SendEvent("open", "|D1-a||D2-b|");
		activity.SendEvent("none", "D1-|D2-b");
		assertEquals(Arrays.asList("buy {D1=a, D2=b}", "open {D1=a, D2=b}", "none {D1=, D2=b}"), analytics);
	}

	@Test
	public void payBySmsBillingAnswersFailToTheGivenTarget() {
		MainActivity activity = launch().get();
		// With billing initialised, SMS billing on and a usable SIM, Pay goes through the SMS
		// order.
		idleFor(2000);
		ShadowLog.clear();
		activity.Pay(3, "Shop", "OnPay");
		// The order answers through a posted MainActivity.buyFaid(), so the looper must run before
		// the checks; the given object and method receive Fail.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs("Ed_Sdk").contains("order 3: not paid"));
		assertEquals(Arrays.asList("Shop.OnPay(Fail)"), sent());
		assertEquals("获取失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payBy4399WhenSmsBillingIsOffOrTheSimUnusable() {
		MainActivity activity = launch().get();
		ShadowLog.clear();
		// A value of 2 turns SMS billing off, so Pay goes through the cn.m4399 SDK, which answers
		// unpaid unless setPaid(true) was called.
		ServiceControler.j1 = 2;
		activity.Pay(3, "Shop", "OnPay");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Shop.OnPay(Fail)"), sent());
		assertEquals("获取失败", ShadowToast.getTextOfLatestToast());

		ShadowLog.clear();
		ServiceControler.j1 = 0;
		// An absent SIM also leads to the cn.m4399 path while SMS billing is on; setPaid(true)
		// makes that path deliver.
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		SingleOperateCenter.setPaid(true);
		activity.Pay(14, "Bag", "OnBuy");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Bag.OnBuy(Success)"), sent());
		assertEquals("获取成功", ShadowToast.getTextOfLatestToast());
		// Item 14 is expected to be billed as 4 for the goods 复活.
		assertTrue(logs("4399SDK-GameActivity").contains("您花费 4元， 购买了 复活"));
	}

	@Test
	public void exitAsksThreeTimesAndCancelKeepsTheGame() {
		MainActivity activity = launch().get();
		// Three confirmations come one after another, and each positive click opens the next,
		// distinct dialog.
		activity.OnExitGame();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog own = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认要退出游戏吗？", shadowOf(own).getMessage());
		click(own, DialogInterface.BUTTON_POSITIVE);

		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(second != own);
		click(second, DialogInterface.BUTTON_POSITIVE);

		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(last != second);
		// Declining the last one keeps the activity running and shows 取消退出.
		click(last, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aboutShowsTheGameAndItsVersion() {
		MainActivity activity = launch().get();
		activity.OnAboutInfo();
		shadowOf(Looper.getMainLooper()).idle();
		CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
		// Item 0 names the game, and item 4 carries the version name from the manifest.
		assertEquals("游戏名称：美食大冒险之横扫天下", items[0]);
		assertEquals("版本号：1.0", items[4]);
	}

	@Test
	public void versionNameComesFromTheManifest() {
		assertEquals("1.0", MainActivity.getAppVersionName(launch().get()));
	}

	@Test
	public void providersTypeReachesTheGameTwoSecondsLater() {
		launch();
		ShadowLog.clear();
		// Each code is sent 2000 ms later and remapped: 1 becomes 0, 2 stays 2, 3 becomes 1 and
		// anything else becomes 0.
		MainActivity.setProvidersType(1);
		MainActivity.setProvidersType(2);
		MainActivity.setProvidersType(3);
		MainActivity.setProvidersType(7);
		// At 1999 ms nothing has been sent; the final 1 ms releases all four at once, in call
		// order.
		idleFor(1999);
		assertEquals(0, sent().size());
		idleFor(1);
		assertEquals(settings("SetPlatformType(0)", "SetPlatformType(2)", "SetPlatformType(1)", "SetPlatformType(0)"), sent());
	}

	@Test
	public void giftVersionPassesOnlineSwapsZeroAndOneAndForcesTwoOtherwise() {
		launch();
		ShadowLog.clear();
		// With a network, a second value of 0 or 1 is swapped, (3, 4) passes 4 through, and (9, 4)
		// is forced to 2.
		MainActivity.SetGiftVersion(1, 0);
		MainActivity.SetGiftVersion(2, 1);
		MainActivity.SetGiftVersion(3, 4);
		MainActivity.SetGiftVersion(9, 4);
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, (1, 4) also sends 2.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity.SetGiftVersion(1, 4);
		assertEquals(settings("SetPayVersionType(1)", "SetPayVersionType(0)", "SetPayVersionType(4)",
				"SetPayVersionType(2)", "SetPayVersionType(2)"), sent());
	}

	@Test
	public void lifecycleReachesTheBillingAndAnalyticsHooks() {
		ActivityController<MainActivity> controller = launch();
		ShadowLog.clear();
		analytics.clear();
		// start() logs no billing hook, so onStart is missing from the expected list below.
		controller.pause().stop().restart().start().resume().newIntent(new Intent()).pause().stop().destroy();
		List<String> hooks = new ArrayList<String>();
		for (String line : logs("Ed_Sdk")) {
			// Only the first word is kept, because the onNewIntent line also carries the intent's
			// text.
			hooks.add(line.split(" ")[0]);
		}
		assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onResume", "onNewIntent", "onPause", "onStop",
				"onDestroy"), hooks);
		// Analytics sees only pause and resume, never stop, restart or destroy.
		assertEquals(Arrays.asList("onPause", "onResume", "onPause"), analytics);
		assertTrue(logs("SingleOperateCenter").contains("destroy"));
	}

	@Test
	public void justInitAndMoreGameOnlyLog() {
		MainActivity activity = launch().get();
		ShadowLog.clear();
		activity.JustInit();
		activity.OnMoreGame();
		MainActivity.setIsView(1);
		assertTrue(logs("Unity").contains("JustInit"));
		assertTrue(logs("Unity").contains("OnMoreGame"));
		// JustInit and OnMoreGame only log under "Unity", and neither they nor setIsView(1) may
		// send anything to the game.
		assertEquals(0, sent().size());
	}
}
