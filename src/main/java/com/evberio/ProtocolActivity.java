/*
 * Records launch attribution events, then walks the user through privacy consent and Huawei
 * sign-in before finishing so the game can continue. onCreate uploads either the first-activation
 * event or the first-launch-of-the-day event, using a stored yyyy-MM-dd string, then either shows
 * the consent dialog or goes straight to HMS setup. The HMS path runs init, then GetHttpResult,
 * then InitHuaWeiLianYunSdk, silent signIn (falling back to the sign-in screen handled in
 * onActivityResult), getGamePlayer and finally enterGame. State is shared through the VacConfig
 * and ConfigManager singletons, and several failure paths loop back to init.
 */
package com.evberio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.braverex.jieya.App;
import com.braverex.jieya.ConfigManager;
import com.braverex.jieya.CusActivity;
import com.braverex.jieya.SplashActivity;
import com.data.VacConfig;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.utils.ResourceLoaderUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.cocos2dx.javascript.EventId;
import org.cocos2dx.javascript.HwEvent;
import org.cocos2dx.javascript.SPUtils;
import org.json.JSONException;

public class ProtocolActivity extends Activity {
	private static String TAG = "打印";
	  /**
     * sign in intent flag.
     */
    private static final int SIGN_IN_INTENT =9999;

    private static String httpRes;
    /**
     * get account auth parameters.
     *
     * @return account auth parameters
     */
    public AccountAuthParams getHuaweiIdParams() {
        // Builds game-default auth parameters that also request an authorization code; both the
        // silent sign-in and the explicit sign-in intent use these same parameters.
        return new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .setAuthorizationCode()
                .createParams();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG,"已进入");
		
		//归因-激活打点
		SPUtils.init(this);
		// No activation marker stored means this is the first launch since install: the marker is
		// written so this branch runs once, and the activation event (code 1) is uploaded.
		if(SPUtils.getString(EventId.kHaveActive).isEmpty()) {
			Log.d(TAG,"归因-激活");
			SPUtils.putString(EventId.kHaveActive, "Active");
			HwEvent.getInstance().ocpxUpload(1);
			// Seeds the saved day so the next launch has a baseline for the same-day comparison
			// below.
			SPUtils.putString(EventId.kSaveDay,ProtocolActivity.this.getTodayFormattedWithCalendar());
		}else {
			//非激活，判断是不是当天第一次登录
			String saveDay = SPUtils.getString(EventId.kSaveDay);
			String todayDate =ProtocolActivity.this.getTodayFormattedWithCalendar();
			// Plain string comparison of two yyyy-MM-dd values, so any different calendar day
			// counts as a new day, including a device clock moved backwards.
			if(!saveDay.equals(todayDate)) {
				//不相等，当天第一次登录，保存新 当天日期
				Log.d(TAG,"归因-次留-当天第一次登录:"+todayDate+"||"+saveDay);
				SPUtils.putString(EventId.kSaveDay, todayDate);
				//次留打点
				HwEvent.getInstance().ocpxUpload(4);
			}else {
				Log.d(TAG,"归因-非次留-不是当天第一次登录:"+todayDate+"||"+saveDay);
			}
		}
		// Runs after the attribution bookkeeping, so events are recorded whether or not the
		// consent dialog is shown.
		initProtocol();
	}
	
	// 获得今日时间-打点使用
	public String getTodayFormattedWithCalendar() {
		// Uses the device's default time zone, so the day boundary follows local time;
		// Locale.CHINA only fixes the calendar and formatting rules.
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
	}
	
	private void initProtocol() {
		boolean isToTipAgain = SharedInfoService.getInstance(ProtocolActivity.this)
				.IsDoNotTipAgain();
		// With the flag unset (its default is false) the consent dialog is shown; once it is set,
		// launches skip straight to HMS setup.
		if (!isToTipAgain) {
			showProtocol();
		} else {
			enterSplash();
		}
	}

	private void GetHttpResult(String httpurl)
	{
		// Clears ToPlatform right before InitHuaWeiLianYunSdk reads it, which steers that method
		// toward the sign-in branch unless the flag is set again in between.
		VacConfig.getInstance().ToPlatform = false;
		InitHuaWeiLianYunSdk();
	}
	
	private void showProtocol() {
		// Only shows the dialog and does not call enterSplash itself, so the activity waits behind
		// it.
		YinSiDialog dialog = new YinSiDialog(
				ProtocolActivity.this);

		dialog.show();
	}

	private void enterSplash() {


		// Registers the application with HMS before InitHuaWeiSDK and init run, so those calls
		// come after it.
		HuaweiMobileServicesUtil.setApplication(getApplication());
		
		App.getInstance().InitHuaWeiSDK();
		//初始化华为联运SKD
		ProtocolActivity.this.init();

	}
	
	
	public void handleRuntimePermission() {

		// Persists the agreement and marks a first load, then follows the same path a returning
		// user takes.
		SharedInfoService.getInstance(ProtocolActivity.this).setIsAgreeProtocol(true);
		ConfigManager.getInstance().FirstLoad=true ;
		enterSplash();
	}
	
	
	////////////////////////华为联运----------start--------------------------
	/**
     * huawei sdk init.
     */
	 public void init() {
	        AccountAuthParams params = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
	        JosAppsClient appsClient = JosApps.getJosAppsClient(this);
	        ResourceLoaderUtil.setmContext(this);
	        // The anti-addiction exit callback ends the whole process rather than just this
	        // activity.
	        Task<Void> task = appsClient.init(new AppParams(params, new AntiAddictionCallback() {
	            @Override
	            public void onExit() {
	                System.exit(0);
	            }
	        }));
	        task.addOnSuccessListener(new OnSuccessListener<Void>() {
	            @Override
	            public void onSuccess(Void aVoid) {
	                Log.d(TAG, "HMS初始化成功");
	                // HMS init succeeded; control moves on to the sign-in stage.
	                GetHttpResult("https://config-cdn.example/Remote_Config/HuaWei/fknc.json");
	            }
	        }).addOnFailureListener(new OnFailureListener() {
	            @Override
	            public void onFailure(Exception e) {
	                if (e instanceof ApiException) {
	                    ApiException apiException = (ApiException) e;
	                    int rtnCode = apiException.getStatusCode();
	                    // 7401 is logged as protocol rejection. The dialog cannot be cancelled and
	                    // exits on confirm.
	                    if (rtnCode == 7401) {
	                        Log.i(TAG, "has reject the protocol");
	                        AlertDialog.Builder builder = new AlertDialog.Builder(ProtocolActivity.this);
	                        builder.setTitle("");
	                        builder.setMessage("请同意华为联运隐私协议后重新进入游戏");
	                        builder.setCancelable(false);
	                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                            @Override
	                            public void onClick(DialogInterface arg0, int arg1) {
	                                System.exit(0);
	                            }
	                        });
	                        builder.show();
	                    } else if(rtnCode == 7002) {
	                        Log.i(TAG, "Network error");
	                        FailNet();
	                   
	                    }else if(rtnCode == 907135003){
	                    	// 重新初始化
	                    	Log.d(TAG, "init statusCode=" + rtnCode);
	                    	init();
	                    }else {
	                    	
	                    	// Any other ApiException status is handled like a network failure;
	                    	// non-ApiException failures are ignored and the activity stays open.
	                    	Log.d(TAG, "other statusCode="+rtnCode);
	                    	FailNet();
	                    }
	                }
	            }
	        });
	    }
	 
	 
	 private void FailNet() {
		 // With no active network, shows a non-cancellable dialog; when a network is active, it
		 // calls enterGame directly, skipping sign-in.
		 if(!CheckNetworkActive()) {
			 AlertDialog.Builder builder = new AlertDialog.Builder(ProtocolActivity.this);
	         builder.setTitle("提示");
	         builder.setMessage("当前网络状态异常，请检查网络后重新进入游戏");
	         builder.setCancelable(false);
	         
	         builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
	          public void onClick(DialogInterface dialog, int i) {
	        	  // Retry re-checks the network: if available, HMS init starts over, otherwise
	        	  // another copy of this dialog is shown.
	        	  if(CheckNetworkActive())
	        	  {
	        		  init();
	        	  }else
	        	  {
	        		  FailNet();
	        	  }
	          }
	         });
	         builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
	          public void onClick(DialogInterface dialog, int i) {
	        	  
	        	  System.exit(0);
	        	  
	          }
	         });
	         builder.show();
		 }else
		 enterGame();
	}
	
	 //判断当前是否还有网络可用
	 private boolean CheckNetworkActive() {
		 // Returns false when the service is missing, there is no active network, or the active
		 // network reports itself unavailable.
		 ConnectivityManager manager = (ConnectivityManager) getApplicationContext().getSystemService(
		            Context.CONNECTIVITY_SERVICE);
		     if (manager == null) {
		       return false;
		     }
		     NetworkInfo networkinfo = manager.getActiveNetworkInfo();
		     if (networkinfo == null || !networkinfo.isAvailable()) {
		       return false;
		     }
		     return true;
	}
	 
	   private void InitHuaWeiLianYunSdk(){
	    	//---初始化华为sdk
	    	App.getInstance().InitHuaWeiSDK();
	    	
	    	// When ToPlatform is true, login is skipped and the game is entered directly.
	    	if(VacConfig.getInstance().ToPlatform)
			{
	    		enterGame();
			}else
			{
				Log.d(TAG, "尝试华为联运");
				// SplashActivity is started only while isFirstSplash is true; enterGame clears it,
				// so later passes in the same process do not start it again.
				if(VacConfig.getInstance().isFirstSplash) {
					ProtocolActivity.this.startActivity(new Intent(ProtocolActivity.this, SplashActivity.class));
				}
	            //---免登录
	            signIn();
			}
	    }
    /**
     * sign in condition.
     */
    public void signIn() {
        // Tries sign-in without UI first; on success the service is kept in ConfigManager and
        // player info is fetched.
        AccountAuthService authService = AccountAuthManager.getService(ProtocolActivity.this, getHuaweiIdParams());
        Task<AuthAccount> task = authService.silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount account) {
            	ConfigManager.getInstance().service = authService;
            	getGamePlayer();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    Log.d(TAG, "signIn failed:" + apiException.getStatusCode());
                    Log.d(TAG, "start getSignInIntent");
                    // Silent sign-in failed, so the interactive sign-in screen is launched and its
                    // result arrives in onActivityResult.
                    AccountAuthService mAuthService = AccountAuthManager.getService(ProtocolActivity.this, getHuaweiIdParams());
                    Intent signInIntent = mAuthService.getSignInIntent();
                    startActivityForResult(signInIntent, SIGN_IN_INTENT);
                }
            }
        });
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
        if (SIGN_IN_INTENT == requestCode) {
            // For this result code, shows an exit-only dialog built on CusActivity.gActivity
            // instead of this activity, and processes nothing further.
            if(resultCode == 7021){
            	AlertDialog.Builder builder = new AlertDialog.Builder(CusActivity.gActivity);
                builder.setTitle("");
                builder.setMessage("当前账号未实名，将退出游戏");
                builder.setCancelable(false);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) { 
                        System.exit(0);
                    }
                });
                builder.show();
            	return ;
            }
            // Missing data or an empty result returns without finishing, leaving this activity
            // open.
            if (null == data) {
                Log.d(TAG, "signIn intent is null");
                return;
            }
            String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
            if (TextUtils.isEmpty(jsonSignInResult)) {
                Log.d(TAG, "SignIn result is empty");
                return;
            }
            try {
                AccountAuthResult signInResult = new AccountAuthResult().fromJson(jsonSignInResult);
                // A status of 0 proceeds to the player lookup; any other status sets
                // allowGoAccount and enters the game without player info.
                if (0 == signInResult.getStatus().getStatusCode()) {
                    Log.d(TAG, "Sign in success.");
                    Log.d(TAG, "Sign in result: " + signInResult.toJson());
                    getGamePlayer();
                } else {
                    ConfigManager.getInstance().allowGoAccount=true ;
                	enterGame();
                	Log.d(TAG, "Sign in failed: " +signInResult.getStatus().getStatusCode()); 
                }
            } catch (JSONException e) {
                // A malformed result is only logged; the activity stays open.
                Log.d(TAG, "Failed to convert json from signInResult.");
            }
        }else{
        	Log.d(TAG, "unknown requestCode in onActivityResult:"+requestCode);
        }
    }


    /**
     * get game player information.
     */
    public void getGamePlayer() {
        PlayersClient playersClient = Games.getPlayersClient(this);
        Task<Player> task = playersClient.getGamePlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                player.getDisplayName();
                player.getUnionId();
                // The open ID and login flag are stored in VacConfig before finishing so later
                // code can read them.
                String openId = player.getOpenId();
                VacConfig.getInstance().authAccountOpenId = openId; 
                VacConfig.getInstance().sdkLoginSuccess = true;
                ProtocolActivity.this.enterGame();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int errorCode = apiException.getStatusCode();
                    // Only these two statuses restart HMS init; any other failure leaves the
                    // activity open with no further action.
                    if (7400 == errorCode || 7018 == errorCode) {
                        
                        init();
                    }
                }
            }
        });
    }

	
	@Override
	public Resources getResources() {
		// Each call overwrites the resources' configuration with defaults, for example resetting
		// font scale to 1, before returning them.
		Resources res = super.getResources();
		Configuration config = new Configuration();
	    config.setToDefaults();
	    res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	private void enterGame() {
		// Common exit from every successful or fallback path: starts UM SDK setup, clears
		// isFirstSplash and closes this activity.
		App.getInstance().InitUMSDK();
        VacConfig.getInstance().isFirstSplash=false;
		finish();
	}
	
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the app-update client callback when the activity is destroyed.
        JosApps.getAppUpdateClient(this).releaseCallBack();
    }
	 ////////////////////////华为联运----------end--------------------------
	
	
}
