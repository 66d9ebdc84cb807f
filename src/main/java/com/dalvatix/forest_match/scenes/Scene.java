/*
 * Base for full-screen scenes: each one sizes itself to its parent on construction, and
 * OnConnectedDB is an empty hook that subclasses may override.
 */
package com.dalvatix.forest_match.scenes;

import com.dalvatix.forest_match.objects.DisplayObject;

public abstract class Scene extends DisplayObject {
    public Scene() {
        SetSizeOfParent();
    }

    public void OnConnectedDB() {

    }
}
