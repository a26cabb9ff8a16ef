/*
 * Runs a callback and, when it throws, checks the exception against an expected list. An expected
 * exception is swallowed after the optional onError runs, while any other is wrapped in
 * ArgumentFormatException and thrown. executeWithResult then returns the supplied default instead
 * of the action's value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;

public final class SafeExecutor {
    private SafeExecutor() {
    }

    /**
     * The match is on exact class, so the Exception.class entry accepts only exceptions whose
     * runtime class is Exception itself.
     */
    public static final Class<?>[] allowedExceptions = new Class<?>[] {
            IOException.class, InvalidOperationException.class, SecurityException.class, NotSupportedException.class,
            ArgumentOutOfRangeException.class, FileNotFoundException.class, Exception.class
    };

    public interface Action {

        void invoke();
    }

    public interface ResultAction<T> {

        T invoke();
    }

    public static void execute(Action action, Class<?>[] expectedExceptions, Action onError) {
        try {
            action.invoke();
        } catch (Throwable exception) {
            // The check comes before onError, so onError never runs for an unexpected exception.
            checkException(exception, expectedExceptions);
            if (onError != null)
                onError.invoke();
        }
    }

    /**
     * result is returned only when the action throws an expected exception; a normal return passes
     * the action's own value through.
     */
    public static <T> T executeWithResult(ResultAction<T> action, Class<?>[] expectedExceptions, Action onError, T result) {
        try {
            return action.invoke();
        } catch (Throwable exception) {
            checkException(exception, expectedExceptions);
            if (onError != null)
                onError.invoke();
        }
        return result;
    }

    /**
     * Each entry is compared with == against getClass(), so subclasses of a listed type do not
     * match, and an empty list makes every exception unexpected.
     */
    static void checkException(Throwable exception, Class<?>[] expectedExceptions) {
        boolean expected = false;
        for (Class expt : expectedExceptions) {
            expected = exception.getClass() == expt;
            if (expected)
                break;
        }
        if (!expected)
            throw new ArgumentFormatException(exception.getMessage(), exception);
    }
}
