/*
 * Represents a 'word-spacing' declaration as a value type. A kind byte stands for the 'normal',
 * 'inherit', 'initial' and 'unset' keywords or a length, and a Length field carries the amount
 * only for the length kind. fromLength and the keyword constants create instances. getValue maps
 * the kind to text, which setParent and serializeTo hand to HtmlCssSerializer together with the
 * property name. Equality, hashing and copying all involve both the kind and the length.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.font;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

/**
 * Size of the space between words.
 * To get actual value use GetValue method.
 */
public  class WordSpacing extends Struct implements CssDeclaration
{
    @Public
    public static final String Name = "word-spacing";

    /**
     * Kind code: 0 normal, 1 length, 2 inherit, 3 initial, 4 unset; any other code makes getValue
     * throw.
     */
    private byte kind;

    private final Length length = new Length();

    /**
     * Keyword kinds store a unitless zero, so instances of the same keyword compare equal and
     * produce the same hash code.
     */
    private WordSpacing(byte kind) {
        this.kind = kind;
        Length.UnitlessZero.CloneTo(this.length);
    }

    private WordSpacing(Length length) {
        kind = 1;
        length.CloneTo(this.length);
    }

    @Override
    public final String getName()
    {
        return Name;
    }

    @Override
    public final boolean isImportant()
    {
        return true;
    }

    @Override
    public final String getValue()
    {
        switch (kind)
        {
            case 0:
                return "normal";
            case 1:
                // Only the length kind prints the stored length, using the length's default
                // serialization.
                return this.length.serializeDefault();
            case 2:
                return "inherit";
            case 3:
                return "initial";
            case 4:
                return "unset";
                default:
                throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", kind));
        }
    }

    @Override
    public final String setParent(SerializationOptions options)
    {
        return HtmlCssSerializer.serializeDeclaration(Name, this.getValue(), options);
    }

    @Override
    public final void serializeTo(SerializationOptions options, TextWriter result)
    {
        HtmlCssSerializer.writeDeclaration(Name, this.getValue(), options, result);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectExtensions.referenceEquals(null, obj))
            return false;

        // Compares against a copy of the argument; null or an object of any other type gives
        // false.
        return Operators.is(obj,WordSpacing.class) && this.isEqualTo(Operators.unboxing(obj,WordSpacing.class).copy());
    }

    public final boolean isEqualTo(WordSpacing d)
    {
        return this.kind == d.kind && Length.op_Equality(this.length, d.length);
    }

    @Override
    public int hashCode()
    {
        // The kind hash is multiplied by 397 first and then XORed with the length hash.
        return ByteExtensions.getHashCode(this.kind) * 397 ^ this.length.hashCode();
    }

    public static final WordSpacing Normal = new WordSpacing((byte)0);
    public static final WordSpacing Inherit = new WordSpacing((byte)2);
    public static final WordSpacing Initial = new WordSpacing((byte)3);
    public static final WordSpacing Unset = new WordSpacing((byte)4);


    public static WordSpacing fromLength(Length length)
    {
        // A unitless length is refused. Unlike line-height, negative lengths pass. The value is
        // cloned so the instance keeps its own Length.
        if (length.getUnitType() == 0/*Unitless*/)
            throw new IllegalArgumentException("length");

        return new WordSpacing(length.Clone());
    }

    public WordSpacing()
    {
        kind = (byte)0/*Normal*/;
    }

    /**
     * Copies the kind and clones the length into the destination's existing Length field, which is
     * final and cannot be replaced.
     */
    public void copyInto(WordSpacing dst)
    {
        dst.kind = this.kind;
        this.length.CloneTo(dst.length);
    }

    public WordSpacing copy()
    {
        WordSpacing r = new WordSpacing();
        this.copyInto(r);
        return r;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    @Override
    public Object Clone()
    {
        return this.copy();
    }

    @Override
    public void CloneTo(Object dst)
    {
        this.copyInto((WordSpacing)dst);
    }
}
