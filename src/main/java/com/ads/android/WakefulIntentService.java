/*
 * Keeps the device awake while subclasses handle intents on the IntentService worker thread.
 * onStartCommand takes one count on a shared partial wake lock for each start. onHandleIntent
 * releases one count after doWakefulWork returns or throws. Pending intents are redelivered if the
 * process dies, through setIntentRedelivery and START_REDELIVER_INTENT.
 */
package com.ads.android;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public abstract class WakefulIntentService extends IntentService {
    protected abstract void doWakefulWork(Intent intent);

    static final String wakeLockTag = Constants.COM_MINIMOB_ANDROID_WAKEFUL_INTENT_SERVICE;
    /**
     * One lock shared by every instance, created lazily under the class lock; volatile makes the
     * assigned lock visible across threads.
     */
    private volatile static PowerManager.WakeLock wakeLock = null;

    public WakefulIntentService(String name) {
        super(name);
        setIntentRedelivery(true);
    }

    private synchronized static PowerManager.WakeLock getWakeLock(Context context) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);
            // Reference counting means each acquire needs its own release, so the lock stays held
            // until the last started intent has been handled.
            wakeLock.setReferenceCounted(true);
        }
        return wakeLock;
    }

    @Override
    protected final void onHandleIntent(final Intent intent) {
        try {
            doWakefulWork(intent);
        } finally {
            PowerManager.WakeLock lock = getWakeLock(this.getApplicationContext());
            // The isHeld check avoids releasing a lock with no count left, which a
            // reference-counted wake lock rejects with an exception.
            if (lock.isHeld()) {
                lock.release();
            }
        }
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        PowerManager.WakeLock lock = getWakeLock(this.getApplicationContext());
        // Each start takes its own count, released once its intent is handled.
        lock.acquire();

        super.onStartCommand(intent, flags, startId);
        return START_REDELIVER_INTENT;
    }
}
