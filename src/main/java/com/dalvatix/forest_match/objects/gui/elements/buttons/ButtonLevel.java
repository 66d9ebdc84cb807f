/*
 * A level-select button that shows the 1-based level number and three star slots filled according
 * to the player's rating. When pressed, it stores its level id in LevelSettings and starts a story
 * game. Levels beyond the next unplayed one are disabled and dimmed.
 */
package com.dalvatix.forest_match.objects.gui.elements.buttons;

import com.dalvatix.forest_match.logic.game_logic.GameType;
import com.dalvatix.forest_match.logic.game_logic.LevelSettings;
import com.dalvatix.forest_match.logic.player_data.PlayerData;
import com.dalvatix.forest_match.objects.DisplayObject;
import com.dalvatix.forest_match.resources.Fonts;
import com.dalvatix.forest_match.resources.textures.TexturesInterface;

public class ButtonLevel extends Button
{
    private int _LevelId;

    public ButtonLevel(DisplayObject root, int id, float sizeW)
    {
        root.AddChild(this);
        SetTexture(TexturesInterface.TexButtonOrange);
        ScaleToWidth(sizeW);

        SetLabel(Fonts.FontLarge, ""+(id+1));
        _LevelId = id;

        //Set disabled if locked
        if(PlayerData.Get().GetLastCompletedLevelId()<(_LevelId-1))
            SetDisabled(true, true);

        InitStars();
    }

    private void InitStars()
    {
        for(int i=0;i<3;i++)
        {
            DisplayObject star_bg = new DisplayObject(TexturesInterface.TexStarEmpty);
            AddChild(star_bg);
            // For i = 0, 1, 2 this gives widths 0.325, 0.4, 0.325, x centres 0.175, 0.525, 0.875,
            // y centres 0.75, 0.85, 0.75 and rotations -15, 0, 15, so the middle star is larger
            // and lower.
            star_bg.ScaleToWidth(0.325f+(i%2)*0.075f);//0 1 0
            star_bg.SetCenterCoef(0.175f+i*0.35f, 0.75f+(i%2)*0.1f);
            star_bg.SetRotation((i-1)*15f);

            // Star i is filled when the rating is at least i+1. For example, a rating of 2 fills
            // the first two stars.
            if(PlayerData.Get().GetLevelRating(_LevelId)>=(i+1))
            {
                DisplayObject star = new DisplayObject();
                star.SetTexture(TexturesInterface.TexStar);
                star_bg.AddChild(star);
                star.ScaleToWidth(0.95f);
                star.SetCenterCoef(0.5f, 0.5f);
                star.SetRotation((i-1)*15f);
            }
        }
    }

    public void Update()
    {
        super.Update();

        if(IsPressed())
        {
            //Apply new level
            LevelSettings.Get().CurrentLevel = _LevelId;
            LevelSettings.Get().StartGame(GameType.GAME_TYPE_STORY);
        }
    }
}
