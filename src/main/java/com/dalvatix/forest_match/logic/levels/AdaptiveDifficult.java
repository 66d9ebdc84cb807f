package com.dalvatix.forest_match.logic.levels;

import com.dalvatix.forest_match.logic.game_logic.LevelSettings;
import com.dalvatix.forest_match.logic.grid_objects.BarrierId;

public class AdaptiveDifficult
{
    public static final float TURNS_COEF_AFTER_CAP = 0.6f;
    public static final float TURNS_PER_DIFFICULT_COEF = 0.03f;
    public static final int TURNS_CAP = 20;
    public static final int START_DIFFICULT = 10;
    public static final int LEVEL_CURVE_COUNT = 7;
    public static final int DEFAULT_SCORE_FOR_TURN = 2000;

    private static AdaptiveDifficult _Instance = null;
    public static AdaptiveDifficult Get()
    {
        if (_Instance == null)
            _Instance = new AdaptiveDifficult();
        return _Instance;
    }

    /**
     * conditions is "key:value" pairs joined by ':'. Key "0" is a score target, "3" a barrier map,
     * and other keys are ignored. An odd trailing token is skipped.
     */
    public int CalculateTurns(String conditions, int difficult)
    {
        int result = START_DIFFICULT;

        String[] params = conditions.split(":");

        for (int i = 0; i < params.length/2; i++)
        {
            switch (params[i*2])
            {
                case "0":
                    int score = Integer.parseInt(params[i*2+1]);
                    // Integer division: a 9000 score target adds 4 turns.
                    result += score / DEFAULT_SCORE_FOR_TURN;
                    break;

                case "3":
                    result += CalculateTurnsPerBarriers(params[i*2+1]);
                    break;
            }
        }

        // Last !!!
        result = (int)((1.0f - TURNS_PER_DIFFICULT_COEF * (float)difficult) * (float)result);

        // Example: base 30 at difficult 5 gives (1 - 0.15) * 30 = 25, then 20 + (int)(0.6 * 5) =
        // 23.
        if (result > TURNS_CAP)
            result = TURNS_CAP + (int)(TURNS_COEF_AFTER_CAP * (float)(result-TURNS_CAP));

        // Never fewer than 10 turns, even when a high difficult makes the factor zero or negative.
        if (result < START_DIFFICULT)
            result = START_DIFFICULT;

        return result;
    }

    /**
     * Row-major map read at i + j * GridWidth. It needs LevelSettings grid size set and at least
     * GridWidth * GridHeight chars, or charAt throws. result is an int, so each += truncates: 1.5f
     * adds 1, 3.5f adds 3, 1.25f adds 1, 2.5f adds 2, 3.75f adds 3.
     */
    private int CalculateTurnsPerBarriers(String barriers)
    {
        int result = 0;

        for (int j = 0; j < LevelSettings.Get().GridHeight; j++)
            for (int i = 0; i < LevelSettings.Get().GridWidth; i++)
            {
                char id = barriers.charAt(i + j * LevelSettings.Get().GridWidth);

                switch (id)
                {
                    case BarrierId.ICE_WEAK:
                        result += 1.5f;
                        break;

                    case BarrierId.ICE_MEDIUM:
                        result += 3f;
                        break;

                    case BarrierId.CHAIN:
                        result += 2.f;
                        break;

                    case BarrierId.CHAIN_ICE_WEAK:
                        result += 3.5f;
                        break;

                    case BarrierId.CHAIN_MEDIUM_ICE:
                        result += 5f;
                        break;

                    case BarrierId.BLOCK_WEAK:
                        result += 1.25f;
                        break;

                    case BarrierId.BLOCK_MEDIUM:
                        result += 2.5f;
                        break;

                    case BarrierId.BLOCK_HARD:
                        result += 3.75f;
                        break;

                    case BarrierId.RELICT_FALL:
                        // Higher cells cost more: in a 9-row grid, row 0 adds 9 and the bottom row
                        // adds 1.
                        int modifier = LevelSettings.Get().GridHeight - j;
                        if (modifier < 1) modifier = 1;
                        result += modifier;
                        break;

                }
            }

        return result;
    }
}
