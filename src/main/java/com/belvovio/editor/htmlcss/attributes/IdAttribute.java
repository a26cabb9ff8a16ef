/*
 * Holds an id attribute value that is never blank: the constructor and setValue both pass input
 * through validateValue, which rejects blank text and trims the rest. Equality compares the stored
 * values exactly, case included. Serialization writes the name, " = ", then the value enclosed on
 * both sides by the character cast from the options' indent level.
 */
package com.belvovio.editor.htmlcss.attributes;

import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public final class IdAttribute implements HtmlAttribute, IEquatable<IdAttribute> {
    
    @Override
    public final String getName() {
        return "id";
    }

    /**
     * Always trimmed and non-blank, because every assignment goes through validateValue.
     */
    private String _value;
    
    public IdAttribute(String idValue) {
        _value = validateValue(idValue);
    }

    @Override
    public final String getValue() {
        return _value;
    }
    
    public final void setValue(String value) {
        _value = validateValue(value);
    }
    
    @Override
    public final String setParent(SerializationOptions options) {
        return StringExtensions.format("{0} = {1}{2}{1}", getName(), (char)options.getIndentLevel(), getValue());
    }
    
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writeTo) {
        writeTo.write("{0} = {1}{2}{1}", getName(), (char)options.getIndentLevel(), getValue());
    }
    
    private static String validateValue(String value) {
        // Null, empty and whitespace-only input all throw ArgumentException naming idValue, so no
        // blank id can be stored.
        if (TextUtils.isBlank(value)) throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "ID value"), "idValue"); 
        
        // Example: "  main " is stored as "main", and an IdAttribute built from "main" then equals
        // it.
        return StringExtensions.trim(value);
    }
    
    public final boolean isEqualTo(IdAttribute other) {
        // 4 = ordinal comparison
        return !ObjectExtensions.referenceEquals(other, null) && StringExtensions.equals(_value, other._value, (short) 4);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Objects of any other type are unequal; for IdAttribute objects the result comes from the
        // ordinal, case-sensitive value comparison.
        return Operators.is(obj, IdAttribute.class) && isEqualTo((IdAttribute)obj);
    }
}
