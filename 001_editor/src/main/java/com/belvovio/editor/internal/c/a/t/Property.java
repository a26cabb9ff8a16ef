package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Represents a custom object property as a name-value pair.
 */
public abstract class Property {
    private void setName(final String value) {
        this.name = value;
    }

    /**
     * Gets the name of the property.
     */
    public final String getName() {
        return name;
    }

    private String name;

    Property(final String name) {
        if (StringFormatter.isNullOrEmpty(name)) {
            throw new ArgumentException(StringDecoder.a(new byte[]{}));
        }

        this.setName(name);
    }

    /**
     * Gets the value of the property.
     */
    public final Object getValue() {
        return readValue();
    }

    /**
     * Sets the value of the property.
     */
    public final void setValue(Object value) {
        if (value == null) {
            throw new ArgumentNullException(StringDecoder.a(new byte[]{}));
        }

        writeValue(value);
    }


    Object readValue() {
        return value;
    }

    void writeValue(Object val) {
        value = val;
    }

    private Object value;

    /**
     * Returns String that represents the current {@link Object}.
     */
    @Override
    public String toString() {
        Object val = getValue();
        return val != null ? val.toString() : StringFormatter.EMPTY;
    }
}
