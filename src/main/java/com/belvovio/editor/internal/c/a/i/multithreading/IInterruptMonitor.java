package com.belvovio.editor.internal.c.a.i.multithreading;

/**
 * A flag that long-running image operations poll to stop early: interrupt() raises it,
 * isInterrupted() reads it (InterruptMonitor keeps one per thread).
 */
public interface IInterruptMonitor {
    boolean isInterrupted();

    void interrupt();
}
