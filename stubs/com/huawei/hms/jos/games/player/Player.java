// Stand-in for the game player (stubs/; not HUAWEI's code): the signed-in player's open id, display name and union id.
package com.huawei.hms.jos.games.player;

public class Player {
    private final String openId;
    private final String displayName;
    private final String unionId;

    public Player(String openId, String displayName, String unionId) {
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
}
