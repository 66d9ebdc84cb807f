/*
 * A lazily created singleton holds the player's profile and experiment flags. The constructor
 * loads the counters and boosters from the preferences, every change writes the whole profile back
 * through save(), and refresh() rereads the flags. Star counts are not cached: each one is read
 * from and written to the preferences per level. The preferences come from PreferenceStore, so
 * PreferenceStore.init must run before the first getInstance(). release() drops the instance, and
 * the next getInstance() reloads everything from the preferences.
 */
package app.config;

import android.content.SharedPreferences;
import app.core.PreferenceStore;
import app.navigation.Navigator;
import app.resources.Assets;
import app.resources.LocalizedStrings;
import app.resources.Sounds;
import app.save.SaveData;
import com.badlogic.gdx.Gdx;

/**
 * The player's saved profile (gold, boosters, progress, stars, premium, trials record) and the
 * experiment flags, kept in the preferences.
 */
public class ExperimentConfig {
    private static final int ITEMS = 4;
    private static final int FREE_GOLD = 100;
    private static final String STORE_URL = "market://details?id=com.dalvatix.forest_match";
    private static ExperimentConfig instance;

    private int gold, progress, record, attempts;
    /**
     * Boosters are numbered 1 to ITEMS and slot 0 is never used, so a booster number is the array
     * index directly.
     */
    private final int[] items = new int[ITEMS + 1];
    private long lastRefillTime;
    private boolean premium, rated;
    private boolean difficultyExperiment, noInterstitialsExperiment, bannerEnabled;

    public static ExperimentConfig getInstance() {
        // The first call runs the constructor, which reads the preferences at once.
        if (instance == null) instance = new ExperimentConfig();
        return instance;
    }

    public static void release() {
        instance = null;
    }

    private ExperimentConfig() {
        SharedPreferences prefs = prefs();
        gold = prefs.getInt("gold", 0);
        progress = prefs.getInt("progress", 0);
        record = prefs.getInt("record", 0);
        attempts = prefs.getInt("attempts", 0);
        for (int i = 1; i <= ITEMS; i++) items[i] = prefs.getInt("item" + i, 0);
        lastRefillTime = prefs.getLong("refill", 0);
        premium = prefs.getBoolean("premium", false);
        rated = prefs.getBoolean("rated", false);
        // Flags are valid right after construction, before initialize() runs.
        refresh();
    }

    private static SharedPreferences prefs() {
        return PreferenceStore.getPrefs();
    }

    /** Once per start: the experiment group is drawn on the first start; sound switches restored */
    public void initialize() {
        // The key is written only when it is missing, so the coin flip (about half the players in
        // each group) happens on the first start and stays fixed afterwards.
        if (!prefs().contains("exp_difficulty"))
            prefs().edit().putBoolean("exp_difficulty", Math.random() < 0.5).apply();
        refresh();
        // Puts the saved loss streak into SaveData so it matches the stored attempts.
        SaveData.getInstance().loseCount = attempts;
        Sounds.setMusicEnabled(prefs().getBoolean("music", true), false);
        Sounds.setSoundEnabled(prefs().getBoolean("sound", true), false);
    }

    /** Rereads the experiment flags */
    public void refresh() {
        difficultyExperiment = prefs().getBoolean("exp_difficulty", false);
        noInterstitialsExperiment = prefs().getBoolean("exp_no_interstitials", false);
        bannerEnabled = prefs().getBoolean("exp_banner", true);
    }

    public void save() {
        // Each save writes every field, not only the one that changed, and apply() stores them
        // without blocking the caller.
        SharedPreferences.Editor editor = prefs().edit()
                .putInt("gold", gold).putInt("progress", progress).putInt("record", record)
                .putInt("attempts", attempts).putLong("refill", lastRefillTime)
                .putBoolean("premium", premium).putBoolean("rated", rated);
        for (int i = 1; i <= ITEMS; i++) editor.putInt("item" + i, items[i]);
        editor.apply();
    }

    // progress: the number of campaign levels completed

    public int getStepsPassed() {
        return progress;
    }

    public int getLevel() {
        return progress;
    }

    public int getLevelNumber() {
        return progress;
    }

    /** Highest completed level, -1 before the first */
    public int getUnlockedLevel() {
        // With progress 0 this gives -1. With progress 5, levels 0 to 4 are done, so it gives 4.
        return progress - 1;
    }

    public void markLevelReached(int level) {
        // Progress only grows. Finishing level 3 with progress 10 changes nothing, while finishing
        // it with progress 3 raises progress to 4.
        if (level + 1 > progress) {
            progress = level + 1;
            save();
        }
    }

    /** Keeps the best stars of a level */
    public void saveLevelResult(int level, int stars) {
        // An equal or lower result is ignored. With 2 stars stored, 3 is written and 1 is not.
        if (stars > getStarCount(level)) prefs().edit().putInt("stars" + level, stars).apply();
    }

    public int getStarCount(int level) {
        return prefs().getInt("stars" + level, 0);
    }

    /** Losses in a row on the current level */
    public void setAttempts(int attempts) {
        this.attempts = attempts;
        SaveData.getInstance().loseCount = attempts;
        save();
    }

    // gold and boosters

    public int getGold() {
        return gold;
    }

    public void addGold(int amount) {
        gold += amount;
        save();
    }

    public void spendGold(int amount) {
        // Nothing checks the balance here, so the caller must decide whether the player can afford
        // the amount.
        addGold(-amount);
    }

    /** The trials reward */
    public void addTrialReward(int amount) {
        addGold(amount);
    }

    public int getItemCount(int item) {
        // The index must be 1 to ITEMS; anything outside 0 to ITEMS throws an index exception.
        return items[item];
    }

    public int getCount(int item) {
        return getItemCount(item);
    }

    public void changeItemCount(int item, int change) {
        items[item] += change;
        save();
    }

    public long getLastRefillTime() {
        return lastRefillTime;
    }

    /** The free gold, once it is due again */
    public void claimFreeReward() {
        // The time is set before addGold, so the save() inside addGold stores both the new
        // timestamp and the new gold.
        lastRefillTime = System.currentTimeMillis();
        addGold(FREE_GOLD);
    }

    // trials

    public void recordCompletion() {
        record++;
        save();
    }

    public int getRecord() {
        return record;
    }

    // premium and ads

    public boolean isPremium() {
        return premium;
    }

    public void grantPremium() {
        premium = true;
        save();
    }

    /**
     * These three methods all report the same premium flag.
     */
    public boolean isDoubleGold() {
        return premium;
    }

    public boolean isInterstitialBlocked() {
        return premium;
    }

    public boolean isAdsDisabled() {
        return premium;
    }

    public boolean isNoInterstitialsExperiment() {
        return noInterstitialsExperiment;
    }

    public boolean isBannerEnabled() {
        return bannerEnabled;
    }

    public boolean isDifficultyEnabled() {
        return difficultyExperiment;
    }

    public boolean isDifficultLevelExperiment() {
        return difficultyExperiment;
    }

    // rating request

    public boolean isRated() {
        return rated;
    }

    /** The player agreed to rate: the store page opens and the request is not made again */
    public void rateGame() {
        // The flag is saved before the store opens, so the request stays answered even if the app
        // leaves the foreground.
        rated = true;
        save();
        Gdx.net.openURI(STORE_URL);
    }

    /** Switches the language, rebuilding the fonts and the current screen in it */
    public void setLanguage(int index) {
        // The index is set before reloadFonts, so the fonts are built for the new language.
        // Recreating the current screen by its own id rebuilds its labels, and setScreen also
        // closes any open dialogs.
        LocalizedStrings.languageIndex = index;
        prefs().edit().putInt("language", index).apply();
        Assets.getInstance().reloadFonts();
        Navigator.getInstance().setScreen(Navigator.getInstance().getScreen());
    }
}
