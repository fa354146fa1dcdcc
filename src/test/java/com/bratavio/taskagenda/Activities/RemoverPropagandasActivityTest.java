/*
 * Robolectric tests of the ad-removal purchase screen and of interstitial timing, run against the
 * billing client available in tests. openedTimes stores an open count and rebuilds the main
 * activity so its drawer reflects that count. The remove-ads item starts
 * RemoverPropagandasActivity for a result, and the test hands that result back to main. owned
 * queries purchases directly, and lastShown reads the stored time of the last interstitial, which
 * openAndClose may update.
 */
package com.bratavio.taskagenda.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.bratavio.taskagenda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.billing.PurchaseStateListener;
import app.billing.QueryRequest;
import app.eventlist.ScreenTest;
import app.events.BillingManager;
import app.ui.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class RemoverPropagandasActivityTest extends ScreenTest {

    /** The main screen as it starts after that many opens. */
    private MainActivity openedTimes(int opens) {
        // The count is stored before the build so the new activity reads it at start; main is
        // replaced so later helpers use this activity.
        MainActivity.setAppOpenCount(main, opens);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private List<Purchase> owned() {
        List<Purchase> owned = new ArrayList<>();
        // The purchase listener does nothing, since only the query result is used.
        BillingClient client = BillingClient.newBuilder(main).setListener((result, purchases) -> { }).enablePendingPurchases().build();
        client.startConnection(new PurchaseStateListener() {
            @Override
            public void onResult(com.android.billingclient.api.BillingResult billingResult) {
            }

            @Override
            public void onError() {
            }
        });
        // The list is returned right after the query, so callers depend on the callback having
        // filled it by then.
        client.queryPurchasesAsync(QueryRequest.newBuilder().setType("inapp").build(), (result, purchases) -> owned.addAll(purchases));
        return owned;
    }

    @Test
    public void thePurchaseScreenShowsThePriceAndAnUnpaidFlowLeavesAdsOn() {
        // 14 opens hide the remove-ads item and 15 show it.
        assertEquals(View.GONE, openedTimes(14).findViewById(R.id.btRemoveAds).getVisibility());
        openedTimes(15).findViewById(R.id.btRemoveAds).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The request code the main activity uses for the purchase screen.
        assertEquals(1000, request.requestCode);
        RemoverPropagandasActivity purchase = Robolectric.buildActivity(RemoverPropagandasActivity.class, request.intent).setup().get();
        ShadowLooper.idleMainLooper();
        String price = ((TextView) purchase.findViewById(R.id.tvPreco)).getText().toString();
        // The price label must start with the one-time-payment text and include a 4 from the
        // product price.
        assertTrue(price, price.startsWith(main.getString(R.string.msg_preco_pagamento_unico)) && price.contains("4"));

        // With no purchase recorded, the buy button leaves ads on and the screen open.
        purchase.findViewById(R.id.btContribuir).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(BillingManager.isAdsRemoved(main));
        assertFalse(purchase.isFinishing());
    }

    @Test
    public void aRecordedPurchaseIsAcknowledgedThankedAndClosesTheGate() {
        openedTimes(20).findViewById(R.id.btRemoveAds).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<RemoverPropagandasActivity> purchase = Robolectric.buildActivity(RemoverPropagandasActivity.class, request.intent).setup();
        ShadowLooper.idleMainLooper();

        // Records a remove_ads purchase on a client that the test builds itself.
        BillingClient.newBuilder(main).setListener((result, purchases) -> { }).enablePendingPurchases().build().recordPurchase("remove_ads");
        // The test relies on this pause-to-resume cycle for the screen to see the new purchase.
        purchase.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        // The purchase must end up acknowledged and the ads flag set.
        assertTrue(owned().get(0).isAcknowledged());
        assertTrue(BillingManager.isAdsRemoved(main));
        DialogFragment thanks = (DialogFragment) purchase.get().getSupportFragmentManager().findFragmentByTag("AgradecimentoRemoveAdsDialog");
        // Dismissing the thanks dialog finishes the screen with RESULT_OK.
        thanks.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(purchase.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(purchase.get()).getResultCode());

        // Delivering that result to main hides the remove-ads item.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, main.findViewById(R.id.btRemoveAds).getVisibility());
    }

    private long lastShown() {
        // Time of the last interstitial, or 0 when none is stored.
        return ApplicationImpl.getInstance().getRepository().getValue(main, "MILLIS_ULTIMA_EXIBICAO_INTERSTITIAL", 0L, Long.class);
    }

    /** A screen opens (the consent step may preload an interstitial) and closes (a loaded one shows). */
    private void openAndClose() {
        main.startActivity(ContainerFragmentsActivity.createIntent(main, SettingsFragment.class.getName(), null));
        open(main);
        ShadowLooper.idleMainLooper();
        host.get().finish();
    }

    @Test
    public void anInterstitialLoadsAtMostOnceInTwelveHours() {
        // 15 opens, the count at which the remove-ads item first shows in the test above.
        openedTimes(15);
        openAndClose();
        // The first run stores a time within the last minute.
        assertTrue(System.currentTimeMillis() - lastShown() < 60_000);

        // One hour ago is inside the 12-hour window, so the stored time must stay unchanged.
        long hourAgo = System.currentTimeMillis() - 3600_000L;
        ApplicationImpl.getInstance().getRepository().putValue(main, "MILLIS_ULTIMA_EXIBICAO_INTERSTITIAL", hourAgo, Long.class);
        openAndClose();
        assertEquals(hourAgo, lastShown());

        // 13 hours ago is past the 12-hour window, so a new time must be stored.
        ApplicationImpl.getInstance().getRepository().putValue(main, "MILLIS_ULTIMA_EXIBICAO_INTERSTITIAL", hourAgo - 12 * 3600_000L, Long.class);
        openAndClose();
        assertTrue(System.currentTimeMillis() - lastShown() < 60_000);
    }
}
