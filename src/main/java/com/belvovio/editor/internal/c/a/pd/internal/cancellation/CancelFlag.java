package com.belvovio.editor.internal.c.a.pd.internal.cancellation;

/**
 * Defines cancel flag interface for long time process cancellation.
 */
public interface CancelFlag {

    /**
     * Determines whether current process is cancelled.
     *
     * @return {@code true} if process is cancelled; otherwise, {@code false}.
     */
    boolean isCancelled();

    /**
     * Cancel current process.
     */
    void cancel();
}
