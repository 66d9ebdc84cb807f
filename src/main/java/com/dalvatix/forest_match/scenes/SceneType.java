/*
 * Plain integer scene identifiers, such as SCENE_MENU passed to SceneManager.SetScene from the
 * arcade menu.
 */
package com.dalvatix.forest_match.scenes;

public class SceneType
{
    public static final int SCENE_NULL = 0;
    public static final int SCENE_GAME = 1;
    public static final int SCENE_LEVEL_SELECT = 2;
    public static final int SCENE_MENU = 3;
    public static final int SCENE_GAME_ARCADE = 4;
    public static final int SCENE_MENU_ARCADE = 5;
}
