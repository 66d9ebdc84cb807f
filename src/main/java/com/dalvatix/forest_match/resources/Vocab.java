/*
 * Localised UI strings. Each array holds one entry per language, indexed by the language
 * constants: index 0 is English and index 1 is Russian. Callers read the current text as
 * Text…[Vocab.Lang]. Every array has exactly two entries. A new language constant therefore needs
 * an entry added to each array, or lookups with it throw ArrayIndexOutOfBoundsException.
 */
package com.dalvatix.forest_match.resources;

public class Vocab
{
    static public final int ENGLISH = 0;
    static public final int RUSSIAN = 1;
    /**
     * Mutable and shared by every lookup; changing it switches all text read afterwards.
     */
    static public int Lang = ENGLISH;

    public static final String[] TextBack = {"Back", "Назад"};
    public static final String[] TextStartGame = {"Start", "Играть"};
    public static final String[] TextCompleted = {"Completed", "Победа"};
    public static final String[] TextFailed = {"Failed", "Поражение"};
    public static final String[] TextGameEnded = {"Game Ended", "Конец игры"};
    public static final String[] TextTryAgain = {"Try Again", "Попробуйте снова"};
    public static final String[] TextSettings = {"Settings", "Настройки"};
    public static final String[] TextShop = {"Shop", "Магазин"};

    /**
     * Shown by ShopItem when a purchase costs more coins than the player has.
     */
    public static final String[] TextNotEnoughGold = {"Not enough gold!", "У вас недостаточно золота!"};

    public static final String[] TextTutorialSwap = {"Swap fruits to collect three in a row!", "Поменяйте местами два фрукта чтобы собрать три в ряд!"};
    public static final String[] TextTutorialBarrierIce = {"Collect fruit in the cell with the stick to destroy it!", "Соберите фрукт на клетке с доской чтобы разрушить её!"};
    public static final String[] TextTutorialArcade = {"Collect as much fruits as you can and compete with friends!", "Соберите как можно больше фруктов и соревнуйтесь с друзьями!"};
    public static final String[] TextTutorialCombinations = {"Collect more than three fruits to get bonus fruit!", "Соберите более трех фруктов, чтобы получить бонусный фрукт!"};

    /**
     * The \n splits the credit into two lines when drawn.
     */
    public static final String[] TextAuthorsContent = {"Sample Games\nSound by Kevin MacLeod", "Sample Games\nЗвук: Кевин МакЛеод"};
    public static final String[] TextAuthors = {"Authors", "Aвторы"};
    public static final String[] TextRecords = {"Records", "Рекорды"};
    public static final String[] TextArcade = {"Arcade", "Аркада"};
    public static final String[] TextLevels = {"Levels", "Уровни"};
    public static final String[] TextYourScore = {"Your Result:", "Ваш счет:"};
    public static final String[] TextMenu = {"Menu", "Меню"};
    /**
     * The % marks where the level number goes; this class does no substitution itself.
     */
    public static final String[] TextShareLevel = {"I have completed level % in #MysteryForestMatch!", "Я прошел % уровень в #MysteryForestMatch!"};
    public static final String[] TextEnd = {"End", "Завершить"};
}
