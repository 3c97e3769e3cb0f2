// Stand-in for the HMS signed-in account (stubs/; not HUAWEI's code): an open id, a display name and a union id.
package com.huawei.hms.support.account.result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps only open id, display name and union id; HMS's AuthAccount also has email and
 * authorization code.
 */
public class AuthAccount {
    private final String openId;
    private final String displayName;
    private final String unionId;

    public AuthAccount(String openId, String displayName, String unionId) {
        this.openId = openId;
        this.displayName = displayName;
        this.unionId = unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUnionId() {
        return unionId;
    }

    static AuthAccount fromJson(JSONObject json) throws JSONException {
        return new AuthAccount(json.getString("openId"), json.getString("displayName"),
                json.getString("unionId"));
    }

    JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("openId", openId);
        json.put("displayName", displayName);
        json.put("unionId", unionId);
        return json;
    }
}
