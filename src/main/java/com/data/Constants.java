/*
 * Holds the one compile-time switch for the Umeng SDK's debug logging.
 */
package com.data;

public class Constants {
    //友盟日志开关
    public static final boolean UMConfigLogOpen = false;
}
