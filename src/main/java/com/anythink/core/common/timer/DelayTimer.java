package com.anythink.core.common.timer;

import android.os.Handler;
import android.os.Looper;

/** Runs a task once on the main thread after a delay, unless cancelled. */
public class DelayTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long delayMillis;
    private final Runnable task;

    /**
     * type is not stored or used.
     */
    public DelayTimer(long delayMillis, Runnable task, byte type) {
        this.delayMillis = delayMillis;
        this.task = task;
    }

    public void start() {
        handler.postDelayed(task, delayMillis);
    }

    /**
     * Removes every pending post of this task, so several start() calls are all undone.
     */
    public void cancel() {
        handler.removeCallbacks(task);
    }
}
