package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;

/**
 * Argument validation utilities.
 */
class ArgumentValidator
{
    /**
     * Checks that specified {@code value} is not null.
     *
     * @param value     Value to check.
     * @param paramName Parameter name for error message.
     * @param <T>       Type of value to check.
     */
    public static <T> void requireNonNull(T value, String paramName)
    {
        // The parameter name is carried in the exception.
        if (value == null)
            throw new ArgumentException("Value cannot be null.", paramName);
    }

    /**
     * Checks that specified {@code value} is not null or empty.
     *
     * @param value     Value to check.
     * @param paramName Parameter name for error message.
     */
    public static void requireNonEmpty(String value, String paramName)
    {
        // The cast selects the generic overload. Null is rejected before length() is called, and
        // whitespace-only strings pass.
        requireNonNull((Object) value, paramName);

        if (value.length() == 0)
            throw new ArgumentException("Value cannot be empty.", paramName);
    }
}
