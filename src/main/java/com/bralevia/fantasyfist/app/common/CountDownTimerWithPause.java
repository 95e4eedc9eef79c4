package com.bralevia.fantasyfist.app.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can be paused and resumed. cancel() stops it like pause(),
 * keeping the time left, so a later resume() goes on from there.
 */
public abstract class CountDownTimerWithPause {

	private final long mMillisInFuture;
	private final long mCountdownInterval;
	private final boolean mRunAtStart;
	private long mStopTimeInFuture;
	private long mTimeLeft;
	private boolean mRunning;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * The end is set by the stop time, not by counting ticks, so slow ticks never stretch the
	 * countdown.
	 */
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
			// State is cleared before onFinish, so calling resume() inside it does nothing.
			if (millisLeft <= 0) {
				mRunning = false;
				mTimeLeft = 0;
				onFinish();
			} else if (millisLeft < mCountdownInterval) {
				mHandler.postDelayed(this, millisLeft);
			} else {
				long tickStart = SystemClock.elapsedRealtime();
				onTick(millisLeft);
				// The time onTick took is subtracted. An overrun skips whole intervals: with an
				// interval of 1000 and an onTick of 2300 ms, -1300 becomes 700.
				long delay = tickStart + mCountdownInterval - SystemClock.elapsedRealtime();
				while (delay < 0) {
					delay += mCountdownInterval;
				}
				mHandler.postDelayed(this, delay);
			}
		}
	};

	/**
	 * @param millisInFuture time to count down from, in ms
	 * @param countDownInterval time between onTick calls, in ms
	 * @param runAtStart whether create() starts the countdown or leaves it paused
	 */
	public CountDownTimerWithPause(long millisInFuture, long countDownInterval, boolean runAtStart) {
		mMillisInFuture = millisInFuture;
		mCountdownInterval = countDownInterval;
		mRunAtStart = runAtStart;
	}

	/**
	 * Until this runs, mTimeLeft is 0 and resume() does nothing. Calling it while running only
	 * resets mTimeLeft.
	 */
	public final CountDownTimerWithPause create() {
		mTimeLeft = mMillisInFuture;
		if (mTimeLeft <= 0) {
			onFinish();
		} else if (mRunAtStart) {
			resume();
		}
		return this;
	}

	public final void pause() {
		if (mRunning) {
			// At least 1 ms is kept, so a later resume() still restarts and reaches onFinish.
			mTimeLeft = Math.max(mStopTimeInFuture - SystemClock.elapsedRealtime(), 1);
			mRunning = false;
			mHandler.removeCallbacks(mTick);
		}
	}

	/** Goes on from the time left; does nothing while running or once finished. */
	public final void resume() {
		if (!mRunning && mTimeLeft > 0) {
			mStopTimeInFuture = SystemClock.elapsedRealtime() + mTimeLeft;
			mRunning = true;
			mHandler.post(mTick);
		}
	}

	public final void cancel() {
		pause();
	}

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();
}
