// Stand-in for the app store's billing service (none is served): a purchase answers unpaid unless a test has set paid.
package com.bralevia.fantasyfist.billing;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BillingStandIn {

    private static boolean sPaidForTests;
    /** purchase token -> the pack it paid for, until the web service redeems it */
    private static final Map<String, String> sIssued = new ConcurrentHashMap<>();

    /** Only a test's own call may turn paid purchases on. */
    public static void setPaidForTests(boolean paid) {
        sPaidForTests = paid;
    }

    /** Returns the purchase token of a paid purchase of the given pack, or null when unpaid. */
    public static String purchase(String productId) {
        if (!sPaidForTests) {
            return null;
        }
        String token = productId + "-" + UUID.randomUUID();
        sIssued.put(token, productId);
        return token;
    }

    /** The pack a token issued here paid for, once; null for any other token. */
    public static String redeem(String token) {
        return token == null ? null : sIssued.remove(token);
    }
}
