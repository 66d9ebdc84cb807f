package app.anr;

import android.os.Handler;
import android.os.Looper;

/**
 * Background thread that posts a tick to the main thread and reports an ANR when the tick has not
 * run within the timeout. It reports once per stall.
 */
public class AnrWatchdog extends Thread {
    public interface AnrListener {
        void onAnr(AnrEvent event);
    }

    private final int timeoutMs;
    private AnrListener listener;
    private volatile boolean ticked;

    public AnrWatchdog(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        setDaemon(true);
    }

    public AnrWatchdog setListener(AnrListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void run() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        boolean reported = false;
        while (true) {
            ticked = false;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ticked = true;
                }
            });
            try {
                Thread.sleep(timeoutMs);
            } catch (InterruptedException e) {
                return;
            }
            if (ticked) {
                reported = false;
            } else if (!reported && listener != null) {
                reported = true;
                listener.onAnr(new AnrEvent());
            }
        }
    }
}
