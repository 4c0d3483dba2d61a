package com.prilevio.plat.http.request;

public class UpLoadPicRequest extends PlatBaseRequest {
}
