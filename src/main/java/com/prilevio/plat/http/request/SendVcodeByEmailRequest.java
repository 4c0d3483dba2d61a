package com.prilevio.plat.http.request;

public class SendVcodeByEmailRequest extends PlatBaseRequest {
}
