/*
 * Mutable box around a single value. It supports copying into another holder, cloning and equality
 * by held value.
 */
package com.belvovio.editor.internal.c.a.s.internal.delegates;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class ValueHolder<T> extends PropertyBase {
    /**
     * Public and mutable; every copy and equality check reads this field directly.
     */
    public T value;

    public ValueHolder() {

    }

    public ValueHolder(T value) {
        this.value = value;
    }

    public final T getValue() {
        return this.value;
    }

    /**
     * Assigns the reference only, so both holders then share the same held object.
     */
    public void copyValueTo(ValueHolder target) {
        target.value = this.value;
    }

    /**
     * Builds an empty holder and fills it through copyValueTo, so the copy's value is the same
     * reference.
     */
    public ValueHolder copy() {
        ValueHolder result = new ValueHolder<>();
        this.copyValueTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean valueEquals(ValueHolder other) {
        return ObjectHelper.areEqual(other.value, this.value);
    }

    /**
     * Null gives false and the same instance gives true. Any other ValueHolder is compared by its
     * value through ObjectHelper.areEqual.
     */
    @Override
    public boolean equals(Object other) {
        if (ObjectHelper.areSame(null, other)) {
            return false;
        } else if (ObjectHelper.areSame(this, other)) {
            return true;
        } else {
            return other instanceof ValueHolder ? this.valueEquals((ValueHolder)other) : false;
        }
    }

    /**
     * Same result as clone: a new holder sharing the value.
     */
    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        ValueHolder holder = (ValueHolder) target;
        this.copyValueTo(holder);
    }
}
