/*
 * Process-wide singleton that adds amounts to a pending double total and a pending long total,
 * each behind its own lock. Once enough time and amount have built up, it starts a ReportThread
 * that calls ImageCache.sendReport. drainDouble and drainLong hand the totals back and reset them.
 * Nothing is added while ImageCache's signature table matches TABLE_A.
 */
package com.belvovio.editor.internal.imaging.util;

import java.util.Arrays;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UsageTracker {
    private class ReportThread extends Thread {

        @Override
        public void run() {
            ImageCache comparer = ImageCache.getInstance();
            if (comparer != null) {
                comparer.sendReport();
            }
        }
    }

    private static UsageTracker instance = new UsageTracker();
    private double pendingDouble = 0;
    private long pendingLong = 0;

    private Lock longLock = new ReentrantLock();
    private Lock doubleLock = new ReentrantLock();

    private long lastReportTime = 0;
    private Lock timeLock = new ReentrantLock();
    private final double minimumDoubleThreshold = 100;
    private final long minimumLongThreshold = 30;

    /**
     * Both limits are in milliseconds: 5000 is a 5-second minimum gap, and 43200000 is 12 hours,
     * after which a report is forced whatever the amount.
     */
    private final long minimumFrequency = 5000;
    private final long maximumFrequency = 43200000;

    long lastReportId = -1;
    private UsageTracker() {
    }

    public static UsageTracker getInstance() {
        return instance;
    }

    private long getLastReportTime() {
        long result = 0;
        timeLock.lock();
        result = lastReportTime;
        timeLock.unlock();
        return result;
    }

    private void setLastReportTime(long value) {
        timeLock.lock();
        lastReportTime = value;
        timeLock.unlock();
    }

    public void add(double amount) {
        add(amount, true);
    }

    /**
     * Skipped when the table's contents equal TABLE_A. Otherwise a report starts after more than
     * 12 hours, or after more than 5 seconds if the pending total exceeds 100. With 150 pending, a
     * 3-second gap sends nothing and a 6-second gap sends a report. lastReportTime starts at 0, so
     * the first call always sees a gap large enough to report.
     */
    void add(double amount, boolean doReport) {

        if (!Arrays.equals(ImageCache.getSignatureTable(), SignatureTables.TABLE_A)) {
            {
                double currentValue = 0;
                doubleLock.lock();
                pendingDouble += amount;
                currentValue = pendingDouble;
                doubleLock.unlock();

                if (doReport) {
                    boolean mustReport = false;
                    long currentTime = System.currentTimeMillis();
                    long timeFromLastReport = currentTime - getLastReportTime();
                    if (timeFromLastReport > maximumFrequency) {
                        mustReport = true;
                    } else {
                        if (timeFromLastReport > minimumFrequency) {
                            if (currentValue > minimumDoubleThreshold) {
                                mustReport = true;
                            }
                        }
                    }

                    if (mustReport) {

                        // The report runs on its own thread so add returns at once, and the
                        // timestamp is recorded after the thread starts.
                        ReportThread thr = new ReportThread();
                        thr.start();

                        setLastReportTime(System.currentTimeMillis());
                    }
                }
            }
        }
    }

    public void add(long amount) {
        add(amount, true);
    }

    void add(long amount, boolean doReport) {
        // Here the array reference is compared with TABLE_A. The threshold for the long total is
        // 30 rather than 100.
        if (ImageCache.getSignatureTable() != SignatureTables.TABLE_A) {
            long currentValue = 0;
            longLock.lock();
            pendingLong += amount;
            currentValue = pendingLong;
            longLock.unlock();

            if (doReport) {
                boolean mustReport = false;
                long currentTime = System.currentTimeMillis();
                long timeFromLastReport = currentTime - getLastReportTime();
                if (timeFromLastReport > maximumFrequency) {
                    mustReport = true;
                } else {
                    if (timeFromLastReport > minimumFrequency) {
                        if (currentValue > minimumLongThreshold) {
                            mustReport = true;
                        }
                    }
                }

                if (mustReport) {

                    ReportThread thr = new ReportThread();
                    thr.start();

                    setLastReportTime(System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Reading and zeroing under one lock means an add running at the same time is counted either
     * in this result or in the next, never lost.
     */
    double drainDouble() {
        double result = 0;
        doubleLock.lock();
        result = pendingDouble;
        pendingDouble = 0;
        doubleLock.unlock();
        return result;
    }

    long drainLong() {
        long result = 0;
        longLock.lock();
        result = pendingLong;
        pendingLong = 0;
        longLock.unlock();
        return result;
    }

    Lock stateLock = new ReentrantLock();

    int state = 0;
    Lock stampLock = new ReentrantLock();

    long lastStamp = -1;
}
