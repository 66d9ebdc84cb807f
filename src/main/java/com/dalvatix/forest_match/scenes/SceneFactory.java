package com.dalvatix.forest_match.scenes;

public class SceneFactory {
    /**
     * Ids are 1 game, 2 level select, 3 menu, 4 arcade game and 5 arcade menu. SceneManager uses 0
     * as "no scene", and any other id throws Error.
     */
    public static Scene GetScene(int _Scene) {
        Scene scene;
        switch (_Scene) {
            case 1:
                scene = new SceneGame();
                break;
            case 2:
                scene = new SceneLevelSelect();
                break;
            case 3:
                scene = new SceneMenu();
                break;
            case 4:
                scene = new SceneGameArcade();
                break;
            case 5:
                scene = new SceneMenuArcade();
                break;
            default:
                throw new Error("Сцена не найдена");
        }

        return scene;
    }
}
