/*
 * Checks under Robolectric that a paused CountDownTimer, once resumed, finishes only after the
 * time it had left at the pause, and that finished or cancelled timers ignore pause and resume.
 */
package com.quanotra.clock.template.helper;

import static com.quanotra.clock.template.MainScreenTest.idle;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimerTest {
    /**
     * Counts onFinish calls from both timers in the test, so the cancelled timer's check still
     * expects 1.
     */
    private int finished = 0;

    private CountDownTimer timer() {
        return new CountDownTimer(1000, 250) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                finished++;
            }
        };
    }

    @Test
    public void resumeGoesOnFromTheTimeLeftAndStoppedTimersStayStopped() {
        CountDownTimer timer = timer().start();
        idle(400);
        timer.pause();
        idle(5000);
        timer.resume();
        // With 400 ms idled before the pause, 600 ms of the 1000 remain: 590 ms falls just short
        // of finishing and 610 ms goes just past.
        idle(590);
        assertEquals(0, finished);
        idle(20);
        assertEquals(1, finished);

        // A finished timer neither pauses nor resumes.
        timer.pause();
        timer.resume();
        idle(2000);
        assertEquals(1, finished);

        CountDownTimer cancelled = timer().start();
        cancelled.cancel();
        cancelled.pause();
        cancelled.resume();
        idle(2000);
        assertEquals(1, finished);
    }
}
