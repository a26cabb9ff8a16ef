package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.shapes.AbstractInterruptMonitor;

/**
 * A predefined implementation of {@link AbstractInterruptMonitor} that provides a simple
 * mechanism to request interruption of a long-running operation.
 * {@link #interrupt()} may be called from another thread to request interruption.
 */
public class InterruptMonitor extends AbstractInterruptMonitor
{
    /**
     * volatile makes a write from another thread visible to the thread polling
     * isInterruptionRequested.
     */
    private volatile boolean interruptRequested;

    @Override
    public boolean isInterruptionRequested()
    {
        return interruptRequested;
    }

    /**
     * Requests interruption of the ongoing processing.
     */
    public void interrupt()
    {
        // The flag is never cleared, so a monitor stays interrupted once this is called.
        interruptRequested = true;
    }
}
