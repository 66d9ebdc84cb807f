/*
 * Singleton that owns the current scene and runs the transitions between scenes. A scene request
 * made while a scene is showing only records the next type. Each Update then raises a full-screen
 * fade overlay, swaps in the new scene once the overlay is fully opaque, and lowers it again.
 * Update and Draw pass through to the window layer and the current scene, and the fade is drawn
 * last, over everything.
 */
package com.dalvatix.forest_match.scenes;

import com.dalvatix.forest_match.logic.Globals;
import com.dalvatix.forest_match.logic.api.GoogleAnalyticsApi;
import com.dalvatix.forest_match.objects.DisplayObject;
import com.dalvatix.forest_match.objects.gui.WindowGui;
import com.dalvatix.forest_match.resources.textures.TexturesInterface;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SceneManager {
    /**
     * Each update changes the alpha by DeltaTime times this value, so with a DeltaTime of 1 a fade
     * takes 20 updates in each direction.
     */
    private static final float ALPHA_SPEED = 0.05f;
    private static SceneManager _Instance = null;

    private Scene _CurrentScene;
    private int _SceneType = SceneType.SCENE_NULL;
    private int _PrevSceneType = SceneType.SCENE_NULL;
    private int _NextSceneType = SceneType.SCENE_NULL;
    /**
     * Set on every real switch, and cleared by the first IsSceneChanged call after it.
     */
    private boolean _IsSceneChanged = false;

    private DisplayObject _Fade;

    public static SceneManager Get() {
        if (_Instance == null) {
            _Instance = new SceneManager();
        }

        return _Instance;
    }

    /**
     * The overlay uses TexturesInterface.TexFade, so the textures must be loaded before the first
     * Get call.
     */
    private SceneManager() {
        _Fade = new DisplayObject(TexturesInterface.TexFade);
        _Fade.SetTexture(TexturesInterface.TexFade);
        _Fade.SetSizeOfParent();
    }

    public void Update() {
        // Transition handling runs first, so a scene swapped in here gets its first Update within
        // the same call.
        UpdateSceneChanging();

        WindowGui.Get().Update();
        if (_CurrentScene != null) {
            _CurrentScene.Update();
        }
    }

    private void UpdateSceneChanging() {
        if (_NextSceneType != SceneType.SCENE_NULL) {
            if (_Fade.GetAlpha() < 1f) {
                _Fade.SetAlpha(_Fade.GetAlpha() + Globals.DeltaTime * ALPHA_SPEED);
                if (_Fade.GetAlpha() >= 1f) {
                    // _NextSceneType is still set at this point, so SetScene takes its immediate
                    // branch and clears it, and the fade-out starts on the next update.
                    SetScene(_NextSceneType);
                    _Fade.SetAlpha(1f);
                }
            }
        } else {
            if(_Fade.GetAlpha() > 0f) {
                _Fade.SetAlpha(_Fade.GetAlpha() - Globals.DeltaTime * ALPHA_SPEED);
                if (_Fade.GetAlpha() <= 0f) {
                    _Fade.SetAlpha(0f);
                }
            }
        }

    }

    public void Draw(SpriteBatch _SpriteBatch) {
        if (_CurrentScene != null) {
            _CurrentScene.Draw(_SpriteBatch);
        }

        WindowGui.Get().Draw(_SpriteBatch);

        //Затемнение при смене сцены
        _Fade.Draw(_SpriteBatch);
    }

    public void SetScene(int _Scene) {
        // If a transition is already pending, this condition fails and the requested scene is
        // built at once.
        if (_NextSceneType == SceneType.SCENE_NULL && _CurrentScene != null) { //Если текущая сцена уже есть, устанавливаем следующую с затемнением
            _NextSceneType = _Scene;
        } else {//Первая установка сцены или конец затемнения: устанавливаем сцену немедленно
            // Open windows belong to the old scene, so they are dropped before the new one is
            // built.
            WindowGui.Get().Clear();

            _NextSceneType = SceneType.SCENE_NULL;
            _PrevSceneType = _SceneType;
            _SceneType = _Scene;

            _CurrentScene = SceneFactory.GetScene(_Scene);

            //Отправляем статистику
            GoogleAnalyticsApi.Get().SendScene(_Scene);

            _IsSceneChanged = true;
        }
    }

    public int GetCurrentSceneType() {
        return _SceneType;
    }

    public int GetPrevSceneType() {
        return _PrevSceneType;
    }

    /**Проверяет, сменилась ли сцена (для однократной анимации в новой сцене).<br>
     * После вызова ещё раз в этом же кадре, уже будет false
     */
    public boolean IsSceneChanged() {
        boolean res = false;

        if (_IsSceneChanged) {
            _IsSceneChanged = false;
            res = true;
        }

        return res;
    }

    /**
     * Forwarded only to the current scene; if no scene exists yet, the call does nothing.
     */
    public void OnConnectedDB() {
        if (_CurrentScene != null) {
            _CurrentScene.OnConnectedDB();
        }
    }
}
