/*
 * Holds one mutable int with value-based equality, hashing and copying; clone, Clone and CloneTo
 * all go through copy and copyTo.
 */
package com.belvovio.editor.internal.presentation;

class IntValueHolder extends com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase {
    public int value;

    public IntValueHolder() {
        super();
    }

    public void copyTo(com.belvovio.editor.internal.presentation.IntValueHolder target) {
        target.value = value;
    }

    /**
     * copy always returns a plain IntValueHolder carrying only the value, even when called on a
     * subclass.
     */
    public com.belvovio.editor.internal.presentation.IntValueHolder copy() {
        com.belvovio.editor.internal.presentation.IntValueHolder copy = new com.belvovio.editor.internal.presentation.IntValueHolder();
        copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public int hashCode() {
        return com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil.hash(value);
    }

    private boolean valueEquals(com.belvovio.editor.internal.presentation.IntValueHolder other) {
        return other.value == value;
    }

    /**
     * Null and non-IntValueHolder arguments are unequal; otherwise only the int is compared,
     * matching hashCode, which also hashes only the int.
     */
    @Override
    public boolean equals(Object o) {
        if( com.belvovio.editor.internal.dotnet.System2.ObjectHelper.referenceEquals(null, o) ) {
            return false;
        }

        if( com.belvovio.editor.internal.dotnet.System2.ObjectHelper.referenceEquals(this, o) ) {
            return true;
        }

        if( (o instanceof com.belvovio.editor.internal.presentation.IntValueHolder) == false ) {
            return false;
        }

        return valueEquals((com.belvovio.editor.internal.presentation.IntValueHolder)o);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * CloneTo throws ClassCastException when target is not an IntValueHolder.
     */
    @Override
    public void CloneTo(Object target) {
        copyTo((com.belvovio.editor.internal.presentation.IntValueHolder)target);
    }

}
