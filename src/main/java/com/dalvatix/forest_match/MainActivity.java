/*
 * Runs a libGDX game inside an Android activity and coordinates two ad networks, Yandex Mobile Ads
 * and Google Mobile Ads, together with analytics, sign-in, purchases and consent. onCreate builds
 * a RelativeLayout around the game view. initFirst, followed by a queue of InitStep objects that
 * processInitSteps drains one head at a time, then brings the SDKs up in order and ends by
 * creating the banner, rewarded and interstitial ads. Show requests try Yandex first and fall back
 * to AdMob, and each network's loads are throttled by request timestamps. Boolean flags written
 * from SDK callbacks record which ads are loaded, and isAdsRestricted, backed by an ANR record
 * kept for one day, gates most load and show paths.
 */
package com.dalvatix.forest_match;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.resources.LocalizedStrings;
import app.resources.Sounds;
import app.screen.GameScreen;

import app.core.BannerSettings;
import app.core.InitStep;
import app.core.PreferenceStore;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.backends.android.AsynchronousAndroidAudio;
import com.badlogic.gdx.utils.Timer;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

import app.anr.AnrEvent;
import app.anr.AnrWatchdog;

import app.navigation.Navigator;

import app.locale.LocaleWrapper;

import app.play.AnalyticsTracker;
import app.play.ConsentManager;
import app.play.GameSession;
import app.play.InAppPurchases;
import app.play.PlayGamesManager;
import app.play.ShareManager;

import app.save.SaveData;
import app.data.Startup;

import app.init.Initializer;

import app.config.ExperimentConfig;

import app.rewards.RewardHelper;

import app.events.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AndroidApplication
{
	private InterstitialAd yandexInterstitial;
	private RewardedAd yandexRewarded;
	private BannerAdView yandexBanner;
	private RelativeLayout layout;
	private AdView admobBanner;

	private GameScreen gameScreen;

	private com.google.android.gms.ads.rewarded.RewardedAd admobRewarded;
	private com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;

	/**
	 * Set to true by the Yandex rewarded listener after every load attempt, whether it succeeded
	 * or failed.
	 */
	private boolean rewardedPending;
	/**
	 * Set to true when an AdMob interstitial load fails, and cleared at the start of each new
	 * loadAdmobInterstitial request.
	 */
	private boolean admobInterstitialFailed = false;

	/**
	 * Time of the last AdMob rewarded request, zeroed when an ad arrives;
	 * reloadAdmobRewardedIfNeeded measures its 60 s retry wait from this value.
	 */
	private long rewardedLoadTime = 0;
	private long adLoadStamp = 0;
	/**
	 * True from the Yandex interstitial onAdLoaded until showYandexInterstitialIfReady dispatches
	 * a show, which clears it.
	 */
	private boolean yandexInterstitialLoaded = false;

	private boolean yandexInterstitialPending = false;
	/**
	 * Throttle stamp for Yandex interstitial loads. It is zeroed on success so the reload 3 s
	 * after a dismissal is not blocked by the 40 s window.
	 */
	private long interstitialRequestTime = 0;

	/**
	 * Written only from the AdMob initialization callback; one init step and isAdReadyToShow read
	 * it.
	 */
	private boolean adMobInitialized = false;
	private boolean interstitialShown = false;

	/**
	 * consentChecked and consentResult form the cache that isAdsRestricted returns once the ANR
	 * flag is not set.
	 */
	private boolean consentChecked = false;
	private boolean consentResult = false;

	private boolean yandexRewardedLoaded = false;
	/**
	 * Throttle stamp for Yandex rewarded loads, zeroed on success for the same reason as
	 * interstitialRequestTime.
	 */
	private long yandexRewardedRequestTime = 0;

	/**
	 * Ordered startup queue filled by initInitSteps; processInitSteps removes each head step once
	 * it reports finished.
	 */
	private ArrayList<InitStep> initSteps;

	/**
	 * Gate read by scheduleInterstitial and set by restoreInterstitialSetting from preferences
	 * during onCreate.
	 */
	private boolean canShowInterstitial = false;

	/**
	 * Becomes true either from a persisted ANR less than a day old or when the watchdog reports a
	 * new ANR, and is never reset to false here.
	 */
	private boolean adsRestricted = false;

	/**
	 * Stamped at each banner request and again when a banner loads; loadBanner and updateBanner
	 * both compare against it with a 40 s window.
	 */
	private long bannerRequestTime = 0;

	/**
	 * Ensures updateBanner calls removeBanners only once, even though updateBanner may keep being
	 * called while ads stay off.
	 */
	private boolean bannersRemoved = false;

	/**
	 * Start of AdMob initialization; isAdReadyToShow stops waiting 10 s after this moment.
	 */
	private long adInitTime = 0;
	private boolean yandexBannerFailed = false;
	private boolean yandexBannerLoaded = false;
	private boolean bannerVisible = false;

	/**
	 * consentApplied and lastConsent let applyUserConsent skip the Yandex consent call when the
	 * value has not changed since it was last passed.
	 */
	private boolean consentApplied = false;
	private boolean lastConsent = false;

	/**
	 * Hands this activity to the sign-in, analytics and share singletons. An exception is printed
	 * rather than thrown, so initServices still completes.
	 */
	private void initSdks()
	{
		try
		{
			PlayGamesManager.getInstance().setActivity(this);
			AnalyticsTracker.getInstance().setActivity(this);
			ShareManager.getInstance().setActivity(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Restores a persisted ad restriction if the last ANR was recorded less than a day ago, then
	 * starts a watchdog whose callback imposes and persists a new restriction.
	 */
	private void checkAnrRestriction()
	{
		if (getPreferences(Context.MODE_PRIVATE).getBoolean("ANR_DETECTED", false))
		{
			long detectionTime = getPreferences(Context.MODE_PRIVATE).getLong("ANR_DETECTED_TIME", 0);
			long delta = System.currentTimeMillis() - detectionTime;

			// 60*60*24*1000 is 86,400,000 ms, one day. An ANR recorded 2 hours ago gives a delta
			// of 7,200,000, which is below that, so ads are restricted; one recorded 25 hours ago
			// gives 90,000,000, so they are not.
			if (delta < 60 * 60 * 24 * 1000)
			{
				System.out.println("Ads restricted");
				adsRestricted = true;
			}
			else
			  System.out.println("Ads not restricted due timeout");
		}

		// The flag is raised in memory first, so every later isAdsRestricted call returns true
		// even if the preference write below fails.
		new AnrWatchdog(8000).setListener(new AnrWatchdog.AnrListener() {
			@Override
			public void onAnr(AnrEvent event)
			{
				System.out.println("Restrict ads");

				try
				{
					adsRestricted = true;

					SharedPreferences.Editor editor = getPreferences(Context.MODE_PRIVATE).edit();
					editor.putBoolean("ANR_DETECTED", true);
					editor.putLong("ANR_DETECTED_TIME", System.currentTimeMillis());
					// commit writes synchronously, so the ANR flag and time are on disk before the
					// callback returns; the next launch reads them in the check above.
					editor.commit();

					AnalyticsTracker.getInstance().setProperty("experiments", "restrict_ads");
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * The ConsentManager must be initialized with the activity before consent info is requested.
	 * Failures are printed, leaving consent in whatever default state ConsentManager has.
	 */
	private void initConsent()
	{
		try
		{
			ConsentManager.getInstance().init(this);
			ConsentManager.getInstance().requestConsentInfo();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * requestWindowFeature only takes effect before content is set, which is why onCreate calls
	 * this before setContentView. The method also creates the layout that initGameScreen and
	 * createBanner add views to.
	 */
	private void setupWindow()
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		layout = new RelativeLayout(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}

	/**
	 * A stored language index wins. Otherwise the index is derived from the device locale and
	 * persisted, so later launches keep it even if the system language changes. Any exception, for
	 * example when PreferenceStore has not been initialized, falls back to index 0.
	 */
	private void initLanguage()
	{
		try
		{
			int index = PreferenceStore.getPrefs().getInt("language", -1);

			if (index != -1)
			{
				LocalizedStrings.languageIndex = index;
			}
			else
			{
				// For example, a device language of "uk" maps to 1 through languageToIndex, and 1
				// is then stored under "language".
				LocalizedStrings.languageIndex = languageToIndex(getLocale(this).getLanguage());
				PreferenceStore.getPrefs().edit().putInt("language", LocalizedStrings.languageIndex).apply();
			}
		}
		catch (Exception e)
		{
			LocalizedStrings.languageIndex = 0;
		}
	}

	/**
	 * Yandex SDK initialization is posted to the UI thread and skipped entirely when ads are
	 * restricted; completion is only logged and no flag records it.
	 */
	private void initYandexAds()
	{
		if (isAdsRestricted())
		  return;

		final MainActivity activity = this;
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				MobileAds.initialize(activity, new InitializationListener()
				{
					@Override
					public void onInitializationCompleted()
					{
						System.out.println("Yandex initialized");
					}
				});
			}
		});
	}

	/**
	 * Adds the Yandex banner at the bottom of the layout, sizes it to the screen width, and starts
	 * its first load. It returns early when ads are restricted or when ExperimentConfig disables
	 * ads or banners.
	 */
	private void createBanner()
	{
		if (isAdsRestricted())
		  return;

		try
		{
			if (ExperimentConfig.getInstance().isAdsDisabled())
			  return;

			if (!ExperimentConfig.getInstance().isBannerEnabled())
			  return;

			yandexBanner = new BannerAdView(this);
			yandexBanner.setAdUnitId("R-M-0000000-1");

			// Width in dp is pixels divided by density. A 720 px screen at density 2.0 gives 360
			// dp, which gets the fixed 320x50 size; a 600 px screen at 2.0 gives 300 dp, which
			// gets flexibleSize(300, 50).
			float displayWidthDp = (getResources().getDisplayMetrics().widthPixels) / getResources().getDisplayMetrics().density;
			System.out.println("DP WIDTH " + displayWidthDp);
			// Despite the log label, this is a pixel height: 50 dp times density, for example 100
			// px at density 2.0. That value is published in BannerSettings.bannerHeight.
			float heightPx = getResources().getDisplayMetrics().density * 50.0F;
			System.out.println("DP HEIGHT " + heightPx);

			if (displayWidthDp < 320)
			  yandexBanner.setAdSize(AdSize.flexibleSize((int)Math.floor(displayWidthDp), 50));
			else
				yandexBanner.setAdSize(AdSize.BANNER_320x50);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// Because the banner is added after the game view, RelativeLayout draws it on top of
			// the game.
			layout.addView(yandexBanner, layoutParams);

			BannerSettings.bannerHeight = (int) heightPx;

			yandexBanner.setBannerAdEventListener(new BannerAdEventListener()
			{
				@Override
				public void onAdLoaded()
				{
					yandexBannerLoaded = true;
					// Stamping on load restarts the 40 s refresh window from the moment the ad
					// actually arrived, not from when it was requested.
					bannerRequestTime = System.currentTimeMillis();
					System.out.println("Loaded yandex banner");
				}

				@Override
				public void onAdFailedToLoad(AdRequestError adRequestError)
				{
					yandexBannerFailed = true;
					System.out.println("Failed to load yandex banner " + adRequestError.getDescription());
				}

				@Override
				public void onAdClicked()
				{

				}

				@Override
				public void onLeftApplication()
				{

				}

				@Override
				public void onReturnedToApplication()
				{

				}

				@Override
				public void onImpression(ImpressionData impressionData)
				{

				}
			});

			// The first call passes the 40 s throttle because bannerRequestTime starts at 0.
			loadBanner();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Creates the Yandex interstitial, wires flags and a reload-after-dismiss into its listener,
	 * and requests the first ad.
	 */
	private void createYandexInterstitial()
	{
		if (isAdsRestricted())
			return;

		try
		{
			yandexInterstitial = new com.yandex.mobile.ads.interstitial.InterstitialAd(this);
			yandexInterstitial.setAdUnitId("R-M-0000000-3");

			yandexInterstitial.setInterstitialAdEventListener(new InterstitialAdEventListener()
			{
				@Override
				public void onAdLoaded()
				{
					yandexInterstitialLoaded = true;
					// Zeroing the throttle stamp here lets the next loadYandexInterstitial call
					// proceed immediately instead of waiting out the 40 s window.
					yandexInterstitialPending = true;
					interstitialRequestTime = 0;
					System.out.println("Loaded yandex interstitial");
				}

				@Override
				public void onAdFailedToLoad(AdRequestError adRequestError)
				{
					yandexInterstitialLoaded = false;
					yandexInterstitialPending = true;
					System.out.println("Failed to load yandex interstitial " + adRequestError.getDescription());
				}

				@Override
				public void onAdShown()
				{

				}

				@Override
				public void onAdDismissed()
				{
					// libGDX Timer delays are in seconds, so the next ad is requested 3 s after
					// dismissal; the throttle passes because a successful load zeroed
					// interstitialRequestTime.
					Timer.schedule(new Timer.Task()
					{
						@Override
						public void run()
						{
							loadYandexInterstitial();
						}
					}, 3f);
				}

				@Override
				public void onAdClicked()
				{

				}

				@Override
				public void onLeftApplication()
				{

				}

				@Override
				public void onReturnedToApplication()
				{

				}

				@Override
				public void onImpression(ImpressionData impressionData)
				{

				}
			});


			loadYandexInterstitial();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Creates the Yandex rewarded ad with the same pattern as the interstitial: readiness flags, a
	 * 3 s reload after dismissal, and an initial load.
	 */
	private void createYandexRewarded()
	{
		if (isAdsRestricted())
			return;

		try
		{
			yandexRewarded = new com.yandex.mobile.ads.rewarded.RewardedAd(this);
			yandexRewarded.setAdUnitId("R-M-0000000-2");

			yandexRewarded.setRewardedAdEventListener(new RewardedAdEventListener()
			{
				@Override
				public void onAdLoaded()
				{
					yandexRewardedLoaded = true;
					yandexRewardedRequestTime = 0;
					rewardedPending = true;
					System.out.println("Loaded yandex rewarded");
				}

				@Override
				public void onAdFailedToLoad(AdRequestError adRequestError)
				{
					yandexRewardedLoaded = false;
					rewardedPending = true;
					System.out.println("Failed to load yandex rewarded " + adRequestError.getDescription());
				}

				@Override
				public void onAdShown()
				{

				}

				@Override
				public void onAdDismissed()
				{
					Timer.schedule(new Timer.Task()
					{
						@Override
						public void run()
						{
							loadYandexRewarded();
						}
					}, 3f);
				}

				@Override
				public void onAdClicked()
				{

				}

				@Override
				public void onLeftApplication()
				{

				}

				@Override
				public void onReturnedToApplication()
				{

				}

				@Override
				public void onRewarded(Reward reward)
				{
					// The reward is granted on the libGDX render thread through postRunnable,
					// rather than on the SDK callback thread.
					Gdx.app.postRunnable(new Runnable()
					{
						@Override
						public void run()
						{
							RewardHelper.grantReward();
						}
					});
				}

				@Override
				public void onImpression(ImpressionData impressionData)
				{

				}
			});

			loadYandexRewarded();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Has a side effect: when no AdMob rewarded ad is held, it asks reloadAdmobRewardedIfNeeded to
	 * retry, which is itself limited to one request per 60 s.
	 */
	private boolean isAdmobRewardedReady()
	{
		if (isAdsRestricted())
			return false;

		if (admobRewarded != null)
		  return true;
		else
		{
			reloadAdmobRewardedIfNeeded();
			return false;
		}
	}

	/**
	 * Has a side effect: when no Yandex rewarded ad is loaded, it requests one, subject to the 40
	 * s throttle in loadYandexRewarded.
	 */
	private boolean isYandexRewardedReady()
	{
		if (isAdsRestricted())
			return false;

		if (yandexRewardedLoaded)
		  return true;
		else
		{
			loadYandexRewarded();
			return false;
		}
	}

	private void initGameScreen()
	{
		gameScreen = new GameScreen(this);
		// initializeForView returns the libGDX rendering view. It is added to the layout first so
		// that banners added later are drawn above it.
		View gameView = initializeForView(gameScreen, createConfiguration());
		layout.addView(gameView);
	}

	/**
	 * Drops any held AdMob interstitial and failure flag before requesting a new one. The
	 * dismissal callback calls this method again, so each shown ad chains the next load.
	 */
	private void loadAdmobInterstitial()
	{
		admobInterstitialFailed = false;
		admobInterstitial = null;

		final MainActivity activity = this;
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000001", buildAdRequest(), new InterstitialAdLoadCallback()
				{
					@Override
					public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd)
					{
						super.onAdLoaded(interstitialAd);

						admobInterstitial = interstitialAd;

						admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback()
						{
							@Override
							public void onAdDismissedFullScreenContent()
							{
								super.onAdDismissedFullScreenContent();
								loadAdmobInterstitial();
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError)
							{
								super.onAdFailedToShowFullScreenContent(adError);
								// Clearing the reference makes showAdmobInterstitial request a new
								// ad on its next call instead of trying this one again.
								admobInterstitial = null;
							}

							@Override
							public void onAdImpression()
							{
								super.onAdImpression();
							}

							@Override
							public void onAdShowedFullScreenContent()
							{
								super.onAdShowedFullScreenContent();
							}
						});
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError)
					{
						super.onAdFailedToLoad(loadAdError);
						admobInterstitialFailed = true;
					}
				});
			}
		});
	}

	/**
	 * Stamps adInitTime before initialization starts so that isAdReadyToShow can stop waiting 10 s
	 * later even if the completion callback never comes.
	 */
	public void initAdmobSdk()
	{
		if (isAdsRestricted())
		  return;

		adInitTime = System.currentTimeMillis();

		RewardHelper.init(this);

		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				com.google.android.gms.ads.MobileAds.initialize(MainActivity.this, new OnInitializationCompleteListener()
				{
					@Override
					public void onInitializationComplete(InitializationStatus initializationStatus)
					{
						adMobInitialized = true;
						System.out.println("Complete!");
					}
				});
			}
		});
	}

	private void loadBanner()
	{
		if (isAdsRestricted())
		  return;

		// For example, with a last request at 100000 ms, a call at 130000 gives 30000, which is
		// below 40000, so it returns; a call at 141000 proceeds.
		if (System.currentTimeMillis() - bannerRequestTime < 40000L)
		  return;

		bannerRequestTime = System.currentTimeMillis();

		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					if (yandexBanner != null)
					{
						yandexBanner.loadAd(new AdRequest.Builder().build());
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The 40 s throttle is checked and stamped on the calling thread before loadAd is posted to
	 * the UI thread.
	 */
	private void loadYandexInterstitial()
	{
		if (isAdsRestricted())
			return;

		try
		{
			if (System.currentTimeMillis() - interstitialRequestTime < 40000L)
			  return;

			interstitialRequestTime = System.currentTimeMillis();

			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						yandexInterstitial.loadAd(new AdRequest.Builder().build());
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Here the throttle is checked inside the UI runnable, so calls posted from several places are
	 * serialized on the UI thread, and only the first within 40 s sends a request.
	 */
	private void loadYandexRewarded()
	{
		if (isAdsRestricted())
			return;

		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					if (System.currentTimeMillis() - yandexRewardedRequestTime < 40000L)
					  return;

					yandexRewardedRequestTime = System.currentTimeMillis();

					yandexRewarded.loadAd(new AdRequest.Builder().build());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Clears the held ad and stamps rewardedLoadTime before requesting. On success
	 * rewardedLoadTime goes back to 0, so reloadAdmobRewardedIfNeeded can retry at once after that
	 * ad is used up.
	 */
	public void loadAdmobRewarded()
	{
		if (isAdsRestricted())
		  return;

		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					admobRewarded = null;
					rewardedLoadTime = System.currentTimeMillis();

					com.google.android.gms.ads.rewarded.RewardedAd.load(MainActivity.this, "ca-app-pub-0000000000000000/0000000002",
							buildAdRequest()
							, new RewardedAdLoadCallback()
					{
						@Override
						public void onAdLoaded(com.google.android.gms.ads.rewarded.RewardedAd rewardedAd)
						{
							super.onAdLoaded(rewardedAd);

							admobRewarded = rewardedAd;
							rewardedLoadTime = 0;

							admobRewarded.setFullScreenContentCallback(new FullScreenContentCallback()
							{
								@Override
								public void onAdDismissedFullScreenContent()
								{
									super.onAdDismissedFullScreenContent();
									// The next rewarded ad is requested as soon as this one is
									// closed.
									admobRewarded = null;
									loadAdmobRewarded();
								}

								@Override
								public void onAdFailedToShowFullScreenContent(AdError adError)
								{
									super.onAdFailedToShowFullScreenContent(adError);
									admobRewarded = null;
								}

								@Override
								public void onAdShowedFullScreenContent()
								{
									super.onAdShowedFullScreenContent();
									// The ad is dropped as soon as it is on screen, so
									// isAdmobRewardedReady() and showAdmobRewarded() cannot reuse an ad
									// already shown.
									admobRewarded = null;
								}
							});
						}

						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError)
						{
							super.onAdFailedToLoad(loadAdError);
							admobRewarded = null;
						}
					});
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Retries only when no ad is held and at least 60 s have passed since the last request. With
	 * rewardedLoadTime at 0 after a successful load, the check passes immediately; 30 s after a
	 * failed request it does not.
	 */
	public void reloadAdmobRewardedIfNeeded()
	{
		if (isAdsRestricted())
		  return;

		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					if (admobRewarded == null && System.currentTimeMillis() - rewardedLoadTime >= 60000)
					{
						System.out.println("Failed to load, reload");
						loadAdmobRewarded();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Returns true once a show has been posted, not once the ad is actually on screen. When no ad
	 * is held, it starts a load and returns false.
	 */
	private boolean showAdmobInterstitial()
	{
		if (admobInterstitial != null)
		{
			final MainActivity activity = this;

			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						admobInterstitial.show(activity);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});

			return true;
		}
		else
		{
			loadAdmobInterstitial();
			return false;
		}
	}

	private boolean showYandexInterstitialIfReady()
	{
		if (isAdsRestricted())
			return false;

		// The flag is cleared right after posting the show, so a second call before the UI thread
		// runs falls through to loading and does not post a second show.
		if (yandexInterstitialLoaded)
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						if (yandexInterstitial != null)
						{
							yandexInterstitial.show();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});

			yandexInterstitialLoaded = false;
			return true;
		}
		else
		{
			loadYandexInterstitial();
			return false;
		}
	}

	/**
	 * Yandex is tried first and AdMob only if Yandex had nothing loaded; a true result means a
	 * show was dispatched by one of them.
	 */
	private boolean showInterstitial()
	{
		if (isAdsRestricted())
		  return false;

		if (showYandexInterstitialIfReady())
		  return true;
		else
		{
			return showAdmobInterstitial();
		}
	}

	private void showAdmobRewarded()
	{
		if (isAdsRestricted())
		  return;

		AnalyticsTracker.getInstance().trackScreen("Show Admob Rewarded Video");

		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// The field is checked on the UI thread itself, because a full-screen callback may
				// have cleared it after the show was scheduled.
				if (admobRewarded != null)
				{
					admobRewarded.show(MainActivity.this, new OnUserEarnedRewardListener()
					{
						@Override
						public void onUserEarnedReward(RewardItem rewardItem)
						{
							try
							{
								Gdx.app.postRunnable(new Runnable()
								{
									@Override
									public void run()
									{
										RewardHelper.grantReward();
									}
								});
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}

							// A replacement AdMob rewarded ad is requested right after the reward
							// is handed to the game thread.
							loadAdmobRewarded();
						}
					});
				}
			}
		});
	}

	private void showYandexRewarded()
	{
		if (isAdsRestricted())
		  return;

		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// The loaded flag is cleared before show, so isYandexRewardedReady will not
					// offer this ad again.
					yandexRewardedLoaded = false;
					yandexRewarded.show();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Prefers Yandex, then AdMob. Each readiness check may start a load as a side effect.
	 * gameScreen.startAdTimer runs whether or not an ad was shown, and exceptions are only
	 * reported to analytics.
	 */
	private void showRewardedAd()
	{
		if (isAdsRestricted())
		  return;

		try
		{
			if (isYandexRewardedReady())
			{
				showYandexRewarded();
			}
			else if (isAdmobRewardedReady())
			{
				showAdmobRewarded();
			}

			gameScreen.startAdTimer();
		}
		catch (Exception e)
		{
			AnalyticsTracker.getInstance().trackScreen("Error SelectAndShowRewardedVideo");
		}
	}

	private void showGameAd()
	{
		if (isAdsRestricted())
			return;

		try
		{
			// When neither network could dispatch an interstitial, the game's ad timer is reset
			// instead.
			if (!showInterstitial())
			{
				if (gameScreen != null)
					gameScreen.resetAdTimer();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Resets static singletons and shared state so that a later activity instance in the same
	 * process starts from a fresh state.
	 */
	private void destroySdks()
	{
		try
		{
			Navigator.init();
			Startup.init();
			AnalyticsTracker.reset();
			Initializer.init();
			GameSession.clearInstance();
			ExperimentConfig.release();
			ConsentManager.reset();
			EventBus.clear();
			PlayGamesManager.clearInstance();
			ShareManager.clearInstance();
			SaveData.clear();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public AndroidAudio createAudio(Context context, AndroidApplicationConfiguration config)
	{
		// libGDX's asynchronous audio backend replaces the default one.
		return new AsynchronousAndroidAudio(context, config);
	}

	public void initServices()
	{
		// PreferenceStore must be initialized before initLanguage, which reads and writes through
		// it.
		PreferenceStore.init(getPreferences(Context.MODE_PRIVATE));
		initLanguage();
		initSdks();
	}

	/**
	 * Each step pairs a readiness check with an action. processInitSteps advances only the head of
	 * the list, so the steps run strictly in the order added here. The four ad-related steps at
	 * the end are added only if ads are unrestricted when this method runs.
	 */
	public void initInitSteps()
	{
		initSteps = new ArrayList<>();
		initSteps.add(new InitStep()
		{
			@Override
			public boolean isReady()
			{
				return AnalyticsTracker.getInstance().isInitialized();
			}

			@Override
			public void execute()
			{
				AnalyticsTracker.getInstance().init();
			}
		});

		initSteps.add(new InitStep()
		{
			@Override
			public boolean isReady()
			{
				return GameSession.getInstance().isReady();
			}

			@Override
			public void execute()
			{
				GameSession.getInstance().onPause();
			}
		});

		initSteps.add(new InitStep()
		{
			@Override
			public boolean isReady()
			{
				return InAppPurchases.getInstance().isAvailable();
			}

			@Override
			public void execute()
			{
				showPromoAd();
			}
		});

		// Pairs the consent setup, posted to the UI thread, with the AdMob initialization flag.
		initSteps.add(new InitStep()
		{
			@Override
			public boolean isReady()
			{
				return adMobInitialized;
			}

			@Override
			public void execute()
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						initConsent();
					}
				});
			}
		});

		if (!isAdsRestricted())
		{
			initSteps.add(new InitStep()
			{
				@Override
				protected boolean isReady()
				{
					return isAdReadyToShow();
				}

				@Override
				protected void execute()
				{
					delay(10000);
				}
			});

			initSteps.add(new InitStep()
			{
				@Override
				protected boolean isReady()
				{
					return true;
				}

				@Override
				protected void execute()
				{
					updateMuteStateOnUi();
				}
			});

			initSteps.add(new InitStep()
			{
				@Override
				protected boolean isReady()
				{
					return admobRewarded != null;
				}

				@Override
				protected void execute()
				{
					delay(1000);
					loadAdmobRewarded();
				}
			});

			// The banner, the Yandex rewarded ad and the Yandex interstitial are all created in
			// one UI-thread pass. This step's readiness depends on yandexRewardedLoaded, which the
			// createYandexRewarded load sets.
			initSteps.add(new InitStep()
			{
				@Override
				protected boolean isReady()
				{
					return yandexRewardedLoaded;
				}

				@Override
				protected void execute()
				{
					delay(1000);
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							createBanner();
							createYandexRewarded();
							createYandexInterstitial();
						}
					});
				}
			});
		}
	}

	/**
	 * The ANR check runs first so that adsRestricted is settled before the Yandex and AdMob
	 * initializers read it, and services are set up before either ad SDK starts.
	 */
	public void initFirst()
	{
		System.out.println("Init First");
		checkAnrRestriction();
		initServices();
		initYandexAds();
		initAdmobSdk();
	}

	public void resumeSdk()
	{
		PlayGamesManager.getInstance().setActivity(this);
		PlayGamesManager.getInstance().signIn();
	}

	/**
	 * Despite its name, this initializes InAppPurchases with this activity; failures are only
	 * printed.
	 */
	public void showPromoAd()
	{
		try
		{
			InAppPurchases.getInstance().init(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void showPromoNow()
	{
		showPromoAd();
	}

	public View getContentView()
	{
		try
		{
			return findViewById(android.R.id.content);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Back navigation is delegated to Navigator. The default activity behaviour runs only if that
	 * call throws.
	 */
	@Override
	public void onBackPressed()
	{
		try
		{
			Navigator.getInstance().goBack();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			super.onBackPressed();
		}
	}

	/**
	 * The ANR flag takes precedence. Otherwise the cached consentResult is returned, and the first
	 * call only marks the cache as checked.
	 */
	public boolean isAdsRestricted()
	{
		if (adsRestricted)
			return true;

		if (consentChecked)
			return consentResult;

		consentChecked = true;

		return consentResult;
	}

	public boolean isAdReadyToShow()
	{
		// Returning true while restricted lets the startup step that waits on this method finish,
		// instead of waiting on an SDK that never starts.
		if (isAdsRestricted())
			return true;

		// Give AdMob up to 10 seconds to finish initializing
		if (!adMobInitialized)
		  if (System.currentTimeMillis() - adInitTime < 10000L)
		    return false;

		return true;
	}

	/**
	 * Each call advances only the head step, passing this activity to its update, and drops the
	 * step once it reports finished; the caller has to keep invoking this for startup to progress.
	 */
	public void processInitSteps()
	{
		if (initSteps != null && initSteps.size() > 0)
		{
			initSteps.get(0).update(this, true);

			if (initSteps.get(0).isFinished())
			{
				initSteps.remove(0);
				System.out.println("INITIALIZE " + initSteps.size());
			}
		}
	}

   /**
    * Sends new AdMob requests built with the current consent state: a fresh rewarded ad, and the
    * AdMob banner if one exists.
    */
   public void reloadBannerOnConsentChanged()
   {
       if (isAdsRestricted())
         return;

       runOnUiThread(new Runnable()
       {
           @Override
           public void run()
           {
               try
               {
                   loadAdmobRewarded();

                   if (admobBanner != null)
                   {
                       admobBanner.loadAd(buildAdRequest());
                   }

                   System.out.println("Reload on consent changed");
               }
               catch (Exception e)
               {
                   e.printStackTrace();
               }
           }
       });
   }

   public void scheduleInterstitial()
   {
		// The preference-driven interstitial gate is checked before the ad restriction. The show
		// itself runs on the UI thread.
		if (!canShowInterstitial)
		  return;

      if (isAdsRestricted())
        return;

      runOnUiThread(new Runnable()
      {
          @Override
          public void run()
          {
              try
              {
                  showGameAd();
              }
              catch (Exception e)
              {
                  e.printStackTrace();
              }
          }
      });
   }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// restoreInterstitialSetting runs first, then the window setup, which creates the layout
		// that initGameScreen needs; setContentView comes last, after both views are in place.
		restoreInterstitialSetting();

		setupWindow();
		initGameScreen();
		setContentView(layout);
	}

	public boolean hasRewardedVideo()
	{
		if (isAdsRestricted())
		  return false;

		// Unlike showRewardedAd, AdMob is checked first here. Because of short-circuiting, the
		// Yandex check and its load side effect run only when AdMob has no ad.
		if (isAdmobRewardedReady() || isYandexRewardedReady())
		  return true;

		return false;
	}

	public void scheduleRewardedVideo()
	{
      if (isAdsRestricted())
        return;

      runOnUiThread(new Runnable()
      {
          @Override
          public void run()
          {
              try
              {
                  showRewardedAd();
              }
              catch (Exception e)
              {
                  e.printStackTrace();
              }
          }
      });
	}

	/**
	 * Not gated by the ad restriction. It removes both banners on the UI thread and nulls the
	 * fields, so loadBanner's null check skips later requests.
	 */
	public void removeBanners()
	{
		System.out.println("Remove banners A");

		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (admobBanner != null)
				{
					try
					{
						layout.removeView(admobBanner);
						admobBanner = null;
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				System.out.println("Remove banners B");
				if (yandexBanner != null)
				{
					try
					{
						layout.removeView(yandexBanner);
						yandexBanner = null;
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		});
	}

	public void updateBanner()
   {
	    // When ads are off, existing banners are removed once, guarded by bannersRemoved.
	    // Otherwise a live Yandex banner is reloaded whenever 40 s have passed since the last
	    // request or load.
	    if (isAdsRestricted() || ExperimentConfig.getInstance().isAdsDisabled())
		{
			if (yandexBanner != null || admobBanner != null)
			{
				if (!bannersRemoved)
				{
					removeBanners();
					bannersRemoved = true;
				}
			}
			return;
		}

	   if (yandexBanner != null)
	   {
		   if (System.currentTimeMillis() - bannerRequestTime >= 40000L)
			loadBanner();
	   }
   }

   @Override
   protected void onResume()
   {
	   super.onResume();

	   try
	   {
		   // Purchases are resumed and music restarted; a failure is reported to analytics and
		   // resume continues.
		   InAppPurchases.getInstance().onResume(this);
           Sounds.resumeMusic();
	   }
	   catch (Exception e)
	   {
		   AnalyticsTracker.getInstance().trackScreen("Error onResume");
	   }
   }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		// Results with request code 1735 are forwarded to PlayGamesManager.onSignInResult; all
		// results also reach super first.
		if (requestCode == 1735)
		{
			try
			{
				PlayGamesManager.getInstance().onSignInResult(intent);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void attachBaseContext(Context newBase)
	{
		super.attachBaseContext(newBase);
		// The locale wrapper is applied after the base context is attached.
		LocaleWrapper.wrap(this);
	}

   @Override
	public void onPause()
	{
		try
		{
			// Music is paused before super.onPause, so audio stops even if the libGDX pause that
			// follows takes time.
			Sounds.pauseMusic();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			AnalyticsTracker.getInstance().trackScreen("Error onPause");
		}
		super.onPause();
	}

	@Override
	public void onStop()
	{
		try
		{
			Sounds.pauseMusic();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			AnalyticsTracker.getInstance().trackScreen("Error onStop");
		}

		super.onStop();
	}

	@Override
	protected void onDestroy()
	{

		// Teardown order: purchases, then shared singletons, then the game screen, then the AdMob
		// banner. super.onDestroy runs last, after the catch block, so it is reached even if a
		// teardown step throws.
		try
		{
			InAppPurchases.disposeInstance();

			destroySdks();

			if (gameScreen != null)
			{
				gameScreen.dispose();
				gameScreen = null;
			}

			if (admobBanner != null)
			{
				admobBanner.destroy();
				admobBanner = null;
			}
			System.out.println("Successfully destroyed");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			AnalyticsTracker.getInstance().trackScreen("Error onDestroy");
		}

		super.onDestroy();
	}

	private AndroidApplicationConfiguration createConfiguration()
	{
		// Accelerometer and compass are turned off, and immersive mode hides the system bars.
		AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
		configuration.useAccelerometer = false;
		configuration.useCompass = false;
		configuration.useImmersiveMode = true;
		return configuration;
	}

	private Locale getLocale(Context context)
	{
		try
		{
			// On API 24 and later, the first entry of the user's preferred locale list is used.
			// Any exception yields an "en" locale, which languageToIndex maps to 0.
			if (Build.VERSION.SDK_INT >= 24)
				return LocaleList.getDefault().get(0);
			else
				return context.getResources().getConfiguration().locale;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return new Locale("en");
		}
	}

	private int languageToIndex(String languageAbbreviation)
	{
		// Several language codes share index 1, and any code not listed maps to 0. For example,
		// "kk" gives 1 and "ja" gives 0.
		switch (languageAbbreviation)
		{
			case "hi":
				return 2;
			case "ru":
			case "uk":
			case "be":
			case "kk":
			case "tk":
			case "ky":
				return 1;
			case "de":
				return 3;
			case "es":
				return 4;
			case "fr":
				return 5;
			case "it":
				return 6;
			case "pt":
				return 7;
			default:
				return 0;
		}
	}

	public void refreshLayout()
	{
		// postInvalidate may be called from a non-UI thread, such as the libGDX render thread.
		if (layout != null)
			layout.postInvalidate();
	}

	public void updateMuteStateOnUi()
	{
		if (isAdsRestricted())
		  return;

		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// AdMob ads are muted only when both music and sound effects are off in the
					// game.
					if (Sounds.isMusicEnabled() || Sounds.isSoundEnabled())
					{
						com.google.android.gms.ads.MobileAds.setAppMuted(false);
					}
					else
					  com.google.android.gms.ads.MobileAds.setAppMuted(true);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Re-applies the test-device configuration to Google Mobile Ads on every call and syncs
	 * consent to Yandex. When ConsentManager does not allow personalized ads, the request carries
	 * the "npa" = "1" extra for non-personalized ads.
	 */
	private com.google.android.gms.ads.AdRequest buildAdRequest()
	{
		List<String> testDeviceIds = Arrays.asList(
				"266B052F777876F2E47239AC0DB6D6CC",
				"CBB88802DFA37B46EF604DD6B08A1047",
				"F959AC5702CFA2D69B30F1EC5202011D",
				"E1E4F03271AEE4DEB5C920104E0B5F6A",
				"E0F748D06763EC7E3C908DA3591D9F4F",
				"A06ACFAB24D266B9DE426B46C6EE0E02",
				"C9CED049F81454A1DA5CE00AA5AFEF10",
				"B64965B0566136F1641F4E41C39917B7",
				"C46DBC276DA9292F404E85E49A7446E8",
				"C86B3D421B7BC696FA08EDC885AC5DB6"
		);

		RequestConfiguration configuration =
				new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
		com.google.android.gms.ads.MobileAds.setRequestConfiguration(configuration);

		applyUserConsent();

		com.google.android.gms.ads.AdRequest.Builder adRequestBuilder = new com.google.android.gms.ads.AdRequest.Builder();

		if (!ConsentManager.getInstance().canShowPersonalizedAds())
		{
			System.out.println("Show NPA");
			Bundle extrasBundle = new Bundle();
			extrasBundle.putString("npa", "1");
			adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extrasBundle);
		}

		return adRequestBuilder.build();
	}

	private void restoreInterstitialSetting()
	{
		// When "exists" is absent or false, interstitials are enabled and "canshowint" is
		// committed as true. In either case, a stored true "canshowint" then enables them.
		if (!getPreferences(Context.MODE_PRIVATE).getBoolean("exists", false))
		{
			canShowInterstitial = true;
			getPreferences(Context.MODE_PRIVATE).edit().putBoolean("canshowint", true).commit();
			System.out.println("Set experiment can show int");
		}

		if (getPreferences(Context.MODE_PRIVATE).getBoolean("canshowint", false))
		{
			System.out.println("Experiment can show int");
			canShowInterstitial = true;
		}

		System.out.println("Can show int: " + canShowInterstitial);
	}

	// Passes the consent state to Yandex only when it was not applied yet or has changed
	private void applyUserConsent()
	{
		// For example, the first call with consent true applies it, a later call while consent is
		// still true returns here, and a change to false makes Yandex receive
		// setUserConsent(false).
		if (consentApplied && ConsentManager.getInstance().canShowPersonalizedAds() == lastConsent)
		  return;

		consentApplied = true;
		lastConsent = ConsentManager.getInstance().canShowPersonalizedAds();

		try
		{
			MobileAds.setUserConsent(ConsentManager.getInstance().canShowPersonalizedAds());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
