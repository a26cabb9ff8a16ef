/*
 * Keeps one cancellation flag per thread. The first read on a thread creates a new, uncancelled
 * ThreadCancelFlag. setCurrent swaps in any CancelFlag, and passing null drops the entry so the
 * next read creates a fresh flag. Long-running code polls isCurrentCancelled.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cancellation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ThreadStatic;

/**
 * Represent a cancellation token for current thread.
 */
public class ThreadCancelFlag implements CancelFlag {
    /**
     * Volatile, so a cancel made through this object on another thread is seen by the polling
     * thread.
     */
    private volatile boolean cancelled = false;
    @ThreadStatic
    private static final ThreadLocal<CancelFlag> CURRENT = new ThreadLocal<CancelFlag>() {
        @Override
        protected CancelFlag initialValue() {
            return createFlag();
        }

        protected CancelFlag createFlag() {
            return new ThreadCancelFlag();
        }
    };

    public static CancelFlag getCurrent() {
        return CURRENT.get();
    }

    public static void setCurrent(CancelFlag flag) {
        if (flag == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(flag);
        }
    }

    public static boolean isCurrentCancelled() {
        return CURRENT.get().isCancelled();
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
