package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common;

import com.belvovio.editor.internal.c.a.ms.System.ValueType;

/**
 * Base of the ported structs of the imaging code: value copy semantics (CloneTo, Clone,
 * memberwiseClone, field-wise equals/hashCode) of System.ValueType.
 */
public abstract class CloneableBase<T> extends ValueType<T> {
    protected CloneableBase() {
    }
}
