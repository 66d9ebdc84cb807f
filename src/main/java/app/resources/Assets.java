/*
 * Queues and serves every texture, sound, music track and FreeType-generated font through one
 * libGDX AssetManager, held by a lazily created singleton. createAssetManager must run first. The
 * loading screen then queues a small preload font and the menu background, and loadAllAssets later
 * queues the rest. Callers pump waitForAssets or finishLoading until progress reaches 1, and only
 * then does initAfterLoad hand the loaded objects to Fonts, Sounds, GameTextures and the other
 * resource holders. Keys carry folder prefixes ("graphics/", "sound/", "music/") added inside each
 * load and get method, so callers pass bare file names.
 */
package app.resources;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import app.events.EventBus;
import app.navigation.Navigator;
import textures.GameTextures;

/**
 * Singleton that manages all resources
 */
public class Assets
{
    /**
     * Created only by createAssetManager and set to null by dispose. Every load and get method
     * dereferences it, so none may run before creation or after disposal.
     */
    private AssetManager assetManager;
    /**
     * Becomes true once createAssetManager has run. It reports that the manager exists, not that
     * queued assets have finished loading.
     */
    private boolean loaded = false;

    /** Instance of class */
    private static Assets instance;

    /**
     * Method of receiving access to singleton
     * @return Instance of singleton class
     */
    public static Assets getInstance() {
        // Builds the instance on the first call. After resetInstance, the next call yields a fresh
        // object with no asset manager and loaded false.
        if (instance == null)
            instance = new Assets();
        return instance;
    }

    public static void resetInstance()
    {
        instance = null;
    }

    private void loadFont(String key, String fileName, float size, float borderWidth)
    {
        String fontPath = "fonts/"+fileName;
        // Shadow offsets are cast to int below, so a scaled border of 0.6 would truncate to 0;
        // raising it to 1 keeps a one-pixel shadow. Zero or negative widths pass through
        // unchanged.
        if (borderWidth > 0 && borderWidth < 1)
            borderWidth = 1;
        if (assetManager.isLoaded(fontPath))
            return;
        FreetypeFontLoader.FreeTypeFontLoaderParameter freeTypeFontLoaderParameter = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        freeTypeFontLoaderParameter.fontFileName = fontPath;
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // The glyph set is fixed ASCII letters, digits and punctuation plus whatever
        // Fonts.getAlphabet adds for the current language index. Characters outside it are not
        // generated into the font.
        parameter.characters = "\0ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890!?.',:()$/€+-%\"";
        parameter.characters = parameter.characters + Fonts.getAlphabet();
        // The size is truncated, so at a scale of 0.6 the small font (30 × 0.6) becomes 18 pixels.
        parameter.size = (int) size;
        parameter.shadowOffsetX = parameter.shadowOffsetY = (int) borderWidth;
        parameter.genMipMaps = false;
        parameter.minFilter = Texture.TextureFilter.Nearest;
        parameter.magFilter = Texture.TextureFilter.Nearest;
        freeTypeFontLoaderParameter.fontParameters = parameter;
        // The key, not the font path, names the asset. Because the key ends in ".ttf", the
        // BitmapFont loader registered for that suffix in createAssetManager builds it.
        assetManager.load(key, BitmapFont.class, freeTypeFontLoaderParameter);
    }

    private void loadMusic(String path)
    {
        assetManager.load("music/"+path, Music.class);
    }

    private void loadPreloadFont(String key, String fileName, int size)
    {
        String fontPath = "fonts/"+fileName;
        if (assetManager.isLoaded(fontPath))
            return;
        FreetypeFontLoader.FreeTypeFontLoaderParameter freeTypeFontLoaderParameter = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        freeTypeFontLoaderParameter.fontFileName = fontPath;
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Only the letters of this one word are generated, so the preload font can draw nothing
        // else. The loading label in GameScreen must pick its text the same way.
        String loadingText = "Loading";
        if (LocalizedStrings.languageIndex == 1)
            loadingText = "Загрузка";
        parameter.characters = loadingText;
        parameter.size = size;
        parameter.genMipMaps = false;
        parameter.minFilter = Texture.TextureFilter.Nearest;
        parameter.magFilter = Texture.TextureFilter.Nearest;
        freeTypeFontLoaderParameter.fontParameters = parameter;
        assetManager.load(key, BitmapFont.class, freeTypeFontLoaderParameter);
    }

    private void initEffects()
    {
        EffectResources.load();
        Particles.loadEffects();
    }

    private void loadSound(String path)
    {
        assetManager.load("sound/"+path, Sound.class);
    }

    /**
     * Queues eleven sound effects and two music tracks. Sounds.loadSounds and Sounds.loadMusic
     * later fetch them under the same file names.
     */
    private void loadSounds()
    {
        loadSound("Button.ogg");
        loadSound("Star1.ogg");
        loadSound("Star2.ogg");
        loadSound("Star3.ogg");
        loadSound("Bonus.ogg");
        loadSound("Break.ogg");
        loadSound("Buy.ogg");
        loadSound("Chain.ogg");
        loadSound("CollectGem.ogg");
        loadSound("LevelCompleted.ogg");
        loadSound("Owl.ogg");

        loadMusic("GameTheme.ogg");
        loadMusic("MenuTheme.ogg");
    }

    private void loadTexture(String path)
    {
        String texturePath = "graphics/"+path;
        if (assetManager.isLoaded(texturePath))
            return;
        TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
        // Mipmaps with trilinear minification keep this texture smooth when it is drawn smaller
        // than its size.
        param.genMipMaps = true;
        param.minFilter = Texture.TextureFilter.MipMapLinearLinear;
        param.magFilter = Texture.TextureFilter.Linear;
        // Load texture
        assetManager.load(texturePath, Texture.class, param);
    }

    /**
     * Reloads the game fonts
     */
    public void reloadFonts()
    {
        try
        {
            // Unloading the three size keys lets loadFontsForSizes queue them again with the
            // current scale and language glyphs. finishLoading then blocks until they are built,
            // and Fonts.loadFonts swaps in the new references. Any exception is printed and
            // swallowed, leaving whatever state had been reached.
            assetManager.unload("FontSmall.ttf");
            assetManager.unload("FontMedium.ttf");
            assetManager.unload("FontLarge.ttf");
            loadFontsForSizes();
            finishLoading();
            Fonts.loadFonts();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public void waitForAssets()
    {
        // Advances loading for up to about 100 milliseconds and then returns, so a render frame
        // can keep drawing the loading screen between calls.
        assetManager.update(100);
    }

    /**
     * Dispose the asset manager
     */
    public void dispose()
    {
        // Disposing the manager also disposes every asset it loaded, so references held in Sounds,
        // Fonts and elsewhere must not be used afterwards.
        if (assetManager != null)
            assetManager.dispose();
        assetManager = null;
    }

    public void finishLoading()
    {
        // Blocks the calling thread until every queued asset is loaded.
        assetManager.finishLoading();
    }

    /**
     * Return loaded font
     * @param key Font key
     * @return Font
     */
    public BitmapFont getFont(String key)
    {
        // Returns null rather than throwing when the key is not loaded, so callers such as
        // Fonts.loadFonts may receive null.
        if (assetManager.isLoaded(key))
            return assetManager.get(key);
        return null;
    }

    public Music getMusic(String name)
    {
        // AssetManager.get throws if the asset is not loaded yet, unlike getFont; getSound and
        // getTexture behave the same way.
        return assetManager.get("music/"+name, Music.class);
    }

    public BitmapFont getPreloadFont()
    {
        return getFont("FontPreload.ttf");
    }

    public float getLoadProgress()
    {
        // Ratio from 0 to 1 of loaded assets to queued assets.
        return assetManager.getProgress();
    }

    public Sound getSound(String name)
    {
        return assetManager.get("sound/"+name, Sound.class);
    }

    /**
     * Returns a loaded texture
     * @param name Name of texture (Without "graphics/" prefix)
     * @return Loaded texture
     */
    public Texture getTexture(String name) {
        return assetManager.get("graphics/" + name, Texture.class);
    }

    /**
     * Must follow a completed load, because each holder pulls objects with get calls that throw
     * for missing entries. Navigator is initialised only after all resources are in place, and the
     * event bus starts listening last.
     */
    public void initAfterLoad()
    {
        // Textures
        GameTextures.load();
        // Load sounds
        Sounds.loadSounds();
        Sounds.loadMusic();
        // Load fonts
        Fonts.loadFonts();
        ExtraResources.load();
        // Init effects
        initEffects();
        Navigator.getInstance().init();
        // Start listening to events.
        EventBus.getInstance().startListening();
    }

    public void createAssetManager()
    {
        assetManager = new AssetManager();
        // Provide assetManager with loaders.
        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        // The BitmapFont loader applies only to keys ending in ".ttf", which is why every font key
        // carries that suffix.
        assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        assetManager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
        loaded = true;
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void loadFontsForSizes()
    {
        // Base sizes are 30, 40 and 55 and border widths are 1, 2 and 3, each multiplied by the
        // screen-derived scale. At scale 2 the large font is 110 pixels with a 6-pixel shadow.
        float fontScale = Fonts.computeFontScale();
        loadFont("FontSmall.ttf", Fonts.getFontFileName(), 30 * fontScale, 1f * fontScale);
        loadFont("FontMedium.ttf", Fonts.getFontFileName(), 40 * fontScale, 2f * fontScale);
        loadFont("FontLarge.ttf", Fonts.getFontFileName(), 55 * fontScale, 3f * fontScale);
    }

    public void loadPreloadFontScaled()
    {
        // The size is 42 × scale, truncated to an int; a scale of 1.5 gives 63.
        loadPreloadFont("FontPreload.ttf", Fonts.getFontFileName(), (int)(Fonts.computeFontScale() * 42));
    }

    public void loadAllAssets()
    {
        // Textures
        loadGameTextures();
        // Sounds
        loadSounds();

        // Fonts.
        loadFontsForSizes();
    }

    /**
     * Each loader skips a path that is already loaded. As a result, the menu background queued
     * earlier for the loading screen keeps its first filter settings instead of being requeued
     * with a linear magnification filter.
     */
    private void loadGameTextures()
    {
        // Background texture
        loadBackgroundTexture("BackgroundGame.jpg");
        loadBackgroundTextureFiltered("BackgroundMenu.jpg", Texture.TextureFilter.Linear);
        // Other textures
        loadTexture("Gems.png");
        loadFilteredTexture("InterfaceA.png", Texture.TextureFilter.Linear);
        loadBackgroundTextureFiltered("InterfaceB.png", Texture.TextureFilter.Linear);
        loadTexture("InterfaceC.png");
        loadBackgroundTexture("Displacement.jpg");
    }

    /**
     * Loads without mipmaps, using linear minification and nearest magnification, and skips paths
     * that are already loaded.
     */
    public void loadBackgroundTexture(String name)
    {
        if (assetManager.isLoaded("graphics/"+name))
            return;
        TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
        param.minFilter = Texture.TextureFilter.Linear;
        param.magFilter = Texture.TextureFilter.Nearest;
        assetManager.load("graphics/"+name, Texture.class, param);
    }

    /**
     * Same as loadBackgroundTexture, except that the caller picks the magnification filter.
     */
    public void loadBackgroundTextureFiltered(String name, Texture.TextureFilter filter)
    {
        if (assetManager.isLoaded("graphics/"+name))
            return;
        TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
        param.minFilter = Texture.TextureFilter.Linear;
        param.magFilter = filter;
        assetManager.load("graphics/"+name, Texture.class, param);
    }

    /**
     * Builds mipmaps like loadTexture but uses MipMapLinearNearest, which samples the nearest
     * mipmap level instead of blending two. The caller chooses the magnification filter.
     */
    private void loadFilteredTexture(String path, Texture.TextureFilter filter)
    {
        String texturePath = "graphics/"+path;
        if (assetManager.isLoaded(texturePath))
            return;
        TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
        param.genMipMaps = true;
        param.minFilter = Texture.TextureFilter.MipMapLinearNearest;
        param.magFilter = filter;
        // Load texture
        assetManager.load(texturePath, Texture.class, param);
    }
}
