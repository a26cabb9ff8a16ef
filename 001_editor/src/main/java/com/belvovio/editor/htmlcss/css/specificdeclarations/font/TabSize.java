package com.belvovio.editor.htmlcss.css.specificdeclarations.font;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

/**
 * Size of the tab character, using either
 * 
 * a number (which expresses the size as a multiple of the character width of the space ' ' character)
 * 
 * or a length (which expresses the size as an absolute value).
 * 
 * Defaults to 8.
 * 
 * A number can't be negative, it can only be equal to zero or a positive value.
 * 
 */

public  class TabSize extends Struct implements CssDeclaration, IEquatable<TabSize>
{
    @Public
    public static final String Name = "tab-size";

    /**
     * This single Length encodes every state. Nonnegative unitless numbers hold integers, with 0
     * and 8 swapped. Lengths with units hold absolute sizes. Negative unitless sentinels hold the
     * keywords.
     */
    private final Length length = new Length();

    // Value '-1' is a 'magic' number that indicates the 'inherit' keyword usage
    private static final Length Inherit = Length.fromValueWithUnit(-1, (byte)0/*Unitless*/).Clone();
    // Value '-2' is a 'magic' number that indicates the 'initial' keyword usage
    private static final Length Initial = Length.fromValueWithUnit(-2, (byte)0/*Unitless*/).Clone();
    // Value '-3' is a 'magic' number that indicates the 'unset' keyword usage
    private static final Length Unset  = Length.fromValueWithUnit(-3, (byte)0/*Unitless*/).Clone();

    private TabSize(Length length)
    {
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
     * Gets a flag, indicating that current instance of the 'TabSize' property holds the default value ('8').
     * 
     */
    public final boolean isDefault()
    {
        return this.length.isDefault();
    }

    /**
     * Gets a flag, indicating that current instance of the 'TabSize' property holds the 'inherit', 'initial' or 'unset'
     * keyword.
     * 
     */
    public final boolean isKeyword()
    {
        // Keyword sentinels are unitless, so this check has to exclude them before a value can be
        // treated as an integer.
        return Length.op_Equality(this.length, TabSize.Inherit) || Length.op_Equality(this.length, TabSize.Initial) || Length.op_Equality(this.length, TabSize.Unset);
    }

    /**
     * Gets a flag that indicates whether current instance of the 'TabSize' property holds a pure integer number as a
     * value.
     * 
     */
    public final boolean isInteger()
    {
        return !this.isKeyword() && this.length.getUnitType() == 0/*Unitless*/;
    }

    /**
     * Gets a flag that indicates whether current instance of the 'TabSize' property holds a length with units as a value.
     * 
     */
    public final boolean isLengthValue()
    {
        return !this.isKeyword() && this.length.getUnitType() != 0/*Unitless*/;
    }

    /**
     * Returns the integer number if the 'TabSize' property holds a pure integer number.
     * 
     */
    public final int getIntegerValue()
    {
        if (!this.isInteger())
            throw new InvalidOperationException("Cannot return an integer value, because current instance of 'TabSize' holds value of another type");

        // The values 8 and 0 are stored swapped, so that the default instance stands for 8
        if (this.isDefault())
            return 8;

        // This undoes the swap. fromInteger(0) stores 8, so a stored 8 is reported here as 0.
        if (this.length.getIntegerValue() == 8)
            return 0;

        return this.length.getIntegerValue();
    }

    /**
     * Returns a number (length) or 'inherit', 'initial' or 'unset' keyword.
     * 
     */
    @Override
    public final String getValue()
    {
        if (Length.op_Equality(this.length, TabSize.Inherit))
            return "inherit";

        if (Length.op_Equality(this.length, TabSize.Initial))
            return "initial";

        if (Length.op_Equality(this.length, TabSize.Unset))
            return "unset";

        // Integers go through getIntegerValue so the swap is undone before writing. For example, a
        // stored 8 serializes as "0".
        if (this.isInteger())
            return Int32Extensions.toString(this.getIntegerValue());

        if (this.isLengthValue())
            return this.length.serializeDefault();

        throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", this.length.serializeDefault()));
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
    public boolean equals(Object other)
    {
        if (ObjectExtensions.referenceEquals(null, other))
            return false;

        return Operators.is(other,TabSize.class) && this.isEqualTo(Operators.unboxing(other,TabSize.class).copy());
    }

    /**
     * Indicates whether the current instance is equal to another instance of the same type.
     * 
     */
    public final boolean isEqualTo(TabSize other)
    {
        // Equality compares the stored, swapped length. Two instances built from the same integer
        // therefore still compare equal.
        return Length.op_Equality(this.length, other.length);
    }

    @Override
    public int hashCode()
    {
        return this.length.hashCode();
    }

    /**
     * Converts the provided integer number to an instance of the 'TabSize' property.
     * 
     */
    public static TabSize fromInteger(int integer)
    {
        // Rejecting negatives also keeps user integers from colliding with the negative keyword
        // sentinels -1, -2 and -3.
        if (integer < 0)
            throw new IllegalArgumentException("Integer value must be nonnegative");

        // 0 and 8 are swapped on the way in, mirroring getIntegerValue. fromInteger(8) stores 0,
        // and fromInteger(0) stores 8.
        if (integer == 0)
            return new TabSize(Length.fromValueWithUnit(8, (byte)0/*Unitless*/).Clone());
        if (integer == 8)
            return new TabSize(Length.fromValueWithUnit(0, (byte)0/*Unitless*/).Clone());
        return new TabSize(Length.fromValueWithUnit(integer, (byte)0/*Unitless*/).Clone());
    }

    /**
     * Converts the provided length to an instance of the 'TabSize' property.
     * 
     */
    public static TabSize fromLength(Length length)
    {
        if (length.isNegative())
            throw new IllegalArgumentException("Length value must be nonnegative");

        // Unitless values would be read back as integers or keyword sentinels, so they must come
        // through fromInteger instead.
        if (length.getUnitType() == 0/*Unitless*/)
            throw new IllegalArgumentException("Length value cannot be a unitless");

        // Percentages are refused. Only absolute lengths with units are stored here.
        if (length.getUnitType() == 15/*Percentage*/)
            throw new IllegalArgumentException("Length value cannot be a percentage");

        return new TabSize(length.Clone());
    }

    /**
     * Default comes from the no-arg constructor, whose untouched length is what isDefault
     * recognises as 8.
     */
    public static final TabSize Default = new TabSize();
    public static final TabSize InheritValue = new TabSize(TabSize.Inherit.Clone());
    public static final TabSize InitialValue = new TabSize(TabSize.Initial.Clone());
    public static final TabSize UnsetValue = new TabSize(TabSize.Unset.Clone());

    public TabSize()
    {
    }

    public void copyInto(TabSize dst)
    {
        // The length field is final, so its contents are copied into dst's existing Length.
        this.length.CloneTo(dst.length);
    }

    public TabSize copy()
    {
        TabSize r = new TabSize();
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
        this.copyInto((TabSize)dst);
    }
}
