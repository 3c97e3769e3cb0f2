// Stand-in for the HMS sign-in screen result (stubs/; not HUAWEI's code): a status code and maybe an account, as JSON.
package com.huawei.hms.support.account.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of the sign-in screen, which hands it back as JSON in the "HUAWEIID_SIGNIN_RESULT"
 * extra. The JSON is {@code {"statusCode": 0, "account": {"openId": "...", "displayName": "...",
 * "unionId": "..."}}}; "statusCode" is required, "account" is optional.
 */
public class AccountAuthResult {
    private int statusCode;
    private AuthAccount account;

    /** Reads the status code (and the account, if present) from {@code json}; returns this. */
    public AccountAuthResult fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        int code = object.getInt("statusCode");
        JSONObject accountJson = object.optJSONObject("account");
        AuthAccount parsed = accountJson == null ? null : AuthAccount.fromJson(accountJson);
        statusCode = code;
        account = parsed;
        return this;
    }

    /** Writes the status code and account back in the same JSON form. */
    public String toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("statusCode", statusCode);
        if (account != null) {
            object.put("account", account.toJsonObject());
        }
        return object.toString();
    }

    public Status getStatus() {
        return new Status(statusCode);
    }
}
