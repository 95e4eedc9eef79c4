// Stand-in for the app store's billing service (none is served): a purchase answers unpaid unless a test has set paid.
package com.bralevia.fantasyfist.billing;

import java.util.UUID;

public class BillingStandIn {

    private static boolean sPaidForTests;

    /** Only a test's own call may turn paid purchases on. */
    public static void setPaidForTests(boolean paid) {
        sPaidForTests = paid;
    }

    /** Returns the purchase token of a paid purchase of the given pack, or null when unpaid. */
    public static String purchase(String productId) {
        return sPaidForTests ? productId + "-" + UUID.randomUUID() : null;
    }
}
