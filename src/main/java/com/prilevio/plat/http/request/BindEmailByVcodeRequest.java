package com.prilevio.plat.http.request;

public class BindEmailByVcodeRequest extends PlatBaseRequest {
}
