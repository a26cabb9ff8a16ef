package com.belvovio.editor.internal.c.a.pd.internal.delegates;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * Represents a nullable type.
 *
 * @param <T> Type parameter
 */
public class Nullable<T> {

    /**
     * Null means no value. The no-argument constructor leaves it null, and wrapping null gives the
     * same empty state.
     */
    private T value;

    public Nullable() {
    }

    /**
     * Assigns the provided value.
     *
     * @param value Value to assign.
     */
    public Nullable(T value) {
        this.value = value;
    }

    /**
     * Not supported.
     *
     * @param type The type to convert.
     * @return Never returns.
     */
    public static RuntimeType convert(RuntimeType type) {
        throw new NotSupportedException3();
    }

    /**
     * Indicates whether the value is present.
     *
     * @return True if the value is present, otherwise - false.
     */
    public Boolean hasValue() {
        // Presence rests only on a non-null reference, so a wrapped null reports false.
        return null != value;
    }

    /**
     * Returns the value, or null if there is none.
     * @param type The requested type.
     * @return The value or null.
     */
    public T valueAs(Class<T> type) {
        if (null != value) {
            return value;
        }

        return null;
    }

    /**
     * Not supported.
     *
     * @return Never returns.
     */
    public T require() {
        throw new NotSupportedException3();
    }

    public Nullable<T> copy() {
        // The copy holds the same value reference; only the wrapper is new.
        return new Nullable<T>(value);
    }

    public T getValue() {
        return value;
    }

    public void assign(Nullable<T> other) {

    }
}
