package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

/**
 * Range checks on arguments.
 */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    /**
     * Throws when the value is below the smallest allowed one (the minimum itself is allowed).
     */
    public static void validate(long value, long minimum) {
        if (value < minimum) {
            throw new ArgumentOutOfRangeException("value");
        }
    }
}
