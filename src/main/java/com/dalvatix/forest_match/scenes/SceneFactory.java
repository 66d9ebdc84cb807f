/*
 * Maps a SceneType id to a freshly built scene. SceneManager calls this on every real switch, so
 * each switch constructs a new instance.
 */
package com.dalvatix.forest_match.scenes;

public class SceneFactory {
    public static Scene GetScene(int _Scene) {
        Scene scene;
        switch (_Scene) {
            case SceneType.SCENE_GAME:
                scene = new SceneGame();
                break;
            case SceneType.SCENE_LEVEL_SELECT:
                scene = new SceneLevelSelect();
                break;
            case SceneType.SCENE_MENU:
                scene = new SceneMenu();
                break;
            case SceneType.SCENE_GAME_ARCADE:
                scene = new SceneGameArcade();
                break;
            case SceneType.SCENE_MENU_ARCADE:
                scene = new SceneMenuArcade();
                break;
            default:
                // Unknown ids throw an Error rather than an Exception, so catch blocks written for
                // Exception will not stop it.
                throw new Error("Сцена не найдена");
        }

        return scene;
    }
}
