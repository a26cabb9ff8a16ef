/*
 * Holds either a value or an error, each set only by its own constructor; because the setters are
 * private, neither field changes after construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css3;

import com.belvovio.editor.internal.dotnet.System.SystemException2;

public class Result<T> {
    private T value;
    private SystemException2 error;

    public Result(T value) {
        setValue(value);
    }

    public Result(SystemException2 error) {
        setError(error);
    }

    public T getValue() {
        return value;
    }

    private void setValue(T value) {
        this.value = value;
    }

    public SystemException2 getError() {
        return error;
    }

    private void setError(SystemException2 error) {
        this.error = error;
    }

    public boolean hasError() {
        // Judged by the error alone, so a Result built from a null value still reports success.
        return getError() != null;
    }
}
