/*
 * Wraps a boolean as a result value of kind 4, reporting true as 1.0 and "1" and false as 0.0 and
 * "0".
 */
package com.belvovio.editor.internal.layout4;

final class BooleanValue extends ResultValue {

    BooleanValue(boolean value)
    {
        this.value = value;
    }

    private boolean value;

    @Override final int getKind() {
        return 4;
    }

    @Override final double doubleValue()
    {
        return this.value ? 1.0 : 0.0;
    }

    @Override final boolean toBoolean()
    {
        return this.value;
    }

    @Override final String asString()
    {
        return this.value ? "1" : "0";
    }
}
