package app.locale;

import android.content.Context;

/**
 * Context for the activity's Android resources. The game texts come from LocalizedStrings and
 * the app has no translated Android resources, so the context is kept as it is.
 */
public class LocaleWrapper {
    public static Context wrap(Context context) {
        return context;
    }
}
