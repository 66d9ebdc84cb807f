/*
 * Loads three particle effect templates from internal files and wraps each in a libGDX pool, so
 * gameplay obtains reusable copies instead of parsing effect files again. loadEffects must run
 * before any obtain call, since the pools are null until then. disposeEffects drops the pools and
 * disposes the templates; any exception there is printed and swallowed.
 */
package app.resources;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

public class Particles {

    /** Color effect */
    private static ParticleEffect colorEffect;
    /** Pool of color effects */
    private static ParticleEffectPool colorEffectPool;

    /** Splash effect */
    private static ParticleEffect splashEffect;
    /** Pool of splash effects */
    private static ParticleEffectPool splashEffectPool;

    /** Victory effect */
    private static ParticleEffect victoryEffect;
    /** Pool of victory effects */
    private static ParticleEffectPool victoryEffectPool;

    public static void disposeEffects()
    {
        try
        {
            // Pools are cleared before the templates are disposed, so a later obtain call fails
            // with a null pointer rather than copying a disposed effect.
            colorEffectPool = null;
            splashEffectPool = null;
            victoryEffectPool = null;
            if (colorEffect != null)
                colorEffect.dispose();
            colorEffect = null;
            if (splashEffect != null)
                splashEffect.dispose();
            splashEffect = null;
            if (victoryEffect != null)
                victoryEffect.dispose();
            victoryEffect = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static ParticleEffectPool.PooledEffect obtainColorEffect()
    {
        // Returns a pooled copy of the template. Freeing it back to the pool lets it be reused
        // instead of allocated again.
        return colorEffectPool.obtain();
    }

    public static ParticleEffectPool.PooledEffect obtainSplashEffect()
    {
        return splashEffectPool.obtain();
    }

    /**
     * Loads all the effects used in the game
     */
    public static void loadEffects()
    {
        colorEffect = new ParticleEffect();
        // The second handle is the folder searched for the image files that each effect file
        // refers to.
        colorEffect.load(Gdx.files.internal("particles/ColorEffect"), Gdx.files.internal("particles/"));
        splashEffect = new ParticleEffect();
        splashEffect.load(Gdx.files.internal("particles/SplashEffect"), Gdx.files.internal("particles/"));
        victoryEffect = new ParticleEffect();
        victoryEffect.load(Gdx.files.internal("particles/VictoryEffect"), Gdx.files.internal("particles/"));
        // The pool arguments are the initial capacity and the maximum number of freed effects kept
        // for reuse. Color effects start at 10 and keep up to 100; the other two effects start at
        // 3 and keep up to 15.
        colorEffectPool = new ParticleEffectPool(colorEffect, 10, 100);
        splashEffectPool = new ParticleEffectPool(splashEffect, 3, 15);
        victoryEffectPool = new ParticleEffectPool(victoryEffect, 3, 15);
    }
}
