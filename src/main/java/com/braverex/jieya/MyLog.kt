/*
 * Writes every message at error level under one of three tags, or throws a RuntimeException from
 * debugThrow. All of it is gated on the compile-time constant isDebug, which is true, so every
 * call logs or throws.
 */
package com.braverex.jieya

import android.util.Log

object MyLog {
    const val isDebug = true

    @JvmStatic
    fun elog(str: String) {
        if (isDebug) {
            Log.e("MyLog", str)
        }
    }


    @JvmStatic
    fun info(str: String) {
        if (isDebug) {
            Log.e("MyLog:", str)
        }
    }

    /**
     * 抛异常
     */
    @JvmStatic
    fun debugThrow(str: String) {
        if (isDebug) {
            throw RuntimeException(str)
        }
    }

    fun error(str: String) {
        if (isDebug) {
            Log.e("MyLog-Error", str)
        }
    }
}
