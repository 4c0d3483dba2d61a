package com.prilevio.plat.http.request;

public class GetSigninRewardRequest extends PlatBaseRequest {
}
