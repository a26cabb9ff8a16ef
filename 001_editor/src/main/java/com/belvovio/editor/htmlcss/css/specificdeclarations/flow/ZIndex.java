package com.belvovio.editor.htmlcss.css.specificdeclarations.flow;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

/**
 * Sets the z-order of a positioned element and descendants or flex items. Overlapping elements
 * with a larger z-index cover those with a smaller order.
 */
public class ZIndex extends Struct implements CssDeclaration {

    @Public
    public static final String Name = "z-index";

    /**
     * The generated box does not establish a new stacking context.
     */
    public static final ZIndex AUTO = new ZIndex((byte) 0, 0);

    /**
     * Specifies that value should be inherited from parent
     */
    public static final ZIndex INHERIT = new ZIndex((byte) 2, 0);

    /**
     * Specifies that style parameter should be turned to initial value
     */
    public static final ZIndex INITIAL = new ZIndex((byte) 3, 0);

    /**
     * if the property naturally inherits from its parent element, its value is inherit, otherwise, its value is initial.
     */
    public static final ZIndex UNSET = new ZIndex((byte) 4, 0);
    /**
     * Index 1 marks a numeric value and has no named constant; only ofNumber creates it.
     */
    private byte index = 0;
    /**
     * Meaningful only when index is 1. The keyword constants keep it at 0, and isSameValue still
     * compares it.
     */
    private int numericValue = 0;

    /**
     * Leaves index 0 and numericValue 0, so a default instance equals AUTO.
     */
    public ZIndex() {}

    private ZIndex(byte index, int numericValue)
    {
        this.index = index;
        this.numericValue = numericValue;
    }

    /** name definition	Gets the name of the declaration* @return Name of node base style declaration  */
    @Override
    public final String getName()
    {
        return Name;
    }

    /** important definition	Tells whether the declaration is important.  */
    @Override
    public final boolean isImportant()
    {
        return false;
    }

    /** numericValue definition	Return the int number if defined* @exception InvalidOperationException Present */
    public final int getNumericValue()
    {
        // Masking with 0xFF reads the byte as unsigned; for the indices 0 to 4 used here, that
        // equals the plain value. Only index 1 carries a number, so AUTO and the keyword constants
        // throw.
        if ((index & 0xFF) == 1)
            return numericValue;
        throw new InvalidOperationException("Current value is not numeric-defined");
    }

    /**
     * Gets the value of declaration
     *
     * @return Value of node base style declaration
     */
    @Override
    public final String getValue()
    {
        // Index 1 is the only case whose text comes from numericValue rather than a fixed keyword.
        switch (index)
        {
            case 0:
                return "auto";

            case 1:
                return Int32Extensions.toString(numericValue);

            case 2:
                return "inherit";

            case 3:
                return "initial";

            case 4:
                return "unset";

            default:
                throw new com.belvovio.editor.exception.InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", index));
        }
    }

    /** 
     Generates declaration using special serialization options. see <see cref="SerializationOptions"/> 
     @param options 
    @return Css formatted declaration string 
    */
    @Override
    public final String setParent(SerializationOptions options)
    {
        return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
    }

    /** 
     Writes into <paramref name="writer"/> generated css declaration using special serialization options. see <see cref="SerializationOptions"/> 
     @param options 
     @param writer 
    */
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer)
    {
        HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
    }

    /** 
     Tells whether other value is equal to the current 
     @param other - Other value to compare 
    @return True if equal 
    */
    public final boolean isSameValue(ZIndex other)
    {
        // Both fields count, so ofNumber(0) differs from AUTO even though both hold numericValue
        // 0.
        return index == other.index && numericValue == other.numericValue;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectExtensions.referenceEquals(null, obj)) return false;
        return Operators.is(obj, ZIndex.class) && isSameValue(Operators.unboxing(obj, ZIndex.class).copy());
    }

    @Override
    public int hashCode()
    {
        // Combines both fields that isSameValue compares, so equal values hash equally. For
        // keyword constants numericValue is 0, and the xor leaves the index part unchanged.
        return (ByteExtensions.getHashCode(index) * 397) ^ numericValue;
    }

    /** 
     Any integer number 
     @param value Some valid number 
    @return Instance for defined number 
    */
    public static ZIndex ofNumber(int value)
    {
        // Any int is accepted, including zero and negatives. ofNumber(0) has index 1, so getValue
        // gives the number's text, not "auto".
        return new ZIndex((byte)1, value);
    }
    ;

    public void copyTo(ZIndex target)
    {
        target.index = this.index;
        // Both fields must be copied, since equality, hashing and getValue all read both.
        target.numericValue = this.numericValue;
    }

    public ZIndex copy()
    {
        ZIndex __target = new ZIndex();
        this.copyTo(__target);
        return __target;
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
    public void CloneTo(Object target)
    {
        this.copyTo((ZIndex)target);
    }
}
