package com.belvovio.editor.htmlcss.css.specificdeclarations.border;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.utils.common.Public;

/**
 * CSS "border-left-color" declaration. Storage, equality and serialization come from
 * BorderSideColorBase; this class adds the name and the presets.
 */
public class BorderLeftColor extends BorderSideColorBase implements CssDeclaration
{
    @Public
    public static final String Name = "border-left-color";

    /**
     * [Default value] currentColor;
     */
    public static final BorderLeftColor defaultColor = new BorderLeftColor(com.belvovio.editor.htmlcss.css.properties2.BorderColor.CURRENT_COLOR.copy());

    /**
     * Transparent.
     */
    public static final BorderLeftColor alternateColor = new BorderLeftColor(com.belvovio.editor.htmlcss.css.properties2.BorderColor.TRANSPARENT.copy());

    /**
     * "inherit" value.
     */
    public static final BorderLeftColor inherit = new BorderLeftColor((byte)1);

    /**
     * "initial" value.
     */
    public static final BorderLeftColor initial = new BorderLeftColor((byte)2);

    /**
     * "unset" value.
     */
    public static final BorderLeftColor unset = new BorderLeftColor((byte)3);

    /**
     * Initializes new instance of a "border-left-color" structure with
     * default value which equals to "currentColor".
     */
    public BorderLeftColor()
    {
        super();
    }

    /**
     * Keyword constructor. Codes 1, 2 and 3 back inherit, initial and unset.
     */
    private BorderLeftColor(byte value)
    {
        super(value);
    }

    private BorderLeftColor(com.belvovio.editor.htmlcss.css.properties2.BorderColor colorValue)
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
        return BorderSideColorBase.areEqualAsObject(this, o);
    }

    @Override
    public int hashCode()
    {
        // The factor 444 differs from the 333 in BorderRightColor, so left and right colors with
        // the same base value hash differently.
        return 444 * super.hashCode();
    }

    /**
     * Determines whether the specified CSS "border-left-color" property values are equal.
     *
     * @param first The first one.
     * @param second The second one.
     * @return <c>true</c> if both "border-left-color" property values are equal;
     * otherwise <c>false</c>.
     */
    public static boolean valuesEqual(BorderLeftColor first, BorderLeftColor second)
    {
        return BorderSideColorBase.areEqual(first, second);
    }

    /**
     * Initializes new instance of a "border-left-color" declaration.
     *
     * @param colorValue Color value.
     * @return Initialized instance of border-left-color declaration.
     */
    public static BorderLeftColor fromColorValue(com.belvovio.editor.htmlcss.css.properties2.BorderColor colorValue)
    {
        // colorValue is copied here and again in the constructor. The stored value is never the
        // argument object itself.
        return new BorderLeftColor(colorValue.copy());
    }

    /**
     * Initializes new instance of an object representing "border-left-color" property
     * with values received from given color data.
     *
     * @param color Initial color data.
     * @return Initialized instance of border-left-color declaration.
     */
    public static BorderLeftColor fromArgb(ArgbColor color)
    {
        // color.Clone() is passed on, so the caller's ArgbColor object itself is not handed to
        // ofColor.
        return new BorderLeftColor(com.belvovio.editor.htmlcss.css.properties2.BorderColor.ofColor(color.Clone()).copy());
    }
}
