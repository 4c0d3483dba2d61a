/*
 * One config entry with id, name, URL and open flags, plus a list of child entries of the same
 * type, so entries form a tree.
 */
package com.prilevio.plat.bean;

import java.util.ArrayList;

public class ConfigInfoBean {
	private String id;
	private String name;
	private String url;
	private String subName;
	private String icon;
	private boolean open;
	private boolean auditIsOpen;
	/**
	 * Null when no children were set, so code walking the tree must check for it.
	 */
	private ArrayList<ConfigInfoBean> subList;
	/**
	 * An int rather than a boolean, so any int value can be stored.
	 */
	private int isSelect;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	/**
	 * subName, icon and auditIsOpen have setters only, so this class gives no way to read them
	 * back.
	 */
	public void setSubName(String subName) { this.subName = subName; }
	public void setIcon(String icon) { this.icon = icon; }
	public boolean isOpen() { return open; }
	public void setOpen(boolean open) { this.open = open; }
	public void setAuditIsOpen(boolean auditIsOpen) { this.auditIsOpen = auditIsOpen; }
	public ArrayList<ConfigInfoBean> getSubList() { return subList; }
	public void setSubList(ArrayList<ConfigInfoBean> subList) { this.subList = subList; }
	public int getIsSelect() { return isSelect; }
	public void setIsSelect(int isSelect) { this.isSelect = isSelect; }
}
