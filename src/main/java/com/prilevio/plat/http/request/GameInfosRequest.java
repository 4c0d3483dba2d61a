package com.prilevio.plat.http.request;

public class GameInfosRequest extends PlatBaseRequest {
}
