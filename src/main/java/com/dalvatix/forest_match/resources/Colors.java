/*
 * A single shared colour constant.
 */
package com.dalvatix.forest_match.resources;

public class Colors
{
    static public final int COLOR_WHITE = 0xFFFFFFFF;
}
