package com.prilevio.plat.http.request;

public class BindPhoneRequest extends PlatBaseRequest {
}
