/*
 * Treats its string as a file path. hasValue checks that the file exists, and getTypedValue opens
 * it for reading through FileHelper, creating a new stream on every call.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.io2.SeekableStream;

public class StringValue extends DictValue {
    private final String value;

    public final String getValue() {
        return value;
    }

    public StringValue(String value) {
        this.value = value;
    }

    @Override
    public SeekableStream getTypedValue() {
        return FileHelper.openRead(getValue());
    }

    @Override
    public boolean hasValue() {
        // A null path answers false without reaching FileHelper.
        if (getValue() == null) return false;
        return FileHelper.fileExists(getValue());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StringValue that = (StringValue) o;

        // Two instances are equal when both paths are null or when the strings match.
        if (value != null ? !value.equals(that.value) : that.value != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }
}
