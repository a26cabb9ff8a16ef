/*
 * Represents the dir attribute as a small value type holding one code: 0 for auto, 1 for ltr and 2
 * for rtl. parse maps text to one of the three shared constants, getValue maps the code back to
 * text, and equality and hashing use the code alone. copy, copyTo and the clone methods duplicate
 * the code into another instance.
 */
package com.belvovio.editor.htmlcss.attributes;

import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class TextDirection extends Struct implements HtmlAttribute
{
    /**
     * Only the codes 0, 1 and 2 have a text form, and getValue throws InvalidOperationException
     * for any other.
     */
    private byte code;

    public static final TextDirection AUTO = new TextDirection((byte)0);
    public static final TextDirection LTR = new TextDirection((byte)1);
    public static final TextDirection RTL = new TextDirection((byte)2);

    /**
     * A default instance has code 0, so it equals AUTO.
     */
    public TextDirection()
    {
        code = 0;
    }

    private TextDirection(byte code)
    {
        this.code = code;
    }

    @Override
    public final String setParent(SerializationOptions options)
    {
        // Builds in one string what serializeTo writes piece by piece.
        return StringExtensions.format("{0} = {1}{2}{1}", getName(), Character.valueOf((char) options.getIndentLevel()), getValue());
    }

    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer)
    {
        writer.write(getName());
        writer.write(" = ");
        writer.write((char) options.getIndentLevel());
        writer.write(getValue());
        writer.write((char) options.getIndentLevel());
    }

    public final String getName()
    {
        return "dir";
    }

    public final String getValue()
    {
        switch (code)
        {
            case 0:
                return "auto";
            case 1:
                return "ltr";
            case 2:
                return "rtl";
            default:
                throw new InvalidOperationException(StringExtensions.format(
                    "Unexpected value '{0}' has occurred", Byte.valueOf(code)));
        }
    }

    public static byte getCode(TextDirection value)
    {
        return value.code;
    }

    public final boolean sameAs(TextDirection value)
    {
        return this.code == value.code;
    }

    /**
     * Any TextDirection with the same code is equal, not just the same instance, so copy() of RTL
     * equals RTL.
     */
    public boolean equals(Object obj)
    {
        if (ObjectExtensions.referenceEquals(null, obj))
            return false;

        return Operators.is(obj, TextDirection.class) && this.sameAs((Operators.unboxing(obj, TextDirection.class)).copy());
    }

    /**
     * Hashes only the code, so instances that are equal under equals share a hash.
     */
    public int hashCode()
    {
        return ByteExtensions.getHashCode(this.code);
    }


    public static boolean areEqual(TextDirection a, TextDirection b)
    {
        return a.sameAs(b.copy());
    }

    public static boolean areNotEqual(TextDirection a, TextDirection b)
    {
        return !a.sameAs(b.copy());
    }

    /**
     * Returns one of the shared constants rather than a new instance, or null for blank or
     * unrecognized text, and AttributeFactory turns that null into an ArgumentException.
     * Surrounding whitespace is trimmed, so " rtl " gives RTL.
     */
    public static TextDirection parse(String value)
    {
        if (TextUtils.isBlank(value))
            return null;

        value = StringExtensions.trim(value);
        if (StringExtensions.equals("auto", value, (short) 5) /* ordinal ignore case */)
            return AUTO;
        if (StringExtensions.equals("ltr", value, (short) 5) /* ordinal ignore case */)
            return LTR;
        if (StringExtensions.equals("rtl", value, (short) 5) /* ordinal ignore case */)
            return RTL;
        return null;
    }

    /**
     * Copies the code only, and the target keeps its identity, so afterwards it equals this
     * instance.
     */
    public void copyTo(TextDirection copy)
    {
        copy.code = this.code;
    }

    public TextDirection copy()
    {
        TextDirection result = new TextDirection();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    public Object Clone()
    {
        return copy();
    }

    public void CloneTo(Object copy)
    {
        this.copyTo((TextDirection)copy);
    }
}
