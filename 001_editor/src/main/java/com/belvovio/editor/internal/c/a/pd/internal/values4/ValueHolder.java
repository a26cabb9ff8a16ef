/*
 * Wraps a text value as a value source. The only constructor marks it as text but neither string
 * nor stream, so getString returns null and toString returns the wrapped text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.values4;

import com.belvovio.editor.internal.c.a.pd.internal.extraction.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

public final class ValueHolder implements ValueSource {
    private Object value;
    /**
     * All three flags are final and set only in the constructor, so the kind reported never
     * changes.
     */
    private final boolean stringFlag;
    private final boolean streamFlag;
    private final boolean textFlag;

    public ValueHolder(String value) {
        this.value = value;
        this.stringFlag = false;
        this.streamFlag = false;
        this.textFlag = true;
    }

    @Override
    public final boolean isString() {
        return stringFlag;
    }

    @Override
    public final boolean isStream() {
        return streamFlag;
    }

    @Override
    public final boolean isText() {
        return textFlag;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final String getString() {
        return isString() ? TypeHelper.cast(getValue(), String.class) : null;
    }

    @Override
    public final InputStream getInputStream() {
        return Stream.toJava(getStream());
    }

    @Override
    public Stream getStream() {
        // Reads the same stored value as a Stream; getInputStream converts that result to a Java
        // stream.
        return TypeHelper.cast(getValue(), Stream.class);
    }

    @Override
    public String toString() {
        return isText() ? getStringValue() : super.toString();
    }

    /**
     * Casts the raw field directly, without checking the flags as getString does.
     */
    public final String getStringValue() {
        return TypeHelper.cast(value, String.class);
    }
}
