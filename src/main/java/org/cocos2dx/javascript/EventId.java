/*
 * Holds event constants: three string tags, numeric base codes for counted reports, a preference
 * key for the saved day, and the payment code.
 */
package org.cocos2dx.javascript;

public class EventId {

	public static final String kHaveActive = "jihuo"; // 激活游戏
	public static final String kHaveRegister = "zhuce"; // 注册游戏
	public static final String kHaveSeconded = "ciliu"; // 次留


	//开屏
	public static final int kSplashInitID = 11000;
	/**
	 * HwEvent reports a base plus the number of earlier reports, capped below 100, so 11000 yields
	 * codes 11000 to 11099.
	 */
	public static final int kSplashClickInitID = 12000;//开屏点击
	//视频
	public static final int kVideoInitID = 21000;
	public static final int kVideoClickInitID = 22000;//视频点击
	//弹窗
	public static final int kDialogInitID = 31000;
	public static final int kDialogClickInitID = 32000;

	//插屏广告
	public static final int kInterstisialInitID = 41000;//插屏广告
	public static final int kInterstisialClickInitID = 42000;//插屏点击

	//通过关卡
	public static final int kPassGameInitID = 51000;
	public static final String kSaveDay = "saveDay";//当前日期

	public static final int kHavePaidID = 991000;//支付成功
}
