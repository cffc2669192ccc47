/*
 * One runnable, mTick, reposts itself on a main-looper handler and works out the time left from a
 * fixed deadline on each run, so late runs do not add up. start and resume both go through run,
 * which clears any pending tick before it sets a new deadline, so a second start does not add a
 * second chain of ticks.
 */
package com.quanotra.clock.template.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down like android.os.CountDownTimer, on the main thread: onTick every interval and
 * onFinish at the end. pause() keeps the time left and resume() goes on from it; neither does
 * anything to a timer that is not running or paused.
 */
public abstract class CountDownTimer {
    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private long mStopTimeInFuture;
    private long mMillisLeft;
    private boolean mRunning = false;
    private boolean mPaused = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // With 1000 ms and an interval of 300, onTick gets 1000, 700, 400 and 100, then
            // onFinish follows at the deadline.
            long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                mRunning = false;
                onFinish();
            } else {
                onTick(millisLeft);
                // The last wait is cut to the time left so that it ends on the deadline.
                mHandler.postDelayed(this, Math.min(mCountdownInterval, millisLeft));
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized CountDownTimer start() {
        return run(mMillisInFuture);
    }

    private CountDownTimer run(long millis) {
        mHandler.removeCallbacks(mTick);
        mRunning = true;
        mPaused = false;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + millis;
        // Posted without delay, so the first onTick comes at once with the full time.
        mHandler.post(mTick);
        return this;
    }

    public final synchronized void cancel() {
        mHandler.removeCallbacks(mTick);
        mRunning = false;
        mPaused = false;
    }

    public final synchronized void pause() {
        if (mRunning) {
            cancel();
            // cancel leaves the deadline as it was; a timer started with 5000 and paused after
            // 1800 keeps 3200 for resume.
            mMillisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
            mPaused = true;
        }
    }

    public final synchronized void resume() {
        if (mPaused)
            run(mMillisLeft);
    }
}
