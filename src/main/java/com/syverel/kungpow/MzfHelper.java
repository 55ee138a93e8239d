/*
 * Bridges the game to QuickSDK: init stores the context, activity and result listener, then on the
 * UI thread registers every notifier before starting the SDK. Login, switch-account, logout, pay
 * and exit results come back through those notifiers, which build small JSON maps and hand them to
 * SyverelHelper. Role data from setRoleInfo is kept in static fields that pay reuses when it
 * builds its role info. Because all state is static, init must run before any other entry point,
 * and a later init replaces the stored activity and listener.
 */
package com.syverel.kungpow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.util.ArrayMap;
import android.util.Log;

import com.syverel.libbase.ChannelType;
import com.syverel.libbase.InitResultListener;
import com.syverel.libbase.JsonUtils;
import com.syverel.libbase.PayInfo;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.Map;

/**
 * Wraps QuickSDK login, pay, role and exit calls in static state, so only one activity is served
 * at a time. Results go back through SyverelHelper callbacks.
 */
public class MzfHelper {
	private static Context _context;
	private static Activity _activity;
	/**
	 * Set to true only by the init notifier's success; setRoleInfo checks it and isInitFinish
	 * returns it. A failed init leaves it false.
	 */
	private static boolean _isInitFinish = false;
	/**
	 * Receives exactly one of success or fail for the SDK start triggered by init.
	 */
	private static InitResultListener _initListener;


	private static final String TAG = "mzf sdk::";
	/**
	 * These four role fields start with the defaults shown and are overwritten by setRoleInfo. pay
	 * reads whatever they hold at call time, so paying before any setRoleInfo sends server "1",
	 * role "100", level "1" and an empty create time.
	 */
	private static String _serverId = "1"; // 角色的服务器,可以是任意的值
	private static String _uid = "100"; // 角色的 id;
	private static String _accountLv = "1";
	private static String _timestamp = "";

	/**
	 * Maps the login type from the channel query to the value sent as "loginChannel". Type 4 gives
	 * Wechat's index, and every other type gives Android's.
	 */
	static private int getSyverelChannelId(int id){
		int syverelId = ChannelType.Android.index;
		if (id == 4){
			syverelId = ChannelType.Wechat.index;
		}
		return syverelId;
	}

	/**
	 * Registers the init, login, logout, switch-account, pay and exit notifiers on the QuickSDK
	 * singleton. init calls it before initSDK, so the init notifier is already set when the SDK
	 * reports its start result.
	 */
	private static void initSDKListener(){
			/************初始化结果的回调*************/
			//只有当初始化成功后,才可以调用登录的接口
			QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
				@Override
				public void onSuccess() {
					Log.d(TAG, "初始化mzf SDK 成功");
					// The flag is raised before the listener runs, so code inside success()
					// already sees isInitFinish() return true.
					_isInitFinish = true;
					_initListener.success();
				}

				@Override
				public void onFailed(String message, String trace) {
					Log.d(TAG, "初始化mzf SDK 失败"+" message:"+message+"  trace:"+trace);
					// The SDK message is passed on with code -1; the flag stays false, so
					// setRoleInfo keeps ignoring calls.
					_initListener.fail(-1, message);
				}
			});

			/*********登录用户信息的回调***********/
			QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {

				@Override
				public void onSuccess(UserInfo userinfo) {
					Log.d(TAG, "mzf 登录成功 username:"+userinfo.getUserName());
					Log.d(TAG, "mzf 登录成功 uid:"+userinfo.getUID());

					// 登录成功,查询是否微信登陆
					String channelResult = Extend.getInstance().callFunction(_activity, 202);
					Log.d(TAG, "mzf 登录成功 渠道登录>>>>"+channelResult);
					// Stays empty unless the channel query reports type 4, in which case it takes
					// the "open_id" value.
					String unionid = "";
					int loginChannel;
					// A null map sends control to the else branch, which reports Android's index
					// as the login channel.
					Map<String,Object> channelMap = JsonUtils.jsonStringToMap(channelResult);
					if(channelMap != null) {
						int loginType = (int)channelMap.get("type");

						// 判断微信登陆
						if (loginType == 4){
							unionid = (String)channelMap.get("open_id");
						}

						Log.d(TAG, "mzf 登录成功 type:"+loginType);
						loginChannel = getSyverelChannelId(loginType);
					}else {
						Log.d(TAG, "mzf 登录 不是微信登陆");
						loginChannel = ChannelType.Android.index;
					}

					Map<String,Object> loginInfo_map = new ArrayMap<String,Object>();
					loginInfo_map.put("uid",userinfo.getUID());
					loginInfo_map.put("username",userinfo.getUserName());
					loginInfo_map.put("token",userinfo.getToken());
					loginInfo_map.put("unionid",unionid);
					loginInfo_map.put("loginChannel",loginChannel);
					// The game receives uid, username, token, unionid and loginChannel, e.g.
					// loginChannel is Wechat's index and unionid is the open_id when the type is
					// 4.
					SyverelHelper.loginCallback(Constants.succeed, JsonUtils.mapToJsonString(loginInfo_map));
				}

				@Override
				public void onCancel() {
					Log.d(TAG, "mzf 取消登录");
					Map<String,Object> loginBack_map = new ArrayMap<>();
					// -1001 marks a user cancel here and also in the pay cancel callback below.
					loginBack_map.put("errcode",-1001);
					loginBack_map.put("msg","用户取消");
					SyverelHelper.loginCallback(Constants.fail,JsonUtils.mapToJsonString(loginBack_map));
				}

				@Override
				public void onFailed(String message, String trace) {
					Log.d(TAG, "mzf 登录失败" +	message+" trace:"+trace);
					Map<String,Object> loginBack_map = new ArrayMap<>();
					// Login failure uses -1003; the SDK message and trace are only logged, not
					// sent to the game.
					loginBack_map.put("errcode",-1003);
					loginBack_map.put("msg","登录失败");
					SyverelHelper.loginCallback(Constants.fail,JsonUtils.mapToJsonString(loginBack_map));
				}

			});
			/***********注销的回调**********/
			QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
				@Override
				public void onSuccess() {
					Log.d(TAG, "退出登录成功");
					// Only the status is forwarded; no JSON body goes with a logout result.
					SyverelHelper.logoutCallback(Constants.succeed);
				}

				@Override
				public void onFailed(String message, String trace) {
					Log.d(TAG, "退出登录失败");
					SyverelHelper.logoutCallback(Constants.fail);
				}

			});

			// Mirrors the login success path field for field, but reports through
			// switchAccountCallback, which takes only the JSON and no status.
			QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier(){

				public void onSuccess(UserInfo userinfo) {
					Log.d(TAG, "切换账号成功: 回调到游戏");
					Log.d(TAG, "mzf 切换账号 username:"+userinfo.getUserName());
					Log.d(TAG, "mzf 切换账号 uid:"+userinfo.getUID());

					// 登录成功,查询是否微信登陆
					String channelResult = Extend.getInstance().callFunction(_activity, 202);
					Log.d(TAG, "mzf 登录成功 渠道登录>>>>"+channelResult);
					String unionid = "";
					int loginChannel;
					Map<String,Object> channelMap = JsonUtils.jsonStringToMap(channelResult);
					if(channelMap != null) {
						int loginType = (int)channelMap.get("type");

						// 判断微信登陆
						if (loginType == 4){
							unionid = (String)channelMap.get("open_id");
						}

						Log.d(TAG, "mzf 登录成功 type:"+loginType);
						loginChannel = getSyverelChannelId(loginType);
					}else {
						Log.d(TAG, "mzf 登录 不是微信登陆");
						loginChannel = ChannelType.Android.index;
					}

					Map<String,Object> loginInfo_map = new ArrayMap<>();
					loginInfo_map.put("uid",userinfo.getUID());
					loginInfo_map.put("username",userinfo.getUserName());
					loginInfo_map.put("token",userinfo.getToken());
					loginInfo_map.put("unionid",unionid);
					loginInfo_map.put("loginChannel",loginChannel);
					SyverelHelper.switchAccountCallback(JsonUtils.mapToJsonString(loginInfo_map));
				}

				// Switch failures and cancels are only logged, so the game hears nothing and keeps
				// its current account.
				public void onFailed(String message, String trace) {
					Log.d(TAG, "切换账号失败: 无需处理");
				}

				public void onCancel() {
					Log.d(TAG, "切换账号取消: 无需处理");
				}
			});

			/**
			 * 充值的回调
			 */
			QuickSDK.getInstance().setPayNotifier(new PayNotifier() {

				@Override
				public void onSuccess(String sdkOrderID, String orderID, String extrasParams) {
					Map<String,Object> payBack_map=  new ArrayMap<>();
					// On success both the SDK's order id and the game's order id, plus the
					// pass-through extras, are echoed back.
					payBack_map.put("errcode",0);
					payBack_map.put("sdkOrderID",sdkOrderID);
					payBack_map.put("orderID",orderID);
					payBack_map.put("extrasParams",extrasParams);
					SyverelHelper.payCallback(Constants.succeed, JsonUtils.mapToJsonString(payBack_map));
				}

				@Override
				public void onFailed(String sdkOrderID, String orderID, String extrasParams) {
					Map<String,Object> payBack_map=  new ArrayMap<>();
					// Failure reports -1002 with a fixed message; the order ids passed to this
					// callback are not forwarded.
					payBack_map.put("errcode",-1002);
					payBack_map.put("msg","支付失败");
					SyverelHelper.payCallback(Constants.fail, JsonUtils.mapToJsonString(payBack_map));
				}

				@Override
				public void onCancel(String orderID) {
					// 参数：订单号
					Map<String,Object> payBack_map=  new ArrayMap<>();
					payBack_map.put("errcode",-1001);
					payBack_map.put("msg","用户取消");
					SyverelHelper.payCallback(Constants.fail, JsonUtils.mapToJsonString(payBack_map));
				}
			});

			QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {

				@Override
				public void onSuccess() {
					Log.d(TAG, "游戏退出成功");
					// Ends the process once the SDK confirms the exit; a failed exit only logs and
					// the game keeps running.
					System.exit(0);
				}

				@Override
				public void onFailed(String message, String trace) {
					Log.d(TAG, "游戏退出失败");
				}
			});

	}

	private static void initSDK() {
		Log.d(TAG, "initSDK: 初始化");
		// 初始化
		Sdk.getInstance().init(_activity, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
	}

	/**
	 * 初始化
	 * @param listener
	 */
	public static void init(Context context, Activity activity, InitResultListener listener) {
		// Every other method uses _activity, so these assignments must happen before login,
		// logout, exit, setRoleInfo or pay are called.
		_context = context;
		_activity = activity;
		_initListener = listener;

		// Listener registration and SDK start run on the UI thread in this order; init itself
		// returns before either has happened.
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initSDKListener();
				initSDK();
			}
		});
	}


	/**
	 * 登录入口
	 */
	public static void login(){
		Log.d(TAG, "login: 调用 mzf 登录接口");
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The result arrives later through the LoginNotifier registered in
				// initSDKListener.
				User.getInstance().login(_activity);
			}
		});

	}

	/**
	 * 退出
	 */
	public static void logout(){

		Log.d(TAG, "login: 调用 mzf 退出登陆");

		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				 // The outcome is reported through the LogoutNotifier, which passes only a status
				 // to the game.
				 User.getInstance().logout(_activity);
			}
		});

	}

	/**
	 * 退出
	 */
	public static void exit(){

		Log.d(TAG, "login: 调用 mzf 退出登录接口");

		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				/*
				 * 打开退出接口
				 */
				if (QuickSDK.getInstance().isShowExitDialog()) {
					Sdk.getInstance().exit(_activity);
				} else {
					// When the SDK shows no exit dialog of its own, this confirm dialog guards the
					// exit; only the positive button calls Sdk exit, and the negative button has
					// no listener, so it just closes the dialog.
					new AlertDialog.Builder(_activity).setTitle("退出")
							.setMessage("是否退出游戏?")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Sdk.getInstance().exit(_activity);
										}
									})
							.setNegativeButton("取消", null).show();
				}
			}
		});
	}

	public static void setRoleInfo(String jsonstring) {

		// Calls before a successful init are dropped without any callback, and the stored role
		// fields keep their old values.
		if (!_isInitFinish){
			return;
		}

		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// Each value is cast to String, so the JSON must carry serverId, uid, accountLv
				// and timestamp as strings; a missing key leaves the field null.
				Map<String,Object> sdkSetRoleInfo = JsonUtils.jsonStringToMap(jsonstring);

				GameRoleInfo info = new GameRoleInfo(); // 游戏当前的角色信息

				// Storing these in the static fields lets a later pay call build the same role
				// info without the game passing it again.
				_serverId = (String)sdkSetRoleInfo.get("serverId");
				_uid = (String)sdkSetRoleInfo.get("uid");
				_accountLv = (String)sdkSetRoleInfo.get("accountLv");
				_timestamp = (String)sdkSetRoleInfo.get("timestamp");

				info.setServerID(_serverId);
				// With serverId "7" the server name becomes "服务器7"; the role name and role id both
				// take the uid value.
				info.setServerName("服务器"+_serverId);// 角色的服务器名字,可以是任意的值
				info.setGameRoleName(_uid); // 角色名字,可以是任意的值
				info.setGameRoleID(_uid); // 角色的id;
				info.setGameUserLevel(_accountLv);
				info.setRoleCreateTime(_timestamp); // 玩家创建角色的时间
				info.setGameBalance("0"); // 角色所属的游戏余额,没有可以填0
				info.setVipLevel("1"); // 角色的vip等级,没有可以填1
				info.setPartyName("丐帮"); // 角色所在的帮派
				info.setPartyId("1");
				info.setGameRoleGender("男");
				info.setGameRolePower("10"); // 角色战力
				info.setPartyRoleId("1");
				info.setPartyRoleName("成员");
				info.setProfessionId("1");
				info.setProfession("老奶奶");
				info.setFriendlist("无");

				String isCreate = (String)sdkSetRoleInfo.get("isCreate");
				if (isCreate != null)
				{
					// When isCreate is "1" the role is first sent with the create flag true, and
					// then the unconditional call below sends it again with false; any other value
					// or a missing key sends it once.
					if (isCreate.equals("1")){
						// 创建角色
						User.getInstance().setGameRoleInfo(_activity, info, true);
					}
				}

				User.getInstance().setGameRoleInfo(_activity, info, false);

			}
		});

	}


	/*
	 * 支付
	 */
	public static void pay(PayInfo payInfo){

		// Unlike the other entry points, pay runs on the caller's thread and builds its role info
		// from the static fields last set by setRoleInfo.
		GameRoleInfo info = new GameRoleInfo(); // 游戏当前的角色信息
		info.setServerID(_serverId);
		info.setServerName("服务器"+_serverId);// 角色的服务器名字,可以是任意的值
		info.setGameRoleName(_uid); // 角色名字,可以是任意的值
		info.setGameRoleID(_uid); // 角色的id;
		info.setGameUserLevel(_accountLv);
		info.setRoleCreateTime(_timestamp); // 玩家创建角色的时间
		info.setVipLevel("1"); // 角色的vip等级,没有可以填1
		info.setGameBalance("0"); // 角色所属的游戏余额,没有可以填0
		info.setPartyName("丐帮"); // 角色所在的帮派

		OrderInfo orderInfo = new OrderInfo();
		//设置商品ID
		orderInfo.setGoodsID(payInfo.shopid);
		//设置商品名字
		orderInfo.setGoodsName(payInfo.name);
		//设置商品描述
		orderInfo.setGoodsDesc(payInfo.desc);
        //设置CP订单号
        orderInfo.setCpOrderID(payInfo.order_id);
		//金额（元单位）,传入价格按分计
		double price = Double.parseDouble(payInfo.price) * 0.01;
		// payInfo.price is in fen and is scaled to yuan, e.g. "600" parses to 600.0 and becomes
		// 6.0; the same value is used for price and amount, with a count of 1.
		orderInfo.setPrice(price);
		//设置金额（元单位）
		orderInfo.setAmount(price);
		//设置购买数量
		orderInfo.setCount(1);
		//透传信息
        orderInfo.setExtrasParams(payInfo.sdk_param);
		//支付结果回调的地址
		orderInfo.setCallbackUrl(payInfo.callbackUrl);

		// The result comes back through the PayNotifier, not as a return value.
		Payment.getInstance().pay(_activity,orderInfo, info);
	}

	/**
	 * 判断初始化是否完成
	 * @return
	 */
	public static boolean isInitFinish(){
		return _isInitFinish;
	}

	/**
	 * 动态权限回调
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		// Only request code 3 is handled here; any other code is ignored.
		switch (requestCode) {
			case 3:
				// Both branches call initSDK, so the SDK starts whether or not the permission was
				// granted.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					//同意权限申请
					initSDK();
				} else {
					//拒绝权限申请
					initSDK();
				}
				break;
			default:
				break;
		}
	}


	public static int getChannelType() {
		// The channel id is matched against a fixed list of ids, and several different ids all map
		// to Android's index, so the returned value alone cannot tell those channels apart.
		int channelID = Extend.getInstance().getChannelType();
        Log.d(TAG, "Extend.getInstance().getChannelType(): "+channelID);

		if (channelID == 26901){
			return ChannelType.Android.index;
		}else if (channelID == 27026) {
			return ChannelType.TapTap.index;
		}else if (channelID == 24){
			return ChannelType.HuaWei.index;
		}else if (channelID == 23){
			return ChannelType.OPPO.index;
		}else if (channelID == 17){
			return ChannelType.Vivo.index;
		}else if (channelID == 15){
			return ChannelType.Xiaomi.index;
		}else if (channelID == 9){
			return ChannelType.Android.index;
		}else if (channelID == 2376){
			return ChannelType.Android.index;
		}else if (channelID == 1050){
			return ChannelType.Android.index;
		}else if (channelID == 2258){
			return ChannelType.HaoYouKuaiBao.index;
		}else if (channelID == 27){
			return ChannelType.C4399.index;
		}else if (channelID == 32){
			return ChannelType.Android.index;
		}else if (channelID == 114){
			return ChannelType.Bilibili.index;
		}else if (channelID == 1003){
			return ChannelType.Android.index;
		}else if (channelID == 29){
			return ChannelType.Android.index;
		}else if (channelID == 43){
			return ChannelType.Android.index;
		}else if (channelID == 70){
			return ChannelType.Android.index;
		}else if (channelID == 200){
			return ChannelType.Android.index;
		}
		// Unlisted channel ids fall back to Android's index.
		return ChannelType.Android.index;
	}






}
