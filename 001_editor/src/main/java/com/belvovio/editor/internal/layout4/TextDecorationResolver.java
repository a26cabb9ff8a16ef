/*
 * Derives the underline state, line-through state and underline colour for one style level from
 * its CSS "text-decoration" and "color" declarations. Each call to resolve returns a new resolver
 * built from this one's values, so a nested level starts from its parent's result. A new resolver
 * starts with both states 0 and no colour.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Resolves CSS property "text-decoration".
 */
final class TextDecorationResolver
{
    private byte underlineState;
    private ColorValue2 colorValue;
    private byte lineThroughState;

    TextDecorationResolver()
    {
    }

    private TextDecorationResolver(byte underlineState, byte lineThroughState, ColorValue2 colorValue)
    {
        this.underlineState = underlineState;
        this.lineThroughState = lineThroughState;
        this.colorValue = colorValue;
    }

    /**
     * With no declaration, an inherited 0 becomes -1 and any other state carries over unchanged. A
     * single-value declaration is not searched for keywords; it only resets both states to 0, and
     * the colour to null, when isDefault is true. Example: a list containing underline and
     * line-through sets both states to 1 and takes the first "color" value, or null if there is
     * none.
     */
    final TextDecorationResolver resolve(StyleProperties4 paraProps, boolean isDefault)
    {
        byte newUnderlineState = underlineState == 0 ? (byte)-1 : underlineState;
        byte newLineThroughState = lineThroughState == 0 ? (byte)-1 : lineThroughState;
        ColorValue2 newColorValue = colorValue;
        SingleCountSelector value;
        if ((value = findTextDecoration(paraProps)) != null)
        {
            if (value.isSingleValue())
            {
                if (isDefault)
                {
                    newUnderlineState = 0;
                    newColorValue = null;
                    newLineThroughState = 0;
                }
            }
            else
            {
                SingleCountSelector vals = value;
                if (value.contains(CssValue.UNDERLINE))
                {
                    newUnderlineState = 1;
                    ColorValue3 c;
                    newColorValue = (c = TextDecorationResolver.findColor(paraProps)) != null ? c.getColor() : null;
                }
                vals = value;
                if (value.contains(CssValue.LINE_THROUGH))
                {
                    newLineThroughState = 1;
                }
            }
        }
        return new TextDecorationResolver(newUnderlineState, newLineThroughState, newColorValue);
    }

    final byte getUnderlineState()
    {
        return underlineState;
    }

    final ColorValue2 getColor()
    {
        return colorValue;
    }

    final byte getLineThroughState()
    {
        return lineThroughState;
    }

    /**
     * Returns null when there is no "text-decoration" entry or when MapUtil.cast yields null for
     * its value.
     */
    private static SingleCountSelector findTextDecoration(StyleProperties4 paraProps)
    {
        StyleDeclaration pp;
        if ((pp = paraProps.getEntry("text-decoration")) == null)
        {
            return null;
        }
        SingleCountSelector pv;
        if ((pv = MapUtil.cast(pp.getValue(), SingleCountSelector.class)) != null)
        {
            return pv;
        }
        return null;
    }

    /**
     * Only the first value of the "color" declaration is looked at. The method returns null when
     * that value does not cast to ColorValue3.
     */
    private static ColorValue3 findColor(StyleProperties4 paraProps)
    {
        StyleDeclaration pp;
        if ((pp = paraProps.getEntry("color")) == null)
        {
            return null;
        }
        ColorValue3 op;
        if ((op = MapUtil.cast(pp.getValue().first(), ColorValue3.class)) != null)
        {
            return op;
        }
        return null;
    }
}
