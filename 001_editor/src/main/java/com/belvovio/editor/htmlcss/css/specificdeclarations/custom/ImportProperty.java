/*
 * Models the custom -aw-import declaration as a one-byte code, where 0 renders as ignore and 1 as
 * spaces. fromString maps text to the two shared constants. Serialization passes the rendered
 * text, with the fixed name, to HtmlCssSerializer, and equality and hashing use the code alone.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.custom;

import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/// <summary>
/// Custom -aw-import CSS property
/// </summary>
public class ImportProperty implements ImportPropertyType {
    @Public
    public static final String Name;

    static {
        Name = "-aw-import";
    }

    /**
     * Any byte can be set through the public constructor, but only 0 and 1 render; other codes
     * throw from getValue and therefore from both serialization methods.
     */
    private final byte valueCode;

    public ImportProperty()
    {
        // Code 0, so a default instance equals IGNORE even though it is a separate object.
        valueCode = 0;
    }

    public ImportProperty (byte valueCode)
    {
        this.valueCode = valueCode;
    }

    public static final ImportProperty IGNORE = new ImportProperty((byte) 0);

    public static final ImportProperty SPACES = new ImportProperty((byte) 1);

    @Override
    public final String getName()
    {
        return "-aw-import";
    }

    @Override
    public final String getValue()
    {
        switch (valueCode)
        {
            case 0:
                return "ignore";
            case 1:
                return "spaces";
            default:
                throw new InvalidOperationException("Internal error - Unexpected value of the CSS property");
        }
    }

    @Override
    public final boolean isImportant()
    {
        throw new NotImplementedException();
    }

    /// <summary>
    /// Serialize CSS declaration as a string.
    /// </summary>
    /// <param name="options">Serialization options</param>
    @Override
    public final String setParent (SerializationOptions options)
    {
        return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
    }

    /// <summary>
    /// Serialize CSS declaration to provided writer.
    /// </summary>
    /// <param name="options">Serialization options</param>
    /// <param name="writer">Writer for serialized CSS declaration</param>
    @Override
    public final void serializeTo (SerializationOptions options, TextWriter writer)
    {
        HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
    }

    public final boolean isEqualTo (ImportProperty other)
    {
        // A null other throws NullPointerException.
        return valueCode == other.valueCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (InputValidator.isNull((Object)obj))
        {
            return false;
        }
        // Null and other types are unequal; a matching object is compared by code only.
        return Operators.is(obj, ImportProperty.class) && isEqualTo(Operators.<ImportProperty>unboxing(obj, ImportProperty.class));
    }

    @Override
    public int hashCode() {
        // The hash comes from the code alone, matching isEqualTo.
        return ByteExtensions.getHashCode(valueCode);
    }

    public static boolean areEqual (ImportProperty first, ImportProperty second)
    {
        // Either argument being null throws NullPointerException.
        return first.isEqualTo(second);
    }

    public static ImportProperty fromString(String value)
    {
        // comparison mode 5: ordinal, ignoring case
        if (StringExtensions.equals("ignore", value, (short) 5))
        {
            return IGNORE;
        }
        if (StringExtensions.equals("spaces", value, (short) 5))
        {
            return SPACES;
        }
        // Any other string falls back to a new code-0 instance, which renders as ignore and equals
        // IGNORE, so unknown text is treated as ignore.
        return new ImportProperty();
    }
}
