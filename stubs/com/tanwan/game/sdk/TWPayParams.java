// Stand-in for the game SDK's order: it holds what its setters are given and lists it in toString.
package com.tanwan.game.sdk;

public class TWPayParams {
    public String userId, extension, productId, productName, productDesc, roleId, roleName, serverId, serverName,
            orderID, vip;
    public int coinNum, price, roleLevel;

    public void setUserId(String userId) { this.userId = userId; }
    public void setCoinNum(int coinNum) { this.coinNum = coinNum; }
    public void setExtension(String extension) { this.extension = extension; }
    public void setPrice(int price) { this.price = price; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setOrderID(String orderID) { this.orderID = orderID; }
    public void setVip(String vip) { this.vip = vip; }

    @Override
    public String toString() {
        return "TWPayParams{userId=" + userId + ", coinNum=" + coinNum + ", extension=" + extension + ", price=" + price
                + ", productId=" + productId + ", productName=" + productName + ", productDesc=" + productDesc
                + ", roleId=" + roleId + ", roleLevel=" + roleLevel + ", roleName=" + roleName + ", serverId=" + serverId
                + ", serverName=" + serverName + ", orderID=" + orderID + ", vip=" + vip + "}";
    }
}
