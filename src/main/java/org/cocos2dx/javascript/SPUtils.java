package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static wrapper over the single preferences file app_config. Every method except init throws
 * IllegalStateException until init has set the instance.
 */
public class SPUtils {
    private static final String SP_NAME = "app_config";
    private static SharedPreferences sSP;

    /**
     * 初始化SharedPreferences，需在使用前调用
     * @param context 上下文（推荐传入Application Context避免内存泄漏）
     */
    public static void init(Context context) {
        // Only the first call with a non-null context takes effect. Later calls are ignored, and a
        // null context leaves the class uninitialized.
        if (sSP == null && context != null) {
            sSP = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
    }

    // region ========== 基础数据类型存储 ==========
    /**
     * 存储字符串
     * @param key 键
     * @param value 值
     */
    public static void putString(String key, String value) {
        checkInit();
        // apply() writes to disk asynchronously, but the new value can be read at once within this
        // process. The same holds for all the put and remove methods below.
        sSP.edit().putString(key, value).apply();
    }

    /**
     * 存储整数
     * @param key 键
     * @param value 值
     */
    public static void putInt(String key, int value) {
        checkInit();
        sSP.edit().putInt(key, value).apply();
    }

    /**
     * 存储长整数
     * @param key 键
     * @param value 值
     */
    public static void putLong(String key, long value) {
        checkInit();
        sSP.edit().putLong(key, value).apply();
    }

    /**
     * 存储浮点数
     * @param key 键
     * @param value 值
     */
    public static void putFloat(String key, float value) {
        checkInit();
        sSP.edit().putFloat(key, value).apply();
    }

    /**
     * 存储布尔值
     * @param key 键
     * @param value 值
     */
    public static void putBoolean(String key, boolean value) {
        checkInit();
        sSP.edit().putBoolean(key, value).apply();
    }
    // endregion

    // region ========== 基础数据类型读取 ==========
    /**
     * 读取字符串
     * @param key 键
     * @return 存储的值，默认值为空字符串
     */
    public static String getString(String key) {
        // A missing key returns an empty string rather than null.
        return getString(key, "");
    }

    /**
     * 读取字符串（带默认值）
     * @param key 键
     * @param defaultValue 默认值
     * @return 存储的值，若无则返回默认值
     */
    public static String getString(String key, String defaultValue) {
        checkInit();
        return sSP.getString(key, defaultValue);
    }

    /**
     * 读取整数
     * @param key 键
     * @return 存储的值，默认值为0
     */
    public static int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * 读取整数（带默认值）
     * @param key 键
     * @param defaultValue 默认值
     * @return 存储的值，若无则返回默认值
     */
    public static int getInt(String key, int defaultValue) {
        checkInit();
        // Reading a key that was stored under another type throws ClassCastException. The same
        // applies to the other typed getters.
        return sSP.getInt(key, defaultValue);
    }

    /**
     * 读取长整数
     * @param key 键
     * @return 存储的值，默认值为0
     */
    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    /**
     * 读取长整数（带默认值）
     * @param key 键
     * @param defaultValue 默认值
     * @return 存储的值，若无则返回默认值
     */
    public static long getLong(String key, long defaultValue) {
        checkInit();
        return sSP.getLong(key, defaultValue);
    }

    /**
     * 读取浮点数
     * @param key 键
     * @return 存储的值，默认值为0.0f
     */
    public static float getFloat(String key) {
        return getFloat(key, 0.0f);
    }

    /**
     * 读取浮点数（带默认值）
     * @param key 键
     * @param defaultValue 默认值
     * @return 存储的值，若无则返回默认值
     */
    public static float getFloat(String key, float defaultValue) {
        checkInit();
        return sSP.getFloat(key, defaultValue);
    }

    /**
     * 读取布尔值
     * @param key 键
     * @return 存储的值，默认值为false
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * 读取布尔值（带默认值）
     * @param key 键
     * @param defaultValue 默认值
     * @return 存储的值，若无则返回默认值
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        checkInit();
        return sSP.getBoolean(key, defaultValue);
    }
    // endregion

    // region ========== 工具方法 ==========
    /**
     * 判断SP中是否包含指定的key
     * @param key 要判断的key
     * @return 是否包含
     */
    public static boolean containsKey(String key) {
        checkInit();
        return sSP.contains(key);
    }

    /**
     * 移除指定的key
     * @param key 要移除的key
     */
    public static void removeKey(String key) {
        checkInit();
        sSP.edit().remove(key).apply();
    }

    /**
     * 清空SP中所有数据
     */
    public static void clearAll() {
        checkInit();
        // Clears only app_config. Other preference files, such as hwevent, are left untouched.
        sSP.edit().clear().apply();
    }
    // endregion

    /**
     * 检查是否初始化，未初始化则抛出异常
     */
    private static void checkInit() {
        if (sSP == null) {
            throw new IllegalStateException("SPUtils 未初始化！请先调用 SPUtils.init(Context)");
        }
    }
}
