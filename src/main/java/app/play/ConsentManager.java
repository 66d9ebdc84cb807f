/*
 * Tracks ad-personalization consent with the Google consent SDK and shows the consent form when
 * one is needed. init must run first: it stores the activity and reads the cached status and
 * whether the user's location needs consent. requestConsentInfo then refreshes both values and
 * opens the form when consent is needed but the status is still unknown. The form is built and
 * loaded on the UI thread and shown once loading finishes. Its close callback stores the new
 * status and asks the activity to reload its banner. Ad code reads this shared state through
 * canShowPersonalizedAds.
 */
package app.play;

import com.dalvatix.forest_match.MainActivity;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentManager {
    private static ConsentManager instance = null;

    private MainActivity activity;
    /**
     * Starts as required with status UNKNOWN, so canShowPersonalizedAds answers false until init
     * or an update changes these values.
     */
    private boolean consentRequired = true;
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    private ConsentInformation consentInfo;
    private ConsentForm consentForm;

    public static void reset() {
        instance = null;
    }

    public static ConsentManager getInstance() {
        if (instance != null) {
            return instance;
        }

        instance = new ConsentManager();
        return instance;
    }

    /**
     * Where consent is not required, any ad may be personalized. Where it is required, only an
     * explicit PERSONALIZED status allows it, so UNKNOWN and NON_PERSONALIZED both give false.
     */
    public boolean canShowPersonalizedAds() {
        if (!consentRequired) {
            return true;
        }

        return consentStatus == ConsentStatus.PERSONALIZED;
    }

    /**
     * Does nothing before init, because consentInfo stays null until then.
     */
    public void requestConsentInfo() {
        try {
            String publisherId = "pub-0000000000000000";
            if (consentInfo != null) {
                // Results arrive asynchronously in the listener below. A failed update changes
                // nothing, so the values read in init stay in force.
                consentInfo.requestConsentInfoUpdate(new String[]{publisherId}, new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        try {
                            // Qualified with ConsentManager.this because the parameter shadows the
                            // field of the same name.
                            ConsentManager.this.consentStatus = consentStatus;
                            consentRequired = consentInfo.isRequestLocationInEeaOrUnknown();
                            System.out.println("CONSENT NEEDED ON UPDATE: " + consentRequired);
                            System.out.println("CONSENT ON UPD: " + consentStatus);
                            // The form opens only for a user who needs consent and has not
                            // answered yet; a stored answer, personalized or not, suppresses it.
                            if (consentRequired && consentStatus == ConsentStatus.UNKNOWN) {
                                showConsentForm();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the SDK's cached status synchronously, so canShowPersonalizedAds has an answer before
     * requestConsentInfo's update completes. If an exception occurs, it is printed and the fields
     * keep whatever values were set before it.
     */
    public void init(MainActivity activity) {
        try {
            this.activity = activity;
            consentInfo = ConsentInformation.getInstance(activity.getContext());
            consentStatus = consentInfo.getConsentStatus();
            consentRequired = consentInfo.isRequestLocationInEeaOrUnknown();
            System.out.println("CONSENT ON INIT: " + consentStatus);
            System.out.println("CONSENT NEEDED ON INIT: " + consentRequired);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isConsentRequired() {
        return consentRequired;
    }

    /**
     * Returns early when consent is not required or when a previously built form is still showing,
     * so repeated calls do not open a second form on top of a visible one.
     */
    public void showConsentForm() {
        try {
            if (!consentRequired) {
                return;
            }

            if (consentForm != null) {
                System.out.println("CONSENT SHOWING: " + consentForm.isShowing());
            }
            if (consentForm != null && consentForm.isShowing()) {
                return;
            }
            
            if (activity != null) {
                // Building and loading the form happen on the UI thread; without an activity
                // nothing is shown.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            URL privacyUrl = null;
                            try {
                                privacyUrl = new URL("http://www.studio.example/privacy_policy/privacy_policy_forest_match.html");
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                            // The form offers both personalized and non-personalized choices. It
                            // is kept in the field so later calls can check isShowing.
                            consentForm = new ConsentForm.Builder(activity.getContext(), privacyUrl)
                                    .withListener(new ConsentFormListener() {
                                        @Override
                                        public void onConsentFormLoaded() {
                                            try {
                                                // Showing waits until loading finishes; the
                                                // isShowing check prevents a second show of the same
                                                // form.
                                                if (!consentForm.isShowing()) {
                                                    consentForm.show();
                                                }    
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }                                        
                                        }

                                        @Override
                                        public void onConsentFormOpened() {}

                                        @Override
                                        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                            try {
                                                ConsentManager.this.consentStatus = consentStatus;
                                                if (activity != null) {
                                                    activity.reloadBannerOnConsentChanged();
                                                }
                                                System.out.println("CONSENT ON CLOSE: " + ConsentManager.this.consentStatus);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onConsentFormError(String errorDescription) {}
                                    })
                                    .withPersonalizedAdsOption()
                                    .withNonPersonalizedAdsOption()
                                    .build();

                            consentForm.load();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
