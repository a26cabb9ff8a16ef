/*
 * Runs a callback and sorts its failures. A Throwable whose exact class appears in the given list
 * is absorbed: the optional failed action runs, and the Producer form returns defaultValue. Any
 * other Throwable is wrapped in a FrameworkException and rethrown.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

public final class SafeInvoker {
    private SafeInvoker() { }

    public static interface Action {
        void execute();
    }

    public static interface Producer<T> {
        T produce();
    }

    /**
     * checkAllowed throws for an unlisted Throwable before failed is reached, so failed runs only
     * for listed exception classes.
     */
    public static void invoke(Action succeed, Class<?>[] exceptions, Action failed) {
        try {
            succeed.execute();
        }
        catch (Throwable ex) {
            checkAllowed(ex, exceptions);
            if (failed != null)
                failed.execute();
        }
    }

    public static <T> T invoke(Producer<T> succeed, Class<?>[] exceptions, Action failed, T defaultValue) {
        try {
            return succeed.produce();
        }
        catch (Throwable ex) {
            checkAllowed(ex, exceptions);
            if (failed != null)
                failed.execute();

            return defaultValue;
        }
    }

    /**
     * Classes are compared exactly, not with instanceof. Even with Exception.class listed, an
     * IllegalStateException is not allowed, because only a thrown plain Exception matches that
     * entry. An empty array rethrows everything.
     */
    static void checkAllowed(Throwable ex, Class<?>[] exceptions) {
        boolean allowed = false;
        for (Class ec : exceptions) {
            if (ex.getClass() == ec) {
                allowed = true;
                break;
            }
        }
        if (allowed)
            return;

        // Keeps the original message and passes the original Throwable as the cause.
        throw new FrameworkException(ex.getMessage(), ex);
    }

    /**
     * SecurityException and Exception are not imported, so they resolve to the java.lang types.
     */
    public static final Class<?>[] allowedExceptions =
            {IOException.class, InvalidOperationException.class,
                    SecurityException.class, NotSupportedException.class,
                    ArgumentOutOfRangeException.class, FileNotFoundException.class,
                    Exception.class};
}
