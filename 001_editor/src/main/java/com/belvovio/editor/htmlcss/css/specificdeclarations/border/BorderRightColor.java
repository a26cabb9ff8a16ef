package com.belvovio.editor.htmlcss.css.specificdeclarations.border;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.utils.common.Public;

/**
 * CSS "border-right-color" property.
 */
public class BorderRightColor extends BorderSideColorBase implements CssDeclaration
{
    @Public
    public static final String Name = "border-right-color";

    /**
     * [Default value] currentColor;
     */
    public static final BorderRightColor defaultColor = new BorderRightColor(com.belvovio.editor.htmlcss.css.properties2.BorderColor.CURRENT_COLOR.copy());

    /**
     * Transparent.
     */
    public static final BorderRightColor alternateColor = new BorderRightColor(com.belvovio.editor.htmlcss.css.properties2.BorderColor.TRANSPARENT.copy());

    /**
     * "inherit" value.
     */
    public static final BorderRightColor inherit = new BorderRightColor((byte)1);

    /**
     * "initial" value.
     */
    public static final BorderRightColor initial = new BorderRightColor((byte)2);

    /**
     * "unset" value.
     */
    public static final BorderRightColor unset = new BorderRightColor((byte)3);

    /**
     * Initializes new instance of a "border-right-color" structure with
     * default value which equals to "currentColor".
     */
    public BorderRightColor()
    {
        super();
    }

    /**
     * Keyword constructor. Codes 1, 2 and 3 back inherit, initial and unset.
     */
    private BorderRightColor(byte value)
    {
        super(value);
    }

    private BorderRightColor(com.belvovio.editor.htmlcss.css.properties2.BorderColor colorValue)
    {
        super(colorValue.copy());
    }

    @Override
    public String getName()
    {
        return Name;
    }

    @Override
    public boolean equals(Object o)
    {
        // Equality accepts any object through BorderSideColorBase, so hashCode below must stay
        // consistent with it.
        return BorderSideColorBase.areEqualAsObject(this, o);
    }

    @Override
    public int hashCode()
    {
        // The factor 333 differs from the 444 in BorderLeftColor, so left and right colors with
        // the same base value hash differently.
        return 333 * super.hashCode();
    }

    /**
     * Determines whether the specified CSS "border-right-color" property values are equal.
     *
     * @param first The first one.
     * @param second The second one.
     * @return <c>true</c> if both "border-right-color" property values are equal;
     * otherwise <c>false</c>.
     */
    public static boolean valuesEqual(BorderRightColor first, BorderRightColor second)
    {
        return BorderSideColorBase.areEqual(first, second);
    }

    /**
     * Initializes new instance of a "border-right-color" property with the specified color value.
     *
     * @param colorValue Color value.
     * @return Initialized instance of border-right-color declaration.
     */
    public static BorderRightColor fromColorValue(com.belvovio.editor.htmlcss.css.properties2.BorderColor colorValue)
    {
        // colorValue is copied here and again in the constructor. The stored value is never the
        // argument object itself.
        return new BorderRightColor(colorValue.copy());
    }

    /**
     * Initializes new instance of an object representing "border-right-color" property
     * with values received from given color data.
     *
     * @param color Initial color data.
     * @return Initialized instance of border-right-color declaration.
     */
    public static BorderRightColor fromArgb(ArgbColor color)
    {
        // color.Clone() is passed on, so the caller's ArgbColor object itself is not handed to
        // ofColor.
        return new BorderRightColor(com.belvovio.editor.htmlcss.css.properties2.BorderColor.ofColor(color.Clone()).copy());
    }
}
