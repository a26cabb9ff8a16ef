/*
 * Represents the CSS border-style keyword as a single byte code from 0 (none) to 9 (outset), with
 * one static instance per keyword. parse turns case-insensitive text into one of those instances
 * through a StringSwitchMap whose index order matches the byte codes. fromByte does the same for a
 * raw code, and getStringValue maps the code back to its keyword. Equality and hashing depend only
 * on the byte, and copying moves just that byte through copyTo, which copy, clone, Clone and
 * CloneTo all share.
 */
package com.belvovio.editor.htmlcss.css.properties2;

import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class BorderStyle2 extends Struct implements IEquatable<BorderStyle2>
{
    /**
     * The byte code of the keyword. The constants below fix the mapping, and the same order is
     * used by gStringSwitchMap, getStringValue, parse and fromByte, so these places must stay in
     * step when a keyword is added.
     */
    private byte value;
    public final static BorderStyle2 NONE = new BorderStyle2((byte) 0);
    public final static BorderStyle2 HIDDEN = new BorderStyle2((byte)1);
    public final static BorderStyle2 DOTTED = new BorderStyle2((byte)2);
    public final static BorderStyle2 DASHED = new BorderStyle2((byte)3);
    public final static BorderStyle2 SOLID = new BorderStyle2((byte)4);
    public final static BorderStyle2 DOUBLE = new BorderStyle2((byte)5);
    public final static BorderStyle2 GROOVE = new BorderStyle2((byte)6);
    public final static BorderStyle2 RIDGE = new BorderStyle2((byte)7);
    public final static BorderStyle2 INSET = new BorderStyle2((byte)8);
    public final static BorderStyle2 OUTSET = new BorderStyle2((byte)9);

    public BorderStyle2(){
        value = 0;
    }

    private BorderStyle2(byte value){
        this.value = value;
    }

    /**
     * The default constructor produces code 0, so a default instance equals NONE and reports true
     * here.
     */
    public final boolean isDefault()
    {
        return (value & 0xff) == 0;
    }

    /**
     * Lookup table in which the index of each keyword equals its byte code, which lets parse
     * switch on the index directly.
     */
    private static final StringSwitchMap gStringSwitchMap = new StringSwitchMap("none", "hidden",
            "dotted", "dashed", "solid", "double", "groove", "ridge", "inset", "outset");

    public final String getStringValue()
    {
        switch (value)
        {
            case 0:
                return "none";
            case 1:
                return "hidden";
            case 2:
                return "dotted";
            case 3:
                return "dashed";
            case 4:
                return "solid";
            case 5:
                return "double";
            case 6:
                return "groove";
            case 7:
                return "ridge";
            case 8:
                return "inset";
            case 9:
                return "outset";
            default:
                // Codes outside 0 to 9 have no keyword and raise InvalidOperationException with
                // the code in the message.
                throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", Byte.valueOf(value)));
        }
    }

    @Override
    public String toString()
    {
        return getStringValue();
    }

    public final byte getByteValue()
    {
        return value;
    }

    public final boolean isEqualTo(BorderStyle2 other)
    {
        return value == other.value;
    }

    @Override
    public boolean equals(Object o)
    {
        if (ObjectExtensions.referenceEquals(null, o))
            return false;
        return Operators.is(o, BorderStyle2.class) && isEqualTo(Operators.unboxing(o, BorderStyle2.class).copy());
    }

    @Override
    public int hashCode()
    {
        return ByteExtensions.getHashCode(value);
    }

    public static boolean isEqual(BorderStyle2 lhs, BorderStyle2 rhs)
    {
        return lhs.value == rhs.value;
    }

    public static boolean isNotEqual(BorderStyle2 lhs, BorderStyle2 rhs)
    {
        // Masking with 0xff compares the bytes as unsigned values; for the codes 0 to 9 this gives
        // the opposite answer of isEqual.
        return (lhs.value & 0xff) != (rhs.value & 0xff);
    }

    public static BorderStyle2 parse(String input)
    {
        // Null, empty or whitespace-only text is rejected before any lowercasing, with the
        // parameter name 'input' in the exception.
        if (TextUtils.isBlank(input))
        {
            throw new ArgumentException("Input string cannot be NULL, empty or whitespaces", "input");
        }

        // Lowercasing with invariant rules makes matching case-insensitive: "Solid" becomes
        // "solid", maps to index 4 and yields SOLID.
        String lowerInput = StringExtensions.toLowerInvariant(input);
        switch (gStringSwitchMap.of(lowerInput))
        {
        case 0:
            // Parsing returns the shared static instances themselves rather than copies of them.
            return NONE;
        case 1:
            return HIDDEN;
        case 2:
            return DOTTED;
        case 3:
            return DASHED;
        case 4:
            return SOLID;
        case 5:
            return DOUBLE;
        case 6:
            return GROOVE;
        case 7:
            return RIDGE;
        case 8:
            return INSET;
        case 9:
            return OUTSET;
        default:
            // Text that the map does not resolve to an index from 0 to 9 is rejected with
            // FormatException.
            throw new FormatException("Cannot recognize an input string as a valid value");
        }
    }

    public static BorderStyle2 fromByte(byte value)
    {
        // Mirrors parse for numeric codes: fromByte((byte)4) returns SOLID, while an unknown code
        // raises InvalidOperationException instead of FormatException.
        switch (value)
        {
            case 0:
                return NONE;
            case 1:
                return HIDDEN;
            case 2:
                return DOTTED;
            case 3:
                return DASHED;
            case 4:
                return SOLID;
            case 5:
                return DOUBLE;
            case 6:
                return GROOVE;
            case 7:
                return RIDGE;
            case 8:
                return INSET;
            case 9:
                return OUTSET;
            default:
                throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", Byte.valueOf(value)));
        }
    }

    public void copyTo(BorderStyle2 target)
    {
        // The byte is the whole state, so this single assignment is a full copy.
        target.value = value;
    }

    public BorderStyle2 copy()
    {
        BorderStyle2 result = new BorderStyle2();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object target)
    {
        copyTo((BorderStyle2)target);
    }
}
