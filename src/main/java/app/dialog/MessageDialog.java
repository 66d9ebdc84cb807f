package app.dialog;

import app.resources.Fonts;

/**
 * Dialog with a wrapped text; the back button closes it.
 */
public class MessageDialog extends ButtonDialog {
    public MessageDialog(String text) {
        this(text, 0.5f);
    }

    public MessageDialog(String text, float labelY) {
        addWrappedLabel(Fonts.mediumFont, text, 0.5f, labelY, 0.8f);
    }
}
