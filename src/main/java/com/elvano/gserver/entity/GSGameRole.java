/*
 * Holds one game role's ids, name, level and VIP level as a plain bean. Every setter stores its
 * value unchecked and every getter returns it as stored, so null ids and any int level pass
 * through unchanged.
 */
package com.elvano.gserver.entity;

/** A role as the game reports it. */
public class GSGameRole {
    private String gameId;
    private String opId;
    private String userId;
    private String serverId;
    private String roleId;
    private String roleName;
    /**
     * Level and VIP level stay 0 until set, since int fields start at zero.
     */
    private int grade;
    private int vipGrade;

    public String getGameId() { return gameId; }
    public void setGameId(String gameId) { this.gameId = gameId; }
    public String getOpId() { return opId; }
    public void setOpId(String opId) { this.opId = opId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public int getGrade() { return grade; }
    public void setGrade(int grade) { this.grade = grade; }
    public int getVipGrade() { return vipGrade; }
    public void setVipGrade(int vipGrade) { this.vipGrade = vipGrade; }
}
