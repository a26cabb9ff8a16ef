/*
 * Wraps a 64-bit value held as a FutureWrapper with separate high and low halves. A null wrapper
 * given to the FutureWrapper constructor is replaced by FutureWrapper.EMPTY, which also backs
 * DEFAULT and the isDefault and isNull checks. Equality and hashing go to the wrapped value. Text
 * output rebuilds the long and formats it through Int64Helper with the default culture. The static
 * methods only forward to the matching constructors or instance methods.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.memory.FutureWrapper;

public class LongHandle {
    private final FutureWrapper value;

    public static final LongHandle DEFAULT = new LongHandle(FutureWrapper.EMPTY);

    public boolean isDefault() {
        // Calls equals on EMPTY rather than on value, so this answers false instead of throwing
        // even if value were null.
        return FutureWrapper.EMPTY.equals(value);
    }

    public LongHandle(long value) {
        this.value = FutureWrapper.fromLong(value);
    }

    public LongHandle(FutureWrapper value) {
        // Null becomes EMPTY, so a handle built from a null wrapper reports isDefault and isNull
        // as true, just like DEFAULT.
        if (value == null) {
            value = FutureWrapper.EMPTY;
        }
        this.value = value;
    }

    @Override
    public boolean equals(Object first) {
        // Any other type, and null, give false. Two handles are equal when their wrapped values
        // are equal, which keeps equals in line with hashCode.
        if (first instanceof LongHandle) {
            return LongHandle.isEqual(this, (LongHandle) first);
        }
        return false;
    }

    public int hashCode() {
        return (value != null) ? value.hashCode() : 0;
    }

    // Combines the high and low 32-bit halves into one long.
    public long toLong() {
        return (((long) value.getHigh()) << 32) | value.getLow();
    }

    public long getLongValue() {
        return toLong();
    }

    @Override
    public String toString() {
        return Int64Helper.toFormattedString(toLong(), CultureInfo2.getDefaultCulture());
    }

    /**
     * The format string goes unchanged to Int64Helper, with the default culture, as toString does.
     */
    public String format(String format) {
        return Int64Helper.toFormattedString(toLong(), format, CultureInfo2.getDefaultCulture());
    }

    public static LongHandle of(long value) {
        return new LongHandle(value);
    }

    public static LongHandle of(FutureWrapper value) {
        return new LongHandle(value);
    }

    public static FutureWrapper getRawValue(LongHandle first) {
        return first.getValue();
    }

    public static long toLong(LongHandle first) {
        return first.toLong();
    }

    public static long getLongValue(LongHandle first) {
        return first.getLongValue();
    }

    /**
     * Throws NullPointerException when first is null, because it reads first.value directly. A
     * null second is passed on to FutureWrapper.equals.
     */
    public static boolean isEqual(LongHandle first, LongHandle second) {
        return first.value.equals(second.value);
    }

    public static boolean isNotEqual(LongHandle first, LongHandle second) {
        return !LongHandle.isEqual(first, second);
    }


    public static int getByteCount() {
        return 4;
    }

    public FutureWrapper getValue() {
        return value;
    }

    /**
     * The wrapped value seen as memory; a NativeBuffer when the handle was made from an array.
     */
    public FutureWrapper getBuffer() {
        return value;
    }

    public boolean isNull() {
        return isDefault();
    }
}
