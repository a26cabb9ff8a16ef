package com.belvovio.editor.internal.c.a.pd.internal.runtime;

/**
 * A tagged value: Kind tells which case it is, Values holds that case's fields in order.
 * Subclasses name the cases through getKindName.
 */
public abstract class EnumValue {
    public final int Kind;
    public final Object[] Values;

    protected EnumValue(int kind, Object[] values) {
        this.Kind = kind;
        this.Values = values;
    }

    public abstract String getKindName();
}
