package host;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Robolectric has no EGL: the GL 2.0 check answers yes (the GL itself is Host's stand-in). */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
