// Stand-in for the game SDK's role report: it holds what its setters are given.
package com.tanwan.game.sdk;

public class TWUserExtraData {
    public String eventType, additionalParameters, serverID, serverName, roleName, roleLevel, roleID, moneyNum,
            guildId, guildName, guildLevel, guildLeader, profession, professionrolename, roleGradeDesc, balance,
            totalPayAmount;
    public int userID, power, professionid, professionroleid, totalOnlineTime, dataType;
    public long roleCreateTime, roleGradeUTime;

    public void setEventType(String eventType) { this.eventType = eventType; }
    public void setAdditionalParameters(String additionalParameters) { this.additionalParameters = additionalParameters; }
    public void setUserID(int userID) { this.userID = userID; }
    public void setServerID(String serverID) { this.serverID = serverID; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public void setMoneyNum(String moneyNum) { this.moneyNum = moneyNum; }
    public void setGuildId(String guildId) { this.guildId = guildId; }
    public void setGuildName(String guildName) { this.guildName = guildName; }
    public void setGuildLevel(String guildLevel) { this.guildLevel = guildLevel; }
    public void setGuildLeader(String guildLeader) { this.guildLeader = guildLeader; }
    public void setPower(int power) { this.power = power; }
    public void setProfessionid(int professionid) { this.professionid = professionid; }
    public void setProfession(String profession) { this.profession = profession; }
    public void setProfessionroleid(int professionroleid) { this.professionroleid = professionroleid; }
    public void setProfessionrolename(String professionrolename) { this.professionrolename = professionrolename; }
    public void setRoleGradeDesc(String roleGradeDesc) { this.roleGradeDesc = roleGradeDesc; }
    public void setBalance(String balance) { this.balance = balance; }
    public void setTotalPayAmount(String totalPayAmount) { this.totalPayAmount = totalPayAmount; }
    public void setTotalOnlineTime(int totalOnlineTime) { this.totalOnlineTime = totalOnlineTime; }
    public void setDataType(int dataType) { this.dataType = dataType; }
    public void setRoleCreateTime(long roleCreateTime) { this.roleCreateTime = roleCreateTime; }
    public void setRoleGradeUTime(long roleGradeUTime) { this.roleGradeUTime = roleGradeUTime; }
}
