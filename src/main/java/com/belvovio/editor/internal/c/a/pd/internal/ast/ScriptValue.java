package com.belvovio.editor.internal.c.a.pd.internal.ast;

/**
 * A value of the script engine (objects, functions, primitives, undefined and null). The host
 * bindings read the native object behind a value; the built-in functions convert values with the
 * script language's rules.
 */
public abstract class ScriptValue {

    /**
     * The native value: the host object a wrapper stands for, or the boxed primitive.
     */
    public abstract Object getValue();

    /**
     * The script class of the value ("Object", "String", "RegExp"...).
     */
    public abstract String getClassName();

    /**
     * The script type of the value as typeof gives it ("string", "number", "object"...).
     */
    public abstract String getTypeName();

    public abstract double toNumber();

    @Override
    public abstract String toString();

    /**
     * The host object behind this value (the same as getValue).
     */
    public Object getObject() {
        return getValue();
    }

    public Object getHostObject() {
        return getValue();
    }

    public Object unwrap() {
        return getValue();
    }

    public Object toObject() {
        return getValue();
    }

    public Object asObject() {
        return getValue();
    }

    /**
     * ToInt32: NaN and the infinities give 0, other numbers lose their fraction and wrap modulo
     * 2^32 into the int range.
     */
    public int asInt() {
        double number = toNumber();
        if (Double.isNaN(number) || Double.isInfinite(number)) {
            return 0;
        }
        double truncated = number < 0 ? Math.ceil(number) : Math.floor(number);
        return (int) (long) (truncated % 4294967296.0);
    }
}
