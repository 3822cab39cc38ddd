/*
 * Holds one role's fields for the sy core. It has getters only, so every field keeps its Java
 * default (null or 0) unless something sets it without setters, for example by reflection.
 */
package com.torritor.sy.sdk.core.entity;

/**
 * The game's current role, as the sy core records it.
 */
public class RoleMessage {
    private String roleId;
    private String roleName;
    private int level;
    private String guild;
    /**
     * A long, unlike the other numbers, so a battle power beyond the int range still fits.
     */
    private long battlePower;
    private int totalRecharge;
    private String accessToken;
    private int vipLevel;

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getLevel() {
        return level;
    }

    public String getGuild() {
        return guild;
    }

    public long getBattlePower() {
        return battlePower;
    }

    public int getTotalRecharge() {
        return totalRecharge;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getVipLevel() {
        return vipLevel;
    }
}
