// Stand-in for gdx-pay's Google Billing backend: installs at once and answers UNPAID: a purchase
// ends in a purchase error, a restore finds nothing. Only tests set `paid`; then a purchase
// succeeds and a restore returns every configured offer.
package com.badlogic.gdx.pay.android.googlebilling;

import android.app.Activity;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import java.util.Date;

public class PurchaseManagerGoogleBilling implements PurchaseManager {
    /** Test-only: true makes the store answer as if the user had paid. */
    public static boolean paid = false;

    private static int orders = 0;

    private PurchaseObserver observer;
    private PurchaseManagerConfig config;

    public PurchaseManagerGoogleBilling(Activity activity) {
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
    }

    @Override
    public Information getInformation(String identifier) {
        return Information.UNAVAILABLE;
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        this.config = config;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return observer != null;
    }

    @Override
    public void dispose() {
        observer = null;
    }

    @Override
    public void purchase(String identifier) {
        if (paid) {
            observer.handlePurchase(transaction(identifier));
        } else {
            observer.handlePurchaseError(new Exception("Purchase failed: the payment was not made."));
        }
    }

    @Override
    public void purchaseRestore() {
        Transaction[] transactions = new Transaction[paid ? config.getOfferCount() : 0];
        for (int i = 0; i < transactions.length; i++) {
            transactions[i] = transaction(config.getOffer(i).getIdentifier());
        }
        observer.handleRestore(transactions);
    }

    private Transaction transaction(String identifier) {
        Transaction transaction = new Transaction();
        transaction.setIdentifier(identifier);
        transaction.setStoreName(storeName());
        transaction.setOrderId("order-" + (++orders));
        transaction.setPurchaseTime(new Date());
        return transaction;
    }
}
