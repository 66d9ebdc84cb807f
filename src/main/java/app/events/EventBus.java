package app.events;

import app.challenge.ChallengeFailEvent;
import app.challenge.ChallengeWinEvent;
import app.core.Pointer;
import app.dialog.BaseDialog;
import app.dialog.TrialResultDialog;
import app.popup.PopupGroup;
import app.resources.LocalizedStrings;
import app.scene.Actor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

/**
 * Shows dialogs over the screen. Posted events wait until listening starts and are handled on the
 * game thread; only the front dialog is updated, and the screen under it gets no tap.
 */
public class EventBus {
    private static EventBus instance;

    private final ArrayList<Object> posted = new ArrayList<Object>();
    /** Index 0 is the front dialog */
    private final ArrayList<BaseDialog> dialogs = new ArrayList<BaseDialog>();
    private final ArrayList<Actor> overlays = new ArrayList<Actor>();
    private PopupGroup popup;
    private boolean listening;

    public static EventBus getInstance() {
        if (instance == null) instance = new EventBus();
        return instance;
    }

    public static void clear() {
        instance = null;
    }

    public void startListening() {
        listening = true;
    }

    /** A dialog to show, or an event of play; any thread */
    public void post(Object event) {
        synchronized (posted) {
            posted.add(event);
        }
    }

    public void show(BaseDialog dialog) {
        dialogs.add(0, dialog);
    }

    public void showPopup(PopupGroup popup) {
        this.popup = popup;
    }

    /** An overlay that stays until it finishes */
    public void add(Actor overlay) {
        overlays.add(overlay);
    }

    public boolean isIdle() {
        return dialogs.isEmpty() && popup == null;
    }

    public boolean isReady() {
        return isIdle();
    }

    public boolean isActive() {
        return isIdle();
    }

    public boolean isAttached() {
        return !dialogs.isEmpty();
    }

    public BaseDialog getDialog() {
        return dialogs.isEmpty() ? null : dialogs.get(0);
    }

    private void handle(Object event) {
        int lang = LocalizedStrings.languageIndex;
        if (event instanceof BaseDialog) show((BaseDialog) event);
        else if (event instanceof ChallengeWinEvent)
            show(new TrialResultDialog(LocalizedStrings.winLabels[lang].toUpperCase() + "\n"
                    + LocalizedStrings.gotGoldShortLabels[lang].replace("%", "60")));
        else if (event instanceof ChallengeFailEvent)
            show(new TrialResultDialog(LocalizedStrings.loseLabels[lang].toUpperCase()));
    }

    public void update() {
        if (listening) {
            Object[] events;
            synchronized (posted) {
                events = posted.toArray();
                posted.clear();
            }
            for (Object event : events) handle(event);
        }
        for (int i = 0; i < overlays.size(); i++) {
            overlays.get(i).update();
            if (overlays.get(i).isFinished()) overlays.remove(i--);
        }
        if (popup != null) {
            popup.update();
            if (popup.isFinished()) popup = null;
        }
        if (!dialogs.isEmpty()) {
            BaseDialog front = dialogs.get(0);
            front.update();
            if (front.isFinished()) dialogs.remove(front);
            // the screen under an open dialog gets no tap
            else Pointer.reset();
        }
    }

    public void draw(SpriteBatch batch) {
        for (Actor overlay : overlays) overlay.draw(batch);
        for (int i = dialogs.size() - 1; i >= 0; i--) dialogs.get(i).draw(batch);
        if (popup != null) popup.draw(batch);
    }

    /** Closes the popup or the front dialog; false when none is open */
    public boolean closeTop() {
        if (popup != null) {
            popup = null;
            return true;
        }
        if (dialogs.isEmpty()) return false;
        dialogs.get(0).close();
        return true;
    }

    /** Drops everything shown over the old screen */
    public void closeAll() {
        dialogs.clear();
        overlays.clear();
        popup = null;
    }
}
