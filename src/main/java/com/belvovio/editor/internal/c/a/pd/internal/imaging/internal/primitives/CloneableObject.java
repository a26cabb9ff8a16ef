package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.ms.System.ValueType;

/**
 * Base of the value types of the imaging code (copy semantics: Clone, CloneTo). All the work is
 * done by {@link ValueType}; this is the name the imaging code uses for it.
 *
 * @param <T> The value type itself.
 */
public abstract class CloneableObject<T> extends ValueType<T> {

    protected CloneableObject() {
    }
}
