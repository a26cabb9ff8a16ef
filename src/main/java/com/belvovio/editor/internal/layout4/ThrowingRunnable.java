package com.belvovio.editor.internal.layout4;

/**
 * A {@code Runnable} method, which can throw {@code Exception}.
 */
interface ThrowingRunnable {
    /**
     * Unlike Runnable.run, checked exceptions propagate to the caller.
     */
    void invoke() throws Exception;
}
