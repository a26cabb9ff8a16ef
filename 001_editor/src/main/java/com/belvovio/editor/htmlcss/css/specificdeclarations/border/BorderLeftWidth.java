package com.belvovio.editor.htmlcss.css.specificdeclarations.border;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.properties2.BorderWidth;
import com.belvovio.editor.utils.common.Public;

/**
 * CSS "border-left-width" property.
 */
public class BorderLeftWidth extends BorderWidthBase implements CssDeclaration
{
    @Public
    public static final String Name = "border-left-width";

    /**
     * A width equal to "BorderWidth.MEDIUM".
     */
    public static final BorderLeftWidth medium = new BorderLeftWidth(BorderWidth.MEDIUM.copy());

    /**
     * A width equal to "BorderWidth.THIN".
     */
    public static final BorderLeftWidth thin = new BorderLeftWidth(BorderWidth.THIN.copy());

    /**
     * A width equal to "BorderWidth.THICK".
     */
    public static final BorderLeftWidth thick = new BorderLeftWidth(BorderWidth.THICK.copy());

    /**
     * "inherit" value.
     */
    public static final BorderLeftWidth inherit = new BorderLeftWidth((byte)1);

    /**
     * "initial" value.
     */
    public static final BorderLeftWidth initial = new BorderLeftWidth((byte)2);

    /**
     * "unset" value.
     */
    public static final BorderLeftWidth unset = new BorderLeftWidth((byte)3);

    /**
     * Initializes new instance of a "border-left-width" structure with
     * default value which equals to "medium".
     */
    public BorderLeftWidth()
    {
        super();
    }

    /**
     * Keyword constructor. Codes 1, 2 and 3 back inherit, initial and unset.
     */
    private BorderLeftWidth(byte value)
    {
        super(value);
    }

    private BorderLeftWidth(BorderWidth width)
    {
        super(width.copy());
    }

    @Override
    public String getName()
    {
        return Name;
    }

    @Override
    public boolean equals(Object o)
    {
        return BorderWidthBase.areEqualAsObject(this, o);
    }

    @Override
    public int hashCode()
    {
        // The factor 333 differs from the 444 used by BorderBottomWidth, so widths with the same
        // base value hash differently per side.
        return 333 * super.hashCode();
    }

    /**
     * Determines whether the specified CSS "border-left-width" property values are equal.
     *
     * @param first The first one.
     * @param second The second one.
     * @return <c>true</c> if both "border-left-width" property values are equal;
     * otherwise <c>false</c>.
     */
    public static boolean valuesEqual(BorderLeftWidth first, BorderLeftWidth second)
    {
        // Value comparison goes through BorderWidthBase, the same path used by equals.
        return BorderWidthBase.areEqual(first, second);
    }

    /**
     * Initializes new instance of an object representing
     * "border-left-width" property with given border width.
     *
     * @param width "border-width".
     * @return Initialized instance of "border-left-width" property.
     */
    public static BorderLeftWidth fromWidth(BorderWidth width)
    {
        // Factory that returns a new declaration holding width.copy(). The constructor copies once
        // more.
        return new BorderLeftWidth(width.copy());
    }
}
