package com.prilevio.plat.http.request;

public class MacBindEfunRequest extends PlatBaseRequest {
}
