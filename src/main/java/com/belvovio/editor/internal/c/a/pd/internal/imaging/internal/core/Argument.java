package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.core;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Argument checks that throw the exception the .NET drawing API throws for a bad argument.
 */
public final class Argument {
    private Argument() {
    }

    /** Throws ArgumentNullException naming the parameter when value is null. */
    public static void isNotNull(Object value, String paramName) {
        if (value == null) {
            throw new ArgumentNullException(paramName);
        }
    }

    /**
     * Checks that count elements from offset lie inside the array: the array must not be null,
     * offset and count must not be negative, and offset + count must not pass the array's length.
     */
    public static void checkArrayRange(Object[] array, int offset, int count, String arrayName,
                                       String offsetName, String countName) {
        isNotNull(array, arrayName);
        if (offset < 0 || offset > array.length) {
            throw new ArgumentOutOfRangeException(offsetName);
        }
        if (count < 0 || count > array.length - offset) {
            throw new ArgumentOutOfRangeException(countName);
        }
    }
}
