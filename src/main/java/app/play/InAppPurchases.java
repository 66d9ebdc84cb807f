/*
 * Wraps a libGDX Pay purchase manager backed by Google Play Billing to sell and restore a single
 * entitlement offer, premium. init, called with the activity, disposes any previous manager,
 * builds a new one and installs it with a PurchaseCallbacks observer; onResume repeats this after
 * an hour or for a different activity. A purchase requested before the manager is installed is
 * kept as pending, and handleInstall buys it if the install finishes within 3 seconds of the
 * request. Completed and restored purchases are posted to the libGDX render thread and reported to
 * PlayGamesManager. Errors reach the player as localized MessageDialog events posted on the
 * EventBus.
 */
package app.play;

import app.dialog.MessageDialog;
import app.events.EventBus;
import app.resources.LocalizedStrings;

import com.dalvatix.forest_match.MainActivity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;

public class InAppPurchases {
    private static InAppPurchases instance = null;

    private MainActivity activity;

    /**
     * Time of the last init, used by onResume to decide whether to rebuild the manager.
     */
    private long lastInitTime = 0;

    private PurchaseManager purchaseManager;
    private PurchaseCallbacks observer;

    private long lastSeenTime = 0;
    private long lastCheckTime = 0;

    private boolean pendingPurchase = false;
    /**
     * Pending-purchase state is written by purchase and cleared by clearPending; pendingTime is a
     * millisecond timestamp.
     */
    private long pendingTime = System.currentTimeMillis();
    private String pendingSku = null;

    /**
     * Static, so the 100 ms duplicate filter in handlePurchase spans the observers created by
     * successive inits.
     */
    private static long lastOrderTime = 0;

    /**
     * A failure while disposing is printed, and the shared instance is cleared either way, so the
     * next getInstance starts without a manager.
     */
    public static void disposeInstance() {
        try {
            instance.purchaseManager.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }

        instance = null;
    }

    public static InAppPurchases getInstance() {
        if (instance != null) {
            return instance;
        }

        instance = new InAppPurchases();
        return instance;
    }

    /**
     * Registers one ENTITLEMENT offer with identifier premium. The install finishes asynchronously
     * through handleInstall or handleInstallError on the new observer.
     */
    private void installPurchaseManager() {
        try {
            PurchaseManagerConfig pmc = new PurchaseManagerConfig();
            pmc.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier("premium"));
            observer = new PurchaseCallbacks();
            purchaseManager.install(observer, pmc, true);
            System.out.println("Install purchase manager");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Retries a purchase requested shortly before the purchase manager finished installing
    private void completePendingPurchase() {
        // For example, a request at t=1000 ms is bought only if the install completes by t=4000;
        // after that the pending sku is dropped without a purchase.
        if (pendingPurchase && System.currentTimeMillis() - pendingTime <= 3000 && pendingSku != null) {
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            purchaseManager.purchase(pendingSku);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Runs whether or not a purchase was started, so one install uses a pending request at
        // most once.
        clearPending();
    }

    private void clearPending() {
        pendingPurchase = false;
        pendingTime = 0;
        pendingSku = null;
    }

    /**
     * With an activity, this shows the activity's promo ad; without one, it calls
     * PlayGamesManager.notifyActivityReady instead.
     */
    private void showPurchaseDialog() {
        try {
            if (activity != null) {
                activity.showPromoAd();
            } else {
                PlayGamesManager.getInstance().notifyActivityReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class PurchaseCallbacks implements PurchaseObserver {
        /**
         * Order id of the last handled purchase, so a repeat of the same id is ignored. It belongs
         * to each observer, so a new init forgets it.
         */
        private String lastOrderId = "";

        @Override
        public void handleRestore(final Transaction[] transactions) {
            // Restore results are reported on the libGDX render thread, one onPurchaseCompleted
            // call per transaction; a failure on one transaction is printed and the loop moves on.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (Transaction transaction : transactions) {
                            try {
                                PlayGamesManager.getInstance().onPurchaseCompleted(transaction.getIdentifier());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void handleRestoreError(Throwable t) {
            t.printStackTrace();
        }

        @Override
        public void handlePurchaseCanceled() {
            System.out.println("handle purchase cancelled");
            try {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handlePurchaseError(final Throwable t) {
            try {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // An "already owned" error is resolved by restoring purchases
                        if (t.getMessage() != null && t.getMessage().toLowerCase().contains("already")) {
                            restorePurchases();
                        } else {
                            // Any other error shows the localized purchase-error text for the
                            // current languageIndex, then calls showPurchaseDialog.
                            EventBus.getInstance().post(new MessageDialog(LocalizedStrings.purchaseErrorLabels[LocalizedStrings.languageIndex]));
                            showPurchaseDialog();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            t.printStackTrace();
        }

        @Override
        public void handlePurchase(final Transaction transaction) {
            // Ignores repeated callbacks arriving within 100 ms
            if (System.currentTimeMillis() - lastOrderTime < 100) {
                return;
            }

            lastOrderTime = System.currentTimeMillis();
            System.out.println("ORDER ID " + transaction.getOrderId() + " PREV ID " + lastOrderId);
            // A second filter drops a repeat of the last order id even after 100 ms. lastOrderTime
            // is set before this check, so a dropped repeat still restarts the 100 ms window.
            if (lastOrderId.equals(transaction.getOrderId())) {
                return;
            }

            lastOrderId = transaction.getOrderId();

            // Completion is reported on the render thread, and only after both duplicate checks
            // pass.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    PlayGamesManager.getInstance().onPurchaseCompleted(transaction.getIdentifier());
                }
            });
        }

        @Override
        public void handleInstallError(Throwable t) {
            System.out.println("Error install purchase manager");
            // Shows the player a connection error only if a purchase was waiting, then clears the
            // pending state.
            onInstallError();
            t.printStackTrace();
        }

        @Override
        public void handleInstall() {
            System.out.println("Installed purchase manager");
            completePendingPurchase();
        }
    }

    /**
     * Runs on the UI thread. With an installed manager, the purchase starts at once, and a
     * connection error is shown if it throws. Otherwise the sku becomes pending for the next
     * handleInstall, and a request within 3 seconds of an earlier pending one is ignored. For
     * example, requests at t=0 and t=2000 keep the first sku; a request at t=3500 replaces it.
     */
    public void purchase(final String sku) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (purchaseManager != null && purchaseManager.installed()) {
                        try {
                            purchaseManager.purchase(sku);
                        } catch (Exception e) {
                            EventBus.getInstance().post(new MessageDialog(LocalizedStrings.connectionErrorLabels[LocalizedStrings.languageIndex]));
                            e.printStackTrace();
                        }

                        return;
                    }

                    if (pendingPurchase == true && System.currentTimeMillis() - pendingTime < 3000)
                    {
                        return;
                    }

                    pendingPurchase = true;
                    pendingTime = System.currentTimeMillis();
                    pendingSku = sku;

                    showPurchaseDialog();
                }
            });
        } else {
            // Without an activity no billing flow can start, so the player sees the connection
            // error.
            EventBus.getInstance().post(new MessageDialog(LocalizedStrings.connectionErrorLabels[LocalizedStrings.languageIndex]));
            try {
                PlayGamesManager.getInstance().notifyActivityReady();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Reinitializes after an hour or when the activity changed
    public void onResume(MainActivity act) {
        // For example, a resume 30 minutes after init with the same activity returns early; after
        // 61 minutes, or with a different activity object, the manager is rebuilt.
        if (System.currentTimeMillis() - lastInitTime < 3600000 && activity == act) {
            return;
        }

        init(act);
        System.out.println("Init after long resume");
    }

    /**
     * Disposes the old manager before replacing it. The new manager cannot take purchases until
     * its install callback arrives, which purchase checks through installed().
     */
    public void init(MainActivity act) {
        lastInitTime = System.currentTimeMillis();
        activity = act;

        System.out.println("Init InApp");

        try {
            if (purchaseManager != null) {
                purchaseManager.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        purchaseManager = new PurchaseManagerGoogleBilling(activity);
        installPurchaseManager();
    }

    /**
     * True once any init has created a manager, even if its install has not finished or has
     * failed.
     */
    public boolean isAvailable() {
        return purchaseManager != null;
    }

    public void onInstallError() {
        if (pendingPurchase) {
            EventBus.getInstance().post(new MessageDialog(LocalizedStrings.connectionErrorLabels[LocalizedStrings.languageIndex]));
        }
        clearPending();
    }

    /**
     * Restores only through an installed manager; otherwise it falls back to the activity's
     * showPromoNow. A restore exception is printed and ends the call.
     */
    public void restorePurchases() {
        if (purchaseManager != null && purchaseManager.installed()) {
            try {
                purchaseManager.purchaseRestore();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            if (activity != null) {
                activity.showPromoNow();
            }
        }
    }
}
