/*
 * A single shared holder for the on-screen GUI: a stack of windows and a list of interface objects
 * such as tooltips. Each frame Update runs the interface objects first, then only the front
 * window, at index 0. Any entry that reports IsToDelete is removed. Draw paints the interface
 * objects first, then the windows from back to front, so the front window ends up on top.
 */
package com.dalvatix.forest_match.objects.gui;

import com.dalvatix.forest_match.objects.DisplayObject;
import com.dalvatix.forest_match.objects.gui.elements.labels.Tooltip;
import com.dalvatix.forest_match.objects.gui.windows.Window;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class WindowGui
{
    private ArrayList<Window> _WindowList;
    private ArrayList<DisplayObject> _InterfaceObjectsList;

    private static WindowGui _Instance = null;

    public static WindowGui Get()
    {
        if(_Instance==null)
            _Instance = new WindowGui();
        return _Instance;
    }

    private WindowGui()
    {
        _WindowList = new ArrayList<>();
        _InterfaceObjectsList = new ArrayList<>();
    }

    /**
     * The new window goes in front and becomes the only one that is updated. AddWindowLast queues
     * it behind the others, so it becomes active only after those ahead of it are removed.
     */
    public void AddWindow(Window window)
    {
        _WindowList.add(0, window);
    }
    public void AddWindowLast(Window window)
    {
        _WindowList.add(window);
    }
    public void AddInterfaceObject(DisplayObject object)
    {
        _InterfaceObjectsList.add(object);
    }
    public void AddTooltip(BitmapFont font, String text, float x, float y, float mycoef)
    {
        _InterfaceObjectsList.add(new Tooltip(font, text, x, y, mycoef));
    }

    public void Update()
    {
        UpdateTooltips(); //Should be updated first since its placed below
        UpdateWindows();
    }

    private void UpdateWindows()
    {
        if (!_WindowList.isEmpty())
        {
            _WindowList.get(0).Update();
            // The list is checked again because it can be emptied while the window updates, for
            // example through Clear.
            if (!_WindowList.isEmpty() && _WindowList.get(0).IsToDelete())
                _WindowList.remove(0);
        }
    }

    private void UpdateTooltips()
    {
        for (int i = 0; i < _InterfaceObjectsList.size(); i++)
        {
            _InterfaceObjectsList.get(i).Update();
            if (_InterfaceObjectsList.get(i).IsToDelete())
                _InterfaceObjectsList.remove(i--);//Decrease counter in order not to skip the next element
        }
    }

    public void Draw(SpriteBatch spr)
    {
        if (!_InterfaceObjectsList.isEmpty())
            for (int i = 0; i < _InterfaceObjectsList.size(); i++)
                _InterfaceObjectsList.get(i).Draw(spr);

        // Windows are drawn in reverse so that index 0, the active window, is painted last and
        // appears on top.
        if (!_WindowList.isEmpty())
            for (int i = _WindowList.size() - 1; i >= 0; i--)
                _WindowList.get(i).Draw(spr);
    }

    /**
     * Only windows are counted, so pending tooltips do not make this return false.
     */
    public boolean IsEmpty()
    {
        return _WindowList.isEmpty();
    }

    public void Clear()
    {
        _WindowList.clear();
        _InterfaceObjectsList.clear();
    }
}
