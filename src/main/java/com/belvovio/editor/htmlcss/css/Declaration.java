/*
 * Holds one CSS property declaration as a trimmed name and value and writes it out as CSS text.
 * The constructor rejects blank input, equality compares names and values through
 * equalsDeclaration, and setParent renders the declaration to a string by running serializeTo on a
 * StringWriter.
 */
package com.belvovio.editor.htmlcss.css;

import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;

public class Declaration implements CssDeclaration, IEquatable<Declaration> {

    private final String name;
    private String _value;
    private boolean flag;
    private boolean important = false;
    private int priority = 0;

    /**
     * Both arguments are checked for blankness before trimming, so a property of "  color " is
     * stored as "color", while a property of "   " throws ArgumentException naming the parameter.
     */
    public Declaration(String property, String value) {
        if (TextUtils.isBlank(property))
            throw new ArgumentException("Property cannot be NULL, empty or whitespaces", "property");
        if (TextUtils.isBlank(value))
            throw new ArgumentException("Value cannot be NULL, empty or whitespaces", "value");
        name = StringExtensions.trim(property);
        _value = StringExtensions.trim(value);
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String getValue() {
        return _value;
    }

    @Override
    public final boolean isImportant() {
        return flag;
    }

    /**
     * This flag is the one serializeTo reads to decide whether to append " !important".
     */
    public final void setImportant(boolean value) {
        important = value;
    }

    public final boolean equalsDeclaration(Declaration other) {
        if (ObjectExtensions.referenceEquals(this, other))
            return true;
        if (ObjectExtensions.referenceEquals(other, null))
            return false;
        // property names compare case-insensitively, values case-sensitively
        return StringExtensions.equals(name, other.name, (short) 5) &&
                StringExtensions.equals(_value, other._value, (short) 4);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(this, obj))
            return true;
        if (obj == null)
            return false;
        // The runtime types must match exactly, so an instance of a subclass never equals a plain
        // Declaration even with the same name and value.
        if (ObjectExtensions.getType(obj) != ObjectExtensions.getType(this))
            return false;
        return equalsDeclaration((Declaration) obj);
    }
    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public final String setParent(SerializationOptions options) {
        // A new builder is used for each call, and the writer is disposed in finally before the
        // builder's text is read.
        msStringBuilder sb = new msStringBuilder();
        StringWriter writer = new StringWriter(sb);
        try {
            serializeTo(options, writer);
        } finally {
            if (writer != null)
                writer.dispose();
        }
        return sb.toString();
    }

    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer) {
        // With visible output each declaration is tab-indented and ends with a line break.
        // Otherwise it stays on one line: name "color", value "red", important set, gives "color:
        // red !important; ".
        if (options.isVisible())
            writer.write('\t');
        writer.write(name);
        writer.write(": ");
        writer.write(_value);
        if (important) {
            writer.write(' ');
            writer.write("!important");
        }
        writer.write("; ");
        if (options.isVisible())
            writer.writeLine();
    }
}
