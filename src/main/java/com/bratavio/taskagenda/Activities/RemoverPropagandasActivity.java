/*
 * RemoverPropagandasActivity shows the price of the "remove_ads" one-time product and lets the
 * user buy it. It uses two BillingManagers. A long-lived one, made in onCreate and closed in
 * onDestroy, watches purchases and launches the purchase flow. A short-lived one, made on each
 * onStart, fetches products to show the price and then closes itself. When "remove_ads" appears
 * among the reported purchases, the screen sets RESULT_OK, shows a thanks dialog and finishes once
 * the dialog is dismissed.
 */
package com.bratavio.taskagenda.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.ProductDetails;
import com.bratavio.taskagenda.R;
import com.google.android.material.snackbar.Snackbar;

import app.util.ColorPrefs;
import app.util.UiUtils;

import java.util.List;
import java.util.Set;

import app.events.BillingManager;
import app.listeners.ClickListener;
import app.ui.RemoveAdsThanksDialog;

public class RemoverPropagandasActivity extends AppCompatActivity {
    /**
     * Parent layout used for every view lookup here and as the anchor for the snackbar.
     */
    private View rootLayout;
    private TextView priceText;

    /**
     * Lives from onCreate to onDestroy. Its purchases callback is onPurchasesUpdated.
     */
    private BillingManager billingHelper;

    /**
     * Products are loaded first; onProductsForPurchase then starts the purchase flow.
     */
    private void startPurchase(){
        billingHelper.loadProducts(this::onProductsForPurchase);
    }

    /**
     * The loading view is shown before the query, and showPrice hides it again. Any exception
     * while starting the query is caught and ignored.
     */
    private void queryPrice() {
        try{
            setLoading(true);
            final BillingManager bm = new BillingManager(this);
            bm.loadProducts((listaSku, sku) -> showPrice(bm, listaSku, sku));
        }catch (Exception e){
        }
    }//end queryPrice

    private void setupToolbar() {
        Toolbar toolbar = rootLayout.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        // An empty title and an up arrow, which onOptionsItemSelected turns into finish.
        actionBar.setTitle("");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    //mostra o dialogo de agradecimento e fecha a tela quando ele for fechado
    private void trackAdsRemoved() {
        // Closing the thanks dialog calls onPurchaseFlowDone, which finishes the screen.
        RemoveAdsThanksDialog.showDialog(this)
                .setDismissCallback(this::onPurchaseFlowDone);
    }

    /**
     * A null list shows a service-unavailable snackbar. A non-null list starts the purchase flow
     * for each entry with the id remove_ads, so an empty list does nothing.
     */
    private void onProductsForPurchase(List<ProductDetails> listaSku, String sku){
        if (listaSku != null)
            for (ProductDetails skuDetalhes : listaSku) {
                if ("remove_ads".equals(skuDetalhes.getProductId()))
                    billingHelper.launchPurchaseFlow(this, skuDetalhes);
            }
        else {
            String msg = getString(R.string.servico_indisponivel_no_momento);
            UiUtils.makeSnackbar(rootLayout, msg, Snackbar.LENGTH_LONG).show();
        }
    }//end onProductsForPurchase

    private void showPrice(BillingManager bm, List<ProductDetails> listaSku, String sku){
        // The connection is closed and loading hidden before the list is checked, so this happens
        // even when the list is null.
        bm.endConnection();
        setLoading(false);
        if (listaSku != null)
            for (ProductDetails skuDetalhes : listaSku) {
                if ("remove_ads".equals(skuDetalhes.getProductId())) {
                    String preco = skuDetalhes.getOneTimePurchaseOfferDetails().getFormattedPrice();
                    // The text is the one-time-payment message, a space, the store's formatted
                    // price and a period. The price container becomes visible only when remove_ads
                    // is found.
                    preco = getString(R.string.msg_preco_pagamento_unico) + " " + preco+".";
                    priceText.setText(preco);
                    //mostra a parte do preço
                    rootLayout.findViewById(R.id.containerTvPreco).setVisibility(View.VISIBLE);
                }
            }
    }//end showPrice

    /**
     * The argument is not read; finishing here also plays the custom close animation.
     */
    private void onPurchaseFlowDone(Object testZone){
        finish();
    }
    private void onPurchasesUpdated(Set<String> purchaseList){
        // RESULT_OK is set again before the thanks dialog, so MainActivity re-checks the button
        // when this screen closes.
        if (purchaseList.contains("remove_ads")) {
            setResult(RESULT_OK);//para mostrar que comprou o ad
            trackAdsRemoved();
        }
    }

    private void setLoading(boolean loading) {
        rootLayout.findViewById(R.id.containerLoading).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private void disconnectBilling() {
        // Asks the long-lived manager to restore purchases; it is called on every onStart.
        billingHelper.restorePurchases();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs for every finish, including the up arrow and dialog dismissal, so the close
        // animation always plays.
        overridePendingTransition(0, R.anim.remover_propagandas_close_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remover_propagandas);
        rootLayout = findViewById(R.id.layout);
        setupToolbar();

        // Set up front, so even a plain back or up exit reports RESULT_OK and MainActivity
        // re-evaluates the remove-ads button.
        setResult(RESULT_OK);

        priceText = findViewById(R.id.tvPreco);

        billingHelper = new BillingManager(this);
        billingHelper.setPurchasesCallback(this::onPurchasesUpdated);

        UiUtils.tintProgressBar(this, (ProgressBar) rootLayout.findViewById(R.id.progressBar));
        // The color comes from the same shared ColorPrefs as MainActivity, so both screens match.
        int color = MainActivity.getColorHelper(this).getBackgroundColor();

        getWindow().setStatusBarColor(ColorPrefs.dimColor(color));

        ImageView imvMsg1 = rootLayout.findViewById(R.id.imvMsg1);
        ImageView imvMsg2 =  rootLayout.findViewById(R.id.imvMsg2);

        //altera a cor do tint
        UiUtils.setTintColor(imvMsg1.getDrawable(), color);
        UiUtils.setTintColor(imvMsg2.getDrawable(), color);

        final View btContribuir = rootLayout.findViewById(R.id.btContribuir);

        UiUtils.setTintColor(btContribuir.getBackground(), color);
        btContribuir.setOnClickListener(new ClickListener(){
            @Override
            public void handleClick(View v){
                startPurchase();
            }
        });
    }//end onCreate

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the connection of the long-lived manager made in onCreate.
        billingHelper.endConnection();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Purchases are restored before the price query starts on a separate manager.
        disconnectBilling();
        queryPrice();
    }
}//end class RemoverPropagandasActivity
