/*
 * Keeps one process-wide pair of pending usage counters, a double and a long, each guarded by its
 * own lock. Each record call adds to its counter and, when asked to check the time, starts a
 * FlushThread that calls LicenseState.flushUsage. It does so when too long has passed since the
 * last report, or when enough has built up after a short interval. takeDoubleCount and
 * takeLongCount read a counter and reset it to zero under its lock.
 */
package com.belvovio.editor.internal.shapes;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class UsageTracker2
{
    /**
     * Created in the static initializer, so getInstance returns the same non-null object on every
     * call.
     */
    private static UsageTracker2 instance;
    private double pendingDoubleCount;
    private long pendingLongCount ;
    private Lock longCountLock;
    private Lock doubleCountLock;
    /**
     * Starts at 0, so the first timed check sees an elapsed time equal to the current epoch
     * milliseconds. That is far beyond 12 hours, so the first timed check starts a flush.
     */
    private long lastReportTime ;
    private Lock timeLock;
    private final double doubleThreshold = 100.0;
    private final long longThreshold = 30L;
    private final long minInterval = 5000L;
    private final long maxInterval = 43200000L;
    long lastCheckTime ;
    int flushCount;
    Lock flushLock;
    long lastFlushTime ;
    Lock checkLock;
    
    private UsageTracker2() {
        this.pendingDoubleCount = 0.0;
        this.pendingLongCount = 0L;
        this.longCountLock = new ReentrantLock();
        this.doubleCountLock = new ReentrantLock();
        this.lastReportTime = 0L;
        this.timeLock = new ReentrantLock();
        this.lastCheckTime = -1L;
        this.flushCount = 0;
        this.flushLock = new ReentrantLock();
        this.lastFlushTime = -1L;
        this.checkLock = new ReentrantLock();
    }
    
    public static UsageTracker2 getInstance() {
        return UsageTracker2.instance;
    }
    
    private long getLastReportTime() {
        long lastReportTime = 0L;
        this.timeLock.lock();
        try {
            lastReportTime = this.lastReportTime;
            return lastReportTime;
        }
        finally {
            this.timeLock.unlock();
        }
    }
    
    private void setLastReportTime(final long lastReportTime) {
        this.timeLock.lock();
        try {
            this.lastReportTime = lastReportTime;
        }
        finally {
            this.timeLock.unlock();
        }
    }
    
    void recordDoubleCount(final double amount) {
        this.recordDoubleCountChecked(amount, true);
    }
    
    void recordDoubleCountChecked(final double amount, final boolean checkTime) {
        // When the mode is 0, nothing is counted at all, not even for a later flush.
        if (LicenseState.getMode() == 0) {
            return;
        }
        boolean shouldFlush = false;
        double pendingDoubleCount = 0.0;
        this.doubleCountLock.lock();
        try {
            // The add and the snapshot happen under the same lock, so the threshold test below
            // uses the total that includes this amount, without holding the lock.
            this.pendingDoubleCount += amount;
            pendingDoubleCount = this.pendingDoubleCount;
        }
        finally {
            this.doubleCountLock.unlock();
        }
        if (checkTime) {
            final long currentTimeMillis = System.currentTimeMillis();
            final long elapsed = currentTimeMillis - this.getLastReportTime();
            // 43200000 ms is 12 hours, after which any amount triggers a flush. Past 5 seconds, a
            // flush needs a pending total above 100: 120 after 6 s flushes, 80 does not.
            if (elapsed > 43200000L) {
                shouldFlush = true;
            }
            else if (elapsed > 5000L && pendingDoubleCount > 100.0) {
                shouldFlush = true;
            }
            // Starting the thread does not reset the counter here; only takeDoubleCount does. The
            // report time is set to a fresh reading after the thread starts.
            if (shouldFlush) {
                final FlushThread flushThread = new FlushThread();
                flushThread.start();
                this.setLastReportTime(System.currentTimeMillis());
            }
        }
    }
    
    void recordLongCount(final long amount) {
        this.recordLongCountChecked(amount, true);
    }
    
    void recordLongCountChecked(final long amount, final boolean checkTime) {
        if (LicenseState.getMode() == 0) {
            return;
        }
        boolean shouldFlush = false;
        long pendingLongCount = 0L;
        this.longCountLock.lock();
        try {
            this.pendingLongCount += amount;
            pendingLongCount = this.pendingLongCount;
        }
        finally {
            this.longCountLock.unlock();
        }
        if (checkTime) {
            final long currentTimeMillis = System.currentTimeMillis();
            final long elapsed = currentTimeMillis - this.getLastReportTime();
            if (elapsed > 43200000L) {
                shouldFlush = true;
            }
            else if (elapsed > 5000L && pendingLongCount > 30L) {
                shouldFlush = true;
            }
            if (shouldFlush) {
                final FlushThread flushThread = new FlushThread();
                flushThread.start();
                this.setLastReportTime(System.currentTimeMillis());
            }
        }
    }
    
    /**
     * Read and reset happen in one lock hold, so an amount added concurrently goes either into the
     * returned value or into the next one, never both.
     */
    double takeDoubleCount() {
        double pendingDoubleCount = 0.0;
        this.doubleCountLock.lock();
        try {
            pendingDoubleCount = this.pendingDoubleCount;
            this.pendingDoubleCount = 0.0;
            return pendingDoubleCount;
        }
        finally {
            this.doubleCountLock.unlock();
        }
    }
    
    long takeLongCount() {
        long pendingLongCount = 0L;
        this.longCountLock.lock();
        try {
            pendingLongCount = this.pendingLongCount;
            this.pendingLongCount = 0L;
            return pendingLongCount;
        }
        finally {
            this.longCountLock.unlock();
        }
    }
    
    static {
        UsageTracker2.instance = new UsageTracker2();
    }
    
    /**
     * An inner class, so it is bound to the tracker instance. If LicenseState.getInstance()
     * returns null, the thread ends without flushing.
     */
    private class FlushThread extends Thread
    {
        @Override
        public void run() {
            final LicenseState licenseState = LicenseState.getInstance();
            if (licenseState != null) {
                licenseState.flushUsage();
            }
        }
    }
}
