/*
 * A stateless set of Android helpers, each reading system services, package data or resources
 * straight from the Context it is given. The helpers cover notification and network checks, app
 * version and device text, view measurement, foreground and process-name lookups, memory logging
 * and status bar height. None of them keeps anything between calls, so they can be called in any
 * order, and diagnostic output goes through MyLog.info.
 */
package com.braverex.jieya

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Debug
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat

object AndroidUtils{

    //=== 判断是否启用通知
    fun isNotificationEnabled(ctx:Context):Boolean{
        return NotificationManagerCompat.from(ctx).areNotificationsEnabled()
    }

    /** 获取应用版本号  */
    fun getAppVersionName(context: Context):String{
        // Unlike getPhoneInfo, nothing here catches NameNotFoundException, so it reaches the
        // caller.
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        MyLog.info("getAppVersionName:" + packageInfo.versionName)
        return packageInfo.versionName
    }



    @JvmStatic
    fun measureViewSize(view: View) : Pair<Int,Int>{
        // An UNSPECIFIED spec sets no parent limit, so the view reports the size its own content
        // asks for; the 0 size is ignored in this mode.
        val w = View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // measure fills measuredWidth and measuredHeight, which are read right after, so the
        // view's content must be set before calling.
        view.measure(w,h)
        return view.measuredWidth to view.measuredHeight
    }


    /**
     * 判断应用是否在前台运行
     * @param context 一个context
     * @return boolean 程序是否在前台运行
     */
    fun isAppInFg(context: Context):Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = am.runningAppProcesses
        // True only when one process is both foreground and named exactly as the package; a
        // foreground process with another name, such as a ":remote" one, does not count.
        for (appProcess in appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcess.processName == context.packageName) {
                    return true
                }
            }
        }
        return false
    }

    @SuppressLint("PrivateApi")
    fun getCurrentProcessNameByAT(): String? {
        // API 28 and up use the public call; older versions reach the hidden static
        // ActivityThread.currentProcessName through reflection.
        if (android.os.Build.VERSION.SDK_INT >= 28) return Application.getProcessName()
        // 通过ActivityThread获取当前进程名
        var processName: String? = null
        try {
            // initialize=false loads the class without running its static initializers.
            val clazz = Class.forName( "android.app.ActivityThread",false, Application::class.java.classLoader)
            val method = clazz.getDeclaredMethod("currentProcessName")
            method.isAccessible = true
            // The method is static, so invoke gets a null receiver; a non-String result or any
            // Throwable leaves processName null.
            val result = method.invoke(null)
            if (result is String)  processName = result
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return processName
    }




    //=== 获取当前进程名
    fun getCurrentProcessName(context: Context):String?  {
        if (android.os.Build.VERSION.SDK_INT >= 28) return Application.getProcessName()
        // Below API 28 the name is found by matching this process's pid in the running-process
        // list, and null is returned when the list is empty or has no match.
        val pid = android.os.Process.myPid()
        val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = mActivityManager.runningAppProcesses
        if (!appProcesses.isNullOrEmpty()) {
            for (appProcess in appProcesses) {
                if (appProcess.pid == pid) return appProcess.processName
            }
        }
        return null
    }

    //=== 显示内存
    fun showMem(activity: Activity) {
        val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val outInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(outInfo)
        MyLog.info("===================================================")
        // availMem is in bytes, and two integer divisions by 1024 give whole megabytes, truncated:
        // 1,600,000,000 bytes shows as 1525 M.
        MyLog.info("可用内存:" + outInfo.availMem / 1024 / 1024 + " M")
        MyLog.info("is low memory: " + outInfo.lowMemory)
        MyLog.info("getNativeHeapAllocatedSize mem:" + Debug.getNativeHeapAllocatedSize() / 1024 / 1024 + " M")
        MyLog.info("getNativeHeapFreeSize mem:" + Debug.getNativeHeapFreeSize() / 1024 / 1024 + " M")
        MyLog.info("getNativeHeapSize mem:" + Debug.getNativeHeapSize() / 1024 / 1024 + " M")
        MyLog.info("===================================================")
    }


    /**
     * 获取手机屏幕、应用版本及系统信息
     *
     * @return 手机信息
     */
    fun getPhoneInfo(context: Context): String {
        val dm = context.resources.displayMetrics
        val width = dm.widthPixels
        val height = dm.heightPixels
        val density = dm.density
        val sb = StringBuilder()
        sb.append("屏幕像素:" + width + "x" + height + "\n")
        sb.append("屏幕密度:" + density + "\n")
        // Pixels divided by density and truncated give dp: 1080x2340 at density 3.0 gives 360dp X
        // 780dp.
        sb.append("屏幕dp:" + (width / density).toInt() + "dp" + "X" + (height / density).toInt() + "dp\n")
        sb.append("scaledDensity:" + dm.scaledDensity + "\n")

        try {
            val pm = context.packageManager
            // GET_ACTIVITIES also loads the activity list, but only versionName is used; if the
            // lookup fails, the Android version and model lines inside this try are skipped too.
            val version = pm.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES).versionName
            sb.append("应用版本名:" + version + "\n")
            sb.append("Android:" + Build.VERSION.RELEASE + ", Build_Sdk:" + Build.VERSION.SDK_INT + "\n")
            sb.append(Build.MODEL + ",品牌:" + Build.BRAND + "\n") // 手机型号
        } catch (e: PackageManager.NameNotFoundException) {
            sb.append("pm.getPackageInfo() error!\n")
        }
        return sb.toString()
    }


    // 判断网络是否可用
    @RequiresApi(Build.VERSION_CODES.M)
    fun networkConnected(appContext: Context): Boolean {
        var result = false
        val connectivityManager = appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only the transport type of the active network is checked: Wi-Fi or cellular gives true,
        // while no active network, missing capabilities or another transport such as Ethernet
        // gives false.
        val network = connectivityManager.activeNetwork
        if (network != null) {
            val nc = connectivityManager.getNetworkCapabilities(network)
            if (nc != null) {
                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    result = true
                } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    result = true
                }
            }
        }
        return result
    }


    fun getStateBarHeight(ctx: Context): Int {
        try {
            // getIdentifier returns 0 when the name is not found; getDimensionPixelSize(0) then
            // throws, and the catch turns that into a return of 0.
            val resourceId: Int = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android")
            return ctx.getResources().getDimensionPixelSize(resourceId)
        } catch (e: Exception) {
            MyLog.info("获取状态栏高度失败!")
        }
        return 0
    }

}
