package com.belvovio.editor.internal.c.a.s.internal.script;

/**
 * A value of the script engine. The host bindings read the native object behind a value and
 * convert values to Java numbers, booleans and strings with the script language's rules.
 */
public abstract class ScriptValue {

    /**
     * The native value: the host object a wrapper stands for, or the boxed primitive.
     */
    public abstract Object getValue();

    public abstract boolean toBoolean();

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

    public Object getHost() {
        return getValue();
    }

    public Object getWrapped() {
        return getValue();
    }

    public Object unwrap() {
        return getValue();
    }

    public Object toObject() {
        return getValue();
    }

    public double toDouble() {
        return toNumber();
    }

    /**
     * ToInteger: NaN gives 0, other numbers lose their fraction (toward zero); values past the int
     * range are held at its ends.
     */
    public int toInteger() {
        double number = toNumber();
        if (Double.isNaN(number)) {
            return 0;
        }
        return (int) number;
    }

    /**
     * ToInt32: NaN and the infinities give 0, other numbers lose their fraction and wrap modulo
     * 2^32 into the int range (4294967297 gives 1, 2147483648 gives -2147483648).
     */
    public int toInt32() {
        double number = toNumber();
        if (Double.isNaN(number) || Double.isInfinite(number)) {
            return 0;
        }
        double truncated = number < 0 ? Math.ceil(number) : Math.floor(number);
        return (int) (long) (truncated % 4294967296.0);
    }

    public int toInt() {
        return toInt32();
    }
}
