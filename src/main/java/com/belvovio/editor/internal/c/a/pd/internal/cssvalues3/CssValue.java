package com.belvovio.editor.internal.c.a.pd.internal.cssvalues3;

/**
 * A value of the script engine (the base of its objects, functions and primitives). The host
 * bindings read the native value behind it; the engine converts it to a number with the
 * language's rules.
 */
public abstract class CssValue {
    /**
     * Shared empty argument list.
     */
    public static final CssValue[] EMPTY_ARRAY = new CssValue[0];

    /**
     * The native value: the host object a wrapper stands for, or the boxed primitive.
     */
    public abstract Object getValue();

    public abstract double toNumber();

    /**
     * The native value (the same as getValue).
     */
    public Object getRawValue() {
        return getValue();
    }

    public Object toObject() {
        return getValue();
    }

    public Object getHostObject() {
        return getValue();
    }

    /**
     * The native value, cast unchecked to the type the caller expects.
     */
    @SuppressWarnings("unchecked")
    public <T> T unwrap() {
        return (T) getValue();
    }
}
