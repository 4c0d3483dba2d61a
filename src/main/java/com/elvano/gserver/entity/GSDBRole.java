/*
 * Plain data holder used both as a table row and as the Gson target for server replies; the ids
 * name the role, the grades and times describe it, and the unannotated flags and server info are
 * local state set after reading.
 */
package com.elvano.gserver.entity;

import com.google.gson.annotations.SerializedName;

/** A role row of the local cache (columns by field name); the server's role JSON reads into it by the serialized names. */
public class GSDBRole {
    /**
     * Row id of the local table; with no serialized name Gson reads it only from a key literally
     * named "id".
     */
    private long id;
    @SerializedName("gameId") private String g_id;
    @SerializedName("userId") private String u_id;
    @SerializedName("serverId") private String s_id;
    @SerializedName("roleId") private String r_id;
    @SerializedName("opId") private String o_id;
    @SerializedName("roleName") private String name;
    @SerializedName("grade") private int level;
    @SerializedName("vipGrade") private int vip;
    /**
     * Times are in seconds wherever GSController computes them from System.currentTimeMillis() /
     * 1000.
     */
    @SerializedName("loginTime") private long l_t;
    @SerializedName("createTime") private long c_t;
    @SerializedName("modifyTime") private long m_t;
    /**
     * The legal flag; GSController answers role queries from queryLegalData after calling
     * updateLegal for the servers the server list confirmed.
     */
    private boolean is_legal;
    /**
     * Upload flag: GSController sets it false through saveUpdated when a role changes and true
     * once an upload is accepted; it has a setter only.
     */
    private boolean up;
    /**
     * True for roles stored through GSController.createRole.
     */
    private boolean created;
    /**
     * Server details as JSON text, which GSController parses back into the "serverInfo" object of
     * each answered role.
     */
    private String server_info;

    public GSDBRole() {
    }

    /**
     * Copies the role's ids, name, grade and VIP grade; login and create times stay 0, the flags
     * false and server_info null, so callers set what they need, as createRole does with the
     * create time.
     */
    public GSDBRole(GSGameRole role, long modifyTime) {
        g_id = role.getGameId();
        u_id = role.getUserId();
        s_id = role.getServerId();
        r_id = role.getRoleId();
        o_id = role.getOpId();
        name = role.getRoleName();
        level = role.getGrade();
        vip = role.getVipGrade();
        m_t = modifyTime;
    }

    public String getGameId() { return g_id; }
    public String getUserId() { return u_id; }
    public String getServerId() { return s_id; }
    public String getRoleId() { return r_id; }
    public String getOpId() { return o_id; }
    public String getRoleName() { return name; }
    public void setRoleName(String name) { this.name = name; }
    public int getRoleLevel() { return level; }
    public void setRoleLevel(int level) { this.level = level; }
    public int getRoleVip() { return vip; }
    public void setRoleVip(int vip) { this.vip = vip; }
    public long getLoginTime() { return l_t; }
    public void setLoginTime(long loginTime) { l_t = loginTime; }
    public long getCreateTime() { return c_t; }
    public void setCreateTime(long createTime) { c_t = createTime; }
    public long getModifyTime() { return m_t; }
    public void setModifyTime(long modifyTime) { m_t = modifyTime; }
    public boolean isLegal() { return is_legal; }
    public void setLegal(boolean legal) { is_legal = legal; }
    public void setUpdated(boolean updated) { up = updated; }
    public boolean isCreated() { return created; }
    public void setCreated(boolean created) { this.created = created; }
    public String getServerInfo() { return server_info; }
    public void setServerInfo(String serverInfo) { server_info = serverInfo; }
}
