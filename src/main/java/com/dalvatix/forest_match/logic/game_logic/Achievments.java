/*
 * Reports adventure achievement progress to the play services API on background threads.
 * OnLevelCompleted sets every adventurer tier to the player's count of completed levels, then
 * reveals each tier that follows an earned one. Get creates one shared instance on its first call,
 * and the constructor fills the tier list. Every call starts new threads, and nothing is sent when
 * the API reports no connection.
 */
package com.dalvatix.forest_match.logic.game_logic;

import com.dalvatix.forest_match.R;
import com.dalvatix.forest_match.logic.api.PlayServicesApi;
import com.dalvatix.forest_match.logic.player_data.PlayerData;

import java.util.ArrayList;

public class Achievments
{
    private static Achievments _Instance = null;
    public static Achievments Get()
    {
        if (_Instance == null)
            _Instance = new Achievments();

        return _Instance;
    }

    // PRIVATE MEMBERS

    private ArrayList<Integer> _AdventureAchievements = new ArrayList<Integer>();

    // CONSTRUCTOR

    public Achievments()
    {
        InitAdventureAchievements();
    }

    private void InitAdventureAchievements()
    {
        // Tiers must stay in ascending order, since RevealAchievements pairs each entry with the
        // one after it.
        _AdventureAchievements.add(R.string.achievement_adventurer_i);
        _AdventureAchievements.add(R.string.achievement_adventurer_ii);
        _AdventureAchievements.add(R.string.achievement_adventurer_iii);
        _AdventureAchievements.add(R.string.achievement_adventurer_iv);
        _AdventureAchievements.add(R.string.achievement_adventurer_v);
    }

    // PRIVATE FUNCITONS

    private void IncrementAchievements(final ArrayList<Integer> achievements, final int value)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (PlayServicesApi.Get().IsConnected())
                {
                    for (int i = 0; i < achievements.size(); i++)
                    {
                        PlayServicesApi.Get().IncrementAchievment(achievements.get(i), value);
                    }
                    RevealAchievements(achievements);
                }
            }
        }).start();

    }

    private void SetAchievementsValue(final ArrayList<Integer> achievements, final int value)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The connection is checked once, before any value is sent, so no updates are sent
                // or retried while disconnected.
                if (PlayServicesApi.Get().IsConnected())
                {
                    for (int i = 0; i < achievements.size(); i++)
                    {
                        PlayServicesApi.Get().SetAchievmentValue(achievements.get(i), value);
                    }
                    RevealAchievements(achievements);
                }
            }
        }).start();
    }


    private void RevealAchievements(final ArrayList<Integer> linkedAchievs)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < linkedAchievs.size() - 1; i++)
                {
                    if (PlayServicesApi.Get().GotAchievment(linkedAchievs.get(i)))
                        PlayServicesApi.Get().RevealAchievment(linkedAchievs.get(i+1));
                }

            }
        }).start();
    }

    // EVENT FUNCTIONS

    public void OnLevelCompleted()
    {
        SetAchievementsValue(_AdventureAchievements, PlayerData.Get().GetNumOfLevelsCompleted());
    }

}
