/*
 * Drives the platform module's store, bind, share and friend functions through Platform.invoke and
 * reads each result from the bridge record. The tests assert on the code, msg and data that come
 * back. Shared state lives in static fields of StandInGama (products, friends, last share, a
 * pending cancel), which tests seed before the call. Binding, profile and friend calls need the
 * login helper to finish first.
 */
package com.elvano.platform;

import com.prilevio.pay.gp.util.SkuDetails;
import com.prilevio.sdk.out.GamaThirdPartyType;
import com.prilevio.sdk.out.StandInGama;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The platform module's functions that Lua reaches on GamaImpl by name: store, bind, share, friends. */
public class PlatformExtrasTest extends LuaTestBase {
    /**
     * Waits for the login result, so that later calls run with a logged-in user. Code 1 means
     * success.
     */
    private static void login() throws Exception {
        Platform.invoke("platform", "login", "{}");
        assertEquals(1, awaitLua("platform", "login").getInt("code"));
    }

    /**
     * Suits only functions whose result comes back under the same funcName. Pay results arrive
     * under getOrderId and pay, and isSharingSupport answers under isSupportShare, so those
     * functions are invoked directly.
     */
    private static JSONObject call(String func, String params) throws Exception {
        Platform.invoke("platform", func, params);
        return awaitLua("platform", func);
    }

    @Test
    public void googlePayOrdersWithTheFloatPriceAndThirdPayTakesTheOtherPay() throws Exception {
        // A role is entered before gamaGooglePay is invoked.
        Platform.invoke("platform", "onEnterGame", "{\"accountId\":\"u-gp\",\"roleId\":\"r1\",\"serverId\":\"s1\"}");
        Platform.invoke("platform", "gamaGooglePay", "{\"price\":\"4.99\",\"productId\":\"gem_9\",\"productName\":\"Gems\",\"payExtra\":\"x1\"}");
        // The order's msg is itself JSON text, so it is parsed again. The price "4.99" comes back
        // as the amount unchanged.
        JSONObject order = awaitLua("platform", "getOrderId");
        assertEquals(1, order.getInt("code"));
        assertEquals("4.99", new JSONObject(order.getString("msg")).getString("amount"));
        // setPaid on StandInGama must return true before the pay result, pay_finish, is awaited.
        assertTrue(StandInGama.setPaid());
        assertEquals("pay_finish", awaitLua("platform", "pay").getString("msg"));

        Platform.invoke("platform", "gamaThridPay", "{\"extra\":\"e1\"}");
        // No await follows the third-party pay call, so idle runs its posted work before setPaid
        // completes it.
        idle();
        assertTrue(StandInGama.setPaid());
        assertEquals("other_pay_finish", awaitLua("platform", "pay").getString("msg"));
    }

    @Test
    public void productDetailsAnswerTheIdsAskedForOrNoItem() throws Exception {
        StandInGama.PRODUCTS.put("gem_a", new SkuDetails("gem_a", "$0.99", "Gems", "A few gems", 990000, "USD"));
        // Ids here are separated by commas. The details come back in the order asked. The unknown
        // gem_none still gets an entry, with its id and a single space as its title.
        JSONArray details = call("queryProductDetail", "{\"productIds\":\"gem_a,gem_none\"}").getJSONArray("data");
        assertEquals("$0.99", details.getJSONObject(0).getString("price"));
        assertEquals("USD", details.getJSONObject(0).getString("price_currency_code"));
        assertEquals("gem_none", details.getJSONObject(1).getString("productId"));
        assertEquals(" ", details.getJSONObject(1).getString("title"));

        // getProductsInfo takes ids separated by "|" and returns its data as a JSON string, not an
        // array, hence the extra parse.
        JSONArray info = new JSONArray(call("getProductsInfo", "{\"products\":\"gem_a|gem_none\"}").getString("data"));
        assertEquals("Gems", info.getJSONObject(0).getString("title"));
        // When only unknown ids are asked for, the code is still 1 and the message tells the
        // outcome.
        JSONObject none = call("getProductsInfo", "{\"products\":\"gem_none\"}");
        assertEquals(1, none.getInt("code"));
        assertEquals("no item or not support google-pay", none.getString("msg"));
    }

    @Test
    public void customerServiceIsOffered() {
        assertTrue(Platform.invokeBool("platform", "hasCustomerService", "{}"));
    }

    @Test
    public void bindAccountSucceedsOrFailsWhenTheUserCloses() throws Exception {
        login();
        assertEquals(1, call("openBindFuntion", "{}").getInt("code"));
        // cancelNext makes the next bind end as closed by the user. That bind answers -10504 with
        // "failure".
        StandInGama.cancelNext();
        JSONObject bind = call("openBindFuntion", "{}");
        assertEquals(-10504, bind.getInt("code"));
        assertEquals("failure", bind.getString("msg"));
    }

    @Test
    public void sharesWithAPictureOrLink() throws Exception {
        File picture = File.createTempFile("share", ".png");
        // The temp file's path goes in as localImageUrl. The asserts below show that
        // thridPlatfromType "1" leads to FACEBOOK and "2" to FACEBOOK_MESSENGER.
        String withPicture = "{\"localImageUrl\":\"" + picture + "\",\"thridPlatfromType\":\"1\"}";
        assertEquals(1, call("gamaShare", withPicture).getInt("code"));
        assertEquals(1, call("gamaShare", "{\"contentUrl\":\"https://game.example/news\",\"thridPlatfromType\":\"1\"}").getInt("code"));
        assertEquals(GamaThirdPartyType.FACEBOOK, StandInGama.shared);
        // The replace changes only the quoted type value "1", because the quoted path is never
        // exactly "1".
        assertEquals(1, call("gamaShare", withPicture.replace("\"1\"", "\"2\"")).getInt("code"));
        assertEquals(GamaThirdPartyType.FACEBOOK_MESSENGER, StandInGama.shared);
        assertEquals("success", call("sendMessageToFriends", withPicture).getString("msg"));
    }

    @Test
    public void profilePictureOfTheUserIdAsked() throws Exception {
        // The URI returned is built around the user id asked for.
        assertTrue(call("getProfilePictureUri", "{\"userId\":\"fb1002\"}").getString("data").contains("/fb1002/picture"));
    }

    @Test
    public void profileOrCancel() throws Exception {
        login();
        JSONObject profile = new JSONObject(call("fetchUserProfile", "{}").getString("data"));
        // After login, the fetched profile's userId starts with "fb".
        assertTrue(profile.getString("userId").startsWith("fb"));
        StandInGama.cancelNext();
        // A cancelled profile fetch answers code -10505 instead of a profile.
        assertEquals(-10505, call("fetchUserProfile", "{}").getInt("code"));
    }

    @Test
    public void friendPagesFollowTheStoredCursors() throws Exception {
        login();
        StandInGama.FRIENDS.clear();
        // Three friends and a limit of 2 split into a page of two and a page of one.
        StandInGama.FRIENDS.addAll(Arrays.asList("f1", "f2", "f3"));
        String first = "[{\"id\":\"f1\"},{\"id\":\"f2\"}]";
        // Cursor "0" gives f1 and f2, and "1" gives f3. Cursor "2" gives the first page again.
        assertEquals(first, friends("0"));
        assertEquals("[{\"id\":\"f3\"}]", friends("1"));
        assertEquals(first, friends("2"));
    }

    private static String friends(String pagingState) throws Exception {
        JSONObject page = call("fetchFriendLists", "{\"limit\":\"2\",\"pagingState\":\"" + pagingState + "\"}");
        assertEquals(1, page.getInt("code"));
        // The page's array sits at data.data. Only that inner array is compared, as compact JSON
        // text.
        return page.getJSONObject("data").getJSONArray("data").toString();
    }

    @Test
    public void inviteAnswersTheInvitedIds() throws Exception {
        JSONObject invite = call("inviteFriends", "{\"userids\":\"f1,f3\",\"message\":\"Join\",\"title\":\"Play\",\"thridPlatfromType\":\"1\"}");
        assertEquals(1, invite.getInt("code"));
        // The invited ids come back as a JSON array string, in the order they were given.
        assertEquals("[\"f1\",\"f3\"]", invite.getString("data"));
    }

    @Test
    public void sharingSupportIsReportedUnderIsSupportShare() throws Exception {
        // The answer reaches Lua under isSupportShare, not under the invoked name. Type 1 is
        // supported and type 3 is not.
        Platform.invoke("platform", "isSharingSupport", "{\"thridPlatfromType\":\"1\"}");
        assertTrue(awaitLua("platform", "isSupportShare").getBoolean("data"));
        Platform.invoke("platform", "isSharingSupport", "{\"thridPlatfromType\":\"3\"}");
        assertFalse(awaitLua("platform", "isSupportShare").getBoolean("data"));
    }
}
