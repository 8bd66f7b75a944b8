/*
 * Maps each owned SKU to its purchase; getPurchase returns null for any SKU not in the map.
 */
package com.weibo.game.google.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已拥有（未消耗）的应用内商品。
 */
public class Inventory {
    Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    /** 只查询了"inapp"类型的商品。 */
    public List<String> getAllOwnedSkus(String itemType) {
        // Builds a fresh list of every key, whatever itemType is passed.
        return new ArrayList<String>(mPurchaseMap.keySet());
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }
}
