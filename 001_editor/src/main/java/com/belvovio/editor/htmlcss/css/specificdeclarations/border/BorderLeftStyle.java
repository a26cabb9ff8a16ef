package com.belvovio.editor.htmlcss.css.specificdeclarations.border;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.properties2.BorderStyle2;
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
 * Value-type "border-left-style" declaration. One byte holds either a BorderStyle2 code (0..9) or
 * a keyword code (10..12), so an instance is always a style or a keyword, never both.
 */
public class BorderLeftStyle extends Struct implements CssDeclaration
{
    @Public
    public static final String Name = "border-left-style";

    /**
     * Style value (0-9) or keyword (10-12).
     */
    private byte keyword;

    /**
     * Returns default option - 'none'.
     */
    public static final BorderLeftStyle defaultStyle =
            BorderLeftStyle.fromStyle(BorderStyle2.NONE.copy()).copy();

    /**
     * "inherit" value.
     */
    public static final BorderLeftStyle inherit = new BorderLeftStyle((byte)10);

    /**
     * "initial" value.
     */
    public static final BorderLeftStyle initial = new BorderLeftStyle((byte)11);

    /**
     * "unset" value.
     */
    public static final BorderLeftStyle unset = new BorderLeftStyle((byte)12);

    /**
     * Initializes new instance of a border left style object.
     */
    public BorderLeftStyle()
    {
        super();
        // Code 0 lies in the style range, so a fresh instance reports hasValue() as true.
        this.keyword = 0;
    }

    /**
     * Returns a declaration name as a string.
     */
    @Override
    public final String getName()
    {
        return Name;
    }

    @Override
    public final boolean isImportant()
    {
        return false;
    }

    private BorderLeftStyle(byte keyword)
    {
        super();
        this.keyword = keyword;
    }

    /**
     * Get whether the value set to the object is keyword-based.
     */
    public final boolean isKeyword()
    {
        // Codes 10, 11 and 12 are the inherit, initial and unset presets.
        return this.keyword >= 10 && this.keyword <= 12;
    }

    /**
     * Gets whether the declaration contains a value except keyword-defined ones.
     */
    public final boolean hasValue()
    {
        // keyword is a signed byte. Codes above 127 wrap to negative and fail both this check and
        // isKeyword, which makes getValue throw.
        return this.keyword >= 0 && this.keyword < 10;
    }

    /**
     * Gets style value.
     */
    public final BorderStyle2 getStyle()
    {
        if (hasValue())
        {
            return BorderStyle2.fromByte(this.keyword);
        }
        else
        {
            // Keyword instances hold no style, so callers should test hasValue first.
            throw new InvalidOperationException("Current value is not a style-defined");
        }
    }

    /**
     * Gets a keyword representation of the style.
     */
    @Override
    public final String getValue()
    {
        if (this.keyword >= 0 && this.keyword < 10)
        {
            return BorderStyle2.fromByte(this.keyword).getStringValue();
        }
        else if (this.keyword == 10)
        {
            return "inherit";
        }
        else if (this.keyword == 11)
        {
            return "initial";
        }
        else if (this.keyword == 12)
        {
            return "unset";
        }
        else
        {
            // Reached only for a code outside 0..12, such as one passed in through fromStyle.
            throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", this.keyword));
        }
    }

    @Override
    public final String setParent(SerializationOptions options)
    {
        return HtmlCssSerializer.serializeDeclaration("border-left-style", getValue(), options);
    }

    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer)
    {
        HtmlCssSerializer.writeDeclaration("border-left-style", getValue(), options, writer);
    }

    /**
     * Compares current with the other object for equality by values.
     *
     * @param other The other object to compare with.
     * @return <c>true</c> if current and the other object values are equal;
     * otherwise <c>false</c>.
     */
    public final boolean sameValueAs(BorderLeftStyle other)
    {
        // Compares raw codes, so a style never equals a keyword. other must not be null.
        return this.keyword == other.keyword;
    }

    @Override
    public boolean equals(Object o)
    {
        if (ObjectExtensions.referenceEquals(null, o))
        {
            return false;
        }
        else
        {
            // A non-BorderLeftStyle object gives false. A match is unboxed and copied before
            // comparing.
            return Operators.is(o, BorderLeftStyle.class) && this.sameValueAs(Operators.unboxing(o, BorderLeftStyle.class).copy());
        }
    }

    @Override
    public int hashCode()
    {
        // Hashes the same byte that equality compares, which keeps equals and hashCode consistent.
        return ByteExtensions.getHashCode(this.keyword);
    }

    public static boolean valuesEqual(BorderLeftStyle first, BorderLeftStyle second)
    {
        // There is no null check here, so neither argument may be null.
        return first.keyword == second.keyword;
    }

    /**
     * Initializes new instance of an object representing "border-left-style" property with
     * value from the 'style' parameter.
     *
     * @param style Border style.
     * @return Initialized instance of "border-left-style" property.
     */
    public static BorderLeftStyle fromStyle(BorderStyle2 style)
    {
        // Stores the style's byte with no range check. getStyle only works when that byte is 0..9.
        return new BorderLeftStyle(style.getByteValue());
    }

    /**
     * Copies current instance to the other one.
     *
     * @param other Object to copy.
     */
    public void copyValueTo(BorderLeftStyle other)
    {
        // Copies the code only and leaves the target object in place. This is how fields such as
        // BorderLeft.style are filled without being replaced.
        other.keyword = this.keyword;
    }


    /**
     * Creates a new object that is a copy of the current instance.
     *
     */
    public BorderLeftStyle copy()
    {
        BorderLeftStyle copy = new BorderLeftStyle();
        copyValueTo(copy);
        return copy;
    }

    /**
     * Creates a new object that is a copy of the current instance.
     *
     */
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
    public void CloneTo(Object o)
    {
        // Throws ClassCastException when o is not a BorderLeftStyle.
        copyValueTo((BorderLeftStyle)o);
    }
}
