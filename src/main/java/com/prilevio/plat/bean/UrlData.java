/*
 * Holds two URL strings, one for the platform and one for the game, with no checks.
 */
package com.prilevio.plat.bean;

public class UrlData {
	private String platUrl;
	private String gameUrl;

	public String getPlatUrl() { return platUrl; }
	public void setPlatUrl(String platUrl) { this.platUrl = platUrl; }
	public String getGameUrl() { return gameUrl; }
	public void setGameUrl(String gameUrl) { this.gameUrl = gameUrl; }
}
