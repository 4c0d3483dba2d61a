package com.prilevio.plat.http.response;

/** Code and message only; no screen reads more of this reply. */
public class GetSpecialGiftRewardResponse extends CommonStatusResponse {
}
