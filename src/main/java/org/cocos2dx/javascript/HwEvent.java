/*
 * Singleton that reports numbered events as JSON POSTs keyed by the device OAID. Call splashEve
 * before initOCPX, then call initOCPX before appEve. initOCPX saves per-event counters in the
 * "hwevent" preferences, queues the first-launch code and the startup codes, then asks the
 * identifier SDK for the OAID. While the OAID is empty, codes wait in ids. The SDK callback sends
 * them and clears the list. ocpxUploadPay sends a payment record only when the OAID is already
 * known.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.braverex.jieya.MyLog;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HwEvent {

    public static final String TAG = "hwEvent";

    /**
     * Set by initOCPX. getOaid needs it for the application context.
     */
    Activity app = null;
    private String pkgName = "com.example.jiemigaoshou.huawei";
    private String oaid  = "";
    private String vaid = "";
    private String aaid = "";
    //限定事件上报最多上报次数
    private int eventMax = 100;
    private SharedPreferences mPreferences;

    /**
     * Startup base codes added by splashEve. They are read only inside initOCPX, so any added
     * after it has run are not reported by that call.
     */
    private ArrayList<Integer> sp_ids = new ArrayList<>();
    /**
     * Codes waiting for the OAID. The SDK callback in getOaid empties this list.
     */
    private ArrayList<Integer> ids    = new ArrayList<>();

    private static HwEvent instance = null;

    public static HwEvent getInstance() {
        if (instance == null) {
            instance = new HwEvent();
        }
        return instance;
    }

    public void initOCPX(Activity _app){

        app = _app;
        pkgName = app.getPackageName();
        mPreferences=app.getSharedPreferences("hwevent",Context.MODE_PRIVATE);
        // "EActive" counts calls to initOCPX. Code 1 is queued only when the count is still zero,
        // and it is later sent with dataType 1.
        int activeNum = mPreferences.getInt("EActive",0);
        if (activeNum == 0){
            ids.add(1);
        }
        activeNum = activeNum + 1;
        mPreferences.edit().putInt("EActive",activeNum).commit();

        //未达到最多上报次数的启动事件加入待上报列表
        if (sp_ids.size() > 0){
            for (int i = 0;i < sp_ids.size(); i++){
                // Example: base 11000 with a stored count of 3 queues 11003 and stores 4. Once the
                // count reaches 100, that base is skipped.
                int activeTimes = mPreferences.getInt("E" + sp_ids.get(i),0);
                if (activeTimes < eventMax){
                    ids.add(sp_ids.get(i) + activeTimes);
                    activeTimes = activeTimes + 1;
                    mPreferences.edit().putInt("E" + sp_ids.get(i),activeTimes).commit();
                }
            }
        }

        // Exceptions from the identifier SDK are caught, so initialisation still finishes; the
        // queued codes then stay in ids.
        try {
            getOaid();
        }catch (Exception e){
            MyLog.info("==========getOaid crash");
        }
    }

    //记录启动时需要上报的事件点
    public void splashEve(int eve_id){
        MyLog.info("splashEve id ===  " + eve_id);
        sp_ids.add(eve_id);
    }

    //次数上报，上报码为事件点加已上报次数
    public void appEve(int eve_id){
        MyLog.info("appEve id ===  " + eve_id);
        // mPreferences is assigned in initOCPX, so initOCPX must run before this method.
        int activeTimes = mPreferences.getInt("E" + eve_id,0);
        if (activeTimes < eventMax){
            int upNum = eve_id + activeTimes;
            // If no OAID is known yet, the code is queued for the SDK callback. The counter
            // advances either way, so the next call sends the next code.
            if (!ocpxUpload(upNum)){
                ids.add(upNum);
            }
            activeTimes = activeTimes + 1;
            mPreferences.edit().putInt("E" + eve_id,activeTimes).commit();
        }else{
            MyLog.info("最多上报eventMax次，以后不再上报");
        }

    }

    void getOaid() {
        MyLog.info("===============getOaid called!");
        // The listener can run later. Until then oaid stays empty and uploads are queued or
        // skipped.
        MdidSdkHelper.InitSdk(app.getApplicationContext(), true, new IIdentifierListener(){
            @Override
            public void OnSupport(boolean b, IdSupplier idSupplier) {

                if (idSupplier == null) {
                    MyLog.info("oaid 获取失败");
                    return;
                }
                oaid = idSupplier.getOAID();
                MyLog.info("获取 oaid ==== : " + oaid);
				// Each queued code goes to ocpxUpload, then the list is cleared whatever the
				// outcome of the requests.
				if (oaid.length() > 0 && HwEvent.getInstance().ids.size()>0){
					for (int i = 0; i < HwEvent.getInstance().ids.size(); i++){
						ocpxUpload(HwEvent.getInstance().ids.get(i));
					}
					HwEvent.getInstance().ids.clear();
				}

            }
        });
    }

    /**
     * Returns false only when the OAID is empty. A true result means a sending thread was started,
     * not that the server accepted the event.
     */
    public boolean ocpxUpload(int eve_id){
        if (oaid.length() > 0){
            new Thread(){
                @Override
                public void run() {
                    MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("pkg_name", pkgName);
                        obj.put("oaid",oaid);
                        obj.put("pf_os","HUAWEI_APP");
                        // Codes 1 to 4 are sent as their own dataType; any larger code, e.g.
                        // 11003, is sent as dataType 20. customType always carries the full code.
                        int dataType = eve_id > 4 ? 20 : eve_id;
                        obj.put("dataType",dataType);
                        obj.put("customType",eve_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //创建一个OkHttpClient对象
                    OkHttpClient okHttpClient = new OkHttpClient();
                    //创建一个Request
                    RequestBody requestBody = RequestBody.create(mediaType, String.valueOf(obj));
                    // enqueue runs the call on OkHttp's dispatcher. The callbacks only log the
                    // error or the response body.
                    final Request request = new Request.Builder()
                            .url("https://tracking.example/adms/huawei/track")
                            .post(requestBody)
                            .build();
                    //new call
                    Call call = okHttpClient.newCall(request);
                    //请求加入调度
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            MyLog.info("onFailure = " + e);
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            MyLog.info("onResponse = " + response.body().string());
                        }
                    });

                }
            }.start();
        }else {
            return  false;
        }

        return true;
    }

    /**
     * With an empty OAID this method does nothing, and unlike event codes the payment is not
     * queued.
     */
    public void ocpxUploadPay(String order_id, String reqProductid, String reqProductName, int reqActualPrice){
        //上传 华为 支付
        if (oaid.length() > 0){
            new Thread(){
                @Override
                public void run() {
                    MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("pkg_name", pkgName);
                        obj.put("oaid",oaid);
                        obj.put("pf_os","HUAWEI_APP");
                        // dataType 3 with customType 0 marks the request as a payment rather than
                        // a numbered event.
                        obj.put("dataType",3);
                        obj.put("customType",0);

                        JSONObject payData = new JSONObject();
                        long pay_timestamp = System.currentTimeMillis();//精度被转为秒
                        // Integer division drops the milliseconds, e.g. 5999 ms becomes 5 s.
                        int pay_time  = (int)(pay_timestamp/1000);
                        payData.put("trade_no", order_id);
                        payData.put("product_id",reqProductid);
                        payData.put("product_name",reqProductName);
                        payData.put("total_fee",reqActualPrice);
                        payData.put("pay_time",pay_time);
                        // The payment details go in as a JSON string inside the outer object, not
                        // as a nested object.
                        obj.put("pay_data", String.valueOf(payData));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    //创建一个OkHttpClient对象
                    OkHttpClient okHttpClient = new OkHttpClient();
                    //创建一个Request
                    RequestBody requestBody = RequestBody.create(mediaType, String.valueOf(obj));
                    final Request request = new Request.Builder()
                            .url("https://tracking.example/adms/huawei/track")
                            .post(requestBody)
                            .build();
                    //new call
                    Call call = okHttpClient.newCall(request);
                    //请求加入调度
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.i("打印","商品归因上报失败:" + e);
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            Log.i("打印","商品归因上报成功:" + response.body().string());
                        }
                    });

                }
            }.start();
        }
    }
}
