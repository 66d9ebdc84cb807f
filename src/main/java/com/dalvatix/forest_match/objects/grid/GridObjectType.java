package com.dalvatix.forest_match.objects.grid;

/**
 * Integer ids for the kinds of grid object; the listed values start at 1.
 */
public class GridObjectType
{
    //Обычные гемы
    public static final int TYPE_GEM = 1;
    //Лёд
    public static final int TYPE_ICE = 2;
    //Цепи
    public static final int TYPE_CHAIN = 3;
    //Падающие гемы
    public static final int TYPE_FALL_GEM = 4;
}
