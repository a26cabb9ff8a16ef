/*
 * Stores two optional short values, each as a raw short plus a presence flag, and returns them as
 * new Nullable objects on every get.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.dotnet.System2.Nullable;

public class NullableShortPair {
    private short firstValue;
    private short secondValue;

    private boolean hasFirst;
    private boolean hasSecond;

    public final Nullable<Short> getFirst() {
        if (!this.hasFirst) return new Nullable<Short>();
        return new Nullable<Short>(firstValue);
    }

    public final void setFirst(Nullable<Short> value) {
        // For an empty value only the flag is cleared; the old short stays in the field, but
        // getFirst no longer returns it.
        if (value.hasValue())
            this.firstValue = value.getValue();
        this.hasFirst = value.hasValue();
    }

    public final Nullable<Short> getSecond() {
        if (!this.hasSecond) return new Nullable<Short>();
        return new Nullable<Short>(secondValue);
    }

    public final void setSecond(Nullable<Short> value) {
        // The same rule as setFirst applies: an empty value clears only the flag.
        if (value.hasValue())
            this.secondValue = value.getValue();
        this.hasSecond = value.hasValue();
    }
}
