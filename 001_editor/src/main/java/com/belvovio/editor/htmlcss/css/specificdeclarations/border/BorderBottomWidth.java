package com.belvovio.editor.htmlcss.css.specificdeclarations.border;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.properties2.BorderWidth;
import com.belvovio.editor.utils.common.Public;

/**
 * CSS "border-bottom-width" declaration. Value storage, equality and serialization come from
 * BorderWidthBase; this class adds the property name and the shared preset instances.
 */
public class BorderBottomWidth extends BorderWidthBase implements CssDeclaration
{
    @Public
    public static final String Name = "border-bottom-width";

    /**
     * A width equal to "BorderWidth.MEDIUM".
     */
    public static final BorderBottomWidth medium = new BorderBottomWidth(BorderWidth.MEDIUM.copy());

    /**
     * A width equal to "BorderWidth.THIN".
     */
    public static final BorderBottomWidth thin = new BorderBottomWidth(BorderWidth.THIN.copy());

    /**
     * A width equal to "BorderWidth.THICK".
     */
    public static final BorderBottomWidth thick = new BorderBottomWidth(BorderWidth.THICK.copy());

    /**
     * "inherit" value.
     */
    public static final BorderBottomWidth inherit = new BorderBottomWidth((byte)1);

    /**
     * "initial" value.
     */
    public static final BorderBottomWidth initial = new BorderBottomWidth((byte)2);

    /**
     * "unset" value.
     */
    public static final BorderBottomWidth unset = new BorderBottomWidth((byte)3);

    /**
     * Initializes new instance of a "border-bottom-width" structure with
     * default value which equals to "medium".
     */
    public BorderBottomWidth()
    {
        super();
    }

    /**
     * Keyword constructor. Codes 1, 2 and 3 back the inherit, initial and unset presets above.
     */
    private BorderBottomWidth(byte value)
    {
        super(value);
    }

    private BorderBottomWidth(BorderWidth width)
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
        // Equality accepts any object through BorderWidthBase, so hashCode below must stay
        // consistent with what that method treats as equal.
        return BorderWidthBase.areEqualAsObject(this, o);
    }

    @Override
    public int hashCode()
    {
        // The factor 444 differs from the 333 used by BorderLeftWidth, so a bottom width and a
        // left width built on the same base value hash differently.
        return 444 * super.hashCode();
    }

    /**
     * Determines whether the specified CSS "border-bottom-width" property values are equal.
     *
     * @param first The first one.
     * @param second The second one.
     * @return <c>true</c> if both "border-bottom-width" property values are equal;
     * otherwise <c>false</c>.
     */
    public static boolean valuesEqual(BorderBottomWidth first, BorderBottomWidth second)
    {
        return BorderWidthBase.areEqual(first, second);
    }

    /**
     * Initializes new instance of an object representing
     * "border-bottom-width" property with given border width.
     *
     * @param width "border-width".
     * @return Initialized instance of "border-bottom-width" property.
     */
    public static BorderBottomWidth fromWidth(BorderWidth width)
    {
        // Factory that returns a new declaration holding width.copy(). The left-side counterpart
        // of this factory is fromWidth.
        return new BorderBottomWidth(width.copy());
    }
}
