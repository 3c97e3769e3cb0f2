/*
 * Hosts the Unity game and exposes methods that the Unity side calls by name, answering through
 * UnitySendMessage to a GameObject named DontDestroy. onCreate attaches native banner and
 * interstitial ad views to the content view, restores any sign-in already recorded in VacConfig,
 * starts the back-key reset timer and asks the HMS update client for a new version. Sign-in runs
 * through an account-auth screen (request code 9999) and then a game-player lookup; the logined,
 * loginSuccess and isLogining flags hold its state, and GetLoginState reports it on demand.
 * Purchases flow from Pay to the purchase screen (request code 6666), then to onActivityResult,
 * then to Unity, and finally to ReportProductHaveSendByNumber, which consumes them; needReportData
 * maps order numbers to purchase JSON between those steps.
 */
package com.braverex.jieya;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.braverex.jieya.nativeAd.NativeBanner;
import com.braverex.jieya.nativeAd.NativeInter;
import com.data.VacConfig;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.evberio.PrivacyPolicyActivity;
import com.evberio.TermsActivity;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.EventId;
import org.cocos2dx.javascript.HwEvent;
import org.cocos2dx.javascript.SPUtils;
import org.json.JSONException;

public class CusActivity extends UnityPlayerActivity {

    private static String TAG = "打印";
    /**
     * Static, so one reward ad helper is shared by every instance of this activity; PlayVideo
     * still checks it for null before use.
     */
    private static RewardActivity rewardActivity = new RewardActivity();
    /**
     * Assigned in onCreate to the running activity; the methods and async callbacks below reach
     * the activity through it, so it is null before the first onCreate.
     */
    public static CusActivity gActivity;
    private NativeBanner mBanner1 = new NativeBanner();
    public NativeBanner mBanner2 = new NativeBanner();

    public BannerActivity mBaseBanner = new BannerActivity();

    public NativeInter mInter  = new NativeInter();
    public NativeInter mInter2  = new NativeInter();

    public InterActivity mInterActivity = new InterActivity();
    private VideoActivity mVideoActivity = new VideoActivity();
    private int BannerShouldTime;
    private boolean isFirstShowBanner;
    private String nowType;
    /**
     * Back presses left before the game exits; onKeyDown counts it down and the timer from
     * BeginResetOutNum puts it back to 2 once a second.
     */
    private int outNum;

    /**
     * Cleared before this activity opens the sign-in, terms or policy screens, so the next
     * OpenSplash call only restores the flag instead of showing the splash.
     */
    public boolean canSplash = true;
    /**
     * Created by BeginResetOutNum during onCreate and cancelled in onDestroy.
     */
    Timer timer;
    /**
     * Built while the activity is constructed on the main thread, so runnables posted to it from
     * the timer thread update outNum on that thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ConfigManager.getInstance().StartUnity = true;
        BannerShouldTime = VacConfig.getInstance().BannerRefreshTime;
        isFirstShowBanner = true;
        nowType = "";
        outNum = 2;
        // Must be assigned before the ad init calls below, because they look up the content view
        // through gActivity.
        gActivity = this;
        // Each native banner and interstitial gets its own ad unit id and is attached to the
        // window's content view.
        mBanner1.init("o08d4oz6a7", gActivity.getWindow().getDecorView().findViewById(android.R.id.content) , true);
        mBanner2.init("k7jok112ga", gActivity.getWindow().getDecorView().findViewById(android.R.id.content) , false);
        mBaseBanner.InitView(gActivity.getWindow().getDecorView().findViewById(android.R.id.content));
        // Shows mBanner1 if it is ready, otherwise starts loading it.
        ShowBanner();
        VacConfig.getInstance().tmpWindow = getWindowManager();

        mInter.init("e86xtaz4e2", gActivity.getWindow().getDecorView().findViewById(android.R.id.content) , true);
        mInter2.init("t5irjegdtt", gActivity.getWindow().getDecorView().findViewById(android.R.id.content) , false);

        BeginResetOutNum();

        isLogining = false;
        // A previous successful game-player lookup leaves sdkLoginSuccess set in VacConfig, so a
        // recreated activity takes the stored openId and reports success without opening the
        // sign-in screen again.
        if (VacConfig.getInstance().sdkLoginSuccess){
            authAccountOpenId = VacConfig.getInstance().authAccountOpenId;
            logined = true;
            loginSuccess = true;
            Log.d(TAG,"OnCreate阶段检查登录成功");
        }
        else{
            loginSuccess = false;
            Log.d(TAG,"OnCreate阶段检查登录失败");
        }

        // The buoy float window is shown here and on every onResume, and hidden on every onPause.
        Games.getBuoyClient(gActivity).showFloatWindow();
        HwEvent.getInstance().initOCPX(gActivity);

        // The update check result arrives later in hwCallback.
        checkUpdate();
    }


    /**
     * Set in onPause and cleared in onResume; while true, the timer skips resetting outNum.
     */
    boolean paused = false;
    /**
     * True once a sign-in attempt has returned on request 9999 or a stored login was restored;
     * until then GetLoginState reports the still-logging-in state.
     */
    private boolean logined = false;

    @Override
    protected void onPause(){
        super.onPause();
        Games.getBuoyClient(gActivity).hideFloatWindow();
        paused = true;
    }
    @Override
    protected void onResume(){
        super.onResume();
        Games.getBuoyClient(gActivity).showFloatWindow();
        paused =false;
        Log.d(TAG, "切回前台");
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Stops the timer started in BeginResetOutNum; otherwise its task keeps posting to handler
        // after the activity is destroyed.
        timer.cancel();
    }

    /**
     * Stays false until Unity calls BeginShowResumeSplash, so OpenSplash never starts the splash
     * during first start-up.
     */
    private boolean beginShowResumeSplash = false;
    public void BeginShowResumeSplash(){
        beginShowResumeSplash = true;
    }

    /**
     * After BeginShowResumeSplash, each call alternates on canSplash: when it is false, the flag
     * is only restored; when it is true, SplashActivity starts and the flag is cleared. Example:
     * after ShowPolicy clears it, the first OpenSplash call shows nothing and the second one opens
     * the splash.
     */
    public void OpenSplash(){
        if (beginShowResumeSplash){
            if (!canSplash){
                canSplash = true;
            }
            else{
                //不是连续两次解锁，打开启动动画
                canSplash = false;
                Intent splashIntent = new Intent(this, SplashActivity.class);
                startActivity(splashIntent);
            }

        }
        else{
            // Before the resume splash is enabled, canSplash is only raised here and never used to
            // open the splash.
            if (!canSplash){
                //第一次启动，防止启动加载就弹闪屏
                canSplash = true;
            }
        }

    }

    /**
     * Left empty so the default back handling never finishes the activity; leaving the game is
     * decided in onKeyDown.
     */
    @Override
    public void onBackPressed(){
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Presses are not counted while VacConfig.ToPlatform is set. Each counted press lowers
        // outNum from 2, and the timer resets it to 2 every second, so a single press only reshows
        // the float window. Example: a press at 0.2 s sets outNum to 1, and a second press at 0.6
        // s, before the next reset, sets it to 0 and starts the exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && !VacConfig.getInstance().ToPlatform) {
            outNum--;

            if (outNum <= 0){
                // With a network and an account service present, signOut completes before the
                // process is killed; without a network, sign-out is skipped and the game exits at
                // once.
                if (CheckNet()){
                    Log.d(TAG, "网络通畅，SDK退出");

                    if (null != ConfigManager.getInstance().service) {
                        ConfigManager.getInstance().service.signOut()
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                        Log.d(TAG, "账号退出");
                                        GameOut();
                                    }
                                });
                    }
                    else{
                        Log.d(TAG, "未登录账号，自定义退出");
                        GameOut();
                    }


                }
                else{
                    Log.d(TAG, "网络阻塞，自定义退出");
                    GameOut();
                }


            }
            else{
                Games.getBuoyClient(gActivity).showFloatWindow();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false when there is no active network, otherwise whether that network is connected.
     */
    private boolean CheckNet(){
        ConnectivityManager connectivityManager = (ConnectivityManager) gActivity.getSystemService(Context.CONNECTIVITY_SERVICE);//获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (null == networkInfo) {
            return false;
        }
        return networkInfo.isConnected();
    }


    /**
     * Resets are posted to handler so that outNum is written on the same thread as onKeyDown; the
     * first reset comes one second after onCreate.
     */
    private void BeginResetOutNum(){
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (paused){
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        outNum = 2;
                    }
                });

            }
        }, 1000, 1000);

    }


    public void ShowBigBanner(){
        ShowBanner();
    }

    /**
     * Every message to Unity goes to the GameObject named DontDestroy, with para as its single
     * string argument.
     */
    public void SendMsgToUnity(String functionName,String para){
        UnityPlayer.UnitySendMessage("DontDestroy", functionName, para);
    }


    /**
     * OpenId of the signed-in player; empty until getGamePlayer succeeds or an id is copied from
     * VacConfig.
     */
    private String authAccountOpenId = "";

    /**
     * ConfigManager.allowGoAccount works as a one-shot gate: clearing it here stops repeated calls
     * from opening a second sign-in screen, and only a failed sign-in result or a failed player
     * lookup sets it back to true. canSplash is cleared so that returning from the sign-in screen
     * does not open the splash.
     */
    public void UnityCallAndroidSDKLogin(){
        if (ConfigManager.getInstance().allowGoAccount){
            canSplash = false;
            Log.d(TAG,"打开账号验证");
            ConfigManager.getInstance().allowGoAccount = false;
            AccountAuthService service = AccountAuthManager
                    .getService(gActivity, getHuaweiIdParams());
            startActivityForResult(service.getSignInIntent(), 9999);
        }
        else{
            Log.d(TAG,"打开账号验证失败");
        }
    }

    /**
     * Set by Relogin after it asks for sign-in and cleared when request 9999 returns, so Relogin
     * does not start another attempt in the meantime.
     */
    private boolean isLogining;

    /**
     * Builds game sign-in parameters that also request an authorization code.
     */
    public AccountAuthParams getHuaweiIdParams() {
        return new AccountAuthParamsHelper(
                AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).setAuthorizationCode().createParams();
    }

    public void ShowProto(){
        // Clearing canSplash stops the return from the terms screen from opening the resume
        // splash; ShowPolicy does the same.
        canSplash = false;
        startActivity(new Intent(this, TermsActivity.class));
    }

    public void ShowPolicy(){
        canSplash = false;
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
    }

    /**
     * Same channel as SendMsgToUnity, with the method name fixed to SuccessSeeVideo.
     */
    public void CallUnity(String url){
        UnityPlayer.UnitySendMessage("DontDestroy", "SuccessSeeVideo", url);
    }

    /**
     * Kills this app's own process immediately, so no further lifecycle callbacks such as
     * onDestroy run.
     */
    public void GameOut(){
        android.os.Process.killProcess(android.os.Process.myPid());

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sign-in result: logined becomes true whatever the outcome so GetLoginState stops
        // reporting logging-in, while loginSuccess stays false until getGamePlayer succeeds.
        if (requestCode == 9999) {
            isLogining = false;
            logined = true;
            loginSuccess = false;
            if (resultCode == RESULT_OK) {
                Log.d(TAG,"华为账号权限同意:" + resultCode);
                getGamePlayer();
            }else {
                Log.d(TAG,"华为账号权限不同意:" + resultCode);
                // Result 7021 shows a dialog that cannot be dismissed and exits the process when
                // confirmed; any other failure reopens the allowGoAccount gate so sign-in can be
                // tried again.
                if (resultCode == 7021){
                    AlertDialog.Builder builder = new AlertDialog.Builder(gActivity);
                    builder.setTitle("");
                    builder.setMessage("当前账号未实名，将退出游戏");
                    builder.setCancelable(false);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //退出游戏
                            System.exit(0);
                        }
                    });
                    builder.show();
                }
                else{
                    ConfigManager.getInstance().allowGoAccount = true;
                }
            }
        }

        // Request 6666 returns either from the purchase screen started by Pay or from a resolution
        // started by CheckCanPay.
        if (requestCode == 6666){
            Log.e(TAG, "====>执行到这里111");
            if (data == null) {
                Log.e(TAG, "data is null");
                return;
            }

            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);
            Log.e(TAG, "支付返回的 code:" + purchaseResultInfo.getReturnCode());
            // Code 0 records the purchase and hands it to Unity; -1, 1 and 60051 fall through to a
            // query for paid but unconsumed purchases; any other code ends the handling here.
            switch (purchaseResultInfo.getReturnCode()) {
                case 0:
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    String inAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();
                    Log.e(TAG, "支付后信息 inAppPurchaseData:" + inAppPurchaseData);
                    Log.e(TAG, "支付后签名 inAppPurchaseDataSignature:" + inAppPurchaseDataSignature);
                    // Keyed by the order number saved in Pay, so ReportProductHaveSendByNumber can
                    // find this purchase data when Unity later reports that the order was
                    // delivered.
                    needReportData.put(tmpPayDeveloperPayload, inAppPurchaseData);
                    Log.e(TAG, "支付后订单号 tmpPayDeveloperPayload:" + tmpPayDeveloperPayload);
                    SendMsgToUnity("ReceivePayState", tmpPayDeveloperPayload);
                    SendMsgToUnity("ReceivePayMsgThenSendServer", inAppPurchaseData);
                    return;
                case -1:
                case 1:
                case 60051:
                    // 查询未发货的订单
                    break;
                default:
                    return;

            }
            GetAllHavePayNoSendProduct();

        }
    }

    /**
     * Runs after the sign-in screen returns OK. On success it stores the openId, sends it to Unity
     * as LoginSuccess and sets VacConfig.sdkLoginSuccess, which makes Relogin return early and
     * lets onCreate treat the player as signed in.
     */
    public void getGamePlayer() {
        PlayersClient players = Games.getPlayersClient(this);
        Log.d(TAG,"执行游戏登录");
        Task<Player> task = players.getGamePlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                VacConfig.getInstance().sdkLoginSuccess = true;
                Log.d(TAG,"游戏内登录" + player.getOpenId());
                authAccountOpenId = player.getOpenId();
                SendMsgToUnity("LoginSuccess", player.getOpenId());
                loginSuccess = true;

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException)e;
                    int returnCode = apiException.getStatusCode();
                    if(7400 == returnCode || 7018 == returnCode) {
                        // user not sign the agreements or init games failed.
                        AlertDialog.Builder builder = new AlertDialog.Builder(gActivity);
                        builder.setTitle("");
                        builder.setMessage("当前未签署协议或初始化失败，请重启游戏");
                        builder.setCancelable(false);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //退出游戏
                                System.exit(0);
                            }
                        });
                        builder.show();
                    }
                    else{
                        // Other API errors reopen the sign-in gate; failures that are not
                        // ApiException change nothing and leave loginSuccess false.
                        ConfigManager.getInstance().allowGoAccount = true;
                    }

                }
            }
        });
    }

    /**
     * True only after getGamePlayer succeeds or a stored login is restored; it is reset to false
     * whenever request 9999 returns.
     */
    private boolean loginSuccess;

    /**
     * Answers Unity through ReceiveLoginState: an empty string while no sign-in has returned and
     * also after a failed one, the openId after success. If VacConfig holds an openId but none is
     * held here, that id is adopted first and counted as a success.
     */
    public void GetLoginState(){
        if (authAccountOpenId.isEmpty() && !VacConfig.getInstance().authAccountOpenId.isEmpty()){
            Log.i(TAG,"重置登录状态:" + authAccountOpenId);
            authAccountOpenId = VacConfig.getInstance().authAccountOpenId;
            logined = true;
            loginSuccess = true;
        }
        if (!logined){
            Log.i(TAG,"登录返回Unity 登陆中:" + authAccountOpenId);
            SendMsgToUnity("ReceiveLoginState", "");
        }
        else{
            if (loginSuccess){
                Log.i(TAG,"登录返回Unity 成功：" + authAccountOpenId);
                SendMsgToUnity("ReceiveLoginState", authAccountOpenId);

                // The stored register flag makes the attribution upload with event 2 happen only
                // while the stored value is still empty; writing it first means later successful
                // login reports skip the upload.
                String zhuce = SPUtils.getString(EventId.kHaveRegister);
                if (zhuce.isEmpty()){
                    Log.i(TAG,"归因-注册");
                    SPUtils.putString(EventId.kHaveRegister,"register");
                    HwEvent.getInstance().ocpxUpload(2);
                }
            }
            else{
                Log.i(TAG,"登录返回Unity 失败");
                SendMsgToUnity("ReceiveLoginState", "");
            }
        }

    }

    /**
     * Starts sign-in only when no sign-in has succeeded, either in VacConfig or in loginSuccess,
     * and none is already in progress.
     */
    public void Relogin(){
        if (VacConfig.getInstance().sdkLoginSuccess){
            return;
        }
        if (isLogining){
            return;
        }
        if (loginSuccess){
            return;
        }
        UnityCallAndroidSDKLogin();
        // Set even when UnityCallAndroidSDKLogin found the gate closed; only the 9999 result or a
        // new onCreate clears it.
        isLogining = true;
    }


    public void UnityLog(String log){
        Log.i(TAG,"Unity Log:" + log);
    }

    public void ShowBanner(){
        if (mBanner1.canUse()){
            mBanner1.showNativeBanner();
        }
        else{
            mBanner1.load();
        }
    }

    /**
     * Hides every banner view this activity holds, both native banners and the base banner.
     */
    public void HideBanner(){
        mBanner1.hideNativeBanner();
        mBanner2.hideNativeBanner();
        mBaseBanner.HideAd();
    }

    public void UnityUpLoadLevel(){
        HwEvent.getInstance().appEve(EventId.kPassGameInitID);
    }

    /**
     * Only logs on success. On failure with status 60050 and an available resolution, it starts
     * the resolution with request code 6666, so the result arrives in the same onActivityResult
     * branch as a purchase.
     */
    public void CheckCanPay() {

        Activity activity = gActivity;
        Task<IsEnvReadyResult> task = Iap.getIapClient(activity).isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                Log.i(TAG,"支付检测 成功 当前环境支持支付");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.i(TAG,"支付检测 失败 当前环境不支持支付");

                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Status status = iapApiException.getStatus();
                    if (status.getStatusCode() == 60050) {
                        Log.i(TAG,"支付检测 未登录帐号");
                        // Not logged in
                        if (status.hasResolution()) {
                            try {
                                status.startResolutionForResult(activity,6666);
                            } catch (IntentSender.SendIntentException exp) {
                                return;
                            }
                        }
                    } else if (status.getStatusCode() == 60054) {
                        Log.i(TAG,"支付检测 不在华为IAP支持结算的国家/地区中");
                        // Not in the country/region that is supported by HUAWEI IAP for settlement
                    }
                } else {
                    Log.i(TAG,"支付检测 其他外部错误");

                    //Other external errors
                }
            }
        });
    }

    /**
     * Queries one product with price type 0 and logs the name and id of the first product
     * returned.
     */
    public void GetGoodsMsg(String goodsId){
        List<String> productIdList = new ArrayList<>();
        productIdList.add(goodsId);
        ProductInfoReq req = new ProductInfoReq();

        req.setPriceType(0);
        req.setProductIds(productIdList);

        Task<ProductInfoResult> task = Iap.getIapClient(gActivity).obtainProductInfo(req);
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                List<ProductInfo> productList = result.getProductInfoList();

                String productName = productList.get(0).getProductName();
                String proid = productList.get(0).getProductId();

                Log.i(TAG,"支付信息拉取成功:" + productName + " proid:" + proid);

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    String msg = apiException.getMessage();
                    Log.i(TAG,"支付信息拉取失败 错误code:" + returnCode + " msg:"+msg);

                } else {
                    // External error
                    Log.i(TAG,"支付信息拉取失败 错误其他:" + e.toString());

                }
            }
        });
    }

    /**
     * The order number is saved in tmpPayDeveloperPayload and also sent as the developer payload,
     * so a successful result can be matched in onActivityResult and GetAllHavePayNoSendProduct can
     * recover it from the purchase data. Only one order is held at a time: a second Pay call
     * before the first returns replaces it.
     */
    public void Pay(final String id, final String orderNum){

        Log.i(TAG,"支付准备阶段 订单id:" + id + "  订单号:" + orderNum);
        tmpPayDeveloperPayload = orderNum;
        // The purchase request is built, and its screen launched, on the UI thread.
        gActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PurchaseIntentReq req = new PurchaseIntentReq();
                req.setProductId(id);
                req.setPriceType(0);
                req.setDeveloperPayload(orderNum);
                final Activity activity = gActivity;
                Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);
                  task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                    @Override
                    public void onSuccess(PurchaseIntentResult result) {

                        Status status = result.getStatus();

                        if (status.hasResolution()) {
                            try {
                                Log.i(TAG,"支付窗口拉取成功");
                                status.startResolutionForResult(activity,6666);
                            } catch (IntentSender.SendIntentException exp) {
                                String msg = exp.getMessage();
                                Log.i(TAG,"支付窗口拉取后失败 错误 msg:" + msg);
                                // A failure to launch the purchase screen is logged and then
                                // rethrown unchecked.
                                throw new RuntimeException(exp);
                            }
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof IapApiException) {
                            IapApiException apiException = (IapApiException) e;
                            int returnCode = apiException.getStatusCode();
                            String msg = apiException.getMessage();
                            Log.i(TAG,"支付窗口拉取失败 错误code:" + returnCode + " msg:"+msg);
                        } else {
                            //External error
                            Log.i(TAG,"支付窗口拉取失败 错误其他:" + e.toString());
                        }
                    }
                });
            }
        });
    }

    //获取所有已经支付但是没有发货的商品
    public void GetAllHavePayNoSendProduct(){
        // Lists owned purchases with price type 0. Each entry with purchase state 0 and
        // consumption state 0 counts as paid but not delivered: it is stored under its developer
        // payload, the order number Pay sent, and announced to Unity as PaySupplement. Entries
        // whose JSON cannot be parsed are skipped.
        OwnedPurchasesReq req = new OwnedPurchasesReq();

        req.setPriceType(0);

        Task<OwnedPurchasesResult> task = Iap.getIapClient(gActivity).obtainOwnedPurchases(req);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the order information.
                if (null != result && result.getInAppPurchaseDataList() != null) {
                    for (int i = 0; i <result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        String inAppSignature = result.getInAppSignature().get(i);
                        try {
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            int purchaseState  = inAppPurchaseDataBean.getPurchaseState();
                            int consumptionState = inAppPurchaseDataBean.getConsumptionState();
                            String productId = inAppPurchaseDataBean.getProductId();
                            String orderId = inAppPurchaseDataBean.getDeveloperPayload();


                            if (purchaseState == 0 && consumptionState==0){
                                Log.i(TAG,"有补单:" + orderId + " inAppPurchaseData:" + inAppPurchaseData);
                                needReportData.put(orderId, inAppPurchaseData);
                                SendMsgToUnity("PaySupplement", orderId);
                            }

                        } catch (JSONException e) {
                            // JSON parsing exception
                        }
                    }
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    Log.i(TAG,"商品补单获取失败:" + returnCode);
                } else {
                    Log.i(TAG,"商品补单获取失败 其他错误");
                }
            }
        });

    }

    /**
     * Maps order numbers to purchase JSON; it is filled by a successful purchase result or by
     * GetAllHavePayNoSendProduct, and read by ReportProductHaveSendByNumber.
     * tmpPayDeveloperPayload holds the order number of the latest Pay call.
     */
    Map<String,String> needReportData = new HashMap<>();
    //当前请求订单号
    String tmpPayDeveloperPayload = "";

    /**
     * Called once Unity has delivered order num. It looks up the order's purchase JSON, sends the
     * attribution payment event with the price cast to int, then consumes the purchase by its
     * token so the store marks it as consumed.
     */
    public void ReportProductHaveSendByNumber(String num){
        String purchaseToken = "";
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        try {
            String payData = needReportData.get(num);
            Log.i(TAG,"商品上报:" + num + " inAppPurchaseData:" + payData);

            InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(payData);
            purchaseToken = inAppPurchaseData.getPurchaseToken();
            Log.i(TAG,"商品上报编号:" + num);
            Log.i(TAG,"商品上报ID:" + inAppPurchaseData.getProductId());
            Log.i(TAG,"商品上报名称:" + inAppPurchaseData.getProductName());
            int price = (int) inAppPurchaseData.getPrice();
            Log.i(TAG,"商品上报金额:" + price);


            //OCPX归因上报
            HwEvent.getInstance().ocpxUploadPay(num , inAppPurchaseData.getProductId() , inAppPurchaseData.getProductName(),price);


        } catch (JSONException e) {

        }

        req.setPurchaseToken(purchaseToken);

        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(gActivity).consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                Log.i(TAG,"商品上报:" + num + "成功");
                //consume successful
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    Log.i(TAG,"商品上报失败:" + returnCode);
                } else {
                    //External error
                    Log.i(TAG,"商品上报失败 其他错误");
                }
            }
        });

    }

    public void ShowVideo(String videoName){
        mVideoActivity.loadAd(videoName);
    }


    public void PlayVideo(){
        if (null != rewardActivity){
            rewardActivity.loadRewardAd();
        }
    }



    /**
     * Loads the first interstitial, passing false to its load call.
     */
    public void ShowInter(int num){
        mInter.load(false);
    }



    /**
     * Copies data to the system clipboard and shows a toast; nothing happens if the clipboard
     * service is unavailable.
     */
    public void SetJianQieBan(String data){
        ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("label", data);
        if (cm != null) {
            cm.setPrimaryClip(mClipData);
            Toast.makeText(CusActivity.this,
                    "复制成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The result comes back through hwCallback, which holds this activity only through a weak
     * reference.
     */
    public void checkUpdate(){
        JosApps.getAppUpdateClient(this).checkAppUpdate(this,hwCallback);

    }

    private HWCallback hwCallback = new HWCallback(this);

    // 请将HWCallback定义成静态内部类，防止内存泄漏
    private static class HWCallback implements CheckUpdateCallBack {
        /**
         * Read when an update is found; if the activity has already been collected, the dialog is
         * skipped but the forced-exit check still runs.
         */
        private WeakReference<Context> mContextWeakReference = null;

        public HWCallback(Context context){
            mContextWeakReference = new WeakReference<Context>(context);
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            // Missing extras read as -99 for the status and failure codes and as false for the
            // exit flag. When update info is present, the update dialog is shown; if
            // compulsoryUpdateCancel is true, the process exits after logging.
            if (intent != null) {
                // 获取接口返回的检查更新结果码
                int status = intent.getIntExtra("status", -99);
                Log.i(TAG, "check update status is:" + status);

                int rtnCode = intent.getIntExtra("failcause", -99);
                // 获取更新错误原因
                String rtnMessage = intent.getStringExtra("failreason");
                // 获取是否强制升级的标志位，默认为false
                boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);

                Log.i(TAG, "rtnCode = " + rtnCode + "rtnMessage = " + rtnMessage);

                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    Context context = mContextWeakReference.get();
                    if (context != null) {
                        JosApps.getAppUpdateClient(context).showUpdateDialog(context, (ApkUpgradeInfo) info, false);
                    }
                    Log.i(TAG, "check update success and there is a new update");
                }
                Log.i(TAG, "check update isExit=" + isExit);
                if (isExit){
                    System.exit(0);
                }
            }
        }

        /**
         * The market and store callbacks are left empty; only onUpdateInfo acts on the update
         * result.
         */
        @Override
        public void onMarketInstallInfo(Intent intent) {

        }

        @Override
        public void onMarketStoreError(int i) {
        }

        @Override
        public void onUpdateStoreError(int i) {
        }
    }

}
