/*
 * Holds the player's game name, server name and role list as filled from a response.
 */
package com.prilevio.plat.support.cs.bean;

import java.util.ArrayList;

public class GameInfoBean {
	private String code;
	private String gameName;
	private String serverName;
	/**
	 * CsAskFragment iterates this list without a null check, so any response it reads has to fill
	 * the list.
	 */
	private ArrayList<RoleBean> roles;

	public void setCode(String code) { this.code = code; }
	public void setGameName(String gameName) { this.gameName = gameName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public void setRoles(ArrayList<RoleBean> roles) { this.roles = roles; }
	public String getGameName() { return gameName; }
	public String getServerName() { return serverName; }
	public ArrayList<RoleBean> getRoles() { return roles; }
}
