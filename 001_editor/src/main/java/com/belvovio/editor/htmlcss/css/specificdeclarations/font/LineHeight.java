/*
 * Represents a 'line-height' declaration as a value type. A kind byte chooses between the
 * 'normal', 'inherit', 'initial' and 'unset' keywords and a length, and a Length field holds the
 * number only for the length kind. Instances come from the shared keyword constants or from
 * fromLength. getValue turns the kind into text, and both serialization methods pass that text
 * with the property name to HtmlCssSerializer. Equality and hashing combine kind and length, and
 * copyInto, copy and Clone duplicate both fields into a separate instance.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.font;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

/**
 * Line spacing.
 *  To get actual value use GetValue method
 *  To get a number use <see cref = "GetLength" />
 */
public  class LineHeight extends Struct implements CssDeclaration
{
    @Public
    public static final String Name = "line-height";

    /**
     * Kind code: 0 normal, 1 length, 2 inherit, 3 initial, 4 unset; getValue throws for any other
     * code.
     */
    private byte kind;

    /**
     * The field is final, so copying writes into this object through CloneTo rather than replacing
     * it.
     */
    private final Length length = new Length();

    /**
     * Keyword kinds keep a unitless zero length, so two instances of the same keyword compare
     * equal and hash alike.
     */
    private LineHeight(byte kind) {
        this.kind = kind;
        Length.UnitlessZero.CloneTo(this.length);
    }

    /**
     * Copies the argument into the instance's own field, so later changes to the caller's Length
     * do not reach this instance.
     */
    private LineHeight(Length length) {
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

    /**
     * Gets a flag that indicates whether current instance of the 'line-height' css-property holds a percentage length as a
     * value.
     *
     */
    public final boolean isPercentage()
    {
        // The mask reads the byte as unsigned; for codes 0 to 4 the result equals kind itself.
        return (kind & 0xff) == 1 && this.length.getUnitType() == 15/*Percentage*/;
    }

    public final Length getLength()
    {
        // Keyword instances have no meaningful length, so the call fails with a message naming the
        // keyword, e.g. "... but is inherit".
        if ((kind & 0xff) != 1)
            throw new InvalidOperationException(StringExtensions.concat(new String[]{"This instance of the 'line-height' property is not a length-defined, but is ", this.getValue()}));

        return length;
    }

    @Override
    public final String getValue()
    {
        switch (kind)
        {
            case 0:
                return "normal";
            case 1:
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
        if (InputValidator.isNull(obj))
            return false;
        // Compares against a copy of the argument; null or a non-LineHeight object yields false.
        return Operators.is(obj,LineHeight.class) && this.isEqualTo(Operators.unboxing(obj,LineHeight.class).copy());
    }

    public final boolean isEqualTo(LineHeight d)
    {
        return this.kind == d.kind && Length.op_Equality(this.length, d.length);
    }

    @Override
    public int hashCode()
    {
        // Multiplication binds tighter than XOR, so the kind hash is scaled by 397 before it is
        // mixed with the length hash.
        return ByteExtensions.getHashCode(this.kind) * 397 ^ this.length.hashCode();
    }

    public static final LineHeight Normal = new LineHeight((byte)0);
    public static final LineHeight Inherit = new LineHeight((byte)2);
    public static final LineHeight Initial = new LineHeight((byte)3);
    public static final LineHeight Unset = new LineHeight((byte)4);


    public static LineHeight fromLength(Length length)
    {
        // Negative lengths are rejected; zero and positive lengths of any unit, percentages
        // included, are accepted.
        if (length.isNegative())
            throw new IllegalArgumentException("length");

        return new LineHeight(length.Clone());
    }

    public LineHeight()
    {
        kind = (byte)0/*Normal*/;
    }

    public void copyInto(LineHeight dst)
    {
        dst.kind = this.kind;
        // Writes into the destination's own Length, so the source and the destination do not share
        // it.
        this.length.CloneTo(dst.length);
    }

    public LineHeight copy()
    {
        LineHeight r = new LineHeight();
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
        this.copyInto((LineHeight)dst);
    }
}
