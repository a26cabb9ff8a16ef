package com.belvovio.editor.htmlcss.attributes;

import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Serves as HTML attribute with concrete value.
 */
public class KeyValueAttribute implements HtmlAttribute, IEquatable<KeyValueAttribute> {
    private final String name;
    /**
     * May be null. parse without special resolution stores null for attributes written without
     * '='.
     */
    private String value;

    /**
     * Initializes a new instance of the 'KeyValueAttribute' class.
     * 
     * @param key The name of the attribute.
     * @param value The value of the attribute.
     * @throws System.ArgumentException Thrown when the name is NULL, empty or white-space.
     */
    public KeyValueAttribute(String key, String value) {
        if (TextUtils.isBlank(key)) {
            throw new ArgumentException("Name cannot be NULL, empty or whitespaces", "name");
        }
        
        name = key;
        // Only the name is checked; any value, null or empty included, is accepted.
        setValue(value);
    }

    /**
     * Gets the name of the HTML attribute.
     */
    @Override
    public final String getName() {
        return name;
    }

    /**
     * Gets the value of the HTML attribute.
     */
    @Override
    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    /**
     * Compares two 'KeyValueAttribute' objects.
     * 
     * @param other The attribute to compare with.
     * @return True when both names (case-insensitive) and values (case-sensitive) are equal.
     */
    public final boolean equalsAttribute(KeyValueAttribute other) {
        if (ObjectExtensions.referenceEquals(this, other)) {
            return true;
        }
        
        if (ObjectExtensions.referenceEquals(other, null)) {
            return false;
        }
        
        // Names compare ignoring case, values case-sensitively: a="x" equals A="x" but not a="X".
        return StringExtensions.equals(getName(), other.getName(), (short) 5) && StringExtensions.equals(getValue(), other.getValue(), (short) 4);
    }

    @Override
    public boolean equals(Object other) {
        if (ObjectExtensions.referenceEquals(this, other)) {
            return true;
        }
        
        if (other == null) {
            return false;
        }
        
        // Requires the exact runtime type, so a subclass instance never equals this class.
        if (ObjectExtensions.getType(other) != ObjectExtensions.getType(this)) {
            return false;
        }
        
        return equalsAttribute((KeyValueAttribute) other);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    /**
     * Returns a string with name-value pair.
     */
    @Override
    public final String setParent(SerializationOptions options) {
        // The char from getIndentLevel() wraps the value on both sides, the same layout
        // serializeTo writes.
        return StringExtensions.format("{0} = {1}{2}{1}", getName(), Character.valueOf((char) options.getIndentLevel()), getValue());
    }

    /**
     * Serializes to string.
     * 
     * @param options The serialization options.
     * @param writer The writer to serialize to.
     */
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer) {
        // Keeps the same pattern as setParent so both outputs match.
        writer.write("{0} = {1}{2}{1}", getName(), Character.valueOf((char) options.getIndentLevel()), getValue());
    }
    
}
