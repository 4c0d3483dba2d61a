/*
 * Stand-in for the login/pay SDK (not available here): the store's product details, by product id.
 */
package com.prilevio.pay.utils;

import com.prilevio.pay.gp.util.SkuDetails;

import java.util.Map;

public interface GamaQueryProductListener {
    void onQueryResult(Map<String, SkuDetails> skuDetailsMap);
}
