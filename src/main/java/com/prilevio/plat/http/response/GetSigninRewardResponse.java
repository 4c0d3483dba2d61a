package com.prilevio.plat.http.response;

/** A reward reply like a gift's: code, message and the points (goldValue) the player has now. */
public class GetSigninRewardResponse extends GetGiftRewardResponse {
}
