// Stand-in for the fx SDK core, the host that loads this plug-in: the payment the game asks for, the fee in fen.
package com.torritor.fx.sdk.core.entity;

public class PlatformPayParams {
    private int totalFee;
    private String product;
    private String body;
    private String productId;
    private String cpTradeNo;
    private String appRoleId;
    private String appRoleName;
    private String serverId;
    private String serverName;

    public int getTotalFee() {
        return totalFee;
    }

    public String getProduct() {
        return product;
    }

    public String getBody() {
        return body;
    }

    public String getProductId() {
        return productId;
    }

    public String getCpTradeNo() {
        return cpTradeNo;
    }

    public String getAppRoleId() {
        return appRoleId;
    }

    public String getAppRoleName() {
        return appRoleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }
}
