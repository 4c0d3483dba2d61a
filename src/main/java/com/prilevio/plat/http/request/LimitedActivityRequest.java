package com.prilevio.plat.http.request;

/**
 * The base class's serverCode and gameCode would overwrite fields of those names, so the values
 * go under their own names.
 */
public class LimitedActivityRequest extends PlatBaseRequest {

	private String server;
	private String type;
	private String game;
	private String version;
	private String platform;

	/**
	 * The arguments come as server, type, game, version, platform. game and server fill their own
	 * fields, not the base gameCode and serverCode.
	 */
	public LimitedActivityRequest(String server, String type, String game, String version, String platform) {
		this.server = server;
		this.type = type;
		this.game = game;
		this.version = version;
		this.platform = platform;
	}
}
