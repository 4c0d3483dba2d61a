/*
 * One role's level, name and id. Only the name can be read back, which CsAskFragment uses when it
 * lists the roles.
 */
package com.prilevio.plat.support.cs.bean;

public class RoleBean {
	private String level;
	private String name;
	private String roleid;

	public void setLevel(String level) { this.level = level; }
	public void setName(String name) { this.name = name; }
	public void setRoleid(String roleid) { this.roleid = roleid; }
	public String getName() { return name; }
}
