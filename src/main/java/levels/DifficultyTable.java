package levels;

import app.save.SaveData;

public class DifficultyTable
{
    public static final float TURNS_COEF_AFTER_CAP = 0.6f;
    public static final float TURNS_PER_DIFFICULT_COEF = 0.03f;
    public static final int TURNS_CAP = 20;
    public static final int START_DIFFICULT = 10;
    public static final int LEVEL_CURVE_COUNT = 7;
    public static final int DEFAULT_SCORE_FOR_TURN = 2000;

    private static DifficultyTable _Instance = null;
    public static DifficultyTable getInstance()
    {
        if (_Instance == null)
            _Instance = new DifficultyTable();
        return _Instance;
    }

    /**
     * Moves for a level layout, at the difficulty step level % 7 as the other version used. A
     * layout with neither a score goal nor a tile grid counts loadLevel's 50000-point default.
     */
    public int lookup(String layout)
    {
        boolean hasGoal = false;
        String[] params = layout.split(":");
        for (int i = 0; i + 1 < params.length; i += 2)
            hasGoal |= params[i].equals("0") || params[i].equals("3");
        return CalculateTurns(hasGoal ? layout : "0:50000:" + layout, SaveData.get().level % LEVEL_CURVE_COUNT);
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
        result = (int)((1.0f - TURNS_PER_DIFFICULT_COEF * difficult) * result);

        // Example: base 30 at difficult 5 gives (1 - 0.15) * 30 = 25, then 20 + (int)(0.6 * 5) =
        // 23.
        if (result > TURNS_CAP)
            result = TURNS_CAP + (int)(TURNS_COEF_AFTER_CAP * (result-TURNS_CAP));

        // Never fewer than 10 turns, even when a high difficult makes the factor zero or negative.
        if (result < START_DIFFICULT)
            result = START_DIFFICULT;

        return result;
    }

    /**
     * Row-major map read at i + j * GridWidth. It needs the SaveData board size set and at least
     * GridWidth * GridHeight chars, or charAt throws. result is an int, so each += truncates: 1.5f
     * adds 1, 3.5f adds 3, 1.25f adds 1, 2.5f adds 2, 3.75f adds 3.
     */
    private int CalculateTurnsPerBarriers(String barriers)
    {
        int result = 0;

        for (int j = 0; j < SaveData.get().rows; j++)
            for (int i = 0; i < SaveData.get().cols; i++)
            {
                char id = barriers.charAt(i + j * SaveData.get().cols);

                switch (id)
                {
                    case '1':
                        result += 1.5f;
                        break;

                    case '2':
                        result += 3f;
                        break;

                    case '3':
                        result += 2.f;
                        break;

                    case '4':
                        result += 3.5f;
                        break;

                    case '5':
                        result += 5f;
                        break;

                    case '7':
                        result += 1.25f;
                        break;

                    case '8':
                        result += 2.5f;
                        break;

                    case '9':
                        result += 3.75f;
                        break;

                    case 'v':
                        // Higher cells cost more: in a 9-row grid, row 0 adds 9 and the bottom row
                        // adds 1.
                        int modifier = SaveData.get().rows - j;
                        if (modifier < 1) modifier = 1;
                        result += modifier;
                        break;

                }
            }

        return result;
    }
}
