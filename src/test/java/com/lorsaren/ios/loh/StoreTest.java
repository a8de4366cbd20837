/*
 * Tests in-app purchases through AppActivity's static store calls: loading the product list,
 * buying with a server name as payload, resending and consuming owned purchases, and Tenjin
 * purchase events. stock() registers two of the game's products and one of another package before
 * each test. loadStoreProductList(1, 2, 3) names the Lua functions for owned purchases, the price
 * list and messages, and the last argument of buyProduct names the one that receives the purchase.
 */
package com.lorsaren.ios.loh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;

public class StoreTest extends RunningApp {
    static final String GOLD1 = "com.lorsaren.ios.loh.gold01";
    static final String GOLD2 = "com.lorsaren.ios.loh.gold02";
    /**
     * Currency, then sku:price pairs joined by "|", with prices as registered, 990000 and 4990000;
     * the other package's product is left out.
     */
    static final String LIST = "USD&" + GOLD1 + ":990000|" + GOLD2 + ":4990000";

    @Before
    public void stock() {
        BillingClient.addProduct(GOLD1, "USD", 990000);
        BillingClient.addProduct(GOLD2, "USD", 4990000);
        BillingClient.addProduct("com.other.game.gold", "USD", 1);
    }

    private void loadList() throws Exception {
        AppActivity.loadStoreProductList(1, 2, 3);
        Launch.settle();
    }

    private String buyPaid(String sku, String server) throws Exception {
        // Only a flow marked by payNextFlow is paid; an unmarked one is logged as unpaid and
        // reaches no callback.
        BillingClient.payNextFlow();
        AppActivity.buyProduct(sku, server, 4);
        Launch.settle();
        return lua(4);
    }

    @Test
    public void productListReachesLuaAndThePriceList() throws Exception {
        loadList();
        assertEquals(LIST, lua(2));
        assertEquals(LIST, AppActivity.getProductPrice());
    }

    @Test
    public void buyingBeforeTheListIsLoadedOnlyTellsToTryAgain() throws Exception {
        // No settle between loading and buying, so the list is not ready and function 3 is told to
        // retry while no billing flow starts.
        AppActivity.loadStoreProductList(1, 2, 3);
        AppActivity.buyProduct(GOLD1, "s1", 4);
        Launch.settle();
        assertEquals("you shuold try it again later", lua(3));
        assertEquals(0, logged("BillingStandIn", "launchBillingFlow"));
    }

    @Test
    public void paidPurchaseReachesLuaWithTheServerAsPayload() throws Exception {
        loadList();
        // The purchase text splits on "$$$$" into four parts: the third is the sku and the fourth
        // the server passed as payload.
        String[] purchase = buyPaid(GOLD1, "server-7").split("\\$\\$\\$\\$");
        assertEquals(4, purchase.length);
        assertEquals(GOLD1, purchase[2]);
        assertEquals("server-7", purchase[3]);
        assertEquals(1, logged("BillingStandIn", "launchBillingFlow " + GOLD1 + " payload server-7: paid"));
    }

    @Test
    public void unpaidFlowAndUnknownSkuReachNothing() throws Exception {
        loadList();
        AppActivity.buyProduct(GOLD1, "s1", 4);
        // gold99 is in no list, so no flow starts and only an error is logged.
        AppActivity.buyProduct("com.lorsaren.ios.loh.gold99", "s1", 5);
        Launch.settle();
        assertEquals(1, logged("BillingStandIn", "launchBillingFlow " + GOLD1 + " payload s1: unpaid"));
        assertEquals(1, logged("AppActivity", "error sku,get skuDetails is null"));
        assertNull(lua(4));
        assertNull(lua(5));
    }

    @Test
    public void ownedPurchaseIsResentUntilConsumed() throws Exception {
        loadList();
        String purchase = buyPaid(GOLD1, "s1");
        // Reloading the list resends the owned, unconsumed purchase to function 1.
        loadList();
        assertEquals(1, logged("LuaBridge", "call 1: " + purchase));
        AppActivity.consumeAsyncProduct(GOLD1);
        // GOLD2 was never bought, so consuming it fails.
        AppActivity.consumeAsyncProduct(GOLD2);
        Launch.settle();
        assertEquals(1, logged("AppActivity", "consume success..." + GOLD1));
        assertEquals(1, logged("AppActivity", "consume failed..." + GOLD2));
        // After consumption the next load resends nothing, so the count stays at one.
        loadList();
        assertEquals(1, logged("LuaBridge", "call 1: " + purchase));
    }

    @Test
    public void tenjinPurchaseEventNeedsAnOwnedPurchaseOfThatSku() throws Exception {
        loadList();
        buyPaid(GOLD1, "s1");
        // GOLD2 has no owned purchase, so no transaction is logged; GOLD1 logs quantity 1 at the
        // given 0.99.
        AppActivity.logTenJinPurchaseEvent(GOLD2, 4.99f);
        assertEquals(0, logged("TenjinStandIn", "transaction"));
        AppActivity.logTenJinPurchaseEvent(GOLD1, 0.99f);
        assertEquals(1, logged("TenjinStandIn", "transaction " + GOLD1 + " 1 x 0.99"));
    }
}
