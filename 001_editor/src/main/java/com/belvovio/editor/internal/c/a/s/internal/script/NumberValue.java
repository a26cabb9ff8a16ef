/*
 * Script number primitive holding a double with a prototype; truthiness is a non-zero test, and
 * text comes from formatting with the current BindingContext provider.
 */
package com.belvovio.editor.internal.c.a.s.internal.script;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class NumberValue extends ObjectValue implements PrimitiveValue {
    private double value;

    @Override
    public Object getValue() {
        return value;
    }

    public static boolean isTruthy(double value) {
        // NaN compares unequal to 0, so it counts as true here; 0.0 and -0.0 both count as false.
        return value != 0;
    }

    @Override
    public boolean toBoolean() {
        return NumberValue.isTruthy(value);
    }

    @Override
    public double toNumber() {
        return value;
    }

    @Override
    public String toString() {
        // The text depends on whichever provider BindingContext.current() returns at call time.
        return StringHelper.toStr(DoubleUtils.toStringWithProvider(this.value, BindingContext.current()));
    }

    @Override
    public Object getBoxedValue() {
        return value;
    }

    @Override
    public String getClassName() {
        return "Number";
    }

    @Override
    public String getTypeName() {
        return "number";
    }

    public NumberValue(double aValue, ObjectValue prototype) {
        super(prototype);
        value = aValue;
    }
}
