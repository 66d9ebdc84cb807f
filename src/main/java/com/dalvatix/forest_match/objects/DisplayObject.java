/*
 * A two-dimensional scene-graph node drawn with a libGDX SpriteBatch. Each object holds a texture
 * region, a position offset from its parent, a size, rotation, scale, tint and blend mode, and two
 * child lists: one drawn behind it and one drawn in front. Positions use y growing downward from
 * the top and are flipped to libGDX's bottom-up coordinates only when drawing. Update advances
 * rotation and recurses into the children; Draw multiplies its tint into the batch colour, then
 * draws the background children, itself and the foreground children. The sizing and placement
 * helpers take fractions of the parent's size, or of the screen when there is no parent, so attach
 * a child before calling them.
 */
package com.dalvatix.forest_match.objects;

import com.dalvatix.forest_match.logic.Globals;
import com.dalvatix.forest_match.logic.Input;
import com.dalvatix.forest_match.logic.Tools;
import com.dalvatix.forest_match.objects.gui.elements.buttons.Button;
import com.dalvatix.forest_match.objects.gui.elements.labels.Label;
import com.dalvatix.forest_match.objects.shader_effects.ShaderEffect;
import com.dalvatix.forest_match.resources.Shaders;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.util.ArrayList;

public class DisplayObject
{
    protected TextureRegion _Texture;

    /**
     * Offsets relative to the parent; GetX and GetY add up the parent chain to get absolute
     * positions.
     */
    protected float _x = 0, _y = 0, _w = 0, _h = 0;
    /**
     * Degrees, as GetRotationRad shows; DrawObject negates the value before drawing.
     */
    protected float _Rotation = 0;
    protected float _RotationSpeed = 0;
    protected float _Scale = 1;
    protected float _Alpha = 1;

    /**
     * Rotation and scale origin as a fraction of the size, measured bottom-up because SetHotSpot
     * stores 1 minus the given y.
     */
    protected float _HotspotX = 0.5f, _HotspotY = 0.5f;

    protected float _R=1, _G=1, _B=1;
    protected boolean _IsToDelete = false;

    /**
     * Drawn after this object's texture, so they appear on top; _BackgroundChilds are drawn before
     * it.
     */
    private ArrayList<DisplayObject> _Childs = new ArrayList<DisplayObject>();
    private ArrayList<DisplayObject> _BackgroundChilds = new ArrayList<DisplayObject>();
    private DisplayObject _Parent = null;

    protected ShaderProgram _Shader = null;
    protected ShaderEffect _ShaderEffect = null;

    /**
     * The standard alpha blend; Draw resets the batch to this pair after each object, not to
     * whatever pair was active before.
     */
    protected int _BlendSrcFunc = GL20.GL_SRC_ALPHA;
    protected int _BlendDstFunc = GL20.GL_ONE_MINUS_SRC_ALPHA;

    public DisplayObject(){}

    public DisplayObject(Texture texture)
    {
        SetTexture(texture);
    }
    public DisplayObject(TextureRegion texture)
    {
        SetTexture(texture);
    }

    /**
     * Order matters: ScaleToWidth reads the region size set just before, and SetCenterCoef
     * subtracts half of the size that ScaleToWidth computed.
     */
    public void Initialize(TextureRegion texture, float scaleToW, float cx, float cy)
    {
        SetTexture(texture);
        ScaleToWidth(scaleToW);
        SetCenterCoef(cx, cy);
    }

    public void Update()
    {
        _Rotation += _RotationSpeed * Globals.DeltaTime;

        UpdateChilds();
    }

    public void Draw(SpriteBatch spr)
    {
        // The components are copied as floats because the returned Color may be the batch's own
        // instance, which setColor below overwrites.
        Color oldColor = spr.getColor();
        float oldR = oldColor.r;
        float oldG = oldColor.g;
        float oldB = oldColor.b;
        float oldA = oldColor.a;

        // The tint multiplies into the inherited colour, so nested alphas compound: a parent at
        // 0.5 and a child at 0.5 draw the child at 0.25.
        spr.setColor(_R*oldR, _G*oldG, _B*oldB, _Alpha*oldA);
        spr.setBlendFunction(_BlendSrcFunc, _BlendDstFunc);

        DrawBackgroundChilds(spr);
        DrawObject(spr);
        DrawChilds(spr);

        spr.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        spr.setColor(oldR, oldG, oldB, oldA);
    }

    protected void DrawObject(SpriteBatch spr)
    {
        if(_Texture!=null)
        {
            if(_Shader!=null)
            {
                // The batch must be ended before changing shaders, and UpdateShader sets uniforms
                // while the batch is not drawing.
                spr.end();
                spr.setShader(_Shader);
                UpdateShader();
                spr.begin();
            }
            // The y flip maps the top-down rectangle to bottom-up: with a screen height of 800, y
            // 100 and h 50 give a bottom edge at 650. Negating the rotation makes a positive
            // _Rotation turn clockwise on screen.
            spr.draw(
                    _Texture,
                    GetX(),
                    Gdx.graphics.getHeight()-(GetY()+GetH()),
                    _w * _HotspotX, _h * _HotspotY,
                    _w, _h,
                    GetScale(), GetScale(),
                    -GetRotation()
            );
            if(_Shader!=null)
            {
                spr.end();
                // Restores the shared default shader rather than the shader the batch had before.
                spr.setShader(Shaders.ShaderDefault);
                spr.begin();
            }
        }
    }

    public boolean IsTouched()
    {
        return Input.IsTouched() && IsMouseOver();
    }

    public boolean IsJustTouched()
    {
        return Input.IsJustTouched() && IsMouseOver();
    }
    /**
     * Tests the unscaled, unrotated absolute rectangle, so scale and rotation do not change the
     * hit area.
     */
    public boolean IsMouseOver()
    {
        return Tools.IsRectTouched(GetX(), GetY(), GetW(), GetH());
    }

    //Basics
    public void SetTexture(Texture texture)
    {
        SetTexture(new TextureRegion(texture));
    }
    public void SetTexture(TextureRegion texture)
    {
        _Texture = texture;
    }
    public TextureRegion GetTexture(){return _Texture;}

    public void SetX(float x){_x = x;}
    public float GetX()
    {
        // Recursive: a parent at x 100 holding a child at offset 20 gives 120.
        return _Parent == null? _x : _Parent.GetX()+_x;
    }
    public float GetCenterX()
    {
        return GetX()+GetW()/2;
    }
    public float GetOffsetX()
    {
        return _x;
    }
    public float GetOffsetY()
    {
        return _y;
    }

    public void SetY(float y){_y = y;}
    public float GetY()
    {
        return _Parent == null? _y : _Parent.GetY()+_y;
    }
    public float GetCenterY()
    {
        return GetY()+GetH()/2;
    }

    public void SetPosition(float x, float y)
    {
        SetX(x);
        SetY(y);
    }
    public void SetPositionCoef(float coefX, float coefY)
    {
        SetPositionCoefX(coefX);
        SetPositionCoefY(coefY);
    }
    /**
     * Sets the offset, not the absolute position. Example: a parent width of 400 and coef 0.25
     * give _x = 100.
     */
    public void SetPositionCoefX(float coefX)
    {
        SetX(GetParentWidth()*coefX);
    }
    public void SetPositionCoefY(float coefY)
    {
        SetY(GetParentHeight()*coefY);
    }
    /**
     * Centres using the current width, so the size must be set first. Example: parent width 400,
     * coef 0.5 and width 100 give _x = 150.
     */
    public void SetCenterCoefX(float coefX)
    {
        SetPositionCoefX(coefX);
        MoveX(-GetW() / 2);
    }
    public void SetCenterCoefY(float coefY)
    {
        SetPositionCoefY(coefY);
        MoveY(-GetH() / 2);
    }
    public void SetCenterCoef(float coefX, float coefY)
    {
        SetCenterCoefX(coefX);
        SetCenterCoefY(coefY);
    }
    public void SetCenterPosition(float cx, float cy)
    {
        SetCenterX(cx);
        SetCenterY(cy);
    }

    /**
     * cx is a centre offset within the parent, not an absolute screen coordinate.
     */
    public void SetCenterX(float cx)
    {
        SetX(cx);
        Move(-GetW() / 2, 0);
    }
    public void SetCenterY(float cy)
    {
        SetY(cy);
        Move(0, -GetH() / 2);
    }
    /**
     * Inverse of SetCenterCoefX, returning the centre as a fraction of the parent's width.
     */
    public float GetCenterCoefX()
    {
        return (GetOffsetX()+GetW()/2)/GetParentWidth();
    }
    public float GetCenterCoefY()
    {
        return (GetOffsetY()+GetH()/2)/GetParentHeight();
    }
    public void SetW(float w){_w = w;}
    public void SetH(float h){_h = h;}
    public void SetSize(float w, float h)
    {
        SetW(w);
        SetH(h);
    }
    /**
     * Fits the texture inside a square of the given side in pixels while keeping its aspect ratio.
     */
    public void ScaleToSquareSize(float size)
    {
        ScaleToFit(size/GetParentWidth(), size/GetParentHeight());
    }
    public void SetSizeOfParent()
    {
        SetW(GetParentWidth());
        SetH(GetParentHeight());
    }
    public void SetSizeOfScreen()
    {
        SetW(Globals.Width);
        SetH(Globals.Height);
    }
    /**
     * Keeps the region's aspect ratio and needs a texture to be set. Example: a 200x100 region
     * with coef 0.5 on an 800-wide parent gives w 400 and h 200.
     */
    public void ScaleToWidth(float coef)
    {
        if(_Parent==null)
        {
            SetW(Gdx.graphics.getWidth()*coef);
            SetH(GetTexture().getRegionHeight()*GetW()/GetTexture().getRegionWidth());
        }
        else
        {
            SetW(_Parent.GetW()*coef);
            SetH(GetTexture().getRegionHeight()*GetW()/GetTexture().getRegionWidth());
        }
    }
    /**
     * Scales by width first and switches to height only if the result is too tall. Example: on an
     * 800x600 screen, a 100x200 region with coefs 0.5 and 0.5 gives 400x800; 800/600 exceeds 0.5,
     * so it becomes 150x300.
     */
    public void ScaleToFit(float maxXCoef, float maxYCoef)
    {
        ScaleToWidth(maxXCoef);
        if(GetH()/GetParentHeight()>maxYCoef)
            ScaleToHeight(maxYCoef);
    }
    public void ScaleToHeight(float coef)
    {
        if(_Parent==null)
        {
            SetH(Gdx.graphics.getHeight()*coef);
            SetW(GetTexture().getRegionWidth()*GetH()/GetTexture().getRegionHeight());
        }
        else
        {
            SetH(_Parent.GetH()*coef);
            SetW(GetTexture().getRegionWidth()*GetH()/GetTexture().getRegionHeight());
        }
    }
    public void ScaleToSquare(float scaleCoef)
    {
        ScaleToWidth(scaleCoef);
        // Uses one coefficient for both axes, comparing against the parent height scaled by that
        // coefficient.
        if(GetH()>GetParentHeight()*scaleCoef)
            ScaleToHeight(scaleCoef);
    }
    public float GetW(){return _w;}
    public float GetH(){return _h;}
    public float GetParentWidth()
    {
        return HaveParent()?_Parent.GetW():Gdx.graphics.getWidth();
    }
    public float GetParentHeight()
    {
        return HaveParent()?_Parent.GetH():Gdx.graphics.getHeight();
    }

    //Moving
    public void MoveX(float mx){_x += mx;}
    public void MoveY(float my){_y += my;}
    public void Move(float mx, float my)
    {
        MoveX(mx);
        MoveY(my);
    }
    /**
     * Moves by fractions of the parent's size, or the screen's when there is no parent.
     */
    public void MoveCoef(float coefX, float coefY)
    {
        MoveX((_Parent==null?Gdx.graphics.getWidth():_Parent.GetW())*coefX);
        MoveY((_Parent==null?Gdx.graphics.getHeight():_Parent.GetH())*coefY);
    }

    //Scale
    public void SetScale(float scale){_Scale = scale;}
    public float GetScale(){return _Scale;}
    public void AddScale(float scale){_Scale+=scale;}

    //Rotation
    public void SetRotation(float rotation){_Rotation = rotation;}
    public float GetRotation(){return _Rotation;}
    public float GetRotationRad()
    {
        // Uses 3.14 for pi, so the result is slightly smaller than an exact conversion.
        return GetRotation()*3.14f/180;
    }
    public void Rotate(float angle){_Rotation += angle;}

    //Hotspot
    public void SetHotSpot(float coefX, float coefY){_HotspotX = coefX; _HotspotY = 1-coefY;}

    public void SetRotationSpeed(float speed){_RotationSpeed = speed;}

    // Childs
    private void SetParent(DisplayObject parent)
    {
        _Parent = parent;
    }
    public boolean HaveParent()
    {
        return _Parent != null;
    }
    public DisplayObject GetParent()
    {
        return _Parent;
    }
    /**
     * A duplicate is not added twice, but its parent is still set. The child is not removed from
     * another parent's lists.
     */
    public void AddChild(DisplayObject child)
    {
        if(_Childs.contains(child)==false)
            _Childs.add(child);

        child.SetParent(this);
    }
    /**
     * Inserting at beforeChild's index draws the new child just beneath it. This does nothing if
     * beforeChild is absent or the child is already present.
     */
    public void AddChildBeforeChild(DisplayObject child, DisplayObject beforeChild)
    {
        if(_Childs.contains(beforeChild) && (_Childs.contains(child)==false))
        {
            _Childs.add(_Childs.indexOf(beforeChild), child);
            child.SetParent(this);
        }
    }
    /**
     * Has no duplicate check, unlike AddChild.
     */
    public void AddBackgroundChild(DisplayObject child)
    {
        _BackgroundChilds.add(child);
        child.SetParent(this);
    }
    public boolean ContainsChild(DisplayObject child)
    {
        return _Childs.contains(child) || _BackgroundChilds.contains(child);
    }
    public int GetChildIndex(DisplayObject child)
    {
        return _Childs.indexOf(child);
    }
    /**
     * Both objects must be foreground children; an index of -1 makes List.set throw.
     */
    public void SwapChilds(DisplayObject child0, DisplayObject child1)
    {
        int index0 = GetChildIndex(child0);
        int index1 = GetChildIndex(child1);
        _Childs.set(index0, child1);
        _Childs.set(index1, child0);
    }
    private void DrawChilds(SpriteBatch spr)
    {
        // Reads the size on each pass, so children appended during drawing are drawn in the same
        // frame.
        for (int i = 0; i < _Childs.size(); i++)
        {
            _Childs.get(i).Draw(spr);
        }
    }
    private void DrawBackgroundChilds(SpriteBatch spr)
    {
        for (int i = 0; i < _BackgroundChilds.size(); i++)
        {
            _BackgroundChilds.get(i).Draw(spr);
        }
    }
    private void UpdateChilds()
    {
        // Foreground children are updated before background ones, the opposite of the drawing
        // order.
        for (int i = 0; i < _Childs.size(); i++)
        {
            _Childs.get(i).Update();
        }
        for (int i = 0; i < _BackgroundChilds.size(); i++)
        {
            _BackgroundChilds.get(i).Update();
        }
    }

    /**
     * Removes only the first occurrence from each list and leaves the child's _Parent unchanged.
     */
    public void RemoveChild(DisplayObject child)
    {
        if(_BackgroundChilds.contains(child))
            _BackgroundChilds.remove(child);

        if(_Childs.contains(child))
            _Childs.remove(child);

    }

    //Color
    public void SetAlpha(float alpha)
    {
        _Alpha = alpha;

        // Clamped to the range 0 to 1; SetColor below does not clamp.
        if(_Alpha>1)_Alpha = 1;
        if(_Alpha<0)_Alpha = 0;
    }
    public float GetAlpha()
    {
        // The effective alpha is the product of the whole parent chain; Draw compounds the batch
        // colour instead of calling this.
        return _Alpha * (HaveParent()?_Parent.GetAlpha():1);
    }
    public float GetOwnAlpha()
    {
        return _Alpha;
    }
    public void SetColor(float r, float g, float b, float a)
    {
        _R = r; _G = g; _B = b; _Alpha = a;
    }
    public void SetColor(int color)
    {
        // libGDX reads the int as RGBA8888.
        Color c = new Color(color);
        _R = c.r; _G = c.g; _B = c.b; _Alpha = c.a;
    }
    public void SetBlendAdditive()
    {
        _BlendSrcFunc = GL20.GL_SRC_ALPHA;
        // Additive blending: the source is added to what is already drawn, which brightens
        // overlaps.
        _BlendDstFunc = GL20.GL_ONE;
    }

    //Other
    public boolean IsToDelete(){return _IsToDelete;}
    public void SetToDelete(){_IsToDelete = true;}

    //Shader
    public void SetShaderEffect(ShaderEffect effect)
    {
        _ShaderEffect = effect;
        // Passing null installs the default shader, so _Shader stays non-null and DrawObject still
        // ends and restarts the batch.
        if(_ShaderEffect == null)
        {
            SetShader(Shaders.ShaderDefault);
        }
        else {
            SetShader(_ShaderEffect.GetShader());
        }
    }
    public void SetShader(ShaderProgram shader)
    {
        _Shader = shader;
    }
    protected void UpdateShader()
    {
        // Uniforms can only be set while the program is bound, hence begin and end around them.
        _Shader.begin();

        // Passes the region's UV bounds so a shader can work within a sub-rectangle of an atlas
        // texture.
        Put("u_u1", GetTexture().getU());
        Put("u_u2", GetTexture().getU2());
        Put("u_v1", GetTexture().getV());
        Put("u_v2", GetTexture().getV2());

        if(_ShaderEffect!=null)
        {
            _ShaderEffect.UpdateShader();
        }

        // Hook for subclasses, run after the effect's own uniforms.
        OnUpdateShader();

        _Shader.end();
    }
    protected void OnUpdateShader()
    {

    }
    protected void Put(String location, float value)
    {
        _Shader.setUniformf(_Shader.getUniformLocation(location), value);
    }

    /**
     * The object is attached before scaling so that the fractions refer to this object's size, not
     * the screen.
     */
    public DisplayObject CreateObject(TextureRegion tex, float scaleToW, float cx, float cy)
    {
        DisplayObject object = new DisplayObject(tex);
        AddChild(object);
        object.ScaleToWidth(scaleToW);
        object.SetCenterCoef(cx, cy);
        return object;
    }

    public Button CreateButton(TextureRegion tex, float scaleToW, float cx, float cy)
    {
        Button button = new Button(tex);
        AddChild(button);
        button.ScaleToWidth(scaleToW);
        button.SetCenterCoef(cx, cy);
        return button;
    }

    /**
     * The label is not scaled; it is centred using the size it already has.
     */
    public Label CreateLabel(BitmapFont font, String text, float cx, float cy)
    {
        Label label = new Label(font, text);
        AddChild(label);
        label.SetCenterCoef(cx, cy);
        return label;
    }
}
