/*
 * Process-wide accumulator of a pending amount and a pending count, each behind its own lock, that
 * starts a background report once enough has built up or enough time has passed. Values come in
 * through addAmount, recordAmount or recordCount, and takeAmount and takeCount return the pending
 * totals and reset them to zero. The time of the last report trigger sits behind a third lock and
 * is shared by both record paths, so a report triggered by counts also delays one triggered by
 * amounts.
 */
package com.belvovio.editor.internal.layout4;

import java.math.BigDecimal;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

final class UsageTracker {
    /**
     * Eagerly created single instance returned by getInstance.
     */
    private static UsageTracker instance = new UsageTracker();

    private BigDecimal pendingAmount;
    private long pendingCount;

    private Lock countLock;

    private Lock amountLock;

    private long lastReportTime;
    private Lock timeLock;

    private final BigDecimal threshold;

    private UsageTracker() {
        this.threshold = new BigDecimal(100);

        this.pendingAmount = BigDecimal.ZERO;
        this.pendingCount = 0;
        this.countLock = new ReentrantLock();
        this.amountLock = new ReentrantLock();
        this.lastReportTime = 0;
        this.timeLock = new ReentrantLock();
    }

    public static UsageTracker getInstance() {
        return instance;
    }

    private long getLastReportTime()
    {
        timeLock.lock();
        try {
            return lastReportTime;
        } finally {
            timeLock.unlock();
        }
    }

    private void setLastReportTime(long value)
    {
        timeLock.lock();
        try {
            lastReportTime = value;
        } finally {
            timeLock.unlock();
        }
    }
    
    /**
     * Runs the report on its own thread, so record calls return without waiting for it; it does
     * nothing when no reporter instance is available.
     */
    final class ReportThread extends Thread {
        private ReportThread() {
        }

        @Override
        public final void run() {
            UsageReporter reporter;
            if ((reporter = UsageReporter.getInstance()) != null)
                reporter.report();
        }
        
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so 0.1 is added as a slightly larger
     * decimal; smart reporting is always on here.
     */
    final void addAmount(double amount) {
        recordAmount(new BigDecimal(amount), true);
    }

    /**
     * Skipped entirely in evaluation mode; with smart false the amount is only accumulated.
     * Because lastReportTime starts at 0, the first smart call always starts a report.
     */
    final void recordAmount(BigDecimal amount, boolean smart) {
        if (UsageReporter.getMode() == RtfEvaluationMarkers.evaluationMarker) {
            return;
        }
        BigDecimal currentValue = BigDecimal.ZERO;

        amountLock.lock();
        try {
            pendingAmount = pendingAmount.add(amount);
            currentValue = pendingAmount;
        } finally {
            amountLock.unlock();
        }

        // Reports after 12 hours, or after 5 seconds once the pending amount exceeds the threshold.
        long delta = 0;
        if (smart && (
                ((delta = System.currentTimeMillis() - getLastReportTime()) > 43200000) ||
                        ((delta > 5000) && (currentValue.compareTo(threshold) > 0)))) {
            new ReportThread().start();
            setLastReportTime(System.currentTimeMillis());
        }
    }

    /**
     * Same flow as recordAmount, with a fixed count threshold of 30 in place of the amount
     * threshold of 100.
     */
    final void recordCount(long count, boolean smart) {
        if (UsageReporter.getMode() == RtfEvaluationMarkers.evaluationMarker) {
            return;
        }

        long currentCount = 0;

        countLock.lock();
        try {
            pendingCount += count;
            currentCount = pendingCount;
        } finally {
            countLock.unlock();
        }

        long delta = 0;
        if (smart && (((delta = System.currentTimeMillis() - getLastReportTime()) > 43200000) || ((delta > 5000) && (currentCount > 30))))
        {
            new ReportThread().start();
            setLastReportTime(System.currentTimeMillis());
        }
    }

    /**
     * Reads and resets the pending amount in one locked step, so an amount added at the same time
     * lands either in this result or in the next one.
     */
    final BigDecimal takeAmount() {
        BigDecimal result;
        amountLock.lock();
        try {
            result = pendingAmount;
            pendingAmount = BigDecimal.ZERO;
        } finally {
            amountLock.unlock();
        }

        return result;
    }

    /**
     * Count counterpart of takeAmount, with the same read-and-reset under one lock.
     */
    final long takeCount() {
        long result;
        countLock.lock();
        try {
            result = pendingCount;
            pendingCount = 0;
        } finally {
            countLock.unlock();
        }

        return result;
    }

    long lastSent = -1L;
    int counter = 0;
    Lock lock = new ReentrantLock();

    long lastCheck = -1L;
    Lock checkLock = new ReentrantLock();
}
